// Stand-in for the publisher's SDK: how a customer support request ends.
package vng.com.gtsdk.core.customersupport;

public interface CustomerSupportListener {
    void onComplete();

    void onError(Error error);
}
