/*
 * Creates the SQLite file mechat.db holding per-user message and event tables. Each table name is
 * a fixed prefix followed by the stored cookie and unit id read from ChatPreferences. onCreate and
 * the upgrade path build tables on the framework's connection, while the public create methods
 * build them on demand, either on a connection they open or on one the caller passes. EventDao
 * reads and writes the md5-suffixed names these methods make, so any change to the naming must
 * match EventDao.getTableName.
 */
package message.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import message.model.ChatMessage;
import mechat.sdk.ChatPreferences;
import mechat.sdk.SdkUtils;
import com.rentenia.xingzhizhul.weight.DebugLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DBHelper";
    private static final String DATABASE_NAME = "mechat.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the new value as newVersion, which
     * is the value onUpgrade branches on.
     */
    private static final int DATABASE_VERSION = 4;

    private Context context;
    /**
     * Source of the cookie and unit id. It is read on every table creation, so names follow
     * whatever account is stored at that moment.
     */
    private ChatPreferences accountInfo;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.accountInfo = new ChatPreferences(this.context);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Here the suffix uses the raw cookie, not its md5 as in the other create methods and
        // EventDao, so the tables built here have different names. IF NOT EXISTS leaves existing
        // tables untouched on repeat calls.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ChatMessage.TABLE_NAME + accountInfo.getCookie() + accountInfo.getUnitId() + "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_id TEXT," +
                "_type INTEGER," +
                "_content TEXT," +
                "_duration INTEGER," +
                "_createTime TEXT," +
                "_fromName TEXT," +
                "_status TEXT," +
                "_direction INTEGER," +
                "_netUrl TEXT," +
                "_localUrl TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EventDao.TABLE_NAME + accountInfo.getCookie() + accountInfo.getUnitId() + "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_id TEXT," +
                "_type TEXT," +
                "_createdTime TEXT," +
                "usname TEXT," +
                "usid TEXT," +
                "redirect_usid TEXT," +
                "redirect_avatar_url TEXT," +
                "redirect_usname TEXT," +
                "avatarUrl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.logDebugWithTag("oldVersion = " + oldVersion, TAG);
        DebugLog.logDebugWithTag("newVersion = " + newVersion, TAG);
        DebugLog.logDebugWithTag("cookie = " + SdkUtils.md5(accountInfo.getCookie()), TAG);

        // SQLiteOpenHelper passes DATABASE_VERSION as newVersion, so with it at 4 this branch
        // runs. It builds the raw-cookie tables from onCreate plus the md5-named tables EventDao
        // uses, and existing tables and rows are kept.
        if (newVersion == 4) {
            onCreate(db);

            createMessageTable(db);
            createEventTable(db);
        }

        if (newVersion == 3) {
            onCreate(db);
        }

        if (newVersion == 2) {
            onCreate(db);
        }
    }

    //创建消息表
    public void createMessageTable(){
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.execSQL("CREATE TABLE IF NOT EXISTS " + ChatMessage.TABLE_NAME + SdkUtils.md5(accountInfo.getCookie()) + accountInfo.getUnitId() + "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "_id TEXT," +
                    "_type INTEGER," +
                    "_content TEXT," +
                    "_duration INTEGER," +
                    "_createTime TEXT," +
                    "_fromName TEXT," +
                    "_status TEXT," +
                    "_direction INTEGER," +
                    "_netUrl TEXT," +
                    "_localUrl TEXT)");
        } catch (Exception e){
            DebugLog.logError("createMCMessageTable() error = " + e.toString());
        } finally {
            if(database != null)
                database.close();
        }
        DebugLog.logDebugWithTag("createMCMessageTable()", TAG);
    }

    //创建消息表
    public void createMessageTable(SQLiteDatabase database){
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + ChatMessage.TABLE_NAME + SdkUtils.md5(accountInfo.getCookie()) + accountInfo.getUnitId() + "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "_id TEXT," +
                    "_type INTEGER," +
                    "_content TEXT," +
                    "_duration INTEGER," +
                    "_createTime TEXT," +
                    "_fromName TEXT," +
                    "_status TEXT," +
                    "_direction INTEGER," +
                    "_netUrl TEXT," +
                    "_localUrl TEXT)");
        } catch (Exception e){
            DebugLog.logError("createMCMessageTable() error = " + e.toString());
        }
        DebugLog.logDebugWithTag("createMCMessageTable()", TAG);
    }
    
    //event
    public void createEventTable(){
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.execSQL("CREATE TABLE IF NOT EXISTS " + EventDao.TABLE_NAME + SdkUtils.md5(accountInfo.getCookie()) + accountInfo.getUnitId() + "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "_id TEXT," +
                    "_type TEXT," +
                    "_createdTime TEXT," +
                    "usname TEXT," +
                    "usid TEXT," +
                    "redirect_usid TEXT," +
                    "redirect_avatar_url TEXT," +
                    "redirect_usname TEXT," +
                    "avatarUrl TEXT)");
        } catch (Exception e) {
            DebugLog.logError("createMCEventTable() error = " + e.toString());
        }
        DebugLog.logDebugWithTag("createMCEventTable()", TAG);
    }

    //event
    public void createEventTable(SQLiteDatabase database){
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + EventDao.TABLE_NAME + SdkUtils.md5(accountInfo.getCookie()) + accountInfo.getUnitId() + "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "_id TEXT," +
                    "_type TEXT," +
                    "_createdTime TEXT," +
                    "usname TEXT," +
                    "usid TEXT," +
                    "redirect_usid TEXT," +
                    "redirect_avatar_url TEXT," +
                    "redirect_usname TEXT," +
                    "avatarUrl TEXT)");
        } catch (Exception e) {
            DebugLog.logError("createMCEventTable() error = " + e.toString());
        }
        DebugLog.logDebugWithTag("createMCEventTable()", TAG);
    }
}
