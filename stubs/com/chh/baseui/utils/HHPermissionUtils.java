// Stand-in for the base UI library's permission helper.
package com.chh.baseui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class HHPermissionUtils {

    /**
     * @return true when every one of the permissions is granted
     */
    public static boolean isPermissionAllHave(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
