/*
 * At process start this Application subclass stores itself as the static instance and sets up the
 * Umeng share and analytics SDK with its debug logging. It also sets the default title-bar style
 * that HHUiTopManager shares across pages and registers the QQ, WeChat and Sina Weibo share keys.
 * It keeps the HttpRequest singleton, so activities can reach UserApi and HomeApi through
 * getInstance().
 */
package com.solnelor.cityshopuser;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.solnelor.cityshopuser.net.HttpRequest;
import com.solnelor.cityshopuser.net.api.HomeApi;
import com.solnelor.cityshopuser.net.api.UserApi;
import com.chh.baseui.HHApplication;
import com.chh.baseui.manger.HHUiTopManager;
import com.chh.baseui.model.HHLoadState;
import com.chh.baseui.model.HHLoadViewInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.Map;

public class CityShopUserApplication extends HHApplication {

    public static String APP_NAME;// 标示app
    public static String APP_VERSION;//版本标示
    private static CityShopUserApplication sInstance;
    private HttpRequest mHttpRequest;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // sInstance is assigned before anything else, so getInstance() and getApp() return this
        // object from here on; before onCreate they return null.
        sInstance = this;
        /**
         * 初始化common库
         * 参数1:上下文，不能为空
         * 参数2:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数3:Push推送业务的secret
         */
        UMShareAPI.get(this);
        // The share config is applied to the same UMShareAPI instance that the line above obtains.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        Config.DEBUG = true; //是否显示debug日志
        // getUserApi and getHomeApi delegate to this field, so they only work after onCreate has
        // run.
        mHttpRequest = HttpRequest.getInstance();
        // mTopViewInfo is static and read by the title bars, so these values act as the default
        // title style for every page.
        HHUiTopManager.mTopViewInfo.titleSize = 18;
        HHUiTopManager.mTopViewInfo.titleTextColor = getResources().getColor(R.color.white);
        HHUiTopManager.mTopViewInfo.backLeftDrawable = R.mipmap.base_back;
        HHUiTopManager.mTopViewInfo.topLineColor = getResources().getColor(R.color.background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Builds a VM policy with no detections turned on and installs it, which replaces any
            // VM policy set earlier; this runs only on API 24 and above.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // Registers the app ids and keys for the QQ, WeChat and Sina Weibo share platforms; the
        // Weibo call also takes a redirect URL.
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/");
    }

    @Override
    protected int getAppAcentColor() {
        // Gives the base application its accent color, read from the main_base_color resource.
        return getResources().getColor(R.color.main_base_color);
    }

    @Override
    protected Map<HHLoadState, HHLoadViewInfo> getLoadViewInfo() {
        return null;
    }

    /**
     * @return CityShopUserApplication
     */
    public static synchronized CityShopUserApplication getInstance() {
        return sInstance;
    }

    /**
     * @return App上下文
     */
    public static CityShopUserApplication getApp() {
        return sInstance;
    }

    public UserApi getUserApi() {
        return mHttpRequest.getUserApi();
    }

    public HomeApi getHomeApi() {
        return mHttpRequest.getHomeApi();
    }
}
