/*
 * The envelope Gson fills from every HomeApi reply.
 */
package com.solnelor.cityshopuser.net.requestEntity;

import java.util.List;

/**
 * The server's reply: status "success" when the request was understood, success false with msg
 * when it was refused.
 */
public class CommonEntity<T> {

    public String status;
    public boolean success;
    public String msg;
    /**
     * Typed as a list, so the reply's data must be a JSON array even when it carries one object.
     */
    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
