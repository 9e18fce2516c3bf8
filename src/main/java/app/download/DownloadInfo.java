/*
 * Holds one row of download_info: the byte range startPos to endPos, bytes completed and url,
 * which the four-argument constructor sets. Title, packet, fileName and fileSize are filled
 * through setters and stay null or zero otherwise. DownloadDao uses the constructor when reading
 * rows and the getters when inserting them.
 */
package app.download;

public class DownloadInfo
{
	private int startPos ;
	private int endPos ;
	private int completeSize ;
	private String url ;
	private String title;
	private String packet;
	private String fileName;
	private int autoOpenCount;
	/**
	 * Separate from endPos; DownloadDao fills it only in getRecentInfo.
	 */
	private int fileSize;
	
	public DownloadInfo(int startPos, int endPos, int completeSize, String url)
	{
		super();
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = url;
	}

	public DownloadInfo()
	{	
	}

	
	public String getUrl()
	{
		return url;
	}

	public void setUrl(String mUrl)
	{
		this.url = mUrl;
	}

	public int getFileSize()
	{
		return fileSize;
	}

	public void setFileSize(int mFileSize)
	{
		this.fileSize = mFileSize;
	}

	public int getStartPos()
	{
		return startPos;
	}

	public void setStartPos(int startPos)
	{
		this.startPos = startPos;
	}

	public int getEndPos()
	{
		return endPos;
	}

	public void setEndPos(int endPos)
	{
		this.endPos = endPos;
	}

	public int getCompleteSize()
	{
		return completeSize;
	}

	public void setCompleteSize(int completeSize)
	{
		this.completeSize = completeSize;
	}

	public String getPacket() {
		return packet;
	}

	public void setPacket(String packet) {
		this.packet = packet;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Prints only the positions and completed size, not url or the descriptive fields.
	 */
	@Override
	public String toString(){
		return "DownloadInfo [startPos=" + this.startPos + ", endPos=" + this.endPos + ", completedSize=" + this.completeSize + "]";
	}
	
}
