/*
 * Creates and opens the download_apk.db SQLite database at schema version 1, with one download
 * table that holds text columns.
 */
package download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {

	public DownloadDatabaseHelper(Context context) {
		super(context, "download_apk.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// These column names, including paket_name, must match the strings DownloadDao uses when
		// it reads and writes.
		String sql = "CREATE TABLE download" + 
				 "(_id integer primary key autoincrement," +
				 "paket_name varchar(500)," +
				 "save_path varchar(500)," +
				 "download_url varchar(1000)," +
				 "download_time varchar(100))";
		db.execSQL(sql);  
		
	}

	/**
	 * Does nothing, so raising the version would keep the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		
	}

}
