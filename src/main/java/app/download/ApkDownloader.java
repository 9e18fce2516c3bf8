/*
 * Downloads an APK in ranged, resumable chunks on the given executor. Progress is kept in a
 * database row keyed by URL and sent to a notification handler. prepareDownload must run before
 * start, because it loads or creates the DownloadInfo and gets the handler; start does nothing
 * while info is null. The volatile state field is shared by the caller's thread and the worker
 * thread. pause only changes state, and the worker loop stops before its next read, so a later
 * resume begins a new runnable at startPos plus completeSize.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public class ApkDownloader {

	/**
	 * Lifecycle values kept in state. Once FINISHED is reached, start refuses to run again.
	 */
	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;
	private static final int FINISHED = 4;

	private final Context context;
	private final ExecutorService executor;
	private final String url;
	private final String title;
	private final String packet;
	private final int fileSize;
	private final DownloadDao dao;
	private DownloadInfo info;
	private Handler handler;
	/**
	 * Volatile so that pause, called on another thread, is seen by the download loop running on
	 * the executor thread.
	 */
	private volatile int state = INIT;

	public ApkDownloader(Context context, ExecutorService executor, String url, String title,
			String packet, int fileSize, UpdateCallback callback) {
		this.context = context;
		this.executor = executor;
		this.url = url;
		this.title = title;
		this.packet = packet;
		this.fileSize = fileSize;
		this.dao = DownloadDao.getInstance(context);
	}

	public static String getApkPath(String title) {
		return StorageUtil.apkPath(title);
	}

	/**
	 * A null path skips the setup, which leaves info null, so start later returns without
	 * downloading.
	 */
	public void prepareDownload() {
		String path = getApkPath(title);
		if (path != null) {
			if (dao.isNewTask(url)) {
				// A new task covers bytes 0 through fileSize - 1 inclusive; a 1000-byte file gives
				// the range 0-999.
				info = new DownloadInfo(0, fileSize - 1, 0, url);
				info.setTitle(title);
				info.setPacket(packet);
				info.setFileName(path);
				dao.insertInfo(info);
			} else {
				info = dao.getInfoByUrl(url);
			}
		}
		handler = new DownloadNotification(context, url, title, packet).showAndGetHandler();
	}

	public void start() {
		// Only INIT or PAUSE may launch a worker, so two runnables never write the file at the
		// same time through this object.
		if (info == null || state == DOWNLOADING || state == FINISHED) {
			return;
		}
		state = DOWNLOADING;
		executor.execute(new DownloadRunnable());
	}

	public void pause() {
		if (state == DOWNLOADING) {
			state = PAUSE;
		}
	}

	public void resume() {
		if (state == PAUSE) {
			start();
		}
	}

	public boolean isDownloading() {
		return state == DOWNLOADING;
	}

	class DownloadRunnable implements Runnable {

		/**
		 * Starts at -1 so the first report always goes through, even at 0 percent.
		 */
		private int lastPercent = -1;

		@Override
		public void run() {
			HttpURLConnection connection = null;
			RandomAccessFile file = null;
			int completeSize = info.getCompleteSize();
			try {
				int from = info.getStartPos() + completeSize;
				// If earlier runs already passed endPos, no request is made and the check below
				// marks the task finished.
				if (from <= info.getEndPos()) {
					connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(20000);
					// The Range header is inclusive; with from 400 and endPos 999 it asks for the
					// last 600 bytes.
					connection.setRequestProperty("Range", "bytes=" + from + "-" + info.getEndPos());
					InputStream in = connection.getInputStream();
					file = new RandomAccessFile(getApkPath(title), "rw");
					// Seeking to from makes the new bytes land after the part already written, not
					// at the start of the file.
					file.seek(from);
					byte[] buffer = new byte[8192];
					int len;
					// State is checked before each read, so a pause takes effect within one
					// 8192-byte buffer.
					while (state == DOWNLOADING && (len = in.read(buffer)) != -1) {
						file.write(buffer, 0, len);
						completeSize += len;
						info.setCompleteSize(completeSize);
						report(completeSize, false);
					}
				}
				// Example: startPos 0, completeSize 1000 and endPos 999 give 1000 > 999, so the
				// task is FINISHED.
				if (info.getStartPos() + completeSize > info.getEndPos()) {
					state = FINISHED;
				} else if (state == DOWNLOADING) {
					state = PAUSE;
				}
				report(completeSize, true);
			} catch (Exception e) {
				e.printStackTrace();
				state = PAUSE;
				report(completeSize, true);
			} finally {
				try {
					if (file != null) {
						file.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		private void report(int completeSize, boolean force) {
			// Multiplying as long prevents int overflow on files larger than about 21 MB. Example:
			// 512 of 2048 bytes gives 25. A fileSize of 0 gives 0.
			int percent = fileSize > 0 ? (int) (completeSize * 100L / fileSize) : 0;
			// Reports that are not forced go through only when the whole percent changes, which
			// limits database writes and messages to about 101 per run.
			if (!force && percent == lastPercent) {
				return;
			}
			lastPercent = percent;
			SQLiteDatabase db = dao.getDatabase();
			if (db != null) {
				dao.updateCompleteSize(db, completeSize, url);
				dao.closeDatabase(db);
			}
			if (handler != null) {
				// arg1 carries the bytes done, arg2 the total size and obj the title.
				Message msg = handler.obtainMessage(0, completeSize, fileSize, title);
				handler.sendMessage(msg);
			}
		}
	}
}
