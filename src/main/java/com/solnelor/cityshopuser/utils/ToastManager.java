/*
 * Shows a short toast with the application context, so no activity is needed; call it from the
 * main thread.
 */
package com.solnelor.cityshopuser.utils;

import android.widget.Toast;

import com.solnelor.cityshopuser.CityShopUserApplication;

public class ToastManager {

    public static void showToast(String msg) {
        Toast.makeText(CityShopUserApplication.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
