// Stand-in for the share and sign-in SDK's setup (no such service is reached here): it only logs.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean sLogEnabled;

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        if (sLogEnabled) {
            Log.i("UMConfigure", "init " + context.getPackageName() + " device type " + deviceType);
        }
    }
}
