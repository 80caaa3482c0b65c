/*
 * A single field Gson reads from the reply's "url" key.
 */
package com.solnelor.cityshopuser.bean;

/**
 * The page to open after a balance payment, relative to HttpRequest.HOST_URL.
 */
public class PayYuePayBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
