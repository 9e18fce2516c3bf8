/*
 * Holds the logged-in account's table suffix, token, user id, user name and cookie in one
 * process-wide object, which callers share through getInstance or replace with setInstance.
 */
package message.model;

public class AccountInfo {

    private String tableSuffix;
    private String token;
    private String userId;
    private String userName;
    private String cookie;

    private static AccountInfo  instance;

    /**
     * Creates an empty instance on first use without locking, so two threads arriving together may
     * each build one.
     */
    public static AccountInfo getInstance() {
        if (instance == null) {
            instance = new AccountInfo();
        }

        return instance;
    }

    /**
     * Replaces the shared object; passing null makes the next getInstance build a fresh empty one.
     */
    public static void setInstance(AccountInfo info) {
        instance = info;
    }

    public String getTableSuffix() {
        return tableSuffix;
    }

    public void setTableSuffix(String tableSuffix) {
        this.tableSuffix = tableSuffix;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
