/*
 * Turns the sign-in SDK's success callback into a call to the game: it logs the user id, then
 * wraps it as {"userId": …} JSON for LuaNativeBridge.InvokeCallback under the name onLoginSuccess.
 */
package com.third;

import android.util.Log;

import com.google.gson.JsonObject;
import com.zensatra.ni.LuaNativeBridge;

import vng.com.gtsdk.GTLoginManager;
import vng.com.gtsdk.GTSDK;

public class VNGLoginListener implements GTLoginManager.LoginListener {

    private static final String logTag = "SGWG-VNG";

    @Override
    public void onLoginSuccess(GTSDK.UserInfo userInfo) {
        Log.i(logTag, "login success userId:" + userInfo.userId);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userInfo.userId);

        LuaNativeBridge.InvokeCallback("onLoginSuccess", jsonObject);
    }
}
