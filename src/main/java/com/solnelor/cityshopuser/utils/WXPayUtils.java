/*
 * A builder copies each value into one PayReq, and toWXPayNotSign registers the app id with the
 * WeChat SDK and sends that request unchanged. The server's sign covers these fields, so none is
 * changed after the builder sets it.
 */
package com.solnelor.cityshopuser.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat Pay request, signed by the server, to the WeChat SDK.
 */
public class WXPayUtils {

    private final PayReq mReq;

    private WXPayUtils(PayReq req) {
        mReq = req;
    }

    /**
     * Sends the request as it is: the server has signed it.
     */
    public void toWXPayNotSign(Context context, String appId) {
        // registerApp must come before sendReq; the null second argument registers no id at
        // creation, so appId supplies it here.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        api.sendReq(mReq);
    }

    public static class WXPayBuilder {
        private final PayReq req = new PayReq();

        public WXPayUtils build() {
            // The built object shares the builder's PayReq, so setters called after build still
            // change it.
            return new WXPayUtils(req);
        }

        public WXPayBuilder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            req.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            req.sign = sign;
            return this;
        }
    }
}
