// Stand-in for the base UI library's page: a title bar over the page's own view, a main-thread
// handler and toasts.
package com.chh.baseui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chh.baseui.manger.HHUiTopManager;
import com.chh.baseui.utils.HHTipUtils;

public abstract class HHBaseActivity extends Activity {

    private LinearLayout mTopLayout;
    private HHUiTopManager mTopManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            processHandlerMsg(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTopLayout = new LinearLayout(this);
        root.addView(mTopLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTopManager = new HHUiTopManager(this, mTopLayout);
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initContent(container);
        initValues();
        initListeners();
    }

    /**
     * Drops the messages still pending for a closed page, such as a splash left before its time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Puts the page's own view under the title bar.
     */
    protected void initContent(FrameLayout container) {
        container.addView(initView());
    }

    public abstract View initView();

    public abstract void initValues();

    public abstract void initListeners();

    public abstract void processHandlerMsg(Message msg);

    public Context getPageContext() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewByID(View view, int id) {
        return (T) view.findViewById(id);
    }

    public LinearLayout getBaseTopLayout() {
        return mTopLayout;
    }

    public HHUiTopManager getTopManager() {
        return mTopManager;
    }

    public void setPageTitle(int titleID) {
        mTopManager.getAvalibleManager().getTitleTextView().setText(titleID);
    }

    /**
     * A main-thread handler, safe to use from any thread.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public void showToast(String msg) {
        HHTipUtils.getInstance().showToast(this, msg);
    }
}
