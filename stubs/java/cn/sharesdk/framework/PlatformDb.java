// A stand-in for the ShareSDK share and third-party sign-in service, not rebuilt: the signed-in
// account of one platform, kept in memory.
package cn.sharesdk.framework;

public class PlatformDb {

    String token;
    String userId;
    String userName;
    String userIcon;
    String userGender;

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

    public String getUserGender() {
        return userGender;
    }
}
