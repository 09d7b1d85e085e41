package garteto.model;

/**
 * The signed-in gallery user; all values null while nobody is signed in.
 */
public class UserInfo {
    private String id;
    private String username;
    private String name;
    private String avatar;
    private String profileUrl;
    private String accessToken;
    private String facebookToken;

    /** Called by the gallery's sign-in; all null signs the user out. */
    public void signIn(String id, String username, String name, String accessToken) {
        this.id = id;
        this.username = username;
        this.name = name;
        this.accessToken = accessToken;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public boolean isLoggedIn() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getFacebookToken() {
        return facebookToken;
    }
}
