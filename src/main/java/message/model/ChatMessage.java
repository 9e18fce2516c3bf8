/*
 * Base chat message model: sender name, integer type, text content, remote URL, direction and
 * delivery status. It also holds the table-name prefix DatabaseHelper builds message table names
 * from.
 */
package message.model;

public class ChatMessage {
    public static final String TABLE_NAME = "MCMessage";

    /**
     * Direction codes, matching the INTEGER _direction column of the message table.
     */
    public static final int DIRECTION_SEND = 0;
    public static final int DIRECTION_RECEIVE = 1;

    /**
     * Type codes. Subclasses set one in their constructor, and CustomEvent uses -1, which is
     * outside this set.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;

    /**
     * Status strings; a new message starts as sending until it is set to arrived or failure.
     */
    public static final String STATUS_SENDING = "sending";
    public static final String STATUS_ARRIVED = "arrived";
    public static final String STATUS_FAILURE = "failure";

    private String fromName; //发送者昵称
    private int type; //消息类型
    private String content; //消息内容
    private String netUrl;
    private int direction; //0:发送, 1:接收
    private String status = STATUS_SENDING; //status: sending、arrived、failure
    /**
     * Set when the object is built, from System.currentTimeMillis() as text, so a message carries
     * its creation moment unless setCreatedTime replaces it.
     */
    private String createdTime = System.currentTimeMillis() + ""; //创建时间

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
