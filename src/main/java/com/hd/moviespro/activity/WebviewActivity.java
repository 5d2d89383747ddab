/*
 * Plays a page in a full-screen WebView whose address is built in onCreate from an intent extra
 * plus an appended encrypted token. The token is made by encrypting the package name joined with a
 * second intent extra under one key, encrypting that result again under a second key, URL-encoding
 * it and placing it after a fixed parameter prefix. A FullscreenChromeClient moves video between
 * the normal and video layouts, and its listener switches window flags and system bars as
 * fullscreen starts and ends. Unless the "vip" preference is true, a Handler shows interstitial
 * ads on a repeating delay taken from preferences and pauses the WebView while an ad is open.
 * onDestroy clears every pending callback on that handler before destroying the WebView.
 */
package com.hd.moviespro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.network.CipherResult;
import app.network.FullscreenChromeClient;
import app.network.InterstitialAds;

import com.cooktail.hd.movies.R;
import com.hd.moviespro.ultis.VideoEnabledWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebviewActivity extends Activity {
    /**
     * Looked up in onCreate; the ad listener, the chrome client and onDestroy all use this same
     * instance.
     */
    public VideoEnabledWebView webView;
    public FullscreenChromeClient chromeClient;

    public RelativeLayout nonVideoLayout;
    /**
     * Starts as an empty Uri and is replaced with the full page address in onCreate; it stays
     * empty if building the address throws.
     */
    public Uri url;
    public Handler handler;
    /**
     * Milliseconds between ads; the constructor's 1200 is overwritten in onCreate by the
     * preference value multiplied by 1000.
     */
    public int ads_delay;

    public Runnable adRunnable;

    public WebviewActivity() {
        url = Uri.parse("");
        // A no-argument Handler binds to the looper of the thread that creates it, which is the
        // main thread for an activity, so ads and view calls posted here run on the UI thread.
        handler = new Handler();
        ads_delay = 1200;
        // Shows an interstitial ad and schedules itself again after ads_delay
        adRunnable = new Runnable() {
            @Override
            public void run() {
                InterstitialAds interstitialAds = new InterstitialAds();
                // While an ad is open the WebView is paused so playback stops behind it; closing
                // or dismissing resumes it and re-applies immersive mode.
                interstitialAds.show(WebviewActivity.this, new InterstitialAds.AdListener() {
                    @Override
                    public void onAdClosed() {
                        hideSystemUi();
                        webView.onResume();
                    }

                    @Override
                    public void onAdOpened() {
                        webView.onPause();
                    }

                    @Override
                    public void onAdDismissed() {
                        hideSystemUi();
                        webView.onResume();
                    }
                });
                // The next run is queued whether or not this ad was shown, so the loop ends only
                // when onDestroy clears the handler.
                handler.postDelayed(adRunnable, ads_delay);
            }
        };
    }

    /**
     * Immersive sticky: bars stay hidden and content is laid out under them.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen; it never steps back through the WebView's own history.
        try {
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String toastText;
        String encodedExtraKey;
        String extraKey;
        String secondExtraKey;
        String encodedCipherKey;
        String cipherKey;
        super.onCreate(bundle);
        // The screen stays awake during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUi();
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_watch);
        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        nonVideoLayout = (RelativeLayout) findViewById(R.id.nonVideoLayout);
        Context prefsContext = getApplicationContext();
        // The preference holds whole seconds as a string; a non-numeric value throws
        // NumberFormatException here, outside any try block.
        ads_delay = Integer.parseInt(prefsContext.getSharedPreferences(prefsContext.getPackageName(), 0).getString("player_ads_delay", "1200"));
        // For example "45" becomes 45000 ms, and the default "1200" becomes 1,200,000 ms, that is,
        // 20 minutes.
        ads_delay = ads_delay * 1000;
        Context applicationContext = getApplicationContext();
        String encodedSecondKey = null;
        String secondKey;
        try {
            // The toast text is a Base64 literal decoded as UTF-8; if decoding throws, an empty
            // message is shown instead.
            byte[] bytes = Base64.decode("TG9hZGRpbmcgbW92aWVzLi4uIGl0IHdpbGwgdGFrZSBhIG1pbnV0ZSAh", Base64.DEFAULT);
            try {
                toastText = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                toastText = null;
            }
        } catch (Exception e) {
            toastText = "";
        }
        Toast.makeText(applicationContext, toastText, Toast.LENGTH_SHORT).show();
        // All URL building and loading happens inside this try, so any exception, such as a
        // missing extra, skips loading and shows the error toast below.
        try {
            Intent intent = getIntent();
            try {
                // The key for the page extra is produced by two Base64 decodes in a row, the
                // second decoding the result of the first.
                byte[] bytes = Base64.decode("YkdsdWF3PT0=", Base64.DEFAULT);
                try {
                    encodedExtraKey = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    encodedExtraKey = null;
                }
            } catch (Exception e) {
                encodedExtraKey = "";
            }
            try {
                byte[] bytes = Base64.decode(encodedExtraKey, Base64.DEFAULT);
                try {
                    extraKey = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    extraKey = null;
                }
            } catch (Exception e) {
                extraKey = "";
            }
            String pageUrl = intent.getStringExtra(extraKey).replace("https://http:", "https://");
            try {
                byte[] bytes = Base64.decode("dGltZQ==", Base64.DEFAULT);
                try {
                    secondExtraKey = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    secondExtraKey = null;
                }
            } catch (Exception e) {
                secondExtraKey = "";
            }
            // May be null; string concatenation below then inserts the text "null" after the
            // package name.
            String stringExtra = intent.getStringExtra(secondExtraKey);
            try {
                // The first cipher key comes from four successive Base64 decodes, each feeding the
                // next.
                byte[] bytes = Base64.decode("V1hwQmVHUlZOVFppUlRWVFlUSlNTbFZyYUZkVWJFNVZWMnR3YTFWVU1Eaz0=", Base64.DEFAULT);
                try {
                    encodedCipherKey = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    encodedCipherKey = null;
                }
            } catch (Exception e) {
                encodedCipherKey = "";
            }
            try {
                byte[] bytes = Base64.decode(encodedCipherKey, Base64.DEFAULT);
                try {
                    cipherKey = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    cipherKey = null;
                }
            } catch (Exception e) {
                cipherKey = "";
            }
            try {
                byte[] bytes = Base64.decode(cipherKey, Base64.DEFAULT);
                try {
                    cipherKey = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    cipherKey = null;
                }
            } catch (Exception e) {
                cipherKey = "";
            }
            try {
                byte[] bytes = Base64.decode(cipherKey, Base64.DEFAULT);
                try {
                    cipherKey = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    cipherKey = null;
                }
            } catch (Exception e) {
                cipherKey = "";
            }
            // The intent's second extra, prefixed with the package name, is encrypted twice and appended to the URL
            CipherResult firstResult = CipherResult.encrypt(cipherKey, getPackageName() + stringExtra);
            try {
                // The second cipher key comes from two successive Base64 decodes.
                byte[] bytes = Base64.decode("YlVOTFpFNWpWM05GWTFaTlFrVjJZdz09", Base64.DEFAULT);
                try {
                    encodedSecondKey = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                encodedSecondKey = "";
            }
            try {
                byte[] bytes = Base64.decode(encodedSecondKey, Base64.DEFAULT);
                try {
                    secondKey = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    secondKey = null;
                }
            } catch (Exception e) {
                secondKey = "";
            }
            // The second encryption takes the first result's value as its plaintext; URL-encoding
            // in UTF-8 keeps characters that are reserved in URLs from breaking the query.
            String encodedValue = URLEncoder.encode(CipherResult.encrypt(secondKey, firstResult.value).value, "utf-8");
            StringBuilder sb = new StringBuilder();
            sb.append(pageUrl);
            String encodedParamPrefix;
            String paramPrefix;
            try {
                // The parameter prefix is also decoded twice and goes between the page address and
                // the encoded token.
                byte[] bytes = Base64.decode("Sm5abGNqMD0=", Base64.DEFAULT);
                try {
                    encodedParamPrefix = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    encodedParamPrefix = null;
                }
            } catch (Exception e) {
                encodedParamPrefix = "";
            }
            try {
                byte[] bytes = Base64.decode(encodedParamPrefix, Base64.DEFAULT);
                try {
                    paramPrefix = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    paramPrefix = null;
                }
            } catch (Exception e) {
                paramPrefix = "";
            }
            sb.append(paramPrefix);
            sb.append(encodedValue);
            url = Uri.parse(sb.toString());
            // Both views come from the current layout; inflatedLayout is a separate copy of the
            // same layout that is never attached to the window.
            View nonVideoView = findViewById(R.id.nonVideoLayout);
            ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
            View inflatedLayout = getLayoutInflater().inflate(R.layout.activity_watch, null);
            // The empty override discards progress updates, so the page shows no loading progress
            // here.
            chromeClient = new FullscreenChromeClient(nonVideoView, videoLayout, inflatedLayout, this.webView) {
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                }
            };
            chromeClient.fullscreenListener = new FullscreenChromeClient.FullscreenListener() {
                @Override
                public void onFullscreenChanged(boolean fullscreen) {
                    if (fullscreen) {
                        // Entering fullscreen adds fullscreen and keep-screen-on flags and dims
                        // the bars with low-profile mode.
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        getWindow().setAttributes(attributes);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        return;
                    }
                    WindowManager.LayoutParams attributes2 = getWindow().getAttributes();
                    // Leaving fullscreen clears both flags, including the keep-screen-on flag
                    // added at the top of onCreate, so after the first exit the screen no longer
                    // stays awake by itself.
                    int flags = attributes2.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attributes2.flags = flags;
                    attributes2.flags = flags & ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attributes2);
                    // The normal bars come back until hideSystemUi runs again in onResume or
                    // after an ad.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            };
            webView.setWebChromeClient(chromeClient);
            // The chrome client is set before loading so fullscreen video requests from the page
            // are handled from the start.
            webView.loadUrl(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
            String errorText = "";
            try {
                // The error message is decoded the same way; if decoding throws, errorText stays
                // empty.
                byte[] bytes = Base64.decode("RXJyb3IgISBDYW50IGdldCBzZXJ2ZXIgISBQbGVhc2UgdHJ5IGFub3RoZXIgbW92aWVz", Base64.DEFAULT);
                try {
                    errorText = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    errorText = null;
                }
            } catch (Exception ex) {
            }
            Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
        }
        Context appContext = getApplicationContext();
        // A missing "vip" preference counts as false, so ads are scheduled, with the first one
        // after ads_delay.
        if (!appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE).getBoolean("vip", false)) {
            handler.postDelayed(adRunnable, ads_delay);
            // Reschedules itself every 45 seconds, starting after one minute
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(this, 45000);
                }
            }, 60000);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The self-rescheduling ad runnables stop with the screen.
        handler.removeCallbacksAndMessages(null);
        try {
            // This runs after the handler is cleared, so no queued ad callback can reach a
            // destroyed WebView.
            webView.destroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies immersive mode each time the activity returns to the foreground.
        hideSystemUi();
    }
}
