package garteto.facebook;

/**
 * Stand-in for the Facebook SDK session (com.facebook.android.Facebook): holds the app id, the
 * access token and its expiry. {@link #authorize()} logs in to the in-memory account of
 * {@link FacebookGraphApi} instead of the Facebook login dialog.
 */
public class FacebookSession {
    private final String appId;
    private String accessToken;
    private long accessExpires;

    public FacebookSession(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || accessExpires > System.currentTimeMillis());
    }

    public void authorize() {
        setAccessToken(FacebookGraphApi.grantToken(appId));
        setAccessExpires(0L);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }
}
