/*
 * Event for an agent taking up the conversation, holding that agent's name, avatar URL and id.
 * EventDao saves these to the usname, avatarUrl and usid columns.
 */
package message.model;

/**
 * 接待信息
 */
public class AllocUsEvent extends UserEvent {

    private String userName; // 客服昵称
    private String avatarUrl; // 客服头像
    private String userId; //客服id

    /**
     * Fixes the type string so EventDao picks this subclass when storing and reading.
     */
    public AllocUsEvent(){
        setType(TYPE_ALLOC_US);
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
