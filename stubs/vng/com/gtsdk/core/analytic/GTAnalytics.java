// Stand-in for the publisher's analytics (Firebase and Facebook events): nothing is sent; each
// event is logged with its name and all its parameters.
package vng.com.gtsdk.core.analytic;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class GTAnalytics {
    public static GTAnalytics sendEvent(Activity activity) {
        return new GTAnalytics();
    }

    public void firebaseCustomEvent(String eventName, Bundle params) {
        Log.i("GTAnalytics", "firebase event " + eventName + " " + params);
    }

    public void facebookCustomEvent(String eventName, Bundle params) {
        Log.i("GTAnalytics", "facebook event " + eventName + " " + params);
    }
}
