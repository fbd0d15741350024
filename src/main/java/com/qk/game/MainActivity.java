/*
 * Hosts the game as the Unity activity, keeps the latest created instance in a static field for
 * static callers (null before the first onCreate), and starts the push-token request during
 * creation.
 */
package com.qk.game;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.zensatra.ni.RemoteNotification;

public class MainActivity extends UnityPlayerActivity {
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Asks FCM for the push token now, so it is there when the scripts call getFcmToken.
        RemoteNotification.getInstance();
    }
}
