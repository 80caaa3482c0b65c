// Stand-in for the base UI library: the progress dialog and toasts every page shows.
package com.chh.baseui.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class HHTipUtils {

    private static final HHTipUtils sInstance = new HHTipUtils();
    private ProgressDialog mProgressDialog;

    public static HHTipUtils getInstance() {
        return sInstance;
    }

    public void showProgressDialog(Context context, String msg) {
        dismissProgressDialog();
        mProgressDialog = ProgressDialog.show(context, null, msg);
    }

    /**
     * Safe to call when no dialog shows.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
