/*
 * Chat message carrying a custom event's title, summary, link, timestamp and source as plain
 * strings, so it can sit in a message list alongside ordinary messages.
 */
package message.model;

/**
 * 自定义事件
 */
public class CustomEvent extends ChatMessage {
    private String eventTitle;
    private String eventSummary;
    private String eventLink;
    private String eventTimestamp;
    private String eventSource;

    /**
     * Type -1 and direction 3 lie outside ChatMessage's TYPE_ and DIRECTION_ codes, which sets
     * these apart from text, image, voice, sent and received messages; content is the fixed text
     * "event".
     */
    public CustomEvent() {
        setType(-1);
        setDirection(3);
        setContent("event");
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventSummary() {
        return eventSummary;
    }

    public void setEventSummary(String eventSummary) {
        this.eventSummary = eventSummary;
    }

    public String getEventLink() {
        return eventLink;
    }

    public void setEventLink(String eventLink) {
        this.eventLink = eventLink;
    }

    public String getEventTimestamp() {
        return eventTimestamp;
    }

    public void setEventTimestamp(String eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    public String getEventSource() {
        return eventSource;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }
}
