/*
 * Payment screen for one order: it loads the price and account balance, lets the user pick Alipay,
 * WeChat or balance payment, and starts the chosen payment. After the base activity calls
 * initView, initValues reads the order number, selects Alipay and calls getDatas. initListeners
 * then routes taps to onClick. On confirm, onClick calls aliPay, wxPay or yuePay. Each sends the
 * order number as "snid" to HomeApi and, if the server reports success, hands the returned data to
 * the Alipay SDK, to WXPayUtils, or straight to a result page. The Alipay result comes back
 * through the base handler to processHandlerMsg. Every exit path opens WebViewActivity on a
 * HOST_URL page and finishes this activity.
 */
package com.solnelor.cityshopuser.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solnelor.cityshopuser.CityShopUserApplication;
import com.solnelor.cityshopuser.R;
import com.solnelor.cityshopuser.bean.GetPriceBean;
import com.solnelor.cityshopuser.bean.PayAliPayBean;
import com.solnelor.cityshopuser.bean.PayWxPayBean;
import com.solnelor.cityshopuser.bean.PayYuePayBean;
import com.solnelor.cityshopuser.net.CommonObserver;
import com.solnelor.cityshopuser.net.HttpRequest;
import com.solnelor.cityshopuser.net.api.HomeApi;
import com.solnelor.cityshopuser.net.requestEntity.CommonEntity;
import com.solnelor.cityshopuser.utils.HttpUtil;
import com.solnelor.cityshopuser.utils.PayResult;
import com.solnelor.cityshopuser.utils.UserInfoUtils;
import com.solnelor.cityshopuser.utils.WXPayUtils;
import com.chh.baseui.manger.HHDefaultTopViewManager;
import com.chh.baseui.ui.HHBaseActivity;
import com.chh.baseui.utils.HHLog;
import com.chh.baseui.utils.HHTipUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Payment page for one order, given by the "orderSn" extra. Alipay is selected by default, and
 * exactly one of alipayFlag, wxFlag and yueFlag is true at a time.
 */
public class GoodsPayActivity extends HHBaseActivity implements View.OnClickListener {
    private TextView alipayTextView;
    private TextView wxTextView;
    private TextView sureTextView;
    private TextView tv_yue;
    private String orderSn;
    private TextView priceTextView;
    /**
     * These three flags record the chosen method; onClick keeps exactly one of them true, and the
     * confirm button reads them.
     */
    private boolean wxFlag;
    private boolean alipayFlag;
    private boolean yueFlag;
    /**
     * Holds the account balance from getPrice as a string and is used only to fill the balance
     * label.
     */
    private String yuePrice;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_goods_pay, null);
        priceTextView = getViewByID(view, R.id.tv_price);
        alipayTextView = getViewByID(view, R.id.tv_alipay);
        wxTextView = getViewByID(view, R.id.tv_wx);
        sureTextView = getViewByID(view, R.id.tv_sure);
        tv_yue = getViewByID(view, R.id.tv_yue);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.order_onlin_pay);

        // If the extra is missing, orderSn is null, and that null is sent as "snid" in every
        // request this page makes.
        orderSn = getIntent().getStringExtra("orderSn");
        Log.i("yy", "===" + orderSn + "====");
        // The label formats are treated as HTML; the Alipay and WeChat labels get no amount, while
        // the balance label is filled in later by getDatas.
        Spanned alipay = Html.fromHtml(String.format(getString(R.string.formate_pay_alipay), ""));
        Spanned wx = Html.fromHtml(String.format(getString(R.string.formate_pay_wx), ""));
        alipayTextView.setText(alipay);
        wxTextView.setText(wx);
        wxFlag = false;
        alipayFlag = true;
        yueFlag =false;
        // Stores the order number through UserInfoUtils under the key "orderSn"; nothing in this
        // class reads it back.
        UserInfoUtils.saveUserInfo("orderSn", orderSn);
        // The checked icon shown here matches alipayFlag being the default choice.
        alipayTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_alipay, 0, R.mipmap.cb_circle_checked, 0);
        getDatas();

        HHDefaultTopViewManager manager = getTopManager().getAvalibleManager();
        TextView backTextView = manager.getBackTextView();
        // The title-bar back button and the Back key both open the order list (status=0) and finish
        // this page, so it is not left on the back stack.
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                boolean isFirst = UserInfoUtils.getIsFirst();
                intent.setClass(GoodsPayActivity.this, WebViewActivity.class);
                // The back target is the order list page with status=0, the same one onKeyDown
                // opens.
                intent.putExtra("url", HttpRequest.HOST_URL +"wap/user/myOrder?status=0");
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent();
        boolean isFirst = UserInfoUtils.getIsFirst();
        intent.setClass(GoodsPayActivity.this, WebViewActivity.class);
        intent.putExtra("url", HttpRequest.HOST_URL +"wap/user/myOrder?status=0");
        startActivity(intent);
        finish();
        // Returning true consumes Back, so the default back handling does not run as well.
        return true;
    }

    @Override
    public void initListeners() {
        alipayTextView.setOnClickListener(this);
        wxTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        tv_yue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tap first clears all three check icons and then checks only the tapped method. A
        // confirm tap would therefore leave nothing checked, which is why each confirm branch
        // checks its method again before paying.
        alipayTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_alipay, 0, R.mipmap.cb_circle, 0);
        wxTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_wx, 0, R.mipmap.cb_circle, 0);
        tv_yue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yue, 0, R.mipmap.cb_circle, 0);
        switch (v.getId()) {
            case R.id.tv_alipay:
                alipayTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_alipay, 0, R.mipmap.cb_circle_checked, 0);
                wxFlag = false;
                alipayFlag = true;
                yueFlag = false;
                break;
            case R.id.tv_wx:
                wxTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_wx, 0, R.mipmap.cb_circle_checked, 0);
                wxFlag = true;
                alipayFlag = false;
                yueFlag = false;
                break;
            case R.id.tv_yue:
                tv_yue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yue, 0, R.mipmap.cb_circle_checked, 0);
                wxFlag = false;
                yueFlag = true;
                alipayFlag = false;
                break;
            case R.id.tv_sure:
                // Because the flags are mutually exclusive, the final else means balance payment.
                if (alipayFlag) {
                    alipayTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_alipay, 0, R.mipmap.cb_circle_checked, 0);
                    aliPay();
                } else if(wxFlag){
                    wxTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_wx, 0, R.mipmap.cb_circle_checked, 0);
                    wxPay();
                }else {
                    tv_yue.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yue, 0, R.mipmap.cb_circle_checked, 0);
                    yuePay();
                }
        }
    }

    //请求数据
    private void getDatas() {
        // The progress dialog is dismissed in onNext, onCompleted and onError, so it closes on any
        // outcome of the request.
        HHTipUtils.getInstance().showProgressDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("snid", orderSn);
        HomeApi api = CityShopUserApplication.getInstance().getHomeApi();
        HttpUtil.getHttpResult(api.getPrice(params), new CommonObserver<CommonEntity<GetPriceBean>>() {
            @Override
            public void onNext(final CommonEntity<GetPriceBean> objectCommonEntity) {
                super.onNext(objectCommonEntity);
                HHTipUtils.getInstance().dismissProgressDialog();
                // Data is used only when status equals "success" and the success flag is true. A
                // false flag shows the server's msg as a toast, and any other status only closes
                // the dialog.
                if (objectCommonEntity.status.equals("success")) {
                    if (objectCommonEntity.success) {
                        HHTipUtils.getInstance().dismissProgressDialog();
                        //获取成功后的处理类
                        priceTextView.setText("¥" + objectCommonEntity.getData().get(0).getMoney());
                        // Whatever type getAccount returns is turned into its string form before
                        // it is formatted into the balance label.
                        yuePrice = objectCommonEntity.getData().get(0).getAccount()+"";
                        Spanned yue = Html.fromHtml(String.format(getString(R.string.formate_pay_yue), yuePrice));
                        tv_yue.setText(yue);
                    } else {
                        HHTipUtils.getInstance().showToast(GoodsPayActivity.this.getBaseContext(), objectCommonEntity.msg);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                HHTipUtils.getInstance().dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                HHLog.i("chh", "error===" + e.getMessage());
                HHTipUtils.getInstance().dismissProgressDialog();

            }
        });
    }

    /**
     * 余额支付
     */
    private void yuePay() {
        HHTipUtils.getInstance().showProgressDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("snid", orderSn);
        HomeApi api = CityShopUserApplication.getInstance().getHomeApi();
        HttpUtil.getHttpResult(api.yuePay(params), new CommonObserver<CommonEntity<PayYuePayBean>>() {
            @Override
            public void onNext(final CommonEntity<PayYuePayBean> objectCommonEntity) {
                super.onNext(objectCommonEntity);
                HHTipUtils.getInstance().dismissProgressDialog();
                if (objectCommonEntity.status.equals("success")) {
                    if (objectCommonEntity.success) {
                        Log.i("yy--支付成功","");
                        // The server returns a path, which is appended to HOST_URL to build the
                        // page opened after a balance payment.
                        String url = objectCommonEntity.getData().get(0).getUrl();
                        Intent intent = new Intent();
                        boolean isFirst = UserInfoUtils.getIsFirst();
                        intent.setClass(getPageContext(), WebViewActivity.class);
                        intent.putExtra("url", HttpRequest.HOST_URL + url);
                        startActivity(intent);
                        finish();// 关闭支付界面
                    } else {
                        HHTipUtils.getInstance().showToast(GoodsPayActivity.this.getBaseContext(), objectCommonEntity.msg);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                HHTipUtils.getInstance().dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                HHLog.i("chh", "error===" + e.getMessage());
                HHTipUtils.getInstance().dismissProgressDialog();

            }
        });
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        HHTipUtils.getInstance().showProgressDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("snid", orderSn);
        HomeApi api = CityShopUserApplication.getInstance().getHomeApi();
        HttpUtil.getHttpResult(api.wxPay(params), new CommonObserver<CommonEntity<PayWxPayBean>>() {
            @Override
            public void onNext(final CommonEntity<PayWxPayBean> objectCommonEntity) {
                super.onNext(objectCommonEntity);
                HHTipUtils.getInstance().dismissProgressDialog();
                if (objectCommonEntity.status.equals("success")) {
                    if (objectCommonEntity.success) {
                        HHTipUtils.getInstance().dismissProgressDialog();
//                        获取当前时间
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String time = date2TimeStamp(sdf.format(date), "yyyy-MM-dd HH:mm:ss");
                        Log.i("yy--时间chuo",time);
                        //获取成功后的处理类
                        PayWxPayBean.WeixinEntity bean = objectCommonEntity.data.get(0).getWeixin();
                        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                        builder.setAppId(bean.getAppid())
                                .setPartnerId(bean.getMch_id())
                                .setPrepayId(bean.getPrepay_id())
                                .setPackageValue("Sign=WXPay")
                                .setNonceStr(bean.getNonce_str())
                                .setTimeStamp("" + bean.getTime())
                                .setSign(bean.getSign())
                                .build().toWXPayNotSign(GoodsPayActivity.this, bean.getAppid());
                    } else {
                        HHTipUtils.getInstance().showToast(GoodsPayActivity.this.getBaseContext(), objectCommonEntity.msg);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                HHTipUtils.getInstance().dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                HHLog.i("chh", "error===" + e.getMessage());
                HHTipUtils.getInstance().dismissProgressDialog();

            }
        });
    }

    /**
     * 将时间转换为时间戳
     */

    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 支付宝支付
     */
    private void aliPay() {
        HHTipUtils.getInstance().showProgressDialog(this, "");
        Map<String, String> params = new HashMap<>();
        params.put("snid", orderSn);
        HomeApi api = CityShopUserApplication.getInstance().getHomeApi();
        HttpUtil.getHttpResult(api.aliPay(params), new CommonObserver<CommonEntity<PayAliPayBean>>() {
            @Override
            public void onNext(final CommonEntity<PayAliPayBean> objectCommonEntity) {
                super.onNext(objectCommonEntity);
                HHTipUtils.getInstance().dismissProgressDialog();
                if (objectCommonEntity.status.equals("success")) {
                    if (objectCommonEntity.success) {
                        HHTipUtils.getInstance().dismissProgressDialog();
                        //获取成功后的处理类
                        payAlipay(objectCommonEntity.data.get(0).getAlipay());
                    } else {
                        HHTipUtils.getInstance().showToast(GoodsPayActivity.this.getBaseContext(), objectCommonEntity.msg);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                HHTipUtils.getInstance().dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                HHLog.i("chh", "error===" + e.getMessage());
                HHTipUtils.getInstance().dismissProgressDialog();

            }
        });
    }

    /**
     * Message code that links the payment thread to processHandlerMsg.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void payAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns a result map. The map is posted
                // through the base activity's handler, so the result is handled by
                // processHandlerMsg and not on this worker thread.
                PayTask alipay = new PayTask(GoodsPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                getHandler().sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        if (msg.what == SDK_PAY_FLAG) {
            // msg.obj is the result map from payV2, cast back so that PayResult can read the
            // status from it.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (resultStatus.equals("9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                Intent intent = new Intent();
                boolean isFirst = UserInfoUtils.getIsFirst();
                intent.setClass(getPageContext(), WebViewActivity.class);
                // On success the order number goes to the success page as the snid query
                // parameter, and this page is then finished.
                intent.putExtra("url", HttpRequest.HOST_URL + "/wap/pay/success?snid=" + orderSn);
                startActivity(intent);
                finish();
                Log.i("yy--","支付成功");
            } else if (resultStatus.equals("6001")) {
                // On a cancel result the page stays open with the same selection, so the user can
                // confirm again.
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
