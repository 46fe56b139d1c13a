package com.obratix.android.uo;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the game SDK's web page: a full-screen dialog with a WebView on the url. With
 * navigation on, Back goes back in the page first; closing the dialog tells the listener.
 */
public class BSWebContainer {
    private static final BSWebContainer instance = new BSWebContainer();

    public interface BSWebContainerListener {
        void onWebContainerCloseCallback();
    }

    public static BSWebContainer getInstance() {
        return instance;
    }

    public void openWebContainer(Activity activity, String url, boolean supportNavigate,
                                 final BSWebContainerListener listener) {
        final WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        if (supportNavigate) {
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            });
        }
        dialog.setOnDismissListener(d -> listener.onWebContainerCloseCallback());
        dialog.show();
    }
}
