/*
 * Wraps a link with a title and a description into a Umeng share action.
 */
package com.solnelor.cityshopuser.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

/**
 * Builds the share board for a link.
 */
public class ShareUtils {

    /**
     * Made eagerly and shared; it holds no state, so initShare can be called from anywhere.
     */
    private static final ShareUtils sInstance = new ShareUtils();

    public static ShareUtils initShare() {
        return sInstance;
    }

    public ShareAction showShare(Activity activity, String desc, String title, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // Returns the action unopened, so the caller still picks the platforms and opens the
        // board; the link is the only media set.
        return new ShareAction(activity).withMedia(web);
    }
}
