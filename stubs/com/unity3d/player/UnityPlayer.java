// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): it keeps the
// current activity and logs each message that it would deliver to a script.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
