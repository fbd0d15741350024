/*
 * Connects the app to Firebase Cloud Messaging and to the system's notification settings for the
 * current Unity activity. A lazily created singleton requests the FCM token once, in its
 * constructor, and caches it. Topic subscribe and unsubscribe report success back through
 * LuaNativeBridge and only log failure. Two static helpers open the notification settings screen
 * that suits the device and check, by reflection, whether notifications are enabled, using a
 * different system API before and from Android O.
 */
package com.zensatra.ni;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RemoteNotification {
    /**
     * Created on the first getInstance call; getFcmToken is the only caller here, so the token
     * request starts then.
     */
    private static RemoteNotification instance;

    public static RemoteNotification getInstance() {
        if (instance == null) {
            instance = new RemoteNotification();
        }
        return instance;
    }

    /**
     * Stays empty until the token task succeeds; a failed task leaves it empty and nothing here
     * retries.
     */
    private String fcmToken = "";

    private RemoteNotification() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    fcmToken = task.getResult();
                }
            }
        });
    }

    public static String getFcmToken() {
        // The token arrives asynchronously, so a call made before the task completes returns the
        // empty string.
        return getInstance().fcmToken;
    }

    public static void subscribeFCMTopic(final String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (!task.isSuccessful()) {
                    Log.i("fcm ", "topic fail");
                } else {
                    // The topic itself is sent as paramString; a failed subscribe sends no
                    // callback, so Lua hears nothing.
                    LuaNativeBridge.InvokeCallback("onSubscribeFCMTopicSuccess", topic);
                }
            }
        });
    }

    public static void unsubscribeFCMTopic(final String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (!task.isSuccessful()) {
                    Log.i("fcm ", "topic fail");
                } else {
                    // Mirrors subscribe: success echoes the topic, failure is only logged.
                    LuaNativeBridge.InvokeCallback("onUnsubscribeFCMTopicSuccess", topic);
                }
            }
        });
    }

    public static void locateNotificationSetting() {
        Activity activity = UnityPlayer.currentActivity;
        // Two vendor-specific packages are tried first; the first one with a launch intent is
        // opened in place of the system settings.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
            return;
        }
        launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
            return;
        }

        Intent intent = new Intent();
        // Android O and later take the package through the standard extra; Lollipop to Nougat pass
        // the package and uid under the plain keys app_package and app_uid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // From Gingerbread until Lollipop the app details screen is opened instead, addressed
            // by a package URI such as package:com.example.game.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else {
            // Before Gingerbread the settings app's InstalledAppDetails activity is opened
            // directly, with the package named in an extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }

        activity.startActivity(intent);
    }

    public static boolean isNotificationEnabled() {
        Activity activity = UnityPlayer.currentActivity;

        Log.i("nilog", "v : " + Build.VERSION.SDK_INT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            Log.i("nilog", "b4");
            try {
                // getImportance is looked up by name and invoked reflectively; it reports the
                // app-wide importance, which equals IMPORTANCE_NONE when the user has turned
                // notifications off.
                Method getImportance = notificationManager.getClass().getMethod("getImportance");
                Class<?> notificationManagerClass = Class.forName(NotificationManager.class.getName());
                Field IMPORTANCE_NONE_Field = notificationManagerClass.getField("IMPORTANCE_NONE");
                // IMPORTANCE_NONE is static, so the argument to get is ignored; the result is a
                // boxed Integer.
                Object IMPORTANCE_NONE = IMPORTANCE_NONE_Field.get(notificationManagerClass);
                int importance = (int) getImportance.invoke(notificationManager);

                Log.i("nilog", "== " + importance + " , " + IMPORTANCE_NONE);

                if ((Integer) IMPORTANCE_NONE == importance) { // 关闭了
                    return false;
                }
                return true;
            } catch (Exception e) {
                Log.i("nilog", "=eee=" + e.getMessage());
                e.printStackTrace();
                // If reflection fails on O and later, notifications are assumed enabled.
                return true;
            }
        } else {
            AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = activity.getApplicationInfo();
            String pkg = activity.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(
                        "checkOpNoThrow",
                        Integer.TYPE, //op
                        Integer.TYPE, //uid
                        String.class  //packageName

                );
                // Read with getDeclaredField, so it must be declared on AppOpsManager itself;
                // being static, the Integer.class argument to get is ignored.
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Enabled only when the op check for this uid and package returns MODE_ALLOWED;
                // any other mode counts as disabled.
                return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the pre-O reflection throws, so that path reports disabled, unlike the
        // O path.
        return false;
    }
}
