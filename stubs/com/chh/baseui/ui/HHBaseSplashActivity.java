// Stand-in for the base UI library: a splash page that shows one image over the whole page for a
// set time, then hands on to the app.
package com.chh.baseui.ui;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

public abstract class HHBaseSplashActivity extends HHBaseActivity {

    private ImageView mSplashImageView;

    protected abstract int getSplashImageID();

    /**
     * @return true when the image is one of the app's resources
     */
    protected abstract boolean isUseLocalFile();

    /**
     * @return how long the image shows, in milliseconds
     */
    protected abstract int getSplashLastTime();

    protected abstract void onSplashImageFinish();

    @Override
    public View initView() {
        mSplashImageView = new ImageView(this);
        mSplashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mSplashImageView;
    }

    @Override
    public void initValues() {
        if (isUseLocalFile()) {
            mSplashImageView.setImageResource(getSplashImageID());
        }
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashImageFinish();
            }
        }, getSplashLastTime());
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }
}
