package com.torlanix.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.WebViewConfigurer;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.views.fragment.BaseFragment;

/**
 * A web page in the app: its address, then the page. The page is the "com.torlanix.extra.url"
 * argument, or the subclass's page on the shop's web host.
 */
public class CustomWebFragment extends BaseFragment {

    public static final String EXTRA_URL = "com.torlanix.extra.url";

    /** The address of a path on the shop's web host. */
    public static String webUrl(String path) {
        return "https://" + AppConfig.getWebHost() + path;
    }

    public static CustomWebFragment newInstance(String url) {
        CustomWebFragment fragment = new CustomWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The page shown when the arguments carry no URL. */
    protected String pageUrl(Bundle args) {
        return webUrl("/");
    }

    /** The page this fragment shows. */
    public String getUrl() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url = args.getString(EXTRA_URL);
        return url != null ? url : pageUrl(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        String url = getUrl();
        ((TextView) view.findViewById(R.id.web_address)).setText(url);
        WebView webView = view.findViewById(R.id.web_view);
        WebViewConfigurer.configure(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return view;
    }
}
