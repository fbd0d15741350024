// Stand-in for the publisher's SDK: what a customer support request carries.
package vng.com.gtsdk.core.model;

public class CustomerSupportInfo {
    private String roleName, level, serverId, guild, content;

    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setLevel(String level) { this.level = level; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setGuild(String guild) { this.guild = guild; }
    public void setContent(String content) { this.content = content; }

    public String getContent() { return content; }

    @Override
    public String toString() {
        return "roleName:" + roleName + ", level:" + level + ", serverId:" + serverId + ", guild:" + guild + ", content:" + content;
    }
}
