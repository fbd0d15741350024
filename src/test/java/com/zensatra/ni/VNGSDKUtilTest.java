/*
 * Calls VNGSDKUtil's static methods in a started MainActivity and checks what reaches the game as
 * onNativeCall replies, or what the SDK classes log: login identity, payment outcomes, customer
 * support, translation, country code, analytics events and photo sharing.
 */
package com.zensatra.ni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Locale;

import vng.com.gtsdk.GTPaymentManager;

@RunWith(RobolectricTestRunner.class)
public class VNGSDKUtilTest {
    /**
     * Expected text for the country field, for example "country_code=US" under a US default
     * locale, in the key=value form that Bundle and Map print.
     */
    private final String country = "country_code=" + Locale.getDefault().getCountry();

    @Before
    public void start() {
        // Each test starts a fresh MainActivity, so MainActivity.getInstance refers to a created
        // activity before any call.
        Unity.start();
    }

    @Test
    public void aSecondLoginBringsTheSameUserAndLogoutIsReported() {
        VNGSDKUtil.login();
        String userId = Unity.reply("onLoginSuccess", "userId");
        VNGSDKUtil.login();
        // The second login must report the same userId as the first.
        assertEquals(userId, Unity.reply("onLoginSuccess", "userId"));

        VNGSDKUtil.logout();
        // Logout replies with an empty JSON object as paramString.
        assertEquals("{}", Unity.reply("onLogoutSuccess"));
    }

    @Test
    public void payAnswersUnpaidAndABadAmountThrowsBeforeTheSdk() {
        VNGSDKUtil.login();
        VNGSDKUtil.pay("s1", "r1", "gem100", "12.5", "t-1", "Gems", "note");
        // Billing answers unpaid, so the reply is onPayFail carrying the same appTransId "t-1".
        assertEquals("t-1", Unity.reply("onPayFail", "appTransId"));

        String sent = Unity.log("Unity");
        // A non-numeric amount throws NumberFormatException out of pay, and the unchanged "Unity"
        // log shows no reply went out, so the amount is parsed before the SDK is called.
        assertThrows(NumberFormatException.class, () -> VNGSDKUtil.pay("s1", "r1", "gem100", "abc", "t-2", "Gems", "note"));
        assertEquals(sent, Unity.log("Unity"));
    }

    @Test
    public void aPaidPaymentReportsSuccess() throws Exception {
        // Switches billing to paid through its private static field; the finally restores unpaid,
        // so other tests are unaffected.
        Field paid = GTPaymentManager.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            VNGSDKUtil.login();
            VNGSDKUtil.pay("s1", "r1", "gem100", "12.5", "t-1", "Gems", "note");
            assertEquals("t-1", Unity.reply("onPaySuccess", "appTransId"));
        } finally {
            paid.set(null, false);
        }
    }

    @Test
    public void supportTakesTheServerFromSetUserGameAndFailsOnEmptyContent() {
        VNGSDKUtil.setUserGame("s1", "r1");
        VNGSDKUtil.showCustomerSupport("Hero", "10", "Guild", "help");
        // The server id given to setUserGame must show up in the logged support request.
        assertTrue(Unity.log("GTSDK").contains("serverId:s1"));
        assertTrue(Unity.log("SGWG-VNG").contains("ShowCustomerSupport Complete"));

        // Empty content takes the listener's error path, which is logged as "ShowCustomerSupport
        // Error:".
        VNGSDKUtil.showCustomerSupport("Hero", "10", "Guild", "");
        assertTrue(Unity.log("SGWG-VNG").contains("ShowCustomerSupport Error:"));
    }

    @Test
    public void translateEchoesTheAckKeyWithTheTranslation() {
        VNGSDKUtil.translate("vi", "hello", "ack-1");
        assertEquals("ack-1", Unity.reply("onTranslateComplete", "ackKey"));
        String hello = Unity.reply("onTranslateComplete", "outputText");
        // Only checks that the text and the language appear in the answer, not its exact form.
        assertTrue(hello.contains("hello") && hello.contains("vi"));

        VNGSDKUtil.translate("vi", "bye", "ack-2");
        // A different input text must give a different translation.
        assertNotEquals(hello, Unity.reply("onTranslateComplete", "outputText"));
    }

    @Test
    public void theCountryCodeIsTheDevicesCountry() {
        assertEquals(Locale.getDefault().getCountry(), VNGSDKUtil.getSDKCountryCode());
    }

    @Test
    public void firebaseAndFacebookEventsCarryEveryPayloadKeyAndTheCountry() {
        VNGSDKUtil.firebaseLogEvent("level_up", "{\"level\":5,\"hero\":\"x\"}");
        VNGSDKUtil.facebookLogEvent("level_up", "{\"level\":5,\"hero\":\"x\"}");
        // One line per call: the Firebase event and the Facebook event both go through the
        // GTAnalytics log.
        String[] events = Unity.log("GTAnalytics").split("\n");
        assertEquals(2, events.length);
        for (String event : events) {
            // JSON numbers come through as doubles, so level 5 reads level=5.0, and the device
            // country is added to each event.
            assertTrue(event, event.contains("level=5.0") && event.contains("hero=x") && event.contains(country));
        }
    }

    @Test
    public void appsFlyerEventsReplaceThePayloadsCountryCode() {
        VNGSDKUtil.appflyerLogEvent("buy", "{\"level\":5,\"country_code\":\"XX\"}");
        String event = Unity.log("AppsFlyer");
        // The payload's own country_code "XX" must be replaced by the device country.
        assertTrue(event, event.contains("level=5.0") && event.contains(country) && !event.contains("XX"));
    }

    @Test
    public void aSharedPhotoReportsSuccessWithTheResult() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 4×3 PNG, so the path holds an image that can be decoded for sharing.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VNGSDKUtil.facebookSharePhoto(photo.getPath(), "my caption");

        // The share result reaches the game as result "success", with resultString containing the
        // caption.
        assertEquals("success", Unity.reply("onFacebookShareResult", "result"));
        assertTrue(Unity.reply("onFacebookShareResult", "resultString").contains("my caption"));
    }
}
