/*
 * Gson fills the nested weixin object. The field names match the reply's snake-case keys, so
 * renaming one drops that value.
 */
package com.solnelor.cityshopuser.bean;

/**
 * The WeChat Pay parameters the server made and signed for an order.
 */
public class PayWxPayBean {

    private WeixinEntity weixin;

    public WeixinEntity getWeixin() {
        return weixin;
    }

    public static class WeixinEntity {
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * Kept as a number, while WXPayBuilder.setTimeStamp takes text, so callers convert it.
         */
        private long time;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public long getTime() {
            return time;
        }

        public String getSign() {
            return sign;
        }
    }
}
