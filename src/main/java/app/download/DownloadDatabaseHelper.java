/*
 * Opens the download database at schema version 8 and creates one table holding each download's
 * byte range, completed size, URL, metadata and flags.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    public DownloadDatabaseHelper(Context context) {
        super(context, "lis_download.db", null, 8);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The times, hide and autoOpens columns default to 0 when an insert leaves them out.
        String sql = "create table download_info(_id integer PRIMARY KEY AUTOINCREMENT,start_pos integer, end_pos integer, compelete_size integer,url text,title text,packet text,fileSize int,fileName text,times int default 0, hide int default 0,autoOpens int default 0 )";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade drops the table and recreates it empty, whatever the old version was, so
        // all stored download rows are lost.
        String sql = "DROP TABLE 'download_info'";
        db.execSQL(sql);
        this.onCreate(db);
    }

}
