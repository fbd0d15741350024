// Stand-in for the publisher's SDK: the payment that is asked for.
package vng.com.gtsdk.core.model;

public class PaymentInfo {
    private String userID, serverID, roleID, itemID, appTransID, itemDisplayName, addInfo;
    private double amount;

    public void setUserID(String userID) { this.userID = userID; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setItemID(String itemID) { this.itemID = itemID; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setAppTransID(String appTransID) { this.appTransID = appTransID; }
    public void setItemDisplayName(String itemDisplayName) { this.itemDisplayName = itemDisplayName; }
    public void setAddInfo(String addInfo) { this.addInfo = addInfo; }

    public String getAppTransID() { return appTransID; }
}
