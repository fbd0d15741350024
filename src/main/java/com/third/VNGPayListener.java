/*
 * Reports the billing outcome to the game. Each outcome logs the app transaction id and passes a
 * JSON object to LuaNativeBridge.InvokeCallback under onPaySuccess or onPayFail, so the scripts
 * can match a reply to their request by appTransId.
 */
package com.third;

import android.util.Log;

import com.google.gson.JsonObject;
import com.zensatra.ni.LuaNativeBridge;

import vng.com.gtsdk.GTPaymentManager;
import vng.com.gtsdk.core.model.PaymentInfo;

public class VNGPayListener implements GTPaymentManager.PaymentListener {

    private static final String logTag = "SGWG-VNG";

    @Override
    public void onPaySuccess(PaymentInfo paymentInfo) {
        Log.i(logTag, "pay success appTransId:" + paymentInfo.getAppTransID());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appTransId", paymentInfo.getAppTransID());

        LuaNativeBridge.InvokeCallback("onPaySuccess", jsonObject);
    }

    @Override
    public void onPayFail(PaymentInfo paymentInfo, String errorMsg) {
        Log.i(logTag, "pay fail appTransId:" + paymentInfo.getAppTransID() + ", error:" + errorMsg);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appTransId", paymentInfo.getAppTransID());
        // errorMsg is added only on failure, so a success reply has the appTransId key alone.
        jsonObject.addProperty("errorMsg", errorMsg);

        LuaNativeBridge.InvokeCallback("onPayFail", jsonObject);
    }
}
