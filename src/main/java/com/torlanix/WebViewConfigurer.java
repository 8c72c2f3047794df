/*
 * Prepares a WebView for app pages: returns on null, turns on process-wide contents debugging when
 * debug tools are on (KitKat and newer), enables DOM storage, removes three named JavaScript
 * interfaces, stops password saving and sets up cookies through SessionCookieHelper.
 */
package com.torlanix;

import android.os.Build;
import android.webkit.WebView;

import com.torlanix.base.config.AppConfig;
import com.torlanix.ad.SessionCookieHelper;

public final class WebViewConfigurer {

    public static final void configure(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppConfig.getInstance().isDebugToolsEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        SessionCookieHelper.setupCookies(webView.getContext());
    }
}
