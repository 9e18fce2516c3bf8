/*
 * Base conversation event with an id, a type string and a creation time; the three TYPE_ strings
 * select the subclass EventDao saves and rebuilds.
 */
package message.model;

public class UserEvent {

    public static final String TYPE_REDIRECT = "redirect";
    public static final String TYPE_ALLOC_US = "alloc_us";
    public static final String TYPE_RE_ALLOC_US = "re_alloc_us";

    /**
     * Defaults to the creation time in milliseconds, so two events built in the same millisecond
     * share an id unless setId is called.
     */
    private String id = System.currentTimeMillis() + ""; //主键
    private String type;  //事件类型
    private String createdTime = System.currentTimeMillis() + ""; //创建时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
