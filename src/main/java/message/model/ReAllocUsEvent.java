/*
 * Event for an agent taking up the conversation again. It has the same name, avatar and id fields
 * as AllocUsEvent but a separate type, so EventDao stores it under re_alloc_us.
 */
package message.model;

/**
 * 再次接待信息
 */
public class ReAllocUsEvent extends UserEvent {

    private String userName; // 客服昵称
    private String avatarUrl; // 客服头像
    private String userId; //客服id

    /**
     * The type string fixed here drives EventDao's column mapping.
     */
    public ReAllocUsEvent(){
        setType(TYPE_RE_ALLOC_US);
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
