/*
 * Exposes the GTSDK to the game as static calls: login, logout, payment, in-game user data,
 * translation, customer support, analytics events and Facebook photo sharing. Asynchronous results
 * that return to Lua go through LuaNativeBridge.InvokeCallback under names such as
 * onTranslateComplete and onFacebookShareResult, while login and payment outcomes are handed to
 * VNGLoginListener and VNGPayListener instead. Each analytics method stamps the event with the
 * SDK's country code from GTSDK.shared.gameInfo before sending it. MainActivity.getInstance()
 * supplies the activity for every SDK call that takes one.
 */
package com.zensatra.ni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.qk.game.MainActivity;
import com.third.VNGLoginListener;
import com.third.VNGPayListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import vng.com.gtsdk.GTLoginManager;
import vng.com.gtsdk.GTPaymentManager;
import vng.com.gtsdk.GTSDK;
import vng.com.gtsdk.core.analytic.GTAnalytics;
import vng.com.gtsdk.core.customersupport.CustomerSupportListener;
import vng.com.gtsdk.core.model.CustomerSupportInfo;
import vng.com.gtsdk.core.model.PaymentInfo;
import vng.com.gtsdk.core.social.SocialListener;
import vng.com.gtsdk.gtfacebookkit.social.GTFacebookSocial;

public class VNGSDKUtil {

    private static final String logTag = "SGWG-VNG";

    public static void login() {
        // Starts an automatic login; the result reaches VNGLoginListener, not this class.
        GTLoginManager.autoLogin(MainActivity.getInstance(), new VNGLoginListener());
    }

    public static void logout() {
        GTLoginManager.logout(MainActivity.getInstance());

        Log.i(logTag, "logout");

        // onLogoutSuccess is sent as soon as logout returns, without waiting on any SDK result,
        // and carries "{}" as its parameter.
        LuaNativeBridge.InvokeCallback("onLogoutSuccess");
    }

    public static void pay(String serverId, String roleId, String itemId, String amount, String appTransId, String itemDisplayName, String addInfo) {
        PaymentInfo paymentInfo = new PaymentInfo();
        // The user ID comes from the SDK's current user, not from the caller.
        paymentInfo.setUserID(GTSDK.currentUserInfo().userId);
        paymentInfo.setServerID(serverId);
        paymentInfo.setRoleID(roleId);
        paymentInfo.setItemID(itemId);
        // amount must parse as a number, e.g. "10000" becomes 10000.0; text such as "10k" throws
        // NumberFormatException before the payment starts.
        paymentInfo.setAmount(Double.parseDouble(amount));
        paymentInfo.setAppTransID(appTransId);
        paymentInfo.setItemDisplayName(itemDisplayName);
        paymentInfo.setAddInfo(addInfo);

        GTPaymentManager.pay(MainActivity.getInstance(), paymentInfo, new VNGPayListener());
    }

    public static void setUserGame(String serverId, String roleId) {
        Log.i(logTag, "setUserGame serverID:" + serverId + ",roleID" + roleId);

        GTSDK.setUserGame(serverId,roleId);
    }

    public static void translate(final String language, String text, final String ackKey) {
        Log.i(logTag, "translate:" + text + ", language:" + language);

        // ackKey is returned unchanged beside outputText, which lets the caller pair each reply
        // with its request; text and language go to the SDK in the reverse of this method's
        // parameter order.
        GTSDK.translate(text, language, new GTSDK.TranslateCallback() {
            @Override
            public void onComplete(String translatedText) {
                Log.i(logTag, "translate complete:" + translatedText);

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("ackKey", ackKey);
                jsonObject.addProperty("outputText", translatedText);

                LuaNativeBridge.InvokeCallback("onTranslateComplete", jsonObject);
            }
        });
    }

    public static void showCustomerSupport(String roleName, String level, String guild, String content) {
        Log.i(logTag, "showCustomerSupport");

        CustomerSupportInfo customerSupportInfo = new CustomerSupportInfo();
        customerSupportInfo.setRoleName(roleName);
        customerSupportInfo.setLevel(level);
        // The server ID is not a parameter; it is read from GTSDK.getUserGame().
        customerSupportInfo.setServerId(GTSDK.getUserGame().serverID);
        customerSupportInfo.setGuild(guild);
        customerSupportInfo.setContent(content);


        // Both callbacks only log; nothing is reported back to Lua.
        GTSDK.showCustomerSuppport(MainActivity.getInstance(), customerSupportInfo, new CustomerSupportListener() {
            @Override
            public void onComplete() {
                Log.i(logTag, "ShowCustomerSupport Complete");
            }

            @Override
            public void onError(Error error) {
                Log.i(logTag, "ShowCustomerSupport Error:" + error.getMessage());
            }
        });
    }

    public static String getSDKCountryCode() {
        Log.i(logTag, "###getSDKCountryCode :" + GTSDK.shared.gameInfo.country.country_code);
        // The same SDK field supplies country_code to every analytics event below.
        return GTSDK.shared.gameInfo.country.country_code;
    }

    /**
     * payload must be a JSON object. Gson returns null for null input, and toBundle would then
     * throw. country_code is added to every event and replaces any key of that name in the
     * payload.
     */
    public static void firebaseLogEvent(String event, String payload) {
        Bundle bundle = toBundle(payload);
        bundle.putString("country_code",GTSDK.shared.gameInfo.country.country_code);

        Log.i(logTag, "firebaseLogEvent event:" + event + "\ncountry_code:" + GTSDK.shared.gameInfo.country.country_code);
        GTAnalytics.sendEvent(MainActivity.getInstance()).firebaseCustomEvent(event, bundle);
    }

    public static void facebookLogEvent(String eventName, String jsonParams) {
        Bundle bundle = toBundle(jsonParams);
        // Same steps and payload rules as firebaseLogEvent, sent as a Facebook custom event.
        bundle.putString("country_code",GTSDK.shared.gameInfo.country.country_code);

        Log.i(logTag, "facebookLogEvent event:" + eventName + "\ncountry_code:" + GTSDK.shared.gameInfo.country.country_code);
        GTAnalytics.sendEvent(MainActivity.getInstance()).facebookCustomEvent(eventName, bundle);
    }

    /**
     * Gson can't build a Bundle, so the JSON object is read as a Map, as in appflyerLogEvent, and
     * copied into one: numbers as doubles, every other value as its text.
     */
    private static Bundle toBundle(String json) {
        Map<String, Object> mapContent = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : mapContent.entrySet()) {
            // For {"lvl":5,"ok":true,"name":"a"}, Gson yields lvl as the Double 5.0, stored with
            // putDouble, while ok becomes the string "true" and name stays "a".
            if (entry.getValue() instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) entry.getValue());
            } else {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return bundle;
    }

    public static void appflyerLogEvent(String eventName, String jsonParams) {
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();

        // Unlike the Bundle paths, the parsed map goes to AppsFlyer as is, so numbers stay Doubles
        // and booleans stay Booleans; null input makes fromJson return null and the put below
        // throw, and non-object JSON makes fromJson throw.
        Map<String, Object> mapContent = new Gson().fromJson(jsonParams, type);
        // Put after parsing, so the SDK value replaces any country_code in jsonParams.
        mapContent.put("country_code",GTSDK.shared.gameInfo.country.country_code);

        Log.i(logTag, "appflyerLogEvent event:" + eventName + "\ncountry_code:" + GTSDK.shared.gameInfo.country.country_code);
        AppsFlyerLib.getInstance().logEvent(MainActivity.getInstance(), eventName, mapContent);
    }

    public static void facebookSharePhoto(String photoPath, String caption) {
        Log.i(logTag, "facebookSharePhoto");

        Log.i(logTag, "share photo path:" + photoPath);
        // decodeFile returns null when the file is missing or can't be decoded, and that null is
        // passed on to sharePhoto unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);

        // Every outcome reports onFacebookShareResult, told apart by result: success, error with
        // errorMsg, or cancel with no other field.
        GTFacebookSocial.sharePhoto(MainActivity.getInstance(), bitmap, caption, new SocialListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(logTag,"facebookSharePhoto success");

                JsonObject jsonObject = new JsonObject();
                // Whatever the SDK returns is serialized with Gson and sent as text in
                // resultString.
                String resultString = new Gson().toJson(o);
                jsonObject.addProperty("result","success");
                jsonObject.addProperty("resultString",resultString);

                LuaNativeBridge.InvokeCallback("onFacebookShareResult", jsonObject);
            }

            @Override
            public void onFail(String s) {
                Log.i(logTag,"facebookSharePhoto fail:" + s);

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("result","error");
                jsonObject.addProperty("errorMsg",s);

                LuaNativeBridge.InvokeCallback("onFacebookShareResult", jsonObject);
            }

            @Override
            public void onCancel() {
                Log.i(logTag,"facebookSharePhoto cancel");

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("result","cancel");

                LuaNativeBridge.InvokeCallback("onFacebookShareResult", jsonObject);
            }
        });
    }
}
