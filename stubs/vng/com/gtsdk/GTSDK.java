// Stand-in for the publisher's SDK (sign-in, billing, support, translation, analytics, Facebook):
// the services are not reached; this keeps the user and game state and answers locally.
package vng.com.gtsdk;

import android.app.Activity;
import android.util.Log;

import java.util.Locale;

import vng.com.gtsdk.core.customersupport.CustomerSupportListener;
import vng.com.gtsdk.core.model.CustomerSupportInfo;

public class GTSDK {
    public static final GTSDK shared = new GTSDK();

    public final GameInfo gameInfo = new GameInfo();

    static UserInfo currentUser;
    private static UserGame userGame = new UserGame();

    public interface TranslateCallback {
        void onComplete(String translatedText);
    }

    public static class GameInfo {
        public final Country country = new Country();
    }

    public static class Country {
        public String country_code = Locale.getDefault().getCountry();
    }

    public static class UserInfo {
        public final String userId;

        UserInfo(String userId) {
            this.userId = userId;
        }
    }

    public static class UserGame {
        public String serverID;
        public String roleID;
    }

    public static UserInfo currentUserInfo() {
        return currentUser;
    }

    public static void setUserGame(String serverID, String roleID) {
        userGame = new UserGame();
        userGame.serverID = serverID;
        userGame.roleID = roleID;
    }

    public static UserGame getUserGame() {
        return userGame;
    }

    /** No support UI here: logs the request that it would open, or fails on empty content. */
    public static void showCustomerSuppport(Activity activity, CustomerSupportInfo info, CustomerSupportListener listener) {
        if (info.getContent() == null || info.getContent().isEmpty()) {
            listener.onError(new Error("content is empty"));
            return;
        }
        Log.i("GTSDK", "customer support request " + info);
        listener.onComplete();
    }

    /** No translation service here: the answer is the text marked with the target language. */
    public static void translate(String text, String language, TranslateCallback callback) {
        callback.onComplete("[" + language + "] " + text);
    }
}
