/*
 * Full-screen splash page that shows a local image for the length getSplashLastTime gives. When
 * the base class reports the image has finished, it opens the web home page and finishes itself.
 */
package com.solnelor.cityshopuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.solnelor.cityshopuser.R;
import com.solnelor.cityshopuser.net.HttpRequest;
import com.solnelor.cityshopuser.utils.UserInfoUtils;
import com.chh.baseui.ui.HHBaseSplashActivity;

public class SplashActivity extends HHBaseSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        // Window features have to be requested before content is set, so the no-title and
        // full-screen settings come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏顶部状态栏
        super.onCreate(savedInstanceBundle);
    }

    @Override
    public void initValues() {
        // Removes every view from the base top layout so the splash page shows no title bar.
        getBaseTopLayout().removeAllViews();
        super.initValues();

    }

    @Override
    protected void onSplashImageFinish() {
        Intent intent = new Intent();
        boolean isFirst = UserInfoUtils.getIsFirst();
        intent.setClass(getPageContext(), WebViewActivity.class);
        // Opens the web home page, and the following finish() keeps Back from returning to the
        // splash page.
        intent.putExtra("url", HttpRequest.HOST_URL + "wap/index");
        startActivity(intent);
        finish();
    }

    @Override
    protected int getSplashImageID() {
        return R.mipmap.start;
    }

    @Override
    protected boolean isUseLocalFile() {
        // Returning true makes the base class use the local image from getSplashImageID.
        return true;
    }

    @Override
    protected int getSplashLastTime() {
        // The base class uses this value, 3000, as the display time of the splash image.
        return 3000;
    }
}
