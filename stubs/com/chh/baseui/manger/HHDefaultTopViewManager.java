// Stand-in for the base UI library: the default title bar (back button, title, bottom line), styled
// from HHUiTopManager.mTopViewInfo.
package com.chh.baseui.manger;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HHDefaultTopViewManager {

    private final TextView mBackTextView;
    private final TextView mTitleTextView;

    public HHDefaultTopViewManager(final Activity activity, ViewGroup topLayout) {
        HHUiTopManager.TopViewInfo info = HHUiTopManager.mTopViewInfo;
        int barHeight = (int) (48 * activity.getResources().getDisplayMetrics().density);
        FrameLayout bar = new FrameLayout(activity);
        bar.setBackgroundColor(info.backgroundColor);
        mBackTextView = new TextView(activity);
        mBackTextView.setGravity(Gravity.CENTER);
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(info.backLeftDrawable, 0, 0, 0);
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        bar.addView(mBackTextView, new FrameLayout.LayoutParams(barHeight, barHeight));
        mTitleTextView = new TextView(activity);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.titleSize);
        mTitleTextView.setTextColor(info.titleTextColor);
        bar.addView(mTitleTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View line = new View(activity);
        line.setBackgroundColor(info.topLineColor);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        column.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        topLayout.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getBackTextView() {
        return mBackTextView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }
}
