/*
 * Event for a conversation being transferred between agents, holding one name, avatar and id set
 * plus a second redirect set. EventDao writes the first set to usname, avatarUrl and usid, and the
 * second to the redirect_ columns.
 */
package message.model;

/**
 * 转接信息
 */
public class RedirectEvent extends UserEvent {

    private String userName; // 转接的客服昵称
    private String avatarUrl; // 转接的客服头像
    /**
     * Saved to the same usid column the allocation events use for their agent id.
     */
    private String userId;  //客户id
    private String redirectAvatarUrl; // 转接客服的头像
    private String redirectUserName; // 转接客服的昵称
    private String redirectUserId; //转接客服的id

    /**
     * The redirect type string makes EventDao cast to this class and store all six fields.
     */
    public RedirectEvent(){
        setType(TYPE_REDIRECT);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRedirectAvatarUrl() {
        return redirectAvatarUrl;
    }

    public void setRedirectAvatarUrl(String redirectAvatarUrl) {
        this.redirectAvatarUrl = redirectAvatarUrl;
    }

    public String getRedirectUserName() {
        return redirectUserName;
    }

    public void setRedirectUserName(String redirectUserName) {
        this.redirectUserName = redirectUserName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRedirectUserId() {
        return redirectUserId;
    }

    public void setRedirectUserId(String redirectUserId) {
        this.redirectUserId = redirectUserId;
    }
}
