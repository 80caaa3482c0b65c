/*
 * Checks how WebViewActivity answers links tapped in its page. Scan, phone, pay, WeChat and QQ
 * login and share links each start an activity, show a dialog or load a page. Results sent back
 * through receiveResult become the next URL. It also feeds CaptureActivity built preview frames
 * and checks the code it answers.
 */
package com.solnelor.cityshopuser;

import static com.solnelor.cityshopuser.net.HttpRequest.HOST_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solnelor.cityshopuser.activity.GoodsPayActivity;
import com.solnelor.cityshopuser.activity.WebViewActivity;
import com.solnelor.cityshopuser.zxing.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class WebLinkTest extends ShopTestBase {

    @Test
    public void scanLinkOpensTheScannerAndItsCodeTakesOneOfTwoRoutes() {
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        assertTrue(tapLink(activity, HOST_URL + "wap/search/saoma"));
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result with the shell's request code, so its answer comes
        // back through onActivityResult.
        assertEquals(WebViewActivity.REQUEST_CODE, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "/wap/shop/detail?id=7"));
        assertEquals(HOST_URL + "/wap/shop/detail?id=7", shadowOf(webView(activity)).getLastLoadedUrl());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "6901234"));
        // Any other code goes to the scan search as its code parameter.
        assertEquals(HOST_URL + "wap/search/saoma?code=6901234", shadowOf(webView(activity)).getLastLoadedUrl());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "A&B 1#2"));
        // The code is percent-encoded with spaces as %20, so "A&B 1#2" becomes "A%26B%201%232" and
        // & or # cannot break the query.
        assertEquals(HOST_URL + "wap/search/saoma?code=A%26B%201%232", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void scannerAnswersTheCodeInAPreviewFrame() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The field is private, so it is read by reflection.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 size: a full luminance plane plus half as many bytes of chroma, e.g. 640 by 480
        // gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // An all-zero frame holds no code, so the scanner stays open.
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(activity.isFinishing());

        // Encoded at the preview's own size, so each module pixel maps to one luminance byte.
        BitMatrix code = new QRCodeWriter().encode("/wap/shop/detail?id=7", BarcodeFormat.QR_CODE, size.width, size.height);
        for (int i = 0; i < size.width * size.height; i++) {
            // Byte i is column i % width and row i / width; a dark module becomes 0 and a light
            // one 255, while the chroma bytes stay zero.
            frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/wap/shop/detail?id=7", shadowOf(activity).getResultIntent().getStringExtra("codedContent"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneLinkShowsTheNumberThenCancelsOrDials() {
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        // A tel: link shows a dialog with the number instead of dialing.
        assertTrue(tapLink(activity, "tel:10086"));
        assertEquals("10086", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        // The left button cancels: a toast, and the dialog is no longer showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tapLink(activity, "tel:10086");
        // The right button starts ACTION_DIAL, which opens the dialer with the number and places
        // no call.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        // An ordinary site link is not taken over, the view is expected to load it, and no dialog
        // is left showing.
        assertFalse(tapLink(activity, HOST_URL + "wap/hotel/list"));
        assertEquals(HOST_URL + "wap/hotel/list", shadowOf(webView(activity)).getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payLinkOpensThePaymentPageForTheOrder() {
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        // The order number is read from the orderSn query parameter and passed on as an extra of
        // the same name.
        assertTrue(tapLink(activity, HOST_URL + "wap/pay/index?orderSn=SN1"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SN1", pay.getStringExtra("orderSn"));
    }

    @Test
    public void weixinLoginAsksWeixinOnlyWhenItIsInstalled() {
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        // Without the WeChat package installed, the link is refused with a toast.
        assertFalse(tapLink(activity, HOST_URL + "wap/thirdlogin/weixin"));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Robolectric's package manager now reports com.tencent.mm as installed.
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        assertTrue(tapLink(activity, HOST_URL + "wap/thirdlogin/weixin"));
        // The login request is sent to that package for a result.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivityForResult().intent.getPackage());
    }

    @Test
    public void qqLoginOpensTheLoginPageWithTheEncodedAnswer() {
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        assertTrue(tapLink(activity, HOST_URL + "wap/thirdlogin/qqlogin"));
        Intent qq = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The answer's uid, name and iconurl become unionid, nickname and headimgurl, each
        // percent-encoded, e.g. "A&B C" becomes "A%26B%20C".
        shadowOf(activity).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra("uid", "U1")
                .putExtra("name", "A&B C").putExtra("iconurl", "http://img.example/a.png"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(HOST_URL + "wap/weixinlogin/app?unionid=U1&nickname=A%26B%20C&headimgurl=http%3A%2F%2Fimg.example%2Fa.png",
                login.getStringExtra("url"));
        // The shell closes once the login page is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareLinkOpensTheShareSheetOnTheGroupPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        WebViewActivity activity = shell(HOST_URL + "wap/index");
        // type=tg with id 45 names a group, and the shared text must end with that group's detail
        // page.
        assertTrue(tapLink(activity, HOST_URL + "share.php?type=tg&id=45"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(HOST_URL + "wap/group/detail?id=45"));
    }
}
