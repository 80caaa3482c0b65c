// Billing stand-in for the WeChat SDK's API: no WeChat app is here, so every request is logged and
// answered unsent (false).
package com.tencent.mm.opensdk.openapi;

import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {

    private String mAppId;

    IWXAPI(String appId) {
        mAppId = appId;
    }

    public boolean registerApp(String appId) {
        mAppId = appId;
        return true;
    }

    /**
     * Only a PayReq is accepted here, whereas the real sendReq takes any BaseReq.
     */
    public boolean sendReq(PayReq req) {
        Log.i("IWXAPI", "sendReq app " + mAppId + ": appId=" + req.appId + " partnerId=" + req.partnerId
                + " prepayId=" + req.prepayId + " package=" + req.packageValue + " nonceStr=" + req.nonceStr
                + " timeStamp=" + req.timeStamp + " sign=" + req.sign);
        return false;
    }
}
