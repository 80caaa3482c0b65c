/*
 * Gson fills money as text and account as a number from the reply's keys of the same names.
 */
package com.solnelor.cityshopuser.bean;

/**
 * The amount due for an order and the user's balance.
 */
public class GetPriceBean {

    private String money;
    private double account;

    public String getMoney() {
        return money;
    }

    public double getAccount() {
        return account;
    }
}
