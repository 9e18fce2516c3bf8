/*
 * Image chat message with a remote URL and a local file path; its content is set to the
 * placeholder "[图片]" rather than image data.
 */
package message.model;

import android.graphics.Bitmap;

/**
 * 图片消息
 */
public class ImageMessage extends ChatMessage {

    private String imageUrl;//网络图片地址
    private Bitmap bitmap;
    private String localPath;//本地图片地址

    public ImageMessage() {
        setType(TYPE_IMAGE);
        setContent("[图片]");
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Deprecated accessors for an in-memory copy of the image; the URL and path fields identify
     * the image instead.
     */
    @Deprecated
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Deprecated
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
