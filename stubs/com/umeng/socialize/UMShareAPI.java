// Stand-in for the share and sign-in SDK's entry point (the sign-in service is not rebuilt): asks
// the platform's app for the user's info and hands its answer to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    public static final int REQUEST_CODE = 10103;
    private static final int ACTION_GET_INFO = 2;
    private static final String[] INFO_KEYS = {"uid", "name", "gender", "iconurl"};
    private static UMShareAPI sInstance;
    private SHARE_MEDIA mPlatform;
    private UMAuthListener mListener;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * @return true when the platform's app is installed
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the platform's app for the user's info; its answer comes back through
     * onActivityResult.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        mPlatform = platform;
        mListener = listener;
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(platform.packageName)
                .putExtra("appid", PlatformConfig.APP_IDS.get(platform));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            mListener = null;
            listener.onError(platform, ACTION_GET_INFO, e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        UMAuthListener listener = mListener;
        mListener = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            Map<String, String> info = new HashMap<>();
            for (String key : INFO_KEYS) {
                info.put(key, data.getStringExtra(key));
            }
            listener.onComplete(mPlatform, ACTION_GET_INFO, info);
        } else {
            listener.onCancel(mPlatform, ACTION_GET_INFO);
        }
    }

    /**
     * The stand-in keeps a pending sign-in in memory only.
     */
    public void onSaveInstanceState(Bundle outState) {
    }
}
