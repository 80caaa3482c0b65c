// Stand-in for the base UI library: a page whose content shows once its data has loaded, with a
// loading view until then.
package com.chh.baseui.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.chh.baseui.model.HHLoadState;

public abstract class HHBaseDataActivity extends HHBaseActivity {

    private HHLoadState mLoadState = HHLoadState.SUCCESS;
    private View mContentView;
    private View mLoadingView;

    /**
     * Runs before the page's view is made.
     */
    public abstract boolean initOnCreate();

    /**
     * Called once the page's view is made, when the page starts in the loading state.
     */
    public abstract void onPageLoad();

    @Override
    protected void initContent(FrameLayout container) {
        initOnCreate();
        mContentView = initView();
        mLoadingView = new ProgressBar(this);
        container.addView(mContentView);
        container.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        changeLoadState(mLoadState);
        if (mLoadState == HHLoadState.LOADING) {
            onPageLoad();
        }
    }

    public void changeLoadState(HHLoadState state) {
        mLoadState = state;
        if (mContentView != null) {
            mContentView.setVisibility(state == HHLoadState.SUCCESS ? View.VISIBLE : View.INVISIBLE);
            mLoadingView.setVisibility(state == HHLoadState.LOADING ? View.VISIBLE : View.GONE);
        }
    }
}
