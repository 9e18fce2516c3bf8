package app.download;

/**
 * Plain data holder for an int fileSize, an int complete and a URL string, with getters, setters
 * and a debug toString.
 */
public class LoadInfo {

    public int fileSize;
    private int complete;
    private String urlString;

    /**
     * Arguments are stored as given, with no checks. The no-arg constructor leaves both ints at 0
     * and the URL null.
     */
    public LoadInfo(int fileSize, int complete, String urlstring) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.urlString = urlstring;
    }

    public LoadInfo() {
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    @Override
    public String toString() {
        // The label reads urlstring, while the field is named urlString.
        return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete
                + ", urlstring=" + urlString + "]";
    }
}
