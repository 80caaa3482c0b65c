// Stand-in for the base UI library: owns a page's title bar and the style every title bar shares.
package com.chh.baseui.manger;

import android.app.Activity;
import android.view.ViewGroup;

public class HHUiTopManager {

    public static final TopViewInfo mTopViewInfo = new TopViewInfo();

    private final HHDefaultTopViewManager mDefaultManager;

    public HHUiTopManager(Activity activity, ViewGroup topLayout) {
        mDefaultManager = new HHDefaultTopViewManager(activity, topLayout);
    }

    public HHDefaultTopViewManager getAvalibleManager() {
        return mDefaultManager;
    }

    public static class TopViewInfo {
        public int backgroundColor;
        public int titleSize = 18;
        public int titleTextColor;
        public int backLeftDrawable;
        public int topLineColor;
    }
}
