/*
 * Test helpers shared by the com.zensatra.ni tests. start brings up MainActivity and drains the
 * main looper. The readers parse the lines UnityPlayer logs under "Unity", so replies can be
 * checked without a running engine.
 */
package com.zensatra.ni;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qk.game.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Unity's part in the tests: starts the real MainActivity and reads what UnitySendMessage got. */
class Unity {
    /** How the Unity stand-in logs each onNativeCall; what follows it is the call's JSON. */
    static final String ON_NATIVE_CALL = "UnitySendMessage NativeBridge onNativeCall ";

    static MainActivity start() {
        // setup drives create, start and resume, so MainActivity.onCreate has already run when
        // idle drains whatever it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Robolectric's paused main looper does not run queued tasks by itself; this runs every
        // one queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All that was logged under tag, a line each; "Unity" has every UnitySendMessage. */
    static String log(String tag) {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Covers everything logged so far in the current test, not only the latest call.
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /** paramString of the last "onNativeCall" for methodName, or null when none came. */
    static String reply(String methodName) {
        String reply = null;
        for (String message : log("Unity").split("\n")) {
            // Each line must start with ON_NATIVE_CALL; the rest is parsed as one JSON call
            // object, and a later match overwrites an earlier one.
            JsonObject call = JsonParser.parseString(message.substring(ON_NATIVE_CALL.length())).getAsJsonObject();
            if (call.get("methodName").getAsString().equals(methodName)) {
                reply = call.get("paramString").getAsString();
            }
        }
        return reply;
    }

    /** A field of the last "onNativeCall" for methodName whose paramString is JSON. */
    static String reply(String methodName, String key) {
        // With no call for methodName, reply is null and parsing it throws.
        return JsonParser.parseString(reply(methodName)).getAsJsonObject().get(key).getAsString();
    }
}
