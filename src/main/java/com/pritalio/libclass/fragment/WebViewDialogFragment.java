/*
 * Shows a web page in a dialog whose size and placement come from a JSON string. newInstance
 * stores the string in the arguments, and onCreate parses it into the url, width, height and align
 * fields. onCreateView inflates the layout, wires the close button, sizes the window and
 * configures the WebView. The page loads in onResume, so it reloads each time the fragment
 * resumes. onDismiss destroys the WebView and nulls the field, so later onResume and onPause calls
 * skip it. Back presses move through the page history instead of closing the dialog; in this code
 * the close button is what dismisses it.
 */
package com.pritalio.libclass.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pritalio.libclass.R;

public class WebViewDialogFragment extends DialogFragment {

    /**
     * Argument key under which newInstance stores the JSON and onCreate reads it back.
     */
    public static final String JSON_STR = "jsonStr";
    /**
     * Stays empty unless the JSON carries "url"; loadUrl skips an empty or null value, so then
     * nothing loads.
     */
    private String mUrl = "";
    /**
     * Width and height are percentages, 0 to 100, both taken of the screen width; see initWindow.
     */
    private float mWidth = 100;
    private float mHeight = 100;
    /**
     * Only "left" and "right" change the placement, and any other text centres the dialog.
     * initData never sets this field to null, and the switch in initWindow relies on that.
     */
    private String mAlign = "center";

    public static WebViewDialogFragment newInstance(String jsonStr) {
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString(JSON_STR, jsonStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before the dialog is created, giving a dialog with no title and the
        // full-screen theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_full_screen);
        super.onCreate(savedInstanceState);

        // Without arguments, as when the fragment is built with its constructor instead of
        // newInstance, the defaults stay: no url, 100 percent sizes, centred.
        if (getArguments() != null) {
            String jsonStr = getArguments().getString(JSON_STR);
            initData(jsonStr);
        }
    }

    /**
     * A missing or empty string, or a missing key, keeps the defaults: 100% width and height,
     * centred. A width or height outside 0..100 keeps 100, but a value inside the range, including
     * 0, replaces it.
     */
    private void initData(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            // fastjson's getString and getFloat return null for a missing key, which the null
            // checks below rely on.
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            mUrl = jsonObject.getString("url");
            Float width = jsonObject.getFloat("width");
            if (width != null && width >= 0 && width <= 100) {
                mWidth = width;
            }
            Float height = jsonObject.getFloat("height");
            if (height != null && height >= 0 && height <= 100) {
                mHeight = height;
            }
            String align = jsonObject.getString("align");
            if (align != null) {
                mAlign = align;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is shown as a dialog, the Dialog already exists before onCreateView,
        // which initView, initWindow and initDialog need.
        View view = inflater.inflate(R.layout.fragment_web_view_dialog, container, false);
        initView(view);
        initDialog(getDialog());
        return view;
    }

    private void initDialog(Dialog dialog) {
        // Neither a touch outside nor the back key cancels the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back steps to the previous page when there is one. Returning true for every back
                // event stops the dialog from handling it, so on the first page back does nothing.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webView.canGoBack())
                        webView.goBack();
                }
                return (keyCode == KeyEvent.KEYCODE_BACK);
            }
        });
    }

    private void initView(View view) {
        findViewById(view);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing leads to onDismiss, which tears down the WebView.
                getDialog().dismiss();
            }
        });

        initWindow();

        initWebView(webView);
    }

    private void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void initWindow() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        Window window = getDialog().getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Both sizes are percentages of the screen width; height is capped at the screen height
        layoutParams.width = Math.round(width * mWidth / 100);
        // Example on a 1080 by 1920 screen with width 50 and height 100: width is
        // round(1080*50/100)=540 and height is min(1920, round(1080*100/100))=1080, so the dialog
        // is 540 by 1080.
        layoutParams.height = Math.min(height, Math.round(width * mHeight / 100));

        switch (mAlign) {
            case "left":
                // START and END follow the layout direction, so in a right-to-left locale "left"
                // places the dialog on the right.
                layoutParams.gravity = Gravity.START;
                break;
            case "right":
                layoutParams.gravity = Gravity.END;
                break;
            case "center":
            default:
                layoutParams.gravity = Gravity.CENTER;
                break;
        }
        // Writing the attributes back applies the new size and gravity to the window.
        window.setAttributes(layoutParams);
    }


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links the page navigates to load in this same WebView instead of being handed to
            // another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private void initWebView(WebView webView) {
        webView.setWebViewClient(webViewClient);
        initWebViewSettings(webView);
    }

    private void initWebViewSettings(WebView webView) {
        // JavaScript, DOM storage and automatic window opening let the page run scripts and open
        // windows; LOAD_NO_CACHE sends loads to the network instead of the cache.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Media may start playing without a tap.
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        // A wide viewport with overview mode lays pages out at their viewport width and zooms out
        // to fit; pinch zoom works but the on-screen zoom buttons are hidden.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");

        // Insert " Mobile" before the last token so pages serve their mobile layout
        String uAgentString = mWebSettings.getUserAgentString();
        // The split is at the last space: a user agent ending in "Chrome/X Safari/Y" becomes "...
        // Chrome/X Mobile Safari/Y". One that already contains "mobile", in any letter case, is
        // left as is.
        if (!uAgentString.toLowerCase().contains("mobile")) {
            int index = uAgentString.lastIndexOf(" ");
            uAgentString = uAgentString.substring(0, index) + " Mobile" + uAgentString.substring(index);
        }
        mWebSettings.setUserAgentString(uAgentString);
    }

    private RelativeLayout rl_root;
    private WebView webView;
    private ImageView iv_close;


    /**
     * The fragment_web_view_dialog layout must contain all three ids, since later code calls
     * methods on these fields.
     */
    private void findViewById(View view) {
        rl_root = view.findViewById(R.id.rl_root);
        webView = view.findViewById(R.id.webView);
        iv_close = view.findViewById(R.id.iv_close);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // Because the URL is loaded on every resume, coming back to the dialog reloads the
            // page from the start.
            loadUrl(mUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (webView != null) {
            // The page is replaced with an empty document and its history cleared. The WebView is
            // then detached from its parent before destroy, because a WebView is meant to be
            // destroyed only once it is out of the view hierarchy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes onResume and onPause skip the destroyed view.
            webView = null;
        }
        super.onDismiss(dialog);
    }


}
