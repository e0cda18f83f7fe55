package com.pritalio.libclass;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Test shadow of WebView that keeps every URL loaded, so each reply the page would get can be read. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public final List<String> loaded = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loaded.add(url);
        super.loadUrl(url);
    }
}
