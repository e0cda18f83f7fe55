/*
 * Hosts a full-screen class web page and runs the RTC engine for it. The page calls public methods
 * such as joinChannel, layoutUserView, pushStream, cancelStream and the stage, zoom and subscribe
 * handlers, and the activity answers through native2Js event codes. layoutUserView builds the
 * PlayerView slots in viewList from percentage cells, and later placements bind a uid to one of
 * those slots, so layout must come first. Engine callbacks arrive through IEngineEventHandler once
 * joinChannel registers this activity, and are posted to the UI thread before they touch slots.
 * memberMap, rtcModelMap, stageCells and the slots are shared state that reset clears.
 */
package com.pritalio.libclass.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.av.xrtc.IEngineEventHandler;
import com.av.xrtc.XrtcEngine;
import com.av.xrtc.params.LocalAudioStats;
import com.av.xrtc.params.LocalVideoStats;
import com.av.xrtc.params.RemoteAudioStats;
import com.av.xrtc.params.RemoteVideoStats;
import com.av.xrtc.params.TipInfo;
import com.av.xrtc.params.UserParam;
import com.av.xrtc.type.ConnStateType;
import com.av.xrtc.type.RenderMode;
import com.av.xrtc.type.RoleType;
import com.av.xrtc.type.RtcType;
import com.pritalio.libclass.R;
import com.pritalio.libclass.XdyClassEngine;
import com.pritalio.libclass.XdyX5WebView;
import com.pritalio.libclass.fragment.WebViewDialogFragment;
import com.pritalio.libclass.model.MemberModel;
import com.pritalio.libclass.model.PlayerView;
import com.pritalio.libclass.model.RtcModel;
import com.pritalio.libclass.model.UserCell;
import com.pritalio.libclass.model.ViewCell;
import com.pritalio.libclass.rtc.XDYRTCStatsManager;
import com.pritalio.libclass.ui.XdyVideoGridContainer;
import com.pritalio.libclass.utils.HeightProvider;
import com.pritalio.libclass.utils.NetWorkUtils;
import com.pritalio.libclass.utils.VolumeChangeObserver;
import com.pritalio.libclass.utils.XDYFileUtils;
import com.pritalio.libclass.utils.XdyNetworkManager;
import com.pritalio.libclass.view.XdyCardView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class XdyClassActivity extends BaseActivity implements VolumeChangeObserver.VolumeChangeListener, IEngineEventHandler {
    private static final String TAG = "XdyClassActivity";
    /**
     * Request code 16 (1 << 4) for the storage request made by checkPermission;
     * onRequestPermissionsResult matches it to pick the storage branch, which only shows a toast
     * on refusal.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;
    private static final int NORMAL_FLAG = 0;
    /**
     * openDebugView shows the log viewer only when its argument equals this value (1); any other
     * value hides it.
     */
    private static final int BBK_FLAG = 1;

    /**
     * Request code for the camera and microphone request made by hasNecessaryPermission; a full
     * grant under this code restarts local capture and retries pushStream for the local user.
     */
    private static final int PERMISSION_CAMERA_RECORD_AUDIO = 88;

    /**
     * Checked by checkPermission during onCreate unless the page URL carries playRecord=1.
     */
    private String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * *************************************交互配置*********************************************
     */
    private boolean mJoinChanneled;//加入频道标识
    private static final int businessId = 0;
    /**
     * Set by joinChannel to channelRepeat followed by joinChannel; passed as the channel to
     * cancelStream, pushStream and setupVideo so a slot only frees when its stored channel
     * matches.
     */
    private String mChannelId;
    private String mSubChannelId;
    /**
     * Created by showAdvisoryWindow and kept so exitWebViewDialog can dismiss its dialog when the
     * class is left.
     */
    private WebViewDialogFragment webViewDialogFragment;

    /**
     * *************************************rtc配置*********************************************
     */
    private List<PlayerView> viewList = new ArrayList<>();

    /**
     * Slot vids the page wants hidden; onShowFloatBox replaces it, pushOnPlayerView keeps any
     * matching slot invisible, and handleWebLeaveChannel empties it.
     */
    private List<String> hidenViewList = new ArrayList<>();

    /**
     * uid to member data (name, role, camera and microphone state); setMemberList replaces the
     * whole content, and pushStream reads name and role from it, defaulting to an empty name and
     * the "normal" role for unknown uids.
     */
    private ConcurrentHashMap<Integer /* uid */, MemberModel> memberMap = new ConcurrentHashMap<>();
    /**
     * uid to mute flags, 0 for on and 1 for muted, written by the RTC mute and decode callbacks
     * through updateRtcModel and addRtcModel; cancelStream sets both flags to 1 and
     * pushOnPlayerView reads the video flag to choose the audio-only look.
     */
    private ConcurrentHashMap<Integer /* uid */, RtcModel> rtcModelMap = new ConcurrentHashMap<>();
    /**
     * Set by layoutUserView to the slot whose role is "screenshare".
     */
    private PlayerView mediaPlayerView;

    /**
     * Set by onMediaType; while true, the first audio decode of one fixed uid is ignored instead
     * of being bound to the screenshare slot.
     */
    private boolean isMp3 = true;

    /**
     * Makes handleWebLeaveChannel run once per layout; layoutUserView sets it back to false.
     */
    boolean isOut = false;

    /**
     * Gates logMessage so nothing is appended while the debug viewer is off.
     */
    boolean debugOpened = false;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;

    private boolean isRegistered = false;


    /**
     * Fetched from the singleton on each call rather than cached; many callers guard the result
     * against null before use.
     */
    protected XrtcEngine rtcEngine() {
        return XdyClassEngine.getInstance().getRtcEngine();
    }


    /**
     * Binds the frame to the uid's video through the engine, as the local preview when isLocal is
     * true or as a remote view otherwise; callers treat a result of 0 or more as success, and
     * channelRepeat is only logged.
     */
    protected int setupVideo(FrameLayout videoFrame, int uid, boolean isLocal, RenderMode renderMode, String channelRepeat) {
        Log.d("xdylog", "setupVideo: " + uid + ", channel: " + channelRepeat);
        int setupResult = -1;
        if (isLocal) {
            UserParam userParam = new UserParam(uid);
            setupResult = rtcEngine().setLocalVideo(videoFrame, true, renderMode, userParam);
        } else {
            UserParam userParam = new UserParam(uid);
            setupResult = rtcEngine().setRemoteVideo(videoFrame, true, renderMode, userParam);
        }

        return setupResult;
    }

    /**
     * Returns the first slot whose userId equals uid; idle slots carry userId 0, so a lookup for 0
     * returns an idle slot.
     */
    protected PlayerView getPlayerViewByUid(int uid) {
        for (PlayerView playerView : viewList) {
            if (playerView != null && playerView.getUserId() == uid) {
                return playerView;
            }
        }

        return null;
    }

    /**
     * Adds this handler to the engine singleton so RTC events reach the callbacks below.
     */
    protected void registerRtcEventHandler(IEngineEventHandler engineEventHandler) {
        XdyClassEngine.getInstance().registerEventHandler(engineEventHandler);
    }

    /**
     * Called by handleWebLeaveChannel after teardown so no further callbacks reach this activity.
     */
    protected void removeRtcEventHandler(IEngineEventHandler engineEventHandler) {
        XdyClassEngine.getInstance().removeEventHandler(engineEventHandler);
    }


    /**********************************************************************************************
     webView配置
     **********************************************************************************************/
    AudioManager audioManager;
    /**
     * Page host; native2Js(code, status, label, json) is the only channel back to the page, and
     * each call is guarded because onDestroy sets this to null.
     */
    private XdyX5WebView mWebView;
    private ViewGroup mViewParent;
    private TextView logViewer;
    private TextView btnLog;
    private ViewGroup parentContent;

    /**
     * Makes onNetWorkStatus load the page only on the first online report.
     */
    private boolean mIsFirst;   //控制网络状态是否第一次加载url
    /**
     * Final page URL with the added query parameters once initWebView has run; its host decides
     * which origins get camera and microphone access.
     */
    private String mHomeUrl;

    /**
     * Pending chooser callbacks; each must be answered once through onReceiveValue, with a URI or
     * with null, and then cleared.
     */
    private ValueCallback mUploadCallBackAboveL;
    private ValueCallback mUploadCallBack;

    /**
     * Input box that floats above the soft keyboard; its bottom margin follows the measured
     * keyboard height.
     */
    private ViewGroup mViewInput;


    private TextView tvInput;
    private ImageView ivClose;

    private VolumeChangeObserver mVolumeChangeObserver;

    private XdyVideoGridContainer mXdyVideoGridContainer;

    private int mSoftKeyHeight = 0;
    /**
     * Last keyboard height from HeightProvider; onInputContent shows the input box only when it is
     * 5 or more.
     */
    private int mSoftInputHeight = 0;

    /**
     * -1 until joinChannel stores the local uid; many callbacks compare against it to skip the
     * local user.
     */
    public int selfUid = -1;
    /**
     * Set when pushStream for the local user passes the permission check and cleared by
     * cancelStream for that user; onStart restarts the camera only while it is set.
     */
    private boolean isSelfPushStream = false;
    /**
     * Users the page placed on stage, replaced by onUpDownStage; pushStream and
     * onDynamicSubscriber move such users into a free "showstage" rectangle.
     */
    List<UserCell> stageCells = new ArrayList<>();
    List<CardView> showStageViewList = new ArrayList<>();
    /**
     * uids the page asked to receive while dynamic subscription is on; other remote uids get their
     * streams muted and slots freed.
     */
    List<Integer> idsDynamicSubscriber = new ArrayList<>();

    /**
     * Returns the live list, so callers see and can change the slots directly.
     */
    public List<PlayerView> getViewList() {
        return viewList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine singleton is initialised first because the stats manager and later calls rely
        // on it.
        XdyClassEngine.getInstance().init(getApplicationContext());

        // Title removal has to happen before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mVolumeChangeObserver = new VolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(this);

        // The window is not resized for the keyboard; instead the input box is moved by hand using
        // the height that HeightProvider reports.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // When the engine reports its screenshot state as on, FLAG_SECURE blocks screenshots and
        // screen recording of this window.
        if (XdyClassEngine.getInstance().getScreenShotsState()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Local stats are prepared and zeroed before any engine callback can deliver numbers.
        XDYRTCStatsManager.getInstance().initLocalManager();
        XDYRTCStatsManager.getInstance().resetLocalManager();


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_room);



        // Starts in immersive full screen with the status bar hidden.
        isShowStatusBar(false);


        // Requests hardware acceleration; any exception is ignored and the window keeps its
        // default.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        mViewParent = (ViewGroup) findViewById(R.id.webView1);

        logViewer = (TextView) findViewById(R.id.log_viewer);
        btnLog = (TextView) findViewById(R.id.log_btn_switch);
        // Debug log and its toggle stay hidden until openDebugView turns them on.
        logViewer.setVisibility(View.INVISIBLE);
        logViewer.setMaxLines(41);
        btnLog.setVisibility(View.INVISIBLE);

        mViewInput = (ViewGroup) findViewById(R.id.input_box);
        tvInput = (TextView) findViewById(R.id.et_content);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewInput.setVisibility(View.INVISIBLE);
            }
        });
        mViewInput.setVisibility(View.INVISIBLE);
        // The longer screen side becomes the max width and the shorter the max height, whatever
        // the current orientation; for a 1080x2340 display that gives 2340 and 1080, so the log
        // viewer is 1170 wide and 930 tall.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        setMaxWidth(size.x > size.y ? size.x : size.y);
        setMaxHeight(size.x < size.y ? size.x : size.y);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getMaxWidth() / 2, getMaxHeight() - 150);
        logViewer.setLayoutParams(layoutParams);

        parentContent = (ViewGroup) findViewById(android.R.id.content);

        // Heights only between 51 and 999 move the box, so a report of 0 when the keyboard closes
        // keeps the previous margin; any change in height hides a visible box.
        HeightProvider heightProvider = new HeightProvider(this).init();
        heightProvider.setHeightListener(new HeightProvider.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                mSoftInputHeight = height;
                Log.i("bugFix", "键盘高度:" + height);

                if (height > 50 && height < 1000) {
                    FrameLayout.LayoutParams inputParams = (FrameLayout.LayoutParams) mViewInput.getLayoutParams();
                    inputParams.bottomMargin = height;
                    mViewInput.setLayoutParams(inputParams);
                }
                if (mViewInput.getVisibility() == View.VISIBLE) {
                    mViewInput.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Clears slots and maps before the page is chosen.
        initData();
        mIsFirst = true;
        // Default page, used when neither a deep link nor a class_url extra supplies one.
        mHomeUrl = "https://live.example/class/";
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // A deep link starts from a clean state; mXdyVideoGridContainer is still null here,
            // which reset tolerates.
            reset();
            String url = data.getQueryParameter("url");
            Log.i("xdylog", "url:" + url);
            // Only an https page on the home page's host is opened; any other link opens the home page.
            Uri page = url == null ? null : Uri.parse(url);
            if (page != null && "https".equals(page.getScheme()) && Uri.parse(mHomeUrl).getHost().equals(page.getHost())) {
                mHomeUrl = url;
            }
        }
        // A non-empty class_url extra takes precedence over the deep link and the home page.
        String classUrl = getIntent().getStringExtra("class_url");
        String pageUrl;
        if (classUrl == null || classUrl.isEmpty()) {
            pageUrl = mHomeUrl;
        } else {
            pageUrl = classUrl;
        }
        // Flags are joined with "&" when the URL already has a query and with "?" otherwise, so
        // "page?id=5" becomes "page?id=5&mobileWeb=true&appVersion=…" and "page" becomes
        // "page?mobileWeb=true&appVersion=…".
        if (pageUrl.contains("?")) {
            pageUrl = pageUrl + "&mobileWeb=true" + "&appVersion=" + getResources().getString(R.string.native_version);
        } else {
            pageUrl = pageUrl + "?mobileWeb=true" + "&appVersion=" + getResources().getString(R.string.native_version);
        }

        // Playback pages do not need storage access, so the storage request is skipped for them.
        if(!pageUrl.contains("playRecord=1")) {
            checkPermission();
        }

        // The loading overlay stays up until the page calls hideLoadingView.
        if (pageUrl.contains("showLoading=true")) {
            showBBKLoading(true);
        } else {
            showBBKLoading(false);
        }
        // Only builds the view; the page itself loads in onNetWorkStatus on the first online
        // report.
        initWebView(pageUrl);
        // isExplorer is set after initWebView because the view exists only from then on; a
        // deep-link launch makes the page's "quit" open its URL in a browser.
        if (data != null) {
            mWebView.isExplorer = true;
        } else {
            mWebView.isExplorer = false;
        }

        // Container that holds every slot card; layoutUserView adds cards to it and reset empties
        // it.
        mXdyVideoGridContainer = findViewById(R.id.live_video_grid_layout2);
    }

    /**********************************************************************************************
     沉浸式状态栏
     **********************************************************************************************/
    private void isShowStatusBar(boolean isShowStatus) {
        // true restores a transparent status bar and an opaque black navigation bar outside full
        // screen; false hides the status bar in immersive full screen; below Lollipop both only
        // add a translucent status bar.
        if (isShowStatus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                View decorView = window.getDecorView();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//底部导航栏
                window.setNavigationBarColor(Color.parseColor("#FF000000"));
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                View decorView = window.getDecorView();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);

                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            }
        }
    }

    /**
     * Destroys every slot and clears slot and member state; unlike reset it leaves the container's
     * child views in place.
     */
    private void initData() {
        for (PlayerView playerView : viewList) {
            if (playerView != null) {
                playerView.destroy();
            }
        }

        viewList.clear();
        memberMap.clear();
        rtcModelMap.clear();
        stageCells.clear();
    }

    private void initWebView(String url) {
        // mHomeUrl now holds the URL with the added flags, and onPermissionRequest compares hosts
        // against it.
        mHomeUrl = url;
        //初始化webview
        mWebView = new XdyX5WebView(this, null);


        // From Android P a WebView data directory cannot be shared between processes, so a
        // secondary process gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                XdyX5WebView.setDataDirectorySuffix(processName);
            }

        }


        // The chooser callbacks store the page's callback and open the image picker;
        // onActivityResult later answers them.
        mWebView.setWebChromeClient(
                new WebChromeClient() {
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        mUploadCallBack = uploadMsg;
                        xdyStartActivityForResult();
                    }


                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                        mUploadCallBackAboveL = filePathCallback;
                        xdyStartActivityForResult();
                        // Returning true tells the WebView this activity will call the callback.
                        return true;
                    }


                    @Override
                    public void onPermissionRequest(PermissionRequest request) {
                        // Only the class page's own host gets the camera and microphone.
                        if (Uri.parse(mHomeUrl).getHost().equals(request.getOrigin().getHost())) {
                            // Every resource the request names is granted for the matching host.
                            request.grant(request.getResources());
                        } else {
                            request.deny();
                        }
                    }
                }
        );

        // The view fills the webView1 container.
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Flushes cookies through the legacy sync manager.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    private String getProcessName(Context context) {
        // Finds the running process whose pid is this one and returns its name, or null when the
        // context is null or no entry matches.
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid ==  android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    @Override
    public void onNetWorkStatus(final boolean network) {
        // Loads the page once when the network first comes up; every status change, online or not,
        // is still sent to the page as event 2050.
        if (network) {
            if (mIsFirst) {
                mWebView.loadUrl(mHomeUrl);
                mIsFirst = false;
            }
        }

        reportNetworkState(network);

    }

    public void reportNetworkState(boolean network) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("online", network);
        if (mWebView != null) {
            mWebView.native2Js("2050", 0, "网络状态", jsonObject);
        }
    }

    /**
     * webView上传图片
     */
    private void xdyStartActivityForResult() {
        // Picker limited to openable images; request code 0 is what onActivityResult checks for.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        XdyClassActivity.this.startActivityForResult(Intent.createChooser(i, getBaseContext().getResources().getString(R.string.select_image)), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes are not picker results and leave pending callbacks untouched.
        if (requestCode != 0) {
            return;
        }
        // 获取选中的图片的uri资源
        Uri uri = null;
        // A cancelled pick or missing data leaves uri null, which falls through to
        // clearUploadMessage.
        if (intent != null && resultCode == RESULT_OK) {
            uri = intent.getData();
        }
        if (uri != null) {
            XDYFileUtils.getFilePathByUri(this, uri);
            // The callback is chosen by platform level; if the matching one is null the pick is
            // not delivered and both callbacks are answered with null instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadCallBackAboveL != null && uri != null) {
                    mUploadCallBackAboveL.onReceiveValue(new Uri[]{uri}); //传递给webview打开
                    mUploadCallBackAboveL = null;
                    return;
                }
            } else {
                if (mUploadCallBack != null && uri != null) {
                    mUploadCallBack.onReceiveValue(uri); //传递给webview打开
                    mUploadCallBack = null;
                    return;
                }
            }
        }
        // Any callback still pending is answered with null so the page is not left waiting on the
        // chooser.
        clearUploadMessage();

    }

    /**
     * Answers and clears both pending callbacks with null, the WebView's way of cancelling a
     * chooser.
     */
    private void clearUploadMessage() {
        if (mUploadCallBackAboveL != null) {
            mUploadCallBackAboveL.onReceiveValue(null);
            mUploadCallBackAboveL = null;
        }
        if (mUploadCallBack != null) {
            mUploadCallBack.onReceiveValue(null);
            mUploadCallBack = null;
        }
    }

    private void onActivityResultAboveL(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri[] results = null;
        String dataString = intent.getDataString();
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                results[i] = item.getUri();
            }
        }
        if (dataString != null) {
            results = new Uri[]{Uri.parse(dataString)};
        }
    }


    /**
     * *************************************监听rtc状态进行对应的处理*********************************************
     */
    @Override
    public void onJoinChannelSuccess(final String channel, UserParam.UUID uuid) {
        // Engine callbacks can arrive off the main thread, so work that touches the WebView is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(mWebView != null) {
                    mWebView.setJoinChanneled(true);
                }

                // Saved playback volume, default 101; a stored 0 becomes 100. A stored 150 gives
                // adjustPlaybackVolume(150) and, on success, event 2020; the default 101 also
                // triggers the event, while a stored 80 is applied without one.
                SharedPreferences preferences = getSharedPreferences("sp_volumeValue", Context.MODE_PRIVATE);
                int value = preferences.getInt("volumeValue", 101);
                if (value == 0) {
                    value = 100;
                }
                rtcEngine().setEnableSpeakerphone(true);
                int result = rtcEngine().adjustPlaybackVolume(value);
                if (value > 100 && result == 0) {
                    JSONObject userInfo = new JSONObject();
                    userInfo.put("uid", selfUid);
                    if (mWebView != null) {
                        mWebView.native2Js("2020", result, "开启声音增益", userInfo);
                    }
                }


                // Event 2003 tells the page the join finished, with the local uid and the engine's
                // RTC type.
                JSONObject userInfo = new JSONObject();
                userInfo.put("uid", selfUid);
                userInfo.put("rtcType", XrtcEngine.getRtcType());
                if (mWebView != null) {
                    mWebView.native2Js("2003", 0, "加入频道", userInfo);
                }
            }
        });
    }

    @Override
    public void onLeaveChannel() {
        // Marks the local member muted, then cancelStream frees the local slot while it still
        // holds selfUid; clearViews runs after it because it zeroes every slot's userId, and reset
        // last destroys the slots.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("rtclog", "onLeaveChannel");
                MemberModel selfMemberModel = memberMap.get(selfUid);
                if (selfMemberModel != null) {
                    selfMemberModel.setAudioMuted(true);
                    selfMemberModel.setVideoMuted(true);
                }

                cancelStream(selfUid, mChannelId);

                clearViews();

                if(mWebView != null) {
                    mWebView.setJoinChanneled(false);
                }

                JSONObject userInfo = new JSONObject();
                userInfo.put("uid", selfUid);
                if (mWebView != null) {
                    mWebView.native2Js("3003", 0, "本地已退出频道", userInfo);
                }

                reset();
            }
        });
    }

    /*
     * 其他人加入
     */
    @Override
    public void onUserJoined(UserParam.UUID uuid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("msg-rtclog", "onUserJoined uid:" + uuid.getUid());
            }
        });
    }

    @Override
    public void onUserOffline(UserParam.UUID uuid, int reason) {
        // Uses the current mChannelId so only a slot bound to that channel is freed.
        xdyOnUserOffline(uuid.getUid(), reason, mChannelId);
    }

    @Override
    public void onFirstRemoteVideoDecoded(UserParam.UUID uuid) {
        Log.d(TAG, "onFirstRemoteVideoDecoded");
        // Delegates to the UI-thread handler with the current channel.
        xdyOnFirstRemoteVideoDecoded(uuid.getUid(), mChannelId);
    }


    @Override
    public void onFirstRemoteAudioDecoded(UserParam.UUID uuid) {
        Log.d(TAG, "onFirstRemoteAudioDecoded");
        xdyOnFirstRemoteAudioDecoded(uuid.getUid(), mChannelId);
    }

    //远端静音音频
    @Override
    public void onUserMuteAudio(UserParam.UUID uuid, boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int uid = uuid.getUid();
                Log.i("msg-rtclog", "onUserMuteAudio uid:" + uid + " muted:" + muted);
                // The local user and one fixed uid are ignored; everyone else updates both the
                // member record and the mute model.
                if (uid == selfUid || uid == 2020051200) {
                    return;
                }
                MemberModel memberModel = memberMap.get(uid);
                if (memberModel != null) {
                    memberModel.setAudioMuted(muted);
                }

                // Muted maps to 1 and unmuted to 0; the -1 passed for video tells updateRtcModel
                // to leave that flag unchanged.
                int audioMute = 0;
                if (muted) {
                    audioMute = 1;
                }

                updateRtcModel(uid, audioMute, -1);

            }
        });
    }

    @Override
    public void onUserMuteVideo(UserParam.UUID uuid, boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int uid = uuid.getUid();
                Log.i("msg-rtclog", "onUserMuteVideo uid:" + uid + " muted:" + muted);
                // Same filtering as the audio case; here audio is passed as -1 so only the video
                // flag changes.
                if (uid == selfUid || uid == 2020051200) {
                    return;
                }
                MemberModel memberModel = memberMap.get(uid);
                if (memberModel != null) {
                    memberModel.setVideoMuted(muted);
                }

                int videoMute = 0;
                if (muted) {
                    videoMute = 1;
                }

                updateRtcModel(uid, -1, videoMute);
            }
        });
    }

    @Override
    public void onConnStateChange(ConnStateType connStateType) {
        // Only DISCONNECTED is reported to the page, as event 3003; other states are ignored.
        if (connStateType == ConnStateType.DISCONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("msg-rtclog", "onConnectionLost ");
                    JSONObject extend = new JSONObject();
                    extend.put("message", "rtcEngine onError error!");
                    if (mWebView != null) {
                        mWebView.native2Js("3003", 0, "RTC断线", extend);
                    }
                }
            });
        }

    }

    @Override
    public void onVideoStats(LocalVideoStats localVideoStats, RemoteVideoStats remoteVideoStats) {
        //本地视频质量
        if (localVideoStats != null) {
            // The stats manager returns null when there is nothing to send; a map is forwarded as
            // event 3001, and remote stats as 3002.
            HashMap stats = XDYRTCStatsManager.getInstance().setLocalStats(selfUid, localVideoStats, "videoStats");
            if (stats != null) {
                sendLocalState(stats);
            }
        }

        //远端视频质量
        if (remoteVideoStats != null) {
            HashMap stats = XDYRTCStatsManager.getInstance().setRemoteStats(remoteVideoStats, "videoStats");
            if (stats != null) {
                sendRemoteState(stats);
            }
        }

    }

    @Override
    public void onAudioStats(LocalAudioStats localAudioStats, RemoteAudioStats remoteAudioStats) {
        //本地音频质量
        if (localAudioStats != null) {
            // Audio stats follow the same path as video stats, tagged "audioStats".
            HashMap stats = XDYRTCStatsManager.getInstance().setLocalStats(selfUid, localAudioStats, "audioStats");
            if (stats != null) {
                sendLocalState(stats);
            }
        }


        //远端音频质量
        if (remoteAudioStats != null) {
            HashMap stats = XDYRTCStatsManager.getInstance().setRemoteStats(remoteAudioStats, "audioStats");
            if (stats != null) {
                sendRemoteState(stats);
            }
        }

    }

    /**
     * The body is built on the caller's thread and only the WebView call is posted to the UI
     * thread.
     */
    public void sendLocalState(HashMap stats) {
        JSONObject body = new JSONObject();
        body.put("data", stats);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.native2Js("3001", 0, "推流视频数据", body);
                }
            }
        });
    }

    public void sendRemoteState(HashMap stats) {
        JSONObject body = new JSONObject();
        body.put("data", stats);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.native2Js("3002", 0, "远端视频数据", body);
                }
            }
        });
    }

    @Override
    public void onWarning(TipInfo tipInfo) {
        // Warnings are only logged, never reported to the page.
        Log.d(TAG, "onWarning: " + tipInfo);
    }

    @Override
    public void onError(TipInfo tipInfo) {
        // The engine error code goes to the page as event 3003 together with the local uid.
        final TipInfo error = tipInfo;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject userInfo = new JSONObject();
                userInfo.put("uid", selfUid);
                userInfo.put("code", error.getCode());
                userInfo.put("message", "rtcEngine onError error!");
                if (mWebView != null) {
                    mWebView.native2Js("3003", 0, "RTC错误", userInfo);
                }
                Log.i("rtclog", "onError error:" + String.valueOf(error));
            }
        });

    }

    public void xdyOnUserOffline(final int uid, final int reason, final String channelId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("msg-rtclog", "onUserOffline uid:" + uid + " reason:" + reason);

                // The local user going offline is handled by onLeaveChannel, so it is skipped
                // here.
                if (uid == selfUid) {
                    return;
                }

                MemberModel memberModel = memberMap.get(uid);
                if (memberModel != null) {
                    memberModel.setAudioMuted(true);
                    memberModel.setVideoMuted(true);
                }

                JSONObject userInfo = new JSONObject();
                userInfo.put("uid", uid);
                if (mWebView != null) {
                    // Event 2004 tells the page a remote user left before that user's slot is
                    // freed.
                    mWebView.native2Js("2004", 0, "远端退出频道", userInfo);
                }

                cancelStream(uid, channelId);

            }
        });
    }

    /**
     * The first decoded audio of a remote user binds that user to a slot through pushStream; two
     * fixed uids go to the screenshare slot instead and the local user is skipped.
     */
    private void xdyOnFirstRemoteAudioDecoded(final int uid, final String channelId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("msg-rtclog", "onFirstRemoteAudioDecoded uid:" + uid);
                JSONObject userInfo = new JSONObject();

                // Sends the channel id to the page log tagged with the uid.
                userInfo.put("onFirstRemoteAudioDecoded", mChannelId);

                uploadLog(uid, userInfo);

                // While the media type is mp3, this uid's audio is not bound to any slot.
                if (uid == 2020051200 && isMp3) {
                    return;
                }
                // 字幕流不进行拉流操作
                if (uid == 2019052200 || uid == 2020051200) {

                    for (PlayerView playerView : viewList) {
                        if (playerView.getUserRole().equals("screenshare")) {
                            playerView.setChannelId(channelId);
                            pushOnPlayerView(playerView, uid, "ScreenShare", false, true, false, RenderMode.FIT, channelId);
                            break;
                        }
                    }

                    return;

                }

                if (uid == selfUid) {
                    return;
                }

                RtcModel rtcModel = rtcModelMap.get(uid);
                MemberModel memberModel = memberMap.get(uid);
                // A known uid is reset to unmuted first, so the video flag is 0 and pushStream
                // gets false; exceptions are dropped.
                if (rtcModel != null) {
                    try {
                        rtcModel.setVideoMute(0);
                        rtcModel.setAudioMute(0);
                        pushStream(uid, rtcModel.getVideoMute() == 1 ? true : false, true, false, channelId);
                    } catch (Exception e) {
                    }
                } else {
                    // A new model starts with video mute 1, and the member record can only set it
                    // to 1 again, so pushStream gets true.
                    int videoMute = -1;
                    rtcModel = addRtcModel(uid, 0, 1);
                    if (memberModel != null) {
                        if (memberModel.isVideoMuted()) {
                            videoMute = 1;
                            rtcModel.setVideoMute(videoMute);
                        }

                    }

                    if (rtcModel != null) {
                        pushStream(uid, rtcModel.getVideoMute() == 1 ? true : false, true, false, channelId);
                    }

                }
            }
        });
    }

    /**
     * Same flow as the audio handler; a new model here starts with video mute 0 and the
     * screenshare slot is bound with the video flag set.
     */
    private void xdyOnFirstRemoteVideoDecoded(final int uid, final String channelId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("msg-rtclog", "onFirstRemoteVideoDecoded uid:" + uid);
                JSONObject userInfo = new JSONObject();

                userInfo.put("onFirstRemoteVideoDecoded", mChannelId);
                uploadLog(uid, userInfo);




                // 字幕流不进行拉流操作
                if (uid == 2019052200 || uid == 2020051200) {

                    for (PlayerView playerView : viewList) {
                        if (playerView.getUserRole().equals("screenshare")) {
                            pushOnPlayerView(playerView, uid, "ScreenShare", true, true, false, RenderMode.FIT, channelId);
                            break;
                        }
                    }

                    return;

                }


                if (uid == selfUid) {
                    return;
                }

                RtcModel rtcModel = rtcModelMap.get(uid);
                MemberModel memberModel = memberMap.get(uid);
                if (rtcModel != null) {
                    try {
                        rtcModel.setVideoMute(0);
                        rtcModel.setAudioMute(0);
                        pushStream(uid, rtcModel.getVideoMute() == 1 ? true : false, true, false, channelId);
                    } catch (Exception e) {
                    }
                } else {
                    int videoMute = -1;
                    // A new model starts with video unmuted, and turns to 1, and pushStream to
                    // true, only when the member record says video is muted.
                    rtcModel = addRtcModel(uid, 0, 0);
                    if (memberModel != null) {
                        if (memberModel.isVideoMuted()) {
                            videoMute = 1;
                            rtcModel.setVideoMute(videoMute);
                        }

                    }

                    if (rtcModel != null) {
                        pushStream(uid, rtcModel.getVideoMute() == 1 ? true : false, true, false, channelId);
                    }

                }

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }





    /**
     * Asks for every storage permission at once if any one of them is missing.
     */
    private void checkPermission() {
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (!granted) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQ_CODE);
        }
    }



    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array leaves granted true here, so no toast is shown.
        if (requestCode == PERMISSION_REQ_CODE) {
            boolean granted = true;
            for (int result : grantResults) {
                granted = result == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    break;
                }
            }

            if (!granted) {
                toastBasePermissions();
                return;
            }

        } else if(requestCode == PERMISSION_CAMERA_RECORD_AUDIO) {
            // An empty result is a cancelled request (another one was pending), not a grant.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = result == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    break;
                }
            }

            if(granted) {
                // Turning capture off and then on again restarts the microphone and camera now
                // that access exists, and the local stream is then pushed with both video and
                // audio on.
                rtcEngine().enableLocalAudio(false);
                rtcEngine().enableLocalAudio(true);

                rtcEngine().enableLocalVideo(false);
                rtcEngine().enableLocalVideo(true);

                pushStream(selfUid, true, true, false, mChannelId);

            } else {
                toastNeedPermissions();
            }

        }
    }

    /**
     * Requests only the permissions still missing and returns false when a request was started;
     * pushStream then stops, and the retry happens in onRequestPermissionsResult.
     */
    private boolean hasNecessaryPermission() {
        String[] needPermissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};

        List<String> needRequestPermissionList = new ArrayList<>();
        for(int i = 0; i < 2; i++) {
            String per = needPermissions[i];
            if (ContextCompat.checkSelfPermission(this,per) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(per);

            }
        }

        if(!needRequestPermissionList.isEmpty()) {
            String[] pers = needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]);
            ActivityCompat.requestPermissions(this, pers, PERMISSION_CAMERA_RECORD_AUDIO);
            return false;
        }

        return true;

    }



    private void toastBasePermissions() {
        Toast.makeText(this, R.string.need_base_permissions, Toast.LENGTH_LONG).show();
    }

    private void toastNeedPermissions() {
        Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden and destroyed first so no event can reach it while the engine
        // shuts down.
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }

        XrtcEngine rtcEngine = rtcEngine();
        if (rtcEngine != null) {

            // Local streams are muted and the local preview detached before the channel is left
            // and the engine destroyed.
            rtcEngine.muteLocalVideoStream(true);
            rtcEngine.muteLocalAudioStream(true);

            PlayerView playerView = getPlayerViewByUid(selfUid);
            if (playerView != null) {
                rtcEngine.setLocalVideo(playerView.getVideoParentView(), false, RenderMode.HIDDEN, new UserParam(selfUid));
            }

            rtcEngine.leaveChannel();
            rtcEngine.destroy();
        }


        // Clears slots and maps after teardown.
        reset();


        Log.i("onDestroy", "onDestroy");
        super.onDestroy();
    }

    // 处理web端切换静音视频状态
    public void handleWebMuteVideo(int uid, boolean mute) {
        MemberModel memberModel = memberMap.get(uid);
        PlayerView playerView = null;
        for (PlayerView playerView1 : viewList) {
            if (playerView1 != null && playerView1.getUserId() == uid) {
                playerView1.setAudioMuted(false);
                if (memberModel != null) {
                    memberModel.setAudioMuted(false);
                }
                playerView1.getVideoMuteBtn().setSelected(mute);
                playerView = playerView1;
            }

        }

        if (uid == selfUid) {
            int result = -1;
            if (rtcEngine() != null) {
                // 本地流，直接操作
                if (mute) {
                    result = rtcEngine().muteLocalAudioStream(false);

                    JSONObject userInfo = new JSONObject();
                    userInfo.put("uid", uid);
                    userInfo.put("mute", false);

                    if (mWebView != null) {
                        mWebView.native2Js("2007", 0, "推流开关音频", userInfo);
                    }

                    result = rtcEngine().muteLocalVideoStream(true);
                } else {
                    result = rtcEngine().muteLocalVideoStream(false);

                }

            }

            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", uid);
            userInfo.put("mute", mute);
            if (mWebView != null) {
                mWebView.native2Js("2006", result < 0 ? 1 : 0, "推流开关视频", userInfo);
            }
        }

        // Member and slot then follow the new video state; a muted video shows the slot as audio
        // only.
        if (memberModel != null) {
            memberModel.setVideoMuted(mute);
        }

        if (playerView != null) {
            playerView.setVideoMuted(mute);
            playerView.setOnlySound(mute);
        }
    }

    // 处理web端切换静音音频状态
    public void handleWebMuteAudio(int uid, boolean mute) {
        // Mirrors handleWebMuteVideo: every slot of uid gets video marked on and its audio button
        // set to mute, and the local engine branch runs only when a slot for the uid was found.
        MemberModel memberModel = memberMap.get(uid);
        PlayerView playerView = null;
        for (PlayerView playerView1 : viewList) {
            if (playerView1 != null && playerView1.getUserId() == uid) {
                if (memberModel != null) {
                    memberModel.setVideoMuted(false);
                }
                playerView1.setVideoMuted(false);
                playerView1.getAudioMuteBtn().setSelected(mute);
                playerView = playerView1;
            }
        }

        if (uid == selfUid && playerView != null) {
            int result = -1;
            if (rtcEngine() != null) {
                // 本地流，直接操作
                if (mute) {
                    result = rtcEngine().muteLocalVideoStream(false);
                    JSONObject userInfo = new JSONObject();
                    userInfo.put("uid", uid);
                    userInfo.put("mute", false);
                    if (mWebView != null) {
                        mWebView.native2Js("2006", 0, "推流开关音频", userInfo);
                    }
                    result = rtcEngine().muteLocalAudioStream(true);

                } else {
                    result = rtcEngine().muteLocalAudioStream(false);

                }

            }

            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", uid);
            userInfo.put("mute", mute);
            if (mWebView != null) {
                mWebView.native2Js("2007", result < 0 ? 1 : 0, "推流开关音频", userInfo);
            }
        }

        if (memberModel != null) {
            memberModel.setAudioMuted(mute);
        }

        // Audio-only display follows the slot's video state, not the audio change.
        if (playerView != null) {
            playerView.setAudioMuted(mute);
            playerView.setOnlySound(playerView.isVideoMuted());
        }
    }

    /**
     * Stops or resumes playback of one remote user's audio on this device only, then logs the
     * click to the page as a nativeLog entry.
     */
    private void onVolumeClick(int uid, boolean mute) {
        if (rtcEngine() != null) {
            rtcEngine().muteRemoteAudioStream(UserParam.create(uid), mute);
        }

        String logName = "";
        if(mute) {
            logName = "点击音量按钮->关闭";

        } else {
            logName = "点击音量按钮->开启";

        }

        JSONObject body = new JSONObject();
        body.put("name", logName);
        body.put("type", "nativeLog");
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        body.put("dataValue", data);
        if(mWebView != null) {
            mWebView.native2Js("3003", 0, "移动端log日志", body);
        }
    }

    /**
     * 工具-log日志上传
     */
    public void uploadLog(int uid, JSONObject message) {
        // Adds the uid to the caller's object and sends it to the page as event 3003.
        message.put("uid", uid);
        if (mWebView != null) {
            mWebView.native2Js("3003", 0, "Android端log日志", message);
        }
    }


    /**
     * Builds the full list of users that should stay zoomed and lets onZoomVideo reconcile the
     * zoom slots. With 12 and 34 zoomed, zooming 56 gives [12, 34, 56] and unzooming 34 gives
     * [12]; zooming a user who is already zoomed changes nothing.
     */
    private void onZoomClick(int uid, boolean zoom) {
        if (zoom) {
            List<Integer> zoomIds = new ArrayList<>();
            for (PlayerView view : viewList) {
                if (view.getUserRole().equals("zoom")) {
                    if (view.getUpUserId() > 0) {
                        if (view.getUpUserId() == uid) {
                            return;
                        }
                        zoomIds.add(view.getUpUserId());

                    }
                }
            }
            zoomIds.add(uid);
            onZoomVideo(zoomIds);

        } else {
            List<Integer> zoomIds = new ArrayList<>();
            for (PlayerView view : viewList) {
                if (view.getUserRole().equals("zoom")) {
                    if (view.getUpUserId() > 0) {
                        if (view.getUpUserId() == uid) {
                            continue;
                        }
                        zoomIds.add(view.getUpUserId());
                    }
                }
            }

            onZoomVideo(zoomIds);
        }
    }

    /** UI操作 */
    public void onBtnLogClicked(View view) {
        // Toggles the log viewer and swaps the button text to match.
        if (logViewer.getVisibility() == View.VISIBLE) {
            logViewer.setVisibility(View.INVISIBLE);
            btnLog.setText(R.string.show_log);
        } else {
            logViewer.setVisibility(View.VISIBLE);
            btnLog.setText(R.string.hide_log);
        }
    }


    public void openDebugView(int logOpen) {
        // Shows or hides both the viewer and its toggle and sets the flag logMessage checks.
        if (logOpen == BBK_FLAG) {
            btnLog.setVisibility(View.VISIBLE);
            logViewer.setVisibility(View.VISIBLE);
            this.debugOpened = true;
        } else {
            btnLog.setVisibility(View.INVISIBLE);
            logViewer.setVisibility(View.INVISIBLE);
            this.debugOpened = false;
        }
    }

    public void logMessage(String msg) {

        // Lines are appended only while the debug view is open.
        if(this.debugOpened) {
            logViewer.append(msg + "\n");
        }
    }

    @Override
    public void onVolumeChanged(int value) {
    }

    public void setStreamMusicVolume() {
    }


    /**********************************************************************************************
     JS 交互
     **********************************************************************************************/

    /**********************************************************************************************
     JS基础方法
     **********************************************************************************************/

    public void js2Native(String funcName, String data) {
        // "refresh" only resets. "quit" resets too, and for a deep-link launch first opens the
        // "url" field of the JSON in a browser and clears isExplorer; parse or launch errors are
        // ignored. "join" does nothing here.
        if ("refresh".equals(funcName)) {
            reset();
        } else if ("quit".equals(funcName)) {
            if (mWebView.isExplorer) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    Log.i("xdylog", "浏览器启动" + jsonObject);
                    Uri uri = Uri.parse(jsonObject.getString("url"));
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                    mWebView.isExplorer = false;
                } catch (Exception e) {

                }
            } else {
                Log.i("xdylog", "正常启动");
            }

            reset();
        } else if ("join".equals(funcName)) {
        }
    }

    public void showAdvisoryWindow(JSONObject jsonData) {
        // The JSON is passed on as a string; the fragment is kept so leaving the class can dismiss
        // it.
        webViewDialogFragment = WebViewDialogFragment.newInstance(jsonData.toJSONString());
        webViewDialogFragment.show(getFragmentManager(), "WebViewDialogFragment");
    }


    public void showWifiSetting() {
        // Opens the system Wi-Fi settings through NetWorkUtils.
        NetWorkUtils.startWifiSetting(getBaseContext());
    }


    public void hideLoadingView() {
        showBBKLoading(false);
    }

    /**********************************************************************************************
     具体业务JS 方法
     **********************************************************************************************/

    /**
     * 退出音视频频道
     */
    public void handleWebLeaveChannel() {
        // Runs once per layout; later calls return until layoutUserView clears isOut.
        if (isOut) {
            return;
        } else {
            isOut = true;
        }

        // Hidden slot ids and saved stage layouts belong to the class being left.
        hidenViewList = new ArrayList<>();
        goUpLayoutMap.clear();

        XrtcEngine rtcEngine = rtcEngine();

        // Same engine teardown as onDestroy: mute, detach the local preview, leave and destroy;
        // mJoinChanneled is cleared only on this path.
        if (rtcEngine != null) {
            rtcEngine.muteLocalVideoStream(true);
            rtcEngine.muteLocalAudioStream(true);

            PlayerView playerView = getPlayerViewByUid(selfUid);
            if (playerView != null) {
                rtcEngine.setLocalVideo(playerView.getVideoParentView(), false, RenderMode.HIDDEN, new UserParam(selfUid));
            }

            rtcEngine.leaveChannel();
            rtcEngine.destroy();
            mJoinChanneled = false;

            // For one RTC type, an existing engine log file is posted as a multipart form named
            // channel_uid_android.log; the call is asynchronous, any failure is only logged, and
            // exceptions while building the request are ignored.
            if(XrtcEngine.getRtcType() == RtcType.Agora) {

                try {
                    File logFile = new File("/storage/emulated/0/com.sanmang.xdyclass/log/agora-rtc.log");
                    if(logFile.exists()) {
                        Log.i("xdylog", "获取到日志文件");
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                                .writeTimeout(15, TimeUnit.SECONDS)
                                .build();
                        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), logFile);
                        String lastFileName = mChannelId +"_"+selfUid+"_android.log";
                        MultipartBody multipartBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("avatar", lastFileName, file)
                                .build();

                        Request request = new Request.Builder()
                                .url("http://logs.example/uploadLog")//地址
                                .post(multipartBody)//添加请求体
                                .build();

                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                                Log.e(TAG, "uploadMultiFile() e=" + e);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The response body can be read only once, and it is consumed here
                                // for the log.
                                Log.i(TAG, "uploadMultiFile() response=" + response.body().string());
                            }
                        });
                    }
                } catch (Exception e) {

                }

            }




            // Event 2004 with the "退出课堂" action tells the page the local user left.
            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", selfUid);
            userInfo.put("action", "退出课堂");
            if (mWebView != null) {
                mWebView.native2Js("2004", 0, "本地退出频道", userInfo);
            }
        }


        // Slots, views and maps are cleared, then both stats managers are zeroed and this activity
        // stops receiving engine events.
        reset();

        XDYRTCStatsManager.getInstance().resetLocalManager();
        XDYRTCStatsManager.getInstance().resetRemoteManager();

        removeRtcEventHandler(this);

        // 关闭答疑窗口
        exitWebViewDialog();

    }

    /*
     * 退出webView
     */
    private void exitWebViewDialog() {
        // The dialog may already be closed by its own close icon, so only a showing dialog is
        // dismissed.
        if (webViewDialogFragment != null) {
            Dialog dialog = webViewDialogFragment.getDialog();
            // A dialog closed by its own icon is already gone.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Destroys each slot and removes every card, then clears both maps and the stage list.
     * idsDynamicSubscriber, hidenViewList, goUpLayoutMap, selfUid and mJoinChanneled are kept. An
     * empty viewList lets the next layoutUserView build slots again.
     */
    public void reset() {
        if (this.viewList != null) {
            for (PlayerView playerView : viewList) {
                if (playerView != null) {
                    playerView.destroy();
                }
            }
            this.viewList.clear();
        }

        if (mXdyVideoGridContainer != null) {
            mXdyVideoGridContainer.removeAllViews();
        }

        if(this.memberMap != null) {
            this.memberMap.clear();
        }

        if(this.rtcModelMap != null) {
            this.rtcModelMap.clear();
        }

        stageCells.clear();
    }



    /**
     * Returns every slot to idle (userId 0, no stage or zoom user, original size and radius) while
     * keeping its card and video view; unlike cancelStream it neither hides cards nor detaches
     * video.
     */
    private void clearViews() {
        showStageViewList.clear();
        for (PlayerView playerView : viewList) {
            if (playerView != null) {
                playerView.setPlaying(false);
                Log.i("xdylog", "clearViews playerView.setPlaying(false) uid:" + playerView.getUserId());
                playerView.setUserId(0);
                playerView.setViewState(0, 0);
                playerView.setUpUserId(0);
                playerView.getCardView().setRadius(playerView.getRadius());
                mXdyVideoGridContainer.updateViewLayout(playerView.getCardView(), playerView.getLayoutParams());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves the task to the background instead of finishing the class.
        moveTaskToBack(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change both the voice-call and the music stream, so the level follows
        // whichever one the engine is using.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            // Back is consumed and passed to the page as event 2051 with keyCode 204.
            case KeyEvent.KEYCODE_BACK:
                JSONObject userInfo = new JSONObject();
                userInfo.put("keyCode", 204);
                if (mWebView != null) {
                    mWebView.native2Js("2051", 0, "键盘操作", userInfo);
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onSwitchCamera(String url, String tag) {
        // Switches only when the local member exists and its video is on; url is not used. An
        // engine exception is reported as event 3003, and the finally block always sends event
        // 2015, with status 1 when result stayed -1.
        MemberModel memberModel = memberMap.get(selfUid);
        if (memberModel != null) {
            if (memberModel.isVideoMuted()) {
                return;
            }
        } else {
            return;
        }

        int result = -1;
        try {
            result = rtcEngine().switchCamera();
        } catch (Exception e) {
            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", selfUid);
            userInfo.put("code", -1);
            userInfo.put("message", "rtcEngine switchCamera error!");
            if (mWebView != null) {
                mWebView.native2Js("3003", 0, "RTC错误", userInfo);
            }
        } finally {
            JSONObject body = new JSONObject();
            body.put("label", tag);
            if (mWebView != null) {
                mWebView.native2Js("2015", result < 0 ? 1 : 0, "切换摄像头", body);
            }
        }
    }


    /** 后台呼起键盘和发送消息 */
    public void onInputContent(String content, String toastMSG) {
        // The box shows only when a keyboard height of 5 or more is known and content is
        // non-empty; empty content hides it and clears the text.
        if (mSoftInputHeight < 5) {
            mViewInput.setVisibility(View.INVISIBLE);
        } else {
            mViewInput.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvInput.setText(content);
        } else {
            mViewInput.setVisibility(View.INVISIBLE);
            tvInput.setText("");
        }

        if (!TextUtils.isEmpty(toastMSG)) {
            Toast.makeText(this, toastMSG, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        // The volume receiver and keep-screen-on flag live only while the activity is in the
        // foreground; onPause undoes both.
        mVolumeChangeObserver.registerReceiver();
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        mVolumeChangeObserver.unregisterReceiver();
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to the foreground while the local stream is published restarts the camera,
        // and on success marks local video as on again through handleWebMuteVideo.
        if(rtcEngine() != null && mJoinChanneled && isSelfPushStream) {
            Log.i("msg-class", "onStart:start vedio stream");
            rtcEngine().enableLocalVideo(false);
            if(rtcEngine().enableLocalVideo(true) == 0) {
                handleWebMuteVideo(selfUid, false);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private XdyNetworkManager netWorkChangReceiver;


    /**
     * -1 leaves a flag as is; a missing uid gets a new model. updateRtcModel(7, 1, -1) sets only
     * the audio flag of uid 7. Remote slots showing the uid then go audio only exactly when its
     * video flag is 1.
     */
    private void updateRtcModel(int uid, int audioMute, int videoMute) {
        RtcModel rtcModel = rtcModelMap.get(uid);
        if (rtcModel != null) {
            if (audioMute >= 0) {
                rtcModel.setAudioMute(audioMute);
            }
            if (videoMute >= 0) {
                rtcModel.setVideoMute(videoMute);
            }
            rtcModelMap.replace(uid, rtcModel);
        } else {
            RtcModel newModel = new RtcModel();
            if (audioMute >= 0) {
                newModel.setAudioMute(audioMute);
            }
            if (videoMute >= 0) {
                newModel.setVideoMute(videoMute);
            }
            rtcModelMap.put(uid, newModel);
        }

        for (PlayerView playerView : viewList) {
            if (playerView != null && playerView.getUserId() == uid && uid != selfUid) {
                if (rtcModelMap.get(uid).getVideoMute() == 1) {
                    playerView.setOnlySound(true);
                    continue;
                }
                playerView.setOnlySound(false);
            }
        }
    }

    /**
     * Same create-or-update rule as updateRtcModel, but returns the model and leaves slots alone.
     */
    private RtcModel addRtcModel(int uid, int audioMute, int videoMute) {
        RtcModel rtcModel = rtcModelMap.get(uid);
        if (rtcModel != null) {
            if (audioMute >= 0) {
                rtcModel.setAudioMute(audioMute);
            }
            if (videoMute >= 0) {
                rtcModel.setVideoMute(videoMute);
            }
            rtcModelMap.replace(uid, rtcModel);
        } else {
            rtcModel = new RtcModel();
            if (audioMute >= 0) {
                rtcModel.setAudioMute(audioMute);
            }
            if (videoMute >= 0) {
                rtcModel.setVideoMute(videoMute);
            }
            rtcModelMap.put(uid, rtcModel);
        }
        return rtcModel;
    }


    /**
     * *************************************webView---rtc交互*********************************************
     */

    //加入频道
    public void joinChannel(final String joinChannel, final int selfUid, final String token, final String rtcType, final String assName, final String role, final String avatar, final String channelRepeat, final String sign, final boolean auto) {

        // A second join while joined is ignored.
        if(mJoinChanneled) {
            return;
        }

        // selfUid is stored before the engine call so callbacks from the join can already
        // recognise the local user.
        this.selfUid = selfUid;

        // Channel id is the plain concatenation: "r2" and "room9" give "r2room9".
        mChannelId = channelRepeat + joinChannel;


        //加入rtc
        int result = XdyClassEngine.getInstance().joinChannel(XdyClassActivity.this, joinChannel, selfUid, token, rtcType, assName, role, avatar, channelRepeat, sign, auto);

        // Only a result of 0 counts as joined; a failure is sent to the page log.
        if (result == 0) {
            mJoinChanneled = true;
        } else {
            mJoinChanneled = false;
        }


        if(!mJoinChanneled) {
            JSONObject userInfo = new JSONObject();
            userInfo.put("joinChannel",joinChannel);
            userInfo.put("joinChanneled",mJoinChanneled);
            uploadLog(selfUid, userInfo);
        }

        // The handler is registered even when the join failed.
        registerRtcEventHandler(this);
    }

    // 文档流
    public void joinSubChannel(final String subChannelId, final int docId, final String token, final String rtcType) {
        // Stores the sub-channel id and joins it with the document id through the engine
        // singleton.
        mSubChannelId = subChannelId;
        //加入rtc
        XdyClassEngine.getInstance().joinSubChannel(subChannelId, docId, rtcType);
    }


    /**
     * *************************************rtc---webView交互*********************************************
     */
    public PlayerView pushStream(int uid, boolean videoMuted, boolean audioMuted, boolean isSelf, String channelId) {

        // Despite their names, videoMuted and audioMuted work as on flags: pushOnPlayerView calls
        // muteLocalVideoStream(!videoMuted), so true sends or shows the stream.
        Log.i("msg-xdylog", "pushStream uid:" + uid + " video:" + videoMuted + " audio:" + audioMuted);
        JSONObject extend = new JSONObject();
        extend.put("pushStream", "原生准备推流");
        extend.put("uid", uid);
        extend.put("video", videoMuted);
        extend.put("audio", audioMuted);
        extend.put("channle", channelId);
        uploadLog(uid, extend);

        // The local user needs camera and microphone access; a started permission request returns
        // null, and the result handler calls pushStream again.
        if(uid == selfUid) {
            // 判断必要权限，否则无法推流
            if(!hasNecessaryPermission()) {
                JSONObject userInfo = new JSONObject();
                userInfo.put("权限检查", "必要权限授权失败");
                uploadLog(uid, userInfo);
                return null;
            } else {
                isSelfPushStream = true;
            }

            // 切换角色
            if(rtcEngine() != null && rtcEngine().switchRole(RoleType.ANCHOR) != 0) {
                JSONObject userInfo = new JSONObject();
                userInfo.put("切换角色", "切换角色失败");
                uploadLog(uid, userInfo);
            }
        }

        // With dynamic subscription on, a remote uid the page did not ask for gets its remote
        // streams muted; cancelStream with an empty channel frees only a slot whose stored channel
        // is also empty.
        if(uid > 0 && uid != selfUid && !idsDynamicSubscriber.contains(uid)) {
            if(XdyClassEngine.getInstance().isVideoDynamicSubscribe()) {
                cancelStream(uid, "");

                if (rtcEngine() != null) {
                    Log.i("msg-xdylog", "muteRemoteAudioStream and muteRemoteVideoStream");
                    rtcEngine().muteRemoteAudioStream(UserParam.create(uid), true);
                    rtcEngine().muteRemoteVideoStream(UserParam.create(uid), true);
                }
            }

        }

        PlayerView playerView = null;
        // The member record is changed in place, so an assistant keeps the host role and host
        // slots from now on.
        MemberModel memberModel = memberMap.get(uid);
        if (memberModel != null) {
            if (memberModel.getUserRole() != null && memberModel.getUserRole().equals("assistant")) {
                memberModel.setUserRole("host");
            }
        }

        String userName = memberModel != null ? memberModel.getUserName() : "";
        String userRole = memberModel != null ? memberModel.getUserRole() : "normal";
        RtcModel rtcModel = rtcModelMap.get(uid);

        boolean isHost = userRole.equals("host");

        // A host goes into the first slot with role "host".
        if (isHost) {
            for (PlayerView playerView1 : viewList) {
                if (playerView1 == null) {
                    continue;
                }

                if (playerView1.getUserRole().equals("host")) {
                    playerView = playerView1;
                    pushOnPlayerView(playerView, uid, userName, videoMuted, audioMuted, uid == selfUid, RenderMode.HIDDEN, channelId);

                    break;
                }
            }

        } else if (userRole.equals("normal")) {

            boolean alreadyPlaying = false;

            // A normal user keeps a slot that is already playing its uid; otherwise the first idle
            // "normal" slot is tried.
            for (PlayerView playerView1 : viewList) {
                if (playerView1.isPlaying()) {
                    if (playerView1.getUserId() == uid) {
                        playerView = playerView1;
                        alreadyPlaying = true;
                    }
                }
            }

            if(!alreadyPlaying) {

                for (PlayerView idleView : viewList) {
                    if (idleView == null) {
                        continue;
                    }
                    if (idleView.getUserRole().equals("normal") && !idleView.isPlaying()) {
                        playerView = idleView;
                        // 无需订阅直接推流
                        if(!XdyClassEngine.getInstance().isVideoDynamicSubscribe() || uid == selfUid ) {
                            pushOnPlayerView(playerView, uid, userName, videoMuted, audioMuted, uid == selfUid, RenderMode.HIDDEN, channelId);
                            break;
                        }


                        // 用户是否订阅该流
                        if(idsDynamicSubscriber.contains(uid)) {
                            pushOnPlayerView(playerView, uid, userName, videoMuted, audioMuted, uid == selfUid, RenderMode.HIDDEN, channelId);

                            break;
                        }

                        // 是否是上台用户
                        boolean isStageCell = false;
                        for(UserCell userCell : stageCells) {
                            if(userCell.nodeId == uid) {
                                isStageCell = true;
                            }

                        }

                        if(isStageCell) {
                            pushOnPlayerView(playerView, uid, userName, videoMuted, audioMuted, uid == selfUid, RenderMode.HIDDEN, channelId);
                            break;
                        }

                        playerView = null;
                        break;
                    }
                }
            } else if (playerView != null) {
                pushOnPlayerView(playerView, uid, userName, videoMuted, audioMuted, uid == selfUid, RenderMode.HIDDEN, channelId);
            }

        } else if (userRole.equals("invisible")) {
            // Invisible users get no slot; for the local user only the audio mute is applied.
            if (uid == selfUid) {
                if (rtcEngine() != null) {
                    rtcEngine().muteLocalAudioStream(!audioMuted);
                }

            }

        }

        // A user on stage who holds no "showstage" rectangle is moved into the first free one: the
        // card takes that rectangle's size and radius and is marked up, and a layout saved by
        // onGoUpLayoutUpdate is applied again.
        if (playerView != null) {

            // 判断是否需要上台
            boolean isStageCell = false;
            for(UserCell userCell : stageCells) {
                if(userCell.nodeId == uid) {
                    isStageCell = true;
                }

            }

            if(isStageCell) {
                boolean isUpStage = false;
                for (PlayerView playerView1 : viewList) {
                    if (playerView1.getUserRole().equals("showstage")) {
                        if(playerView1.getUpUserId() == uid) {
                            isUpStage = true;
                        }
                    }
                }

                if(!isUpStage) {
                    PlayerView upStageView = null;
                    for (PlayerView playerView1 : viewList) {
                        if (playerView1.getUserRole().equals("showstage")) {
                            if(playerView1.getUpUserId() == 0) {
                                upStageView = playerView1;
                                break;
                            }
                        }
                    }

                    if(upStageView != null) {
                        playerView.getCardView().setRadius(upStageView.getRadius());
                        playerView.getCardView().setIsUp(true);
                        mXdyVideoGridContainer.updateViewLayout(playerView.getCardView(), upStageView.getLayoutParams());
                        upStageView.setUpUserId(playerView.getUserId());
                        JSONObject layoutModel = (JSONObject) goUpLayoutMap.get(String.valueOf(playerView.getUserId()));
                        if (layoutModel != null) {
                            onGoUpLayoutUpdate(layoutModel);
                        }
                    }
                }
            }
            // The unsubscribed check runs again after a slot was bound, since host and stage
            // placement can bind a uid the page did not ask for.
            if(uid > 0 && uid != selfUid && !idsDynamicSubscriber.contains(uid)) {
                if(XdyClassEngine.getInstance().isVideoDynamicSubscribe()) {
                    cancelStream(uid, "");

                    if (rtcEngine() != null) {
                        rtcEngine().muteRemoteAudioStream(UserParam.create(uid), true);
                        rtcEngine().muteRemoteVideoStream(UserParam.create(uid), true);
                    }
                }
            }

            if(uid == selfUid) {
                playerView.setSelf(true);
            }
        }

        // Returns the bound slot, or null when none was found or the push was refused.
        return playerView;
    }

    /**
     * The local user drops to audience role, mutes both streams, detaches the preview and sends
     * event 2008 with status 1; a remote user's view is detached from the first slot that holds
     * it.
     */
    public void cancelStream(int uid, String channelId) {
        Log.i("xdylog", "cancelStream uid:" + uid);
        if (uid == selfUid) {
            if (rtcEngine() != null) {
                rtcEngine().switchRole(RoleType.AUDIENCE);
            }
            isSelfPushStream = false;
        }

        PlayerView playerView = getPlayerViewByUid(uid);

        if (uid == selfUid) {
            // 本地流，直接操作
            if (rtcEngine() != null) {
                rtcEngine().muteLocalAudioStream(true);
                rtcEngine().muteLocalVideoStream(true);

                if (playerView != null) {
                    rtcEngine().setLocalVideo(playerView.getVideoParentView(), false, RenderMode.HIDDEN, new UserParam(uid));
                }
            }

            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", uid);
            if (mWebView != null) {
                mWebView.native2Js("2008", 1, "取消推流", userInfo);
            }
        } else {
            if (rtcEngine() != null && playerView != null) {
                rtcEngine().setRemoteVideo(playerView.getVideoParentView(), false, RenderMode.HIDDEN, new UserParam(uid));
            }
        }

        for (PlayerView playerView1 : viewList) {
            if (playerView1 != null && playerView1.getUserId() == uid) {

                // A slot bound to a channel frees only for that same channel; an empty or
                // different channel returns at once, leaving the rest of the loop and the mute
                // model untouched. A slot on "r2room9" stays bound for "" or "r3room9".
                if(!playerView1.getChannelId().isEmpty()) {
                    if(channelId.isEmpty()) {
                        return;
                    } else if(!channelId.equals(playerView1.getChannelId())) {
                        return;
                    }
                }

                Log.i("xdylog", "cancelStream playerView.setPlaying(false) uid:" + uid);
                // The freed slot goes back to idle: userId 0, buttons unselected, original layout
                // and radius, card invisible.
                playerView1.setPlaying(false);
                playerView1.setViewState(0,0);
                playerView1.setUserId(0);
                playerView1.setUpUserId(0);
                playerView1.setSetupVideo(false);

                playerView1.getCardView().setRadius(playerView1.getRadius());
                playerView1.getSoundBtn().setSelected(false);
                playerView1.getZoomBtn().setSelected(false);
                playerView1.getVideoMuteBtn().setSelected(false);
                playerView1.getAudioMuteBtn().setSelected(false);
                playerView1.getCardView().setLayoutParams(playerView1.getLayoutParams());
                playerView1.getCardView().setVisibility(View.INVISIBLE);
                playerView1.setSelf(false);
            } else {
                // Stage or zoom rectangles that pointed at this uid become free.
                if(playerView1 != null && playerView1.getUpUserId() == uid) {
                    playerView1.setUpUserId(0);
                }
            }
        }

        // Both flags become 1, so a later pushOnPlayerView shows the uid as audio only until a
        // mute callback says otherwise.
        RtcModel rtcModel = rtcModelMap.get(uid);
        if (rtcModel != null) {
            rtcModel.setAudioMute(1);
            rtcModel.setVideoMute(1);
        }
    }

    private void initPlayerState() {
        if (rtcEngine() != null) {
            rtcEngine().muteLocalVideoStream(true);
            rtcEngine().muteLocalAudioStream(true);
        }
    }

    /**
     * Replaces all member data and renames any playing slot of a listed uid.
     */
    public void setMemberList(final List<MemberModel> list) {
        memberMap.clear();
        for (MemberModel m : list) {
            memberMap.put(m.getUid(), m);

            PlayerView playerView = getPlayerViewByUid(m.getUid());
            if (playerView != null) {
                if (playerView.isPlaying()) {
                    playerView.getNameView().setText(m.getUserName());
                }
            }
        }

    }

    /**
     * 开始布局
     */
    public void layoutUserView(final List<ViewCell> cells) {
        // Slots are built only once; the page has to reset, which empties viewList, before a new
        // layout takes effect.
        if(this.viewList.size() > 0) {
            return;
        }

        try {
            for (PlayerView playerView : viewList) {
                if (playerView != null) {
                    playerView.destroy();
                }
            }
            viewList.clear();

            // Re-arms handleWebLeaveChannel for the new class.
            isOut = false;

            // Every cell value is a percent of the max width, the longer screen side, heights and
            // tops included: with 2340, width 25 gives ceil(585.0) = 585 and height 14 gives
            // ceil(327.6) = 328.
            double viewWidth = getMaxWidth();

            int docWidth = 0;
            int docHeight = 0;
            int docLeft = 0;
            int docTop = 0;

            boolean isDrag = false;
            boolean isZoom = false;
            int showStageWidth = 0;
            int showStageHeight = 0;

            for (ViewCell cell : cells) {

                int width = (int) Math.ceil(viewWidth * cell.width * 0.01);
                int height = (int) Math.ceil(viewWidth * cell.height * 0.01);
                int left = (int) Math.ceil(viewWidth * cell.left * 0.01);
                int top = (int) Math.ceil(viewWidth * cell.top * 0.01);
                int radius = (int) Math.ceil(viewWidth * cell.radius * 0.01);

                // The screenshare and showstage cells set values that are copied into every card
                // built after them; cards that come earlier in the list get zeros, so cell order
                // matters.
                if(cell.userRole != null && cell.userRole.equals("screenshare")) {
                    docWidth = width;
                    docHeight = height;
                    docLeft = left;
                    docTop = top;
                }

                if(cell.userRole != null && cell.userRole.equals("showstage")) {
                    isDrag = cell.openDrag;
                    isZoom = cell.openZoomControl;
                    showStageHeight = height;
                    showStageWidth = width;
                }

                XdyCardView cardView = new XdyCardView(getBaseContext());
                // A RelativeLayout child needs an id; the card's hash code is used.
                cardView.setId(cardView.hashCode());
                cardView.setRadius(radius);
                // Cards stay GONE until a stream binds them; slots with a video view switch to
                // INVISIBLE just below.
                cardView.setVisibility(View.GONE);


                cardView.docX = docLeft;
                cardView.docY = docTop;
                cardView.docW = docWidth;
                cardView.docH = docHeight;
                cardView.viewH = showStageHeight;
                cardView.viewW = showStageWidth;
                cardView.isOpenZoomControl = isZoom;
                cardView.isOpenDrag = isDrag;



                PlayerView cardViewModel = new PlayerView();
                cardViewModel.setCardView(cardView);


                // Showstage, invisible and zoom cells, and cells without a role, get no video
                // view: they only mark rectangles that other cards move into.
                if (cell.userRole != null && !cell.userRole.equals("showstage") && !cell.userRole.equals("invisible") && !cell.userRole.equals("zoom")) {
                    cardViewModel.createVideoView(getBaseContext(), 0, "");
                    cardViewModel.getCardView().setVisibility(View.INVISIBLE);
                }

                cardViewModel.setWebVolumeState(cell.volumeBtn);
                cardViewModel.setWebZoomState(cell.zoomBtn);
                cardViewModel.setUserRole(cell.userRole);
                cardViewModel.setPlaying(false);
                cardViewModel.setUserId(0);
                cardViewModel.setUpUserId(0);
                cardViewModel.setRadius(radius);
                cardViewModel.zoomBtnHidden(cell.zoomBtn);
                cardViewModel.soundBtnHidden(cell.volumeBtn);

                // vid is what onShowFloatBox and hidenViewList match against.
                cardViewModel.vid = cell.id;

                // Each button flag is on only for the value 1.
                cardViewModel.videoAudioBtnBool = cell.videoAudioBtn == 1;
                cardViewModel.videoMuteBtnBool = cell.videoMuteBtn == 1;
                cardViewModel.audioMuteBtnBool = cell.audioMuteBtn == 1;

                viewList.add(cardViewModel);

                // The screenshare slot always gets web volume state 1.
                if (cell.userRole != null && cell.userRole.equals("screenshare")) {
                    mediaPlayerView = cardViewModel;
                    cardViewModel.setWebVolumeState(1);
                }

                // The original rectangle is stored on the slot so cancelStream, clearViews and
                // zoom release can move the card back.
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(width, height);
                layoutParam.topMargin = top;
                layoutParam.leftMargin = left;
                layoutParam.alignWithParent = true;
                mXdyVideoGridContainer.addView(cardView, layoutParam);
                cardViewModel.setLayoutParams(layoutParam);

                // Touches bring the card to the front and buttons go to the same handlers the page
                // uses; unpublish always cancels the local stream whatever uid it is given.
                cardViewModel.setTouchCallBack(new PlayerView.touchCallBack() {
                    @Override
                    public void cardViewCallBack(View view, int uid) {
                        view.bringToFront();
                    }

                    @Override
                    public void soundCallBack(boolean sound, int uid) {
                        onVolumeClick(uid, sound);
                    }

                    @Override
                    public void zoomCallBack(boolean zoom, int uid) {
                        onZoomClick(uid, zoom);
                    }

                    @Override
                    public void unpublishCallBack(int uid) {
                        cancelStream(selfUid, mChannelId);
                    }

                    @Override
                    public void audioMuteCallBack(boolean audioMute, int uid) {
                        handleWebMuteAudio(uid, audioMute);
                    }

                    @Override
                    public void videoMuteCallBack(boolean videoMute, int uid) {
                        handleWebMuteVideo(uid, videoMute);
                    }
                });

                Log.i("xdylog", "layoutUserView add playerView uid:" + 0 + " userRole:" + cell.userRole);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean pushOnPlayerView(PlayerView playerView, int uid, String userName, boolean videoMuted, boolean audioMuted, boolean isSelf, RenderMode mode, String channelId) {
        // Refuses a null slot or one already playing another uid, and returns false for both.
        if (playerView == null) {

            return false;
        }

        if(playerView.isPlaying()) {
            if(playerView.getUserId() != uid) {
                return false;
            }
        }

        // Audio only by default; the mute model or the local flags below can switch the video back
        // on.
        playerView.setOnlySound(true);

        // A playing slot keeps its uid and name unless it has no video parent.
        if(!playerView.isPlaying() || playerView.getVideoParentView() == null) {
            playerView.setUserId(uid);
            playerView.getNameView().setText(userName);

        }


        // Setup runs even for a slot that is already playing; only a result of 0 or more marks it
        // playing and visible.
        int result = setupVideo(playerView.getVideoParentView(), uid, isSelf, mode, channelId);

        if (result >= 0) {
            playerView.setSetupVideo(true);
            playerView.setPlaying(true);
            playerView.getCardView().setVisibility(View.VISIBLE);
            playerView.setPlaying(true);
        }

        // The flags are stored inverted, so videoMuted true, meaning on, stores false on the slot.
        playerView.setVideoMuted(!videoMuted);
        playerView.setAudioMuted(!audioMuted);

        playerView.setChannelId(channelId);

        // For the local user the engine mutes whatever is off, the slot shows video only when
        // videoMuted is true, and event 2005 reports the setup result.
        if (isSelf) {

            if (rtcEngine() != null) {
                rtcEngine().muteLocalVideoStream(!videoMuted);
                rtcEngine().muteLocalAudioStream(!audioMuted);
            }


            playerView.setOnlySound(!videoMuted);

            JSONObject userInfo = new JSONObject();
            userInfo.put("uid", uid);
            userInfo.put("video", videoMuted);
            userInfo.put("audio", audioMuted);
            userInfo.put("setupVideo", result);
            if (mWebView != null) {
                mWebView.native2Js("2005", result >= 0 ? 0 : 1, "推流开音视频", userInfo);
            }
        }

        // A remote slot goes audio only when the uid's video flag is 1; with no model the current
        // look stays.
        if(uid != selfUid) {
            RtcModel rtcModel = rtcModelMap.get(uid);
            if (rtcModel != null) {

                if (rtcModel.getVideoMute() == 1) {
                    playerView.setOnlySound(true);

                } else {
                    playerView.setOnlySound(false);

                }
            }
        }

        // 字幕流不显示用户名称
        if(uid == 2019052200 || uid == 2020051200) {
            playerView.nameView.setVisibility(View.INVISIBLE);
            playerView.setOnlySound(false);
        } else {
            playerView.nameView.setVisibility(View.VISIBLE);
        }

        // When web volume state is 1, the sound button appears for remote users and is hidden for
        // the local one.
        if(playerView.getWebVolumeState() == 1 ) {
            if(playerView.getUserId() == selfUid) {
                playerView.getCardView().getSoundBtn().setVisibility(View.GONE);
            } else {
                playerView.getCardView().getSoundBtn().setVisibility(View.VISIBLE);
            }
        }

        // A slot the page hid stays invisible even after binding, and true is returned whether or
        // not setup worked.
        if(hidenViewList.contains(playerView.vid)) {
            playerView.getCardView().setVisibility(View.INVISIBLE);
        }

        return true;
    }

    /**
     * The list replaces stageCells. For each listed user not yet on stage, the last normal or host
     * slot with that uid moves into the first free "showstage" rectangle, unless its card is
     * already up, and a saved layout is applied again.
     */
    public void onUpDownStage(final List<UserCell> cells) {
        this.stageCells = cells;
        List<Integer> ids = new ArrayList<>();
        for (UserCell userCell : cells) {
            ids.add(userCell.nodeId);

            boolean isUpStage = false;
            for (PlayerView playerView1 : viewList) {
                if (playerView1.getUserRole().equals("showstage")) {
                    if(playerView1.getUpUserId() == userCell.nodeId) {
                        isUpStage = true;
                    }
                }
            }

            if(!isUpStage) {
                PlayerView zoomPlayer = null;
                PlayerView flagPlayerView = null;
                for (PlayerView playerView : viewList) {
                    if(playerView.getUserRole().equals("normal") || playerView.getUserRole().equals("host")) {
                        if(playerView.getUserId() == userCell.nodeId) {
                            zoomPlayer = playerView;
                        }
                    }
                }

                for(PlayerView playerView :  viewList) {
                    if(playerView.getUserRole().equals("showstage")) {
                        if(playerView.getUpUserId() == 0) {
                            flagPlayerView = playerView;
                            break;
                        }
                    }
                }


                if(zoomPlayer != null && flagPlayerView != null) {
                    if(!zoomPlayer.getCardView().getIsUp()) {
                        zoomPlayer.getCardView().setRadius(flagPlayerView.getRadius());
                        zoomPlayer.getCardView().setIsUp(true);
                        mXdyVideoGridContainer.updateViewLayout(zoomPlayer.getCardView(), flagPlayerView.getLayoutParams());
                        flagPlayerView.setUpUserId(zoomPlayer.getUserId());
                        JSONObject layoutModel = (JSONObject) goUpLayoutMap.get(String.valueOf(zoomPlayer.getUserId()));
                        if(layoutModel != null) {
                            onGoUpLayoutUpdate(layoutModel);
                        }
                    }
                } else if(zoomPlayer == null && flagPlayerView != null) {
                    if(XdyClassEngine.getInstance().isVideoDynamicSubscribe()) {

                    }
                }
            }

        }

        // Local list of the stage rectangles, used to free the ones whose user left the stage.
        List<PlayerView> showStageViewList = new ArrayList<>();
        for (PlayerView playerView1 : viewList) {
            if (playerView1.getUserRole().equals("showstage")) {

                showStageViewList.add(playerView1);
            }
        }

        // Every slot whose uid is not listed has its up mark cleared, its card reset and its
        // original rectangle restored, and stage rectangles pointing at it become free; idle slots
        // with uid 0 are reset too unless 0 is listed.
        for (PlayerView playerView1 : viewList) {

            if(!ids.contains(playerView1.getUserId()) && playerView1.getCardView().isUp) {
                playerView1.getCardView().setIsUp(false);
            }

            if(!ids.contains(playerView1.getUserId())) {
                playerView1.getCardView().resetView();
                mXdyVideoGridContainer.updateViewLayout(playerView1.getCardView(), playerView1.getLayoutParams());

                for (PlayerView playerView2 : showStageViewList) {
                    if (playerView2.getUpUserId() == playerView1.getUserId()) {
                        playerView2.setUpUserId(0);
                    }
                }
            }
        }
    }


    /**
     * ids is the full set that should be zoomed. Zoom rectangles holding a user not in ids are
     * freed and that user's card goes back to its own rectangle and radius; each listed user not
     * yet zoomed then moves into a free zoom rectangle, the last free one in list order.
     */
    public void onZoomVideo(List<Integer> ids) {
        List<PlayerView> zoomViewList = new ArrayList<>();
        for (PlayerView playerView1 : viewList) {
            if (playerView1.getUserRole().equals("zoom")) {

                if(playerView1.getUpUserId() > 0) {
                    zoomViewList.add(playerView1);
                }
            }
        }

        for (PlayerView zoomPlayerView : zoomViewList) {
            boolean showZoom = false;
            for(int id :  ids) {
                if(id == zoomPlayerView.getUpUserId()) {
                    showZoom = true;
                }
            }

            if(!showZoom) {
                PlayerView zoomPlayer = null;
                for (PlayerView playerView : viewList) {
                    if(playerView.getUserRole().equals("normal") || playerView.getUserRole().equals("host")) {
                        if(playerView.getUserId() == zoomPlayerView.getUpUserId()) {
                            zoomPlayer = playerView;
                        }
                    }
                }

                if(zoomPlayer != null) {
                    zoomPlayer.getCardView().setRadius(zoomPlayer.getRadius());
                    mXdyVideoGridContainer.updateViewLayout(zoomPlayer.getCardView(), zoomPlayer.getLayoutParams());
                }


                if(zoomPlayerView != null) {
                    zoomPlayerView.setUpUserId(0);
                }


            }
        }


        for (int id : ids) {


            boolean isDivideZoom = false;
            for (PlayerView playerView1 : viewList) {
                if (playerView1.getUserRole().equals("zoom")) {
                    if(playerView1.getUpUserId() == id) {
                        isDivideZoom = true;
                    }
                }
            }

            if(!isDivideZoom) {
                PlayerView zoomPlayer = null;
                PlayerView flagPlayerView = null;
                for (PlayerView playerView : viewList) {
                    if(playerView.getUserRole().equals("normal") || playerView.getUserRole().equals("host")) {
                        if(playerView.getUserId() == id) {
                            zoomPlayer = playerView;
                        }
                    }
                    if(playerView.getUserRole().equals("zoom")) {
                        if(playerView.getUpUserId() == 0) {
                            flagPlayerView = playerView;
                        }
                    }
                }

                if(zoomPlayer != null && flagPlayerView != null) {
                    zoomPlayer.getCardView().setRadius(flagPlayerView.getRadius());

                    // The card is brought to the front so the enlarged view is drawn above the
                    // others.
                    mXdyVideoGridContainer.bringChildToFront(zoomPlayer.getCardView());
                    mXdyVideoGridContainer.updateViewLayout(zoomPlayer.getCardView(), flagPlayerView.getLayoutParams());
                    flagPlayerView.setUpUserId(zoomPlayer.getUserId());
                }



            }

        }

    }

    /**
     * Zooms one user, releasing any other zoomed user first; a uid of 0 or less only releases,
     * which clears all zooms.
     */
    public void onZoomSingleVideo(int uid) {
        List<PlayerView> zoomViewList = new ArrayList<>();
        for (PlayerView playerView1 : viewList) {
            if (playerView1.getUserRole().equals("zoom")) {

                if(playerView1.getUpUserId() > 0) {
                    zoomViewList.add(playerView1);
                }
            }
        }

        // 收回不是当前放大用户的窗口
        for (PlayerView zoomPlayerView : zoomViewList) {
            if(uid != zoomPlayerView.getUpUserId()) {
                PlayerView zoomPlayer = null;
                for (PlayerView playerView : viewList) {
                    if(playerView.getUserRole().equals("normal") || playerView.getUserRole().equals("host")) {
                        if(playerView.getUserId() == zoomPlayerView.getUpUserId()) {
                            zoomPlayer = playerView;
                        }
                    }
                }

                if(zoomPlayer != null) {
                    zoomPlayer.getCardView().setRadius(zoomPlayer.getRadius());
                    mXdyVideoGridContainer.updateViewLayout(zoomPlayer.getCardView(), zoomPlayer.getLayoutParams());
                }

                if(zoomPlayerView != null) {
                    zoomPlayerView.setUpUserId(0);
                }
            }
        }

        if(uid > 0) {
            boolean isDivideZoom = false;
            for (PlayerView playerView1 : viewList) {
                if (playerView1.getUserRole().equals("zoom")) {
                    if(playerView1.getUpUserId() == uid) {
                        isDivideZoom = true;
                    }
                }
            }

            if(!isDivideZoom) {
                PlayerView zoomPlayer = null;
                PlayerView flagPlayerView = null;
                for (PlayerView playerView : viewList) {
                    if(playerView.getUserRole().equals("normal") || playerView.getUserRole().equals("host")) {
                        if(playerView.getUserId() == uid) {
                            zoomPlayer = playerView;
                        }
                    }
                    if(playerView.getUserRole().equals("zoom")) {
                        if(playerView.getUpUserId() == 0) {
                            flagPlayerView = playerView;
                        }
                    }
                }

                if(zoomPlayer != null && flagPlayerView != null) {
                    zoomPlayer.getCardView().setRadius(flagPlayerView.getRadius());
                    mXdyVideoGridContainer.bringChildToFront(zoomPlayer.getCardView());
                    mXdyVideoGridContainer.updateViewLayout(zoomPlayer.getCardView(), flagPlayerView.getLayoutParams());
                    flagPlayerView.setUpUserId(zoomPlayer.getUserId());
                }
            }
        }
    }

    /**
     * The list is stored even when dynamic subscription is off, so pushStream can read it later.
     */
    public void onDynamicSubscriber(List<Integer> ids) {
        idsDynamicSubscriber = ids;

        if(!XdyClassEngine.getInstance().isVideoDynamicSubscribe()) {
            return;
        }


        // Remote normal or host slots whose uid is no longer subscribed are freed and their
        // streams muted; empty slots and the local user are skipped.
        for(PlayerView playerView : viewList) {
            if(playerView == null) {
                continue;
            }

            if(playerView.getUserRole().equals("normal") || playerView.getUserRole().equals("host")) {
                int uid = playerView.getUserId();
                if(uid <= 0 || uid == selfUid) {
                    continue;
                }

                if(!idsDynamicSubscriber.contains(uid)) {
                    cancelStream(uid, mChannelId);

                    if (rtcEngine() != null) {
                        rtcEngine().muteRemoteAudioStream(UserParam.create(uid), true);
                        rtcEngine().muteRemoteVideoStream(UserParam.create(uid), true);
                    }
                }
            }
        }

        // Each subscribed remote uid without a slot is bound when member data exists and its
        // camera or microphone is open; the first idle slot whose role equals the member's role is
        // used.
        for(int uid : ids) {
            if(uid == selfUid) {
                continue;
            }

            PlayerView playerView = null;
            for(PlayerView playerView1 : viewList) {
                if(playerView1 == null) {
                    continue;
                }

                if(playerView1.getUserId() == uid) {
                    playerView = playerView1;
                    break;
                }
            }

            MemberModel memberModel = memberMap.get(uid);
            RtcModel rtcModel = rtcModelMap.get(uid);
            if(playerView == null && memberModel != null) {
                if(memberModel.getOpenCamera() <=0 && memberModel.getOpenMicrophones() <= 0) {
                    continue;
                }

                PlayerView emPlayer = null;
                for(PlayerView playerView1 : viewList) {
                    if(playerView1.isPlaying()) {
                        continue;
                    }
                    if(playerView1.getUserRole().equals(memberModel.getUserRole())) {
                        emPlayer = playerView1;
                    } else {
                        continue;
                    }

                    if(emPlayer == null) {
                        continue;
                    }

                    int result = -1;
                    if(emPlayer.getVideoParentView() != null) {
                        // With no video parent, result stays -1, so the slot is neither marked
                        // playing nor given the uid, though its other fields are still set.
                        result = setupVideo(emPlayer.getVideoParentView(), memberModel.getUid(), memberModel.getUid() == selfUid, RenderMode.HIDDEN, mChannelId);
                    }

                    if (result >= 0) {
                        emPlayer.setSetupVideo(true);
                        emPlayer.setPlaying(true);
                        emPlayer.getCardView().setVisibility(View.VISIBLE);
                        emPlayer.setPlaying(true);
                        emPlayer.setUserId(uid);
                    }

                    emPlayer.setVideoMuted(memberModel.getOpenCamera() > 0);
                    emPlayer.setAudioMuted(memberModel.getOpenMicrophones() > 0);
                    emPlayer.getNameView().setText(memberModel.getUserName());


                    emPlayer.setChannelId(mChannelId);


                    // 开启远端流
                    rtcEngine().muteRemoteAudioStream(UserParam.create(uid), false);
                    rtcEngine().muteRemoteVideoStream(UserParam.create(uid), false);

                    // The slot shows video only when the member's camera is open.
                    emPlayer.setOnlySound(memberModel.getOpenCamera() > 0 ? false : true);

                    // Stage placement as in pushStream, except that no saved layout is applied
                    // again.
                    boolean isUp = false;
                    for(UserCell userCell : stageCells) {
                        if(userCell.nodeId == uid) {
                            isUp = true;
                        }
                    }

                    if(isUp) {
                        boolean isUpStage = false;
                        for (PlayerView playerView2 : viewList) {
                            if (playerView2.getUserRole().equals("showstage")) {
                                if(playerView2.getUpUserId() == uid) {
                                    isUpStage = true;
                                }
                            }
                        }

                        if(!isUpStage) {
                            PlayerView upStageView = null;
                            for (PlayerView playerView2 : viewList) {
                                if (playerView2.getUserRole().equals("showstage")) {
                                    if(playerView2.getUpUserId() == 0) {
                                        upStageView = playerView2;
                                        break;
                                    }
                                }
                            }

                            if(upStageView != null) {
                                emPlayer.getCardView().setRadius(upStageView.getRadius());
                                emPlayer.getCardView().setIsUp(true);
                                mXdyVideoGridContainer.updateViewLayout(emPlayer.getCardView(), upStageView.getLayoutParams());
                                upStageView.setUpUserId(emPlayer.getUserId());
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    public void onShowFloatBox(JSONObject body) {
        // A non-empty list hides matching playing slots and leaves the others as they are; an
        // empty list shows every playing slot.
        hidenViewList = (List<String>) body.get("list");
        if(hidenViewList.size() > 0) {
            for(PlayerView playerView :  viewList) {
                if(playerView.isPlaying()) {
                    if(hidenViewList.contains(playerView.vid)) {
                        playerView.getCardView().setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            for(PlayerView playerView :  viewList) {
                if(playerView.isPlaying()) {
                    playerView.getCardView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void onMediaType(JSONObject body) {
        // Any value other than "mp3", or a missing one, clears isMp3.
        String fileType = body.getString("fileType");
        if(fileType != null && fileType.equals("mp3")) {
            isMp3 = true;
        } else {
            isMp3 = false;
        }
    }

    /**
     * uid text to the last layout body from onGoUpLayoutUpdate; applied again when that user moves
     * onto stage, and cleared when the class is left.
     */
    private HashMap<String /* uid */, Object> goUpLayoutMap = new HashMap<>();

    public void onGoUpLayoutUpdate(JSONObject body) {
        if(body == null) {
            return;
        }

        // The body is saved before it is applied, so a user not yet shown still gets the layout
        // when later moved on stage.
        goUpLayoutMap.put(body.getString("uid"), body);

        // Same percent-of-max-width scale as layoutUserView: width 30 with a max width of 2340
        // gives 702.
        double viewWidth = getMaxWidth();
        JSONObject layout = body.getJSONObject("layout");
        int uid = body.getIntValue("uid");

        int width = (int) Math.ceil(viewWidth * layout.getIntValue("width") * 0.01);
        int height = (int) Math.ceil(viewWidth * layout.getIntValue("height") * 0.01);
        int left = (int) Math.ceil(viewWidth * layout.getIntValue("left") * 0.01);
        int top = (int) Math.ceil(viewWidth * layout.getIntValue("top") * 0.01);

        // Only the first slot with the uid moves.
        for(PlayerView playerView : viewList) {
            if(playerView.getUserId() == uid) {
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(width, height);
                layoutParam.topMargin = top;
                layoutParam.leftMargin = left;
                mXdyVideoGridContainer.updateViewLayout(playerView.getCardView(), layoutParam);
                break;
            }
        }
    }

    public void onPlayBackVolume(JSONObject body) {
        // Values above 100 are applied as gain and reported as on; any other value applies 101 and
        // reports off. The raw value is saved anyway, so a saved 80 is applied as 80 by the next
        // onJoinChannelSuccess.
        int value = body.getIntValue("value");
        JSONObject userInfo = new JSONObject();
        userInfo.put("uid", selfUid);
        if(value > 100) {
            int result = rtcEngine().adjustPlaybackVolume(value);

            if(mWebView != null) {
                mWebView.native2Js("2020",result, "开启声音增益", userInfo);
            }
        } else {
            int result = rtcEngine().adjustPlaybackVolume(101);
            if(mWebView != null) {
                mWebView.native2Js("2020",result, "关闭声音增益", userInfo);

            }
        }

        SharedPreferences.Editor editor = getSharedPreferences("sp_volumeValue", Context.MODE_PRIVATE).edit();
        editor.putInt("volumeValue", value);
        editor.apply();
    }


    // 展示或关闭loading动画
    private void showBBKLoading(boolean show) {
        // Shows or removes the loading overlay; GONE frees its space as well.
        findViewById(R.id.loading_view).setVisibility(show ? View.VISIBLE : View.GONE);
    }




}
