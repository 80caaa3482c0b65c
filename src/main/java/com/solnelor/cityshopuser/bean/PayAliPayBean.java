/*
 * Gson reads the one string from the reply's "alipay" key.
 */
package com.solnelor.cityshopuser.bean;

/**
 * The order info handed to Alipay.
 */
public class PayAliPayBean {

    private String alipay;

    public String getAlipay() {
        return alipay;
    }
}
