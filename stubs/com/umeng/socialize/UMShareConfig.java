// Stand-in for the share and sign-in SDK's sign-in settings. The stand-in keeps no authorization,
// so every sign-in asks the platform's app anew whatever is set here.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
