/*
 * Keeps download records in the download table, opening a new helper and database on every call.
 * save removes any row for the same package before inserting, so through save each package has one
 * row.
 */
package download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rentenia.xingzhizhul.App;

public class DownloadDao {
	
	/**
	 * 查询下载信息
	 */
	public static DownloadInfo queryByPackage(String packName){
		// Stays null when no row matches; only the first matching row is read, and rowId is left
		// unset.
		DownloadInfo info = null;
		DownloadDatabaseHelper dbHelpter = new DownloadDatabaseHelper(App.getInstance());
		SQLiteDatabase db = dbHelpter.getReadableDatabase();
		// String.valueOf turns a null package into the text "null", so the query still runs and
		// matches that literal.
		Cursor cursor = db.rawQuery("select * from download where paket_name=?", new String[]{String.valueOf(packName)});
		if(cursor != null){
			if(cursor.moveToFirst()){
				info = new DownloadInfo();
				info.setUrl(cursor.getString(cursor.getColumnIndex("download_url")));
				info.setPackageName(cursor.getString(cursor.getColumnIndex("paket_name")));
				info.setSavePath(cursor.getString(cursor.getColumnIndex("save_path")));
				info.setDownloadTime(cursor.getString(cursor.getColumnIndex("download_time")));
			}
			cursor.close();
		}
		db.close();
		
		return info;
	}
	
	
	public static void save(DownloadInfo info){
		// An existing row for the package is deleted first, so the insert replaces the row instead
		// of adding a duplicate.
		if(queryByPackage(info.getPackageName()) != null){
			deleteByPackage(info.getPackageName());
		}
		DownloadDatabaseHelper dbHelpter = new DownloadDatabaseHelper(App.getInstance());
		SQLiteDatabase db = dbHelpter.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("download_url", info.getUrl());
		values.put("paket_name", info.getPackageName());
		values.put("save_path", info.getSavePath());
		values.put("download_time", info.getDownloadTime());
		db.insert("download", "_id", values);
	}
	
	public static void deleteByPackage(String pack){
		DownloadDatabaseHelper dbHelpter = new DownloadDatabaseHelper(App.getInstance());
		SQLiteDatabase db = dbHelpter.getWritableDatabase();
		// Removes every row with this package name, including any duplicates.
		db.delete("download", " paket_name=?", new String[]{String.valueOf(pack)});
		db.close();
	}
	
	
}
