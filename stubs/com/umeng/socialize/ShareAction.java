// Stand-in for the share and sign-in SDK's share board: Android's own share sheet with the link.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private UMWeb mWeb;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mWeb.title)
                .putExtra(Intent.EXTRA_TEXT, mWeb.description + "\n" + mWeb.url);
        mActivity.startActivity(Intent.createChooser(send, mWeb.title));
    }
}
