/*
 * Forwards named events from native code to Unity: each overload ends in one
 * CallUnity("onNativeCall", ...) carrying a JSON object with methodName and paramString.
 */
package com.zensatra.ni;

import android.util.Log;

import com.google.gson.JsonObject;
import com.qk.util.UnityCallJava;

public class LuaNativeBridge {
    public static void InvokeCallback(String methodName, String paramString) {
        Log.i("nilog", String.format("InvokeCallback %s, %s", methodName, paramString));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("paramString", paramString);
        jsonObject.addProperty("methodName", methodName);
        UnityCallJava.CallUnity("onNativeCall", jsonObject.toString());
    }

    /**
     * The object is serialized first, so paramString carries JSON text as a string value, not as a
     * nested object.
     */
    public static void InvokeCallback(String methodName, JsonObject jsonObject) {
        InvokeCallback(methodName, jsonObject.toString());
    }

    public static void InvokeCallback(String methodName) {
        InvokeCallback(methodName, "{}");
    }
}
