/*
 * Passes a method name and a string message to the NativeBridge scene object through
 * UnitySendMessage, so the caller picks the receiving script method by name.
 */
package com.qk.util;

import com.unity3d.player.UnityPlayer;

public class UnityCallJava {
    // The GameObject in the game's scene whose scripts receive the native calls.
    private static final String gameObject = "NativeBridge";

    public static void CallUnity(String methodName, String message) {
        UnityPlayer.UnitySendMessage(gameObject, methodName, message);
    }
}
