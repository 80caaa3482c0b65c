// Stand-in for the share and sign-in SDK's settings.
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG;
}
