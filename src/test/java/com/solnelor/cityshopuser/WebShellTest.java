/*
 * Robolectric tests that drive the splash page and the web shell, then check what they did through
 * shadows instead of a device. The splash must queue its hand-off on the main looper and start the
 * shell with the shop's home URL. The shell is examined through shell(url), which gives a
 * WebViewActivity for a URL, and webView(activity), which gives its WebView; both come from
 * ShopTestBase. The tests call the shell's WebViewClient and WebChromeClient callbacks directly
 * and feed it key presses, network and GPS state, and activity results. The recorded toasts,
 * dialogs, started intents and permission requests show how it reacted.
 */
package com.solnelor.cityshopuser;

import static android.os.Looper.getMainLooper;
import static com.solnelor.cityshopuser.net.HttpRequest.HOST_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solnelor.cityshopuser.activity.SplashActivity;
import com.solnelor.cityshopuser.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebShellTest extends ShopTestBase {

    @Test
    public void splashOpensTheShopHomeAfterThreeSeconds() {
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The earliest pending main-looper task must fall exactly 3000 ms after the clock reading
        // taken before setup. If start is 100, it is due at 3100. The clock does not move during
        // setup, so any other delay fails here.
        assertEquals(start + 3000, shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis());
        // Idling three seconds runs that task. The started intent is only recorded by the shadow
        // and never really launched.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The shell is handed HOST_URL followed by "wap/index", so HOST_URL must end where a path
        // can follow.
        assertEquals(HOST_URL + "wap/index", next.getStringExtra("url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shellLoadsItsUrlAndShowsThePageWhenFinished() {
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        WebView view = webView(activity);
        assertEquals(HOST_URL + "wap/index", shadowOf(view).getLastLoadedUrl());
        // No page really loads, so the view stays hidden until the test calls onPageFinished on
        // the shell's own client.
        assertEquals(View.INVISIBLE, view.getVisibility());
        shadowOf(view).getWebViewClient().onPageFinished(view, HOST_URL + "wap/index");
        assertEquals(View.VISIBLE, view.getVisibility());
        boolean[] cancelled = {false};
        // The handler only records cancel. The shell must cancel rather than proceed, and it gets
        // a null SslError, so it must not read the error.
        shadowOf(view).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void backWalksTheHistoryThenExitsOnASecondPressWithinTwoSeconds() {
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        // Keys other than back are not handled: two volume presses give no toast and leave the
        // activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // With history, back must call goBack once and neither toast nor count toward exit.
        shadowOf(webView(activity)).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        shadowOf(webView(activity)).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Without history, the first press only prompts. The clock does not move between presses,
        // so the second press comes 0 ms later, well inside the two-second window, and finishes
        // the activity.
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineDialogClosesThePageOrOpensWifiSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network counts as offline. The shell then loads no URL and shows its
        // dialog instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
        // tv_right must start the Wi-Fi settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The same dialog is shown again so that its left button is tried too; tv_left must finish
        // the activity.
        ShadowDialog.getLatestDialog().show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAsksForLocationAndOpensLocationSettingsWhenGpsIsOff() {
        Context app = RuntimeEnvironment.getApplication();
        // With the GPS provider off, the shell must still ask for fine location with request code
        // 3. It must also toast and open the location settings screen.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals("请手动打开定位服务", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void geolocationIsGrantedOnlyToTheShopsHost() {
        WebChromeClient client = shadowOf(webView(shell(HOST_URL + "wap/index"))).getWebChromeClient();
        List<String> granted = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> {
            if (allow) {
                granted.add(origin);
            }
        };
        // Drops the last character of HOST_URL, the one that "wap/index" follows, because a
        // WebView origin carries no path.
        String shopOrigin = HOST_URL.substring(0, HOST_URL.length() - 1);
        client.onGeolocationPermissionsShowPrompt(shopOrigin, callback);
        // A foreign origin is prompted as well. The callback may answer it, but never with allow
        // true.
        client.onGeolocationPermissionsShowPrompt("https://elsewhere.example", callback);
        // Exactly one grant, for the shop's origin alone; a repeated or foreign grant fails here.
        assertEquals(List.of(shopOrigin), granted);
    }

    @Test
    public void pickedFileReachesThePageAndACancelledPickSendsNull() {
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        WebView view = webView(activity);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the ValueCallback<Uri[]>. Null file chooser params must be
        // accepted.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "photo.jpg");
        // receiveResult routes the result to the shell's onActivityResult for that picker intent.
        // The file need not exist, since only its Uri is passed on.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The page gets an array whose first element is the picked Uri.
        assertEquals(Uri.fromFile(file), answers.get(0)[0]);

        shadowOf(view).getWebChromeClient().onShowFileChooser(view, answers::add, null);
        // A cancelled pick with null data must still answer the pending callback. WebChromeClient
        // expects null for a cancel, otherwise later choosers stay blocked.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // The second answer is null itself, not an empty array.
        assertNull(answers.get(1));
    }
}
