// Stand-in for ShareSDK's PlatformDb: a platform's stored account (none until a sign-in succeeds, which cannot happen here).
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;
    private String token;
    private String userId;
    private String userName;
    private String userIcon;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getPlatformNname() {
        return platformName;
    }

    void clear() {
        token = userId = userName = userIcon = null;
    }
}
