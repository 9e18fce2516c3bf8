/*
 * Holds one download record, with the fields that DownloadDao copies to and from the download
 * table.
 */
package download;

public class DownloadInfo {
	
	/**
	 * DownloadDao.queryByPackage never fills this, so it is null on loaded records.
	 */
	private String rowId;
	private String packageName;
	private String savePath;
	private String url;
	/**
	 * DownloadManager.daysSince parses this as yyyyMMdd.
	 */
	private String downloadTime;
	
	
	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getSavePath() {
		return savePath;
	}
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDownloadTime() {
		return downloadTime;
	}
	public void setDownloadTime(String downloadTime) {
		this.downloadTime = downloadTime;
	}

}
