/*
 * Runs the real launch path once and prints each screen. These are the launcher activity from the
 * package manager, the WebView shell it starts after its delay, and the pay page the shell opens
 * for order SN1's pay link, with its amount and balance.
 */
package com.solnelor.cityshopuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solnelor.cityshopuser.activity.GoodsPayActivity;
import com.solnelor.cityshopuser.activity.WebViewActivity;
import com.solnelor.cityshopuser.net.HttpRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app the way Android does, with Robolectric as the host and the shop server
 * replacement (ShopTestBase: balance 100.00, order SN1 of 12.50 among others) on 127.0.0.1:
 * mvn -q test -Dtest=StartApp
 */
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Read from the manifest, so the test follows whichever activity is the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("screen: " + splash.getLocalClassName() + ", the splash image, for 3 s");
        // Advances the main looper's clock by 3 s, so the splash's delayed start runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Robolectric does not start activities itself, so the intent the splash sent is built
        // here into the shell.
        WebViewActivity shell = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println("screen: " + shell.getLocalClassName() + ", loads " + shadowOf(webView(shell)).getLastLoadedUrl());

        String payLink = HttpRequest.HOST_URL + "wap/pay/index?orderSn=SN1";
        System.out.println("the page taps " + payLink);
        // Plays the page's tap; the shell answers by starting GoodsPayActivity, which is built
        // below from that intent.
        tapLink(shell, payLink);
        GoodsPayActivity pay = Robolectric.buildActivity(GoodsPayActivity.class,
                shadowOf(shell).getNextStartedActivity()).setup().get();
        TextView price = pay.findViewById(R.id.tv_price);
        // The price arrives from the server on another thread.
        waitUntil(() -> price.length() > 0);
        System.out.println("screen: " + pay.getLocalClassName() + ", "
                + pay.getTopManager().getAvalibleManager().getTitleTextView().getText() + ": " + price.getText()
                + ", " + ((TextView) pay.findViewById(R.id.tv_yue)).getText());
    }
}
