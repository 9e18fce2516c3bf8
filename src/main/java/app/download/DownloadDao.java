/*
 * Wraps the download_info SQLite table as a process-wide singleton: each public method opens a
 * database through DownloadDatabaseHelper, runs one query or update, and closes it. The instance
 * methods are synchronized on the DAO, so their open and close steps do not interleave;
 * increaseTimes is static, locks on the class, and builds its own helper from App.getInstance().
 * Exceptions inside the try blocks are printed and swallowed, so failures surface as default
 * results: true from isNewTask, null from the getters, false from isFinished. updateCompleteSize
 * differs by writing through a database the caller opened and leaving it open.
 */
package app.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rentenia.xingzhizhul.App;

public class DownloadDao {

	private DownloadDatabaseHelper dbHelper = null;
	private Context context;

	private static DownloadDao instance = null;

	/**
	 * Only the context passed on the first call is kept; later arguments are ignored.
	 */
	public static DownloadDao getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDao(context);
		}
		return instance;
	}

	private DownloadDao(Context context) {
		this.context = context;
		this.dbHelper = new DownloadDatabaseHelper(this.context);
	}

	/**
	 * Returns null when the helper cannot open the database, so callers must handle a null result.
	 */
	public SQLiteDatabase getDatabase() {
		SQLiteDatabase db = null;
		try {
			db = this.dbHelper.getReadableDatabase();
		} catch (Exception e) {
		}
		return db;
	}

	public void closeDatabase(SQLiteDatabase db) {
		if (db != null)
			db.close();
	}

	public synchronized boolean isNewTask(String url) {
		SQLiteDatabase db = getDatabase();
		Cursor cursor = null;
		int i = -1;
		try {
			cursor = db
					.rawQuery(
							"select count(*)  from download_info where url=?",
							new String[] { url });
			if (cursor.moveToFirst())
				i = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		// -1 means the query failed or returned no row; both count as new, like a count of 0. A
		// count of 1 gives false.
		return (i == 0) || (i == -1);
	}

	public synchronized void insertInfo(DownloadInfo info) {
		SQLiteDatabase db = getDatabase();
		try {
			String str = "insert into download_info(start_pos, end_pos, compelete_size,url,title,packet, fileName) values (?,?,?,?,?,?,?)";
			Object[] args = new Object[7];
			args[0] = Integer.valueOf(info.getStartPos());
			args[1] = Integer.valueOf(info.getEndPos());
			args[2] = Integer.valueOf(info
					.getCompleteSize());
			args[3] = info.getUrl();
			args[4] = info.getTitle();
			args[5] = info.getPacket();
			args[6] = info.getFileName();
			db.execSQL(str, args);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	public synchronized DownloadInfo getInfoByUrl(String url) {
		DownloadInfo downloadInfo = null;
		SQLiteDatabase db = getDatabase();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select start_pos, end_pos, compelete_size,url from download_info where url=?",
							new String[] { url });
			// Only the first matching row is used, and only positions and url are loaded; title,
			// packet and fileSize stay unset.
			if (cursor.moveToNext()) {
				int i = cursor.getInt(0);
				int j = cursor.getInt(1);
				int k = cursor.getInt(2);
				String str = cursor.getString(3);
				downloadInfo = new DownloadInfo(i, j, k, str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return downloadInfo;
	}

	/**
	 * Deletes rows whose times reached 2, then returns the newest row (highest _id) whose
	 * autoOpens is below 2 and increments its autoOpens. A row therefore comes back at most twice:
	 * autoOpens 0 to 1, then 1 to 2, and the third call skips it.
	 */
	public synchronized DownloadInfo getRecentInfo() {
		DownloadInfo downloadInfo = null;
		SQLiteDatabase db = getDatabase();
		db.execSQL("delete from download_info where times>=2");
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select start_pos, end_pos, compelete_size,url,packet,title,fileSize from download_info where autoOpens < 2  order by _id desc  limit 0,1",
							null);
			// The limit of one row means this loop runs at most once.
			while (cursor.moveToNext()) {
				int i = cursor.getInt(0);
				int j = cursor.getInt(1);
				int k = cursor.getInt(2);
				String str1 = cursor.getString(3);
				downloadInfo = new DownloadInfo(i, j, k, str1);
				downloadInfo.setPacket(cursor.getString(cursor
						.getColumnIndex("packet")));
				downloadInfo.setTitle(cursor.getString(cursor
						.getColumnIndex("title")));
				downloadInfo.setFileSize(cursor.getInt(cursor
						.getColumnIndex("fileSize")));
				String str2 = "update download_info set autoOpens=autoOpens+1 where url=?";
				Object[] args = new Object[1];
				args[0] = downloadInfo.getUrl();
				db.execSQL(str2, args);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return downloadInfo;
	}

	/**
	 * A row counts as finished when compelete_size is one more than end_pos, e.g. end_pos 999 and
	 * compelete_size 1000; no row or an error gives false.
	 */
	public synchronized boolean isFinished(String url) {
		SQLiteDatabase db = getDatabase();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select count(*) from download_info where url=? and (compelete_size-1)=end_pos",
							new String[] { url });
			int i = 0;
			while (cursor.moveToNext()) {
				i = cursor.getInt(0);
			}

			if (i <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
			if (cursor != null)
				cursor.close();
		}
		return false;
	}

	/**
	 * Neither opens nor closes sql_db; the caller owns it. Every row with this url is updated.
	 */
	public synchronized void updateCompleteSize(SQLiteDatabase sql_db,
			int completeSize, String url) {
		try {
			String str = "update download_info set compelete_size=? where url=?";
			Object[] args = new Object[2];
			args[0] = Integer.valueOf(completeSize);
			args[1] = url;
			sql_db.execSQL(str, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void deleteInfo(String url) {
		SQLiteDatabase db = getDatabase();
		try {
			db.delete("download_info", "url=?",
					new String[] { url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Increments times on every row for the package; once it reaches 2, the next getRecentInfo
	 * deletes those rows.
	 */
	public synchronized static void increaseTimes(String packet) {
		SQLiteDatabase db = new DownloadDatabaseHelper(
				App.getInstance()).getReadableDatabase();
		try {
			db.execSQL("update download_info set times=times+1 where packet=?",
					new Object[] { packet });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
	}
}
