// Stand-in for the publisher's Facebook kit: Facebook is not reached; a photo is taken as shared
// and the result tells its size and caption.
package vng.com.gtsdk.gtfacebookkit.social;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

import vng.com.gtsdk.core.social.SocialListener;

public class GTFacebookSocial {
    public static void sharePhoto(Activity activity, Bitmap photo, String caption, SocialListener<Object> listener) {
        if (photo == null) {
            listener.onFail("no photo to share");
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("width", photo.getWidth());
        result.put("height", photo.getHeight());
        result.put("caption", caption);
        listener.onSuccess(result);
    }
}
