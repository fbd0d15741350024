/*
 * Drives RemoteNotification's static entry points in a started MainActivity and reads the results
 * from the log. The tests check that the FCM token is ready after start and stable, that topic
 * changes echo the topic while a bad topic is only logged, that the settings shortcut prefers
 * vendor apps, and that only IMPORTANCE_NONE counts as off.
 */
package com.zensatra.ni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.qk.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RemoteNotificationTest {
    @Test
    public void theTokenIsThereOnceTheActivityHasStarted() throws Exception {
        // Clears the singleton by reflection, so this start must build it again; an instance left
        // by an earlier test in the same run could otherwise hide whether onCreate does it.
        Field instance = RemoteNotification.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Unity.start();

        String token = RemoteNotification.getFcmToken();
        assertFalse(token.isEmpty());
        // A second call must give the same token.
        assertEquals(token, RemoteNotification.getFcmToken());
    }

    @Test
    public void topicChangesEchoTheTopicAndAnInvalidTopicIsOnlyLogged() {
        Unity.start();
        RemoteNotification.subscribeFCMTopic("news");
        // An empty topic fails the topic name check: the "Unity" log keeps a single line, and the
        // failure shows only as "topic fail" under the "fcm " tag.
        RemoteNotification.subscribeFCMTopic("");
        // Runs what was posted to the main looper, such as Task listeners, before the replies are
        // read.
        Unity.idle();
        assertEquals("news", Unity.reply("onSubscribeFCMTopicSuccess"));
        assertEquals(1, Unity.log("Unity").split("\n").length);
        assertEquals("topic fail\n", Unity.log("fcm "));

        RemoteNotification.unsubscribeFCMTopic("news");
        Unity.idle();
        assertEquals("news", Unity.reply("onUnsubscribeFCMTopicSuccess"));
    }

    @Test
    public void settingsOpenIqooThenOppoThenTheAppsNotificationSettings() {
        MainActivity activity = Unity.start();
        RemoteNotification.locateNotificationSetting();
        // With no vendor app installed, the fallback is the system page for this app's
        // notifications, which names the package in EXTRA_APP_PACKAGE.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(activity.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        install(activity, "com.oppo.safe");
        RemoteNotification.locateNotificationSetting();
        assertEquals("com.oppo.safe", shadowOf(activity).getNextStartedActivity().getPackage());

        // With both installed, iQOO wins, and each call starts exactly one activity, so none is
        // left in the queue.
        install(activity, "com.iqoo.secure");
        RemoteNotification.locateNotificationSetting();
        assertEquals("com.iqoo.secure", shadowOf(activity).getNextStartedActivity().getPackage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlyImportanceNoneCountsAsDisabled() {
        MainActivity activity = Unity.start();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // setImportance on the shadow sets what NotificationManager.getImportance returns.
        shadowOf(manager).setImportance(NotificationManager.IMPORTANCE_NONE);
        assertFalse(RemoteNotification.isNotificationEnabled());
        shadowOf(manager).setImportance(NotificationManager.IMPORTANCE_LOW);
        assertTrue(RemoteNotification.isNotificationEnabled());
    }

    /**
     * Makes packageName look installed and launchable to PackageManager queries: one activity,
     * packageName.Main, with a MAIN/LAUNCHER filter.
     */
    private static void install(Context context, String packageName) {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }
}
