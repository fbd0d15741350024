// Stand-in for the publisher's SDK: how a share on a social network ends.
package vng.com.gtsdk.core.social;

public interface SocialListener<T> {
    void onSuccess(T result);

    void onFail(String error);

    void onCancel();
}
