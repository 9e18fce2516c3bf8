/*
 * Voice chat message holding remote and local recording locations and a duration; its content is
 * set to the placeholder "[语音]".
 */
package message.model;

/**
 * 语音消息
 */
public class VoiceMessage extends ChatMessage {

    private String remoteUrl; //远程的录音地址
    private String localUrl; //本地录音地址
    /**
     * Stays -1 until setDuration supplies a real length, so readers can tell an unset duration
     * from zero.
     */
    private int duration = -1; //录音时长

    public VoiceMessage() {
        setType(TYPE_VOICE);
        setContent("[语音]");
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
