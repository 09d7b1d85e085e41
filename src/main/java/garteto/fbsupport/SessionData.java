/*
 * A single shared holder for the user and token fields set during login, exposed through plain
 * getters and setters.
 */
package garteto.fbsupport;

/**
 * The details of the logged-in Facebook user, filled by the login of the Facebook main screen.
 */
public class SessionData {
    /**
     * Null until create is called; getInstance never creates one, so callers check for null first,
     * as MainFragment does.
     */
    private static SessionData instance;

    private String userId;
    private String userName;
    private String profileUrl;
    private String email;
    private String accessToken;
    /**
     * Set during login to whether the token differs from the one stored before; a first login
     * counts as new.
     */
    private boolean newToken;

    public static SessionData getInstance() {
        return instance;
    }

    /**
     * Replaces any existing instance, so every field set on the old one is lost.
     */
    public static SessionData create() {
        instance = new SessionData();
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isNewToken() {
        return newToken;
    }

    public void setNewToken(boolean newToken) {
        this.newToken = newToken;
    }
}
