// Stand-in for the publisher's sign-in: a guest whose user id is made once and kept in the
// activity's SharedPreferences, so that every later login brings the same id back.
package vng.com.gtsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GTLoginManager {
    public interface LoginListener {
        void onLoginSuccess(GTSDK.UserInfo userInfo);
    }

    public static void autoLogin(Activity activity, LoginListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("gtsdk", Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", null);
        if (userId == null) {
            userId = "guest-" + UUID.randomUUID();
            preferences.edit().putString("userId", userId).apply();
        }
        GTSDK.currentUser = new GTSDK.UserInfo(userId);
        listener.onLoginSuccess(GTSDK.currentUser);
    }

    public static void logout(Activity activity) {
        GTSDK.currentUser = null;
    }
}
