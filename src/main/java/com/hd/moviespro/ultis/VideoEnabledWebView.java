package com.hd.moviespro.ultis;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of activity_watch; the player pages it loads need JavaScript.
 */
public class VideoEnabledWebView extends WebView {

    /**
     * Layout inflation calls the two-argument constructor.
     */
    public VideoEnabledWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getSettings().setJavaScriptEnabled(true);
    }
}
