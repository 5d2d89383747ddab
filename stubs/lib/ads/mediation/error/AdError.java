// Stand-in for the rewarded-ads SDK's ads.mediation.error.AdError (not served by any registry here).
package ads.mediation.error;

public class AdError {
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
