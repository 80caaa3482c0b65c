/*
 * Hosts a WebView that loads the page address passed in the "url" intent extra and turns certain
 * link URLs into native actions. initValues checks connectivity and asks for location, storage and
 * camera permissions when any is missing. setWebView then configures storage, JavaScript and
 * geolocation and installs a WebViewClient whose shouldOverrideUrlLoading routes scan, tel:, pay,
 * third-party login and share links to other activities or to the Umeng share and auth APIs.
 * Results come back through onActivityResult: file-picker results go to the callbacks held by
 * OpenFileWebChromeClient, scan results load a new page, and anything else is passed to
 * UMShareAPI. A successful third-party login restarts this activity on a login URL built from the
 * returned profile fields.
 */
package com.solnelor.cityshopuser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solnelor.cityshopuser.R;
import com.solnelor.cityshopuser.net.HttpRequest;
import com.solnelor.cityshopuser.utils.MediaUtility;
import com.solnelor.cityshopuser.utils.ShareUtils;
import com.solnelor.cityshopuser.utils.ToastManager;
import com.solnelor.cityshopuser.utils.UIAlertView;
import com.solnelor.cityshopuser.utils.UserInfoUtils;
import com.solnelor.cityshopuser.zxing.android.CaptureActivity;
import com.chh.baseui.model.HHLoadState;
import com.chh.baseui.ui.HHBaseDataActivity;
import com.chh.baseui.utils.HHPermissionUtils;
import com.chh.baseui.utils.HHTipUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.util.Map;

/**
 * WebView打开新界面
 */

public class WebViewActivity extends HHBaseDataActivity {

    /**
     * Assigned in initView; initValues, the back-key handler and the scan-result branch all
     * dereference it, so it must be set before any of them runs.
     */
    private WebView webView;
    /**
     * Read from the "url" extra in initOnCreate and loaded by setWebView; getStringExtra returns
     * null when the extra is absent, so the empty default does not survive a missing extra.
     */
    private String url = "";
    /**
     * Number from the last tel: link, the text between the first and second colon.
     */
    private String phon;
    /**
     * Distinguishes the scan activity's result in onActivityResult from the file picker's code and
     * from the codes that are forwarded to UMShareAPI.
     */
    public static final int REQUEST_CODE = 211;
    /**
     * Created only on the online path of initValues; the chrome client forwards file chooser calls
     * to it, and onActivityResult answers the callbacks it stores.
     */
    private OpenFileWebChromeClient mOpenFileWebChromeClient;
    /**
     * Shown while third-party authorization runs; it is created only on the online path of
     * initValues.
     */
    private ProgressDialog dialog;
    /**
     * Set by the share.php branch just before shareZoneInterface, and read again by the permission
     * callback if building the share had to wait for permissions.
     */
    private String shareUrl;
    private String shareTitle = "同城铺子";
    private String shareDesc = "cityshop.example";
    /**
     * Null until ShareUtils builds it, either in shareZoneInterface or after a granted
     * request-code-3 result; the share branch opens it only when it is non-null.
     */
    private ShareAction mShareAction;
    private boolean isThird;
    private int thumb_img;
    /**
     * Requested as one batch under code 3 in initValues; it includes every permission in
     * PERMISSIONS_STORAGE as well.
     */
    private static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Checked before each share; also requested under code 3, so both blocks of
     * onRequestPermissionsResult run for either request.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};


    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
    }

    @Override
    public boolean initOnCreate() {
        getBaseTopLayout().removeAllViews();
        url = getIntent().getStringExtra("url");
        // Setting SUCCESS and then LOADING leaves the state at LOADING; onPageFinished sets
        // SUCCESS again once a page has loaded.
        changeLoadState(HHLoadState.SUCCESS);
        changeLoadState(HHLoadState.LOADING);
        return true;
    }

    @Override
    public View initView() {
        // Inflated with a null parent, and the WebView is looked up in that inflated tree rather
        // than in the activity's content.
        View view = View.inflate(getPageContext(), R.layout.activity_webview, null);
        webView = getViewByID(view, R.id.webview);
        return view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initValues() {
        // When offline, the dialog's left button finishes the activity and the right one opens
        // Wi-Fi settings; setWebView is skipped, so no page is loaded on this path.
        if (!isNetworkConnected(this)) {
            final UIAlertView alertDialog = new UIAlertView(this, "提示", "请手动打开网络连接", "取消", "确定");
            alertDialog.show();
            alertDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    alertDialog.dismiss();
                    finish();
                }

                @Override
                public void doRight() {
                    alertDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });

        } else {
            dialog = new ProgressDialog(this);
            dialog.setMessage("正在跳转");
            mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);
            // If any of the five permissions is missing, all five are requested; the answer
            // arrives in onRequestPermissionsResult with code 3.
            boolean isHave = HHPermissionUtils.isPermissionAllHave(getPageContext(), PERMISSIONS_LOCATION);
            if (!isHave) {
                requestPermissions(PERMISSIONS_LOCATION, 3);
            }
            // The GPS check does not wait for the permission answer, so the location settings
            // screen can open while the permission prompt is still pending;
            // onRequestPermissionsResult checks GPS again after a grant.
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showToast("请手动打开定位服务");
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
            // Runs whether or not the permissions were granted.
            setWebView();
        }
    }

    private void setWebView() {
        // Compatibility mode lets a secure page load some insecure subresources; the setting
        // exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Fade from transparent to opaque over 800 ms, started in onPageFinished; fillAfter keeps
        // the view at full opacity after the animation ends.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(800);
        animation.setFillAfter(true);
        webView.loadUrl(url);
        webView.canGoBack();
        webView.getSettings().setDatabaseEnabled(true);
        // getDir creates the private "database" directory if needed; its path stores the WebView's
        // geolocation permission database.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);//开启本地DOM存储
        webView.getSettings().setAppCacheEnabled(true);//开启数据缓存
        webView.getSettings().setDatabaseEnabled(true);//开启本地SQLite存储
        webView.getSettings().setBlockNetworkImage(false);//图片加载
        // Hidden until onPageFinished shows it with the fade-in, so a half-rendered page is not
        // seen.
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            // Runs after every finished page, not only the first, so each navigation sets SUCCESS
            // again and replays the fade.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                changeLoadState(HHLoadState.SUCCESS);
                webView.setVisibility(View.VISIBLE);
                webView.setAnimation(animation);
                animation.start();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so a page with an
                // invalid certificate is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Each link click checks connectivity first; offline, the navigation is consumed
                // by returning true and the same dialog as in initValues appears.
                if (!isNetworkConnected(getPageContext())) {
                    final UIAlertView alertDialog = new UIAlertView(WebViewActivity.this, "提示", "请手动打开网络连接", "取消", "确定");
                    alertDialog.show();
                    alertDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            alertDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void doRight() {
                            alertDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    return true;
                } else {
                    Log.i("chh——lanjian", url);
                    // Routing uses substring matching (a phone link by its tel: scheme), and the
                    // first match wins. Reordering these branches changes which handler a URL
                    // reaches.
                    if (url.contains("wap/search/saoma")) {
                        // 首页扫码 编码
                        Intent intent = new Intent(getPageContext(), CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                        return true;
                    } else if (url.startsWith("tel:")) {
                        // Example: "tel:4001234567" splits into ["tel", "4001234567"], so phon is
                        // the number; a link with no text after the colon throws
                        // ArrayIndexOutOfBoundsException.
                        String[] urlParts = url.split(":");
                        phon = urlParts[1];
                        Log.i("yyorderId==", phon);
                        // 拨打电话
                        showDialogs(phon);
                        return true;
                    } else if (url.contains("wap/pay/index")) {
                        // 立即付款 获取订单号；
                        String[] urlParts = url.split("=");
                        String orderId = urlParts[1];
                        Log.i("yyorderId==", orderId);
                        // 立即付款
                        Intent intent = new Intent(getPageContext(), GoodsPayActivity.class);
                        intent.putExtra("orderSn", "" + orderId);
                        startActivity(intent);
                        return true;
                    } else if (url.contains("/wap/thirdlogin/weixin")) {
                        boolean isInstall = UMShareAPI.get(WebViewActivity.this).isInstall(WebViewActivity.this, SHARE_MEDIA.WEIXIN);
                        // With no SHARE_MEDIA.WEIXIN client installed, a toast is shown and
                        // returning false lets the WebView load the login URL itself.
                        if (!isInstall) {
                            showToast("您还未安装微信客户端");
                            return false;
                        } else {
                            // Forces a fresh authorization; the profile data then arrives in
                            // authListener.onComplete.
                            cancelUMLoginConfig();
                            UMShareAPI.get(WebViewActivity.this).getPlatformInfo(WebViewActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                            return true;
                        }
                    } else if (url.contains("/thirdlogin/qqlogin")) {
                        showToast("QQ");
                        cancelUMLoginConfig();
                        UMShareAPI.get(WebViewActivity.this).getPlatformInfo(WebViewActivity.this, SHARE_MEDIA.QQ, authListener);
                        return true;
                    } else if (url.contains("share.php")) {
                        // 分享
                        if (url.contains("type=tg")) {
                            // Example: "...share.php?type=tg&id=42" splits into
                            // ["...share.php?type", "tg&id", "42"], so tgIDs[2] is "42"; this
                            // needs at least two '=' and takes whatever follows the second one.
                            String[] tgIDs = url.split("=");
                            String tgID = tgIDs[2];
                            shareUrl = HttpRequest.HOST_URL + "wap/group/detail?id=" + tgID;
                            // shareZoneInterface builds a new mShareAction only when the
                            // permissions are already held; otherwise mShareAction keeps its
                            // earlier value, which may be null or a share for a previous link.
                            shareZoneInterface();
                            if (mShareAction != null) {
                                mShareAction.open();
                            }
                            Log.i("yyorderId==", tgID + "===" + shareUrl);
                        } else {
                            // Any share.php link without type=tg shares the fixed share.php page
                            // under HOST_URL.
                            shareUrl = HttpRequest.HOST_URL + "share.php";
                            shareZoneInterface();
                            if (mShareAction != null) {
                                mShareAction.open();
                            }
                            Log.i("yyorderId==", "===" + shareUrl);
                        }
                        return true;
                    } else {
                        view.loadUrl(url);
                        return false;
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Log.i("chh", "zhixng");
                // Only origins on HttpRequest.HOST_URL's host get location; the third argument
                // asks WebView to retain the decision for later requests from that origin.
                boolean allow = isHostOrigin(origin);
                callback.invoke(origin, allow, allow);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Single-Uri callback form of the chooser; OpenFileWebChromeClient stores the
                // callback and onActivityResult later answers it.
                mOpenFileWebChromeClient.openFileChooser(valueCallback, acceptType, capture);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams
                    fileChooserParams) {
                mOpenFileWebChromeClient.onShowFileChooser(webView, valueCallback,
                        fileChooserParams);
                // Returning true tells WebView the chooser is handled and valueCallback will be
                // invoked later, from onActivityResult.
                return true;
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public void onPageLoad() {
    }

    /**
     * Compares hosts only, ignoring case, scheme and port, so http and https origins on the same
     * host are both allowed; a null origin or a URL that has no host yields false.
     */
    private boolean isHostOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        String originHost = Uri.parse(origin).getHost();
        String host = Uri.parse(HttpRequest.HOST_URL).getHost();
        return originHost != null && host != null && originHost.equalsIgnoreCase(host);
    }

    /**
     * Sets isNeedAuthOnGetUserInfo(true) on a new config, so UMShareAPI authorizes again on the
     * following getPlatformInfo call instead of reusing an earlier grant.
     */
    private void cancelUMLoginConfig() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(WebViewActivity.this).setShareConfig(config);
    }

    private void getUserInfo(String unionid, String nickname, String headimgurl) {
        // Each value is URI-encoded so spaces, '&' or non-ASCII characters in a nickname cannot
        // break the query string.
        String url = HttpRequest.HOST_URL + "wap/weixinlogin/app?unionid=" + Uri.encode(unionid) + "&nickname=" + Uri.encode(nickname) + "&headimgurl=" + Uri.encode(headimgurl);
        Log.i("getUserMesg", "getUserMesg===" + url);
        Intent intent = new Intent();
        UserInfoUtils.getIsFirst();
        // Starts a new instance of this activity on the login URL and finishes this one, so the
        // login page replaces the current page host.
        intent.setClass(WebViewActivity.this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    /**
     * Receives the outcome of getPlatformInfo for both login branches; onStart shows the progress
     * dialog and every other callback closes it.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @param platform 平台名称
         * @desc 授权开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastManager.showToast("正在跳转");
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @param data     用户资料返回
         * @desc 授权成功的回调
         */
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null data map only closes the dialog; nothing is loaded.
            SocializeUtils.safeCloseDialog(dialog);
            String result = "";
            if (data != null) {
                for (String key : data.keySet()) {
                    result = result + key + " : " + data.get(key) + "\n";
                }
                Log.e("third_login..result =", result);
                // Keys missing from the map yield null here.
                String thirdUserOpenId = data.get("uid");
                String thirdUserName = data.get("name");
                String thirdUserGender = data.get("gender");
                String thirdUserAvatar = data.get("iconurl");
                UserInfoUtils.getPushToken();
                getUserInfo(thirdUserOpenId, thirdUserName, thirdUserAvatar);
            }
        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @param t        错误原因
         * @desc 授权失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastManager.showToast("授权失败，请重试");
            SocializeUtils.safeCloseDialog(dialog);
        }

        /**
         * @param platform 平台名称
         * @param action   行为序号，开发者用不上
         * @desc 授权取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastManager.showToast("取消授权");
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI store its own state in the same bundle that the activity saves.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * 拍照或选择照片的回调
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either callback field may be set, depending on which chooser entry point WebView used,
        // so both are checked; a cancelled pick still answers with null.
        if (requestCode == OpenFileWebChromeClient.REQUEST_FILE_PICKER) {
            if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                Uri result;
                if (data == null || resultCode != RESULT_OK) {
                    result = null;
                } else {
                    result = data.getData();
                }
                Log.i("chh", "zhixing22222" + result);
                if (result != null) {
                    // The picked content Uri is resolved to a filesystem path by MediaUtility and
                    // handed back to the page as a file Uri.
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(Uri.fromFile(new File(path)));
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            // Android 5.0 及以上版本，文件选择框的回调方法
            if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                Uri[] results = null;
                if (data == null || resultCode != RESULT_OK) {
                    results = null;
                } else {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String path = MediaUtility.getPath(getApplicationContext(), uri);
                        Uri photoUri = Uri.fromFile(new File(path));
                        results = new Uri[]{photoUri};
                        Log.i("chh", "zhixing33333" + photoUri);
                    } else {
                        results = null;
                    }
                }
                mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(results);
            }
            // Both fields are cleared after answering, so the next chooser starts with no stale
            // callback.
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == REQUEST_CODE) {
            // Only RESULT_OK changes the page; a cancelled scan leaves the current page as it is.
            if (resultCode == RESULT_OK) {
                String codedContent = data.getStringExtra("codedContent");
                Log.i("chh", codedContent);
                // Scanned content containing /wap/shop/detail is treated as a path under HOST_URL;
                // any other content becomes an encoded code parameter, so "ABC 1" loads HOST_URL +
                // "wap/search/saoma?code=ABC%201".
                if (codedContent.contains("/wap/shop/detail")) {
                    webView.loadUrl(HttpRequest.HOST_URL + codedContent);
                } else {
                    webView.loadUrl(HttpRequest.HOST_URL + "wap/search/saoma?code=" + Uri.encode(codedContent));
                }

            }
        } else {
            // Every other request code goes to UMShareAPI, which needs it to complete its own auth
            // and share flows.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 权限请求结果回调
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted, and then nothing is done.
        if (requestCode == 3) {
            // A single entry that is not PERMISSION_GRANTED clears the flag, and then nothing is
            // done.
            boolean haveAllPermission = true;
            if (grantResults.length > 0) {
                for (int resultPermission : grantResults) {
                    if (resultPermission != PackageManager.PERMISSION_GRANTED) {
                        haveAllPermission = false;
                    }
                }
                if (haveAllPermission) {
                    LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        showToast("请手动打开定位服务");
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                }
            }
        }

        // Also runs for code 3, so a full grant from either request both re-checks GPS above and
        // builds mShareAction here; the built action is not opened in this method.
        if (requestCode == 3) {
            boolean haveAllPermission = true;
            if (grantResults.length > 0) {
                for (int resultPermission : grantResults) {
                    if (resultPermission != PackageManager.PERMISSION_GRANTED) {
                        haveAllPermission = false;
                    }
                }
                if (haveAllPermission) {
                    // 有权限
                    mShareAction = ShareUtils.initShare().showShare(this, shareDesc, shareTitle, shareUrl);
                }
            }
        }
    }

    /**
     * Builds mShareAction from shareDesc, shareTitle and shareUrl when all PERMISSIONS_STORAGE
     * entries are held, otherwise requests them under code 3; the share.php branch opens
     * mShareAction right after this returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void shareZoneInterface() {
        boolean isHave = HHPermissionUtils.isPermissionAllHave(getPageContext(), PERMISSIONS_STORAGE);
        if (isHave) {
            mShareAction = ShareUtils.initShare().showShare(this, shareDesc, shareTitle, shareUrl);
        } else {
            requestPermissions(PERMISSIONS_STORAGE, 3);
        }
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first such
     * press always shows the hint.
     */
    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks WebView history first; the double-press rule applies only on the first page.
        // Example: two presses 1.5 s apart finish the activity, while 2.5 s apart show the hint
        // again and restart the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                HHTipUtils.getInstance().showToast(getPageContext(), "再按一次退出软件");
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                return true;
            }
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }


    //判断是否连接网络
    public boolean isNetworkConnected(Context mContext) {
        // Reports whether the active network is available; a null context or no active network
        // gives false.
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * dialog
     */
    private void showDialogs(final String phones) {

        // The number is the dialog's message; the right button opens the dialer with it filled in
        // via ACTION_DIAL, which leaves placing the call to the user.
        final UIAlertView alertDialog = new UIAlertView(this, "", phones, "取消", "呼叫");
        alertDialog.show();
        alertDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                alertDialog.dismiss();
                Toast.makeText(WebViewActivity.this, "取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doRight() {
                alertDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phones);
                intent.setData(data);
                startActivity(intent);
            }
        });
    }
}
