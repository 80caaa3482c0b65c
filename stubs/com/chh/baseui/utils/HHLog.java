// Stand-in for the base UI library's log helper.
package com.chh.baseui.utils;

import android.util.Log;

public class HHLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
