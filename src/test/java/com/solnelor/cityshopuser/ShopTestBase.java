/*
 * Base of the Robolectric tests. It starts one local shop server per JVM and offers helpers that
 * launch an activity with one string extra, play a link tap on its WebView, and pump the main
 * looper until a condition holds.
 */
package com.solnelor.cityshopuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solnelor.cityshopuser.activity.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Points HOST_URL at one shop server replacement for all tests, before the application reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the first test class starts a server and later ones reuse it, since HOST_URL is
        // fixed once HttpRequest loads.
        if (System.getProperty("cityshop.host") == null) {
            // A balance of 100.00 and four orders, each with its own amount.
            String host = new ShopServer(new BigDecimal("100.00"), Map.of("SN1", new BigDecimal("12.50"),
                    "SN2", new BigDecimal("30.00"), "SN4", new BigDecimal("8.00"), "SN5", new BigDecimal("9.90"))).getUrl();
            System.setProperty("cityshop.host", host);
        }
    }

    static <T extends Activity> T launch(Class<T> activityClass, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass).putExtra(key, value);
        // setup() takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    static WebViewActivity shell(String url) {
        return launch(WebViewActivity.class, "url", url);
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    /**
     * Plays the page: the user taps a link to url.
     */
    static boolean tapLink(Activity activity, String url) {
        WebView view = webView(activity);
        // Calls the client as the page's tap would; a true result means the app took the link over
        // instead of letting the WebView load it.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /**
     * Runs the main thread until done holds, while the server answers on other threads.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s; it returns without failing, so the assertion
        // after it is what reports a timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
