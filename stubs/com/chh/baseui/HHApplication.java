// Stand-in for the base UI library's application class (the library is not served by any registry):
// hands the app's accent colour to the title bars.
package com.chh.baseui;

import android.app.Application;

import com.chh.baseui.manger.HHUiTopManager;
import com.chh.baseui.model.HHLoadState;
import com.chh.baseui.model.HHLoadViewInfo;

import java.util.Map;

public abstract class HHApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HHUiTopManager.mTopViewInfo.backgroundColor = getAppAcentColor();
    }

    /**
     * @return the colour of every page's title bar
     */
    protected abstract int getAppAcentColor();

    /**
     * @return the views shown for the load states; null keeps the default ones
     */
    protected abstract Map<HHLoadState, HHLoadViewInfo> getLoadViewInfo();
}
