/*
 * Swaps a page's full-screen video into videoLayout while hiding nonVideoLayout, and undoes the
 * swap when WebView ends it, telling fullscreenListener after each swap. onShowCustomView keeps
 * the callback that onHideCustomView later calls, so a hide is expected only after a show.
 * fullscreenListener is read without a null check, so it must be set before either callback runs.
 */
package app.network;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's full-screen video in videoLayout in place of nonVideoLayout, and back, telling
 * fullscreenListener each time.
 */
public class FullscreenChromeClient extends WebChromeClient {
    public final View nonVideoLayout;
    public final ViewGroup videoLayout;
    public final View loadingView;
    public WebChromeClient.CustomViewCallback videoCallback;
    public FullscreenListener fullscreenListener;

    /**
     * The WebView is not stored.
     */
    public FullscreenChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, WebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        videoCallback = callback;
        nonVideoLayout.setVisibility(View.INVISIBLE);
        // MATCH_PARENT on both axes makes the video view fill videoLayout.
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        fullscreenListener.onFullscreenChanged(true);
    }

    @Override
    public void onHideCustomView() {
        videoLayout.setVisibility(View.INVISIBLE);
        // Removing every child drops the video view added on show, so the next show starts with an
        // empty layout.
        videoLayout.removeAllViews();
        nonVideoLayout.setVisibility(View.VISIBLE);
        videoCallback.onCustomViewHidden();
        fullscreenListener.onFullscreenChanged(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }
}
