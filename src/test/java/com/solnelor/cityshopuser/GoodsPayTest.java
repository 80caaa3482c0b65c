/*
 * Drives GoodsPayActivity against the test shop server. Each test opens the pay page for an order
 * and waits for the price. It then taps a payment method and the confirm button and checks the
 * page that opens, the toast or the line a payment SDK logs. SN2 and SN4 end up paid in the tests
 * that use them, so each test keeps its own order.
 */
package com.solnelor.cityshopuser;

import static com.solnelor.cityshopuser.net.HttpRequest.HOST_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chh.baseui.manger.HHDefaultTopViewManager;
import com.solnelor.cityshopuser.activity.GoodsPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class GoodsPayTest extends ShopTestBase {

    /**
     * Waits for the price text because the amount comes from getPrice, which is answered on
     * another thread.
     */
    private static GoodsPayActivity payPage(String orderSn) throws InterruptedException {
        GoodsPayActivity activity = launch(GoodsPayActivity.class, "orderSn", orderSn);
        waitUntil(() -> text(activity, R.id.tv_price).length() > 0);
        return activity;
    }

    private static String text(GoodsPayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static double balance(GoodsPayActivity activity) {
        // Keeps only digits and dots, e.g. "余额支付 (余额 ¥100.00)" becomes "100.00".
        return Double.parseDouble(text(activity, R.id.tv_yue).replaceAll("[^0-9.]", ""));
    }

    private static int checkMark(GoodsPayActivity activity, int id) {
        // Index 2 is the right-hand compound drawable, the check mark; the shadow tells which
        // mipmap it was made from.
        return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static String nextUrl(GoodsPayActivity activity) throws InterruptedException {
        // Polls because the next activity starts only after the server answers.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void pageShowsAmountAndBalanceChecksOneMethodAndGoesBackToTheOrders() throws Exception {
        GoodsPayActivity activity = payPage("SN1");
        HHDefaultTopViewManager top = activity.getTopManager().getAvalibleManager();
        assertEquals("在线支付", top.getTitleTextView().getText().toString());
        assertEquals("¥12.50", text(activity, R.id.tv_price));
        assertTrue(text(activity, R.id.tv_yue).matches("余额支付 \\(余额 ¥\\d+\\.\\d+\\)"));
        // Alipay is the method checked before any tap.
        assertEquals(R.mipmap.cb_circle_checked, checkMark(activity, R.id.tv_alipay));
        activity.findViewById(R.id.tv_wx).performClick();
        assertEquals(R.mipmap.cb_circle, checkMark(activity, R.id.tv_alipay));
        assertEquals(R.mipmap.cb_circle_checked, checkMark(activity, R.id.tv_wx));
        assertEquals(R.mipmap.cb_circle, checkMark(activity, R.id.tv_yue));
        // A key other than Back is not consumed and starts nothing.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).contains("user_name"));
        // Back in the title bar returns to the order list at status 0 and closes the pay page.
        top.getBackTextView().performClick();
        assertEquals(HOST_URL + "wap/user/myOrder?status=0", nextUrl(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void balancePayOpensTheServersPageAndASecondPayShowsTheServersMsg() throws Exception {
        GoodsPayActivity activity = payPage("SN2");
        // Read before paying: SN2 costs 30.00, so the reopened page must show exactly 30 less.
        double balance = balance(activity);
        activity.findViewById(R.id.tv_yue).performClick();
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals(HOST_URL + "wap/pay/success?snid=SN2", nextUrl(activity));
        assertTrue(activity.isFinishing());

        // A second payment of the now-paid order is refused by the server; its msg is shown as a
        // toast and the page stays open.
        GoodsPayActivity again = payPage("SN2");
        assertEquals(balance - 30, balance(again), 0.001);
        again.findViewById(R.id.tv_yue).performClick();
        again.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void alipayPaysTheServersOrderInfoAndOnlyStatus9000OpensTheSuccessPage() throws Exception {
        GoodsPayActivity activity = payPage("SN4");
        // No method is tapped, so Alipay is used; with PayTask's status at "4000", the attempt
        // toasts a failure.
        activity.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // PayTask logs the order info the server built, which must name the order and its 8.00
        // amount.
        assertTrue(ShadowLog.getLogsForTag("PayTask").get(0).msg.contains("out_trade_no=SN4&total_amount=8.00"));
        assertFalse(activity.isFinishing());

        PayTask.setResultStatus("9000");
        try {
            activity.findViewById(R.id.tv_sure).performClick();
            // Expected as HOST_URL followed by a success path that starts with its own slash.
            assertEquals(HOST_URL + "/wap/pay/success?snid=SN4", nextUrl(activity));
        } finally {
            // PayTask's status is set through a static call, so it is put back to "4000" for the
            // tests that follow.
            PayTask.setResultStatus("4000");
        }
    }

    @Test
    public void weixinPayHandsTheServersSignedParametersToWeixin() throws Exception {
        GoodsPayActivity activity = payPage("SN5");
        activity.findViewById(R.id.tv_wx).performClick();
        activity.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> !ShadowLog.getLogsForTag("IWXAPI").isEmpty());
        String request = ShadowLog.getLogsForTag("IWXAPI").get(0).msg;
        // The request must carry the server's app id and merchant id, a prepay id starting with
        // wx, the fixed Sign=WXPay package, a 32-character nonce and a 32-digit uppercase hex
        // sign.
        assertTrue(request, request.matches("sendReq app " + ShopServer.WX_APP_ID + ": appId=" + ShopServer.WX_APP_ID
                + " partnerId=" + ShopServer.WX_MCH_ID + " prepayId=wx\\w+ package=Sign=WXPay nonceStr=\\w{32}"
                + " timeStamp=\\d+ sign=[0-9A-F]{32}"));
    }
}
