// Stand-in for com.wang.avi.AVLoadingIndicatorView (not served by any registry here): a plain view; a() hides it.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a() {
        setVisibility(GONE);
    }
}
