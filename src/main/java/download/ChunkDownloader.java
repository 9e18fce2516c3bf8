/*
 * Downloads one byte range of a URL on its own thread and writes it at the matching offset of a
 * local file. The caller creates it with a 1-based chunk index and a chunk size, starts it, and
 * then polls isCompleted and getDownloadedBytes to follow its progress. Both values are plain
 * fields that only run writes. Any failure is printed and leaves completed false.
 */
package download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ChunkDownloader extends Thread {

	private File file;
	private int chunkSize, chunkIndex;
	private boolean completed = false;
	private int downloadedBytes = 0;
	private URL url;

	public ChunkDownloader(URL url, File file, int chunkSize, int chunkIndex) {
		this.url = url;
		this.file = file;
		this.chunkIndex = chunkIndex;
		this.chunkSize = chunkSize;
	}

	@Override
	public void run() {
		RandomAccessFile fis = null;
		InputStream cin = null;
		// Chunk indexes start at 1. With chunkSize 1024 and chunkIndex 3, the range is bytes 2048
		// through 3071, and the end is inclusive, as in an HTTP Range header.
		int start = chunkSize * (chunkIndex - 1);
		int end = chunkSize * chunkIndex - 1;
		int bytesRead;
		byte[] buff = new byte[1024];
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置连接超时为5秒
			conn.setConnectTimeout(5 * 1000);
			// 设置请求类型为Get类型
			conn.setRequestMethod("GET");
			// 设置请求的Header
			conn.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "ZH-CN");
			conn.setRequestProperty("Charset", "UTF-8");

			// Asks for this chunk's bytes only; the seek below uses the same start, so the bytes
			// land in their own region of the file.
			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
			conn.setRequestProperty("Connection", "Keep-Alive");
			cin = conn.getInputStream();
			// Mode "rw" opens the file without truncating it, so writing this region leaves the
			// rest of the file intact.
			fis = new RandomAccessFile(file, "rw");
			fis.seek(start);

			while ((bytesRead = cin.read(buff, 0, buff.length)) != -1) {
				fis.write(buff, 0, bytesRead);
				// Running total that another thread can read through getDownloadedBytes while the
				// loop continues.
				downloadedBytes = downloadedBytes + bytesRead;
			}
			// Reached only when the stream hits its end with no exception.
			completed = true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cin != null) {
				try {
					cin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isCompleted() {
		return completed;
	}

	public int getDownloadedBytes() {
		return downloadedBytes;
	}

}
