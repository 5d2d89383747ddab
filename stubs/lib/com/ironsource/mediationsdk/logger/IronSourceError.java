// Stand-in for IronSource's com.ironsource.mediationsdk.logger.IronSourceError (not served by any registry here).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        // The code is dropped; IronSource's error also gives it through getErrorCode.
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
