/*
 * Declares the four payment posts as form-encoded Retrofit calls whose paths resolve under
 * HOST_URL, each returning an Observable of the server's envelope. Nothing is sent until the
 * Observable is subscribed, which HttpUtil.getHttpResult does.
 */
package com.solnelor.cityshopuser.net.api;

import com.solnelor.cityshopuser.bean.GetPriceBean;
import com.solnelor.cityshopuser.bean.PayAliPayBean;
import com.solnelor.cityshopuser.bean.PayWxPayBean;
import com.solnelor.cityshopuser.bean.PayYuePayBean;
import com.solnelor.cityshopuser.net.requestEntity.CommonEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The payment requests; each posts the order number as "snid".
 */
public interface HomeApi {

    /**
     * The map's entries become form fields, e.g. {"snid": "SN1"} posts snid=SN1 to HOST_URL +
     * "wap/pay/getPrice".
     */
    @FormUrlEncoded
    @POST("wap/pay/getPrice")
    Observable<CommonEntity<GetPriceBean>> getPrice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("wap/pay/yuePay")
    Observable<CommonEntity<PayYuePayBean>> yuePay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("wap/pay/wxPay")
    Observable<CommonEntity<PayWxPayBean>> wxPay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("wap/pay/aliPay")
    Observable<CommonEntity<PayAliPayBean>> aliPay(@FieldMap Map<String, String> params);
}
