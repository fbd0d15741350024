/*
 * Checks that each of the three InvokeCallback forms (string, JSON object and name only) sends
 * exactly one onNativeCall message, in call order.
 */
package com.zensatra.ni;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaNativeBridgeTest {
    @Test
    public void everyFormSendsOneOnNativeCallWithMethodNameAndParamString() {
        Unity.start();
        JsonObject payload = new JsonObject();
        payload.addProperty("a", 1);

        LuaNativeBridge.InvokeCallback("x", "text");
        LuaNativeBridge.InvokeCallback("y", payload);
        LuaNativeBridge.InvokeCallback("z");

        String prefix = Unity.ON_NATIVE_CALL;
        // The comparison is exact, so the key order paramString then methodName is fixed too; the
        // object travels as escaped JSON text, and the name-only form sends "{}".
        assertEquals(prefix + "{\"paramString\":\"text\",\"methodName\":\"x\"}\n"
                + prefix + "{\"paramString\":\"{\\\"a\\\":1}\",\"methodName\":\"y\"}\n"
                + prefix + "{\"paramString\":\"{}\",\"methodName\":\"z\"}\n", Unity.log("Unity"));
    }
}
