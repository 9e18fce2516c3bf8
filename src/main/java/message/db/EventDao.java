/*
 * Stores and loads UserEvent records in the per-user SQLite event table, one row per event, with
 * subtype fields spread over shared columns. A process-wide instance owns one writable connection
 * opened at construction, while the table name is recomputed from the stored cookie and unit id on
 * every call. insertEvent and readEvent map each of the three event types to and from columns by
 * the type string. The paging queries select windows of the AUTOINCREMENT Id, so they depend on
 * Ids running from 1 without gaps.
 */
package message.db;

import message.model.AllocUsEvent;
import message.model.ReAllocUsEvent;
import message.model.RedirectEvent;
import message.model.UserEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import mechat.sdk.ChatPreferences;
import mechat.sdk.SdkUtils;
import com.rentenia.xingzhizhul.weight.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过sqlite保存用户事件
 */
public class EventDao {
    /**
     * Prefix only: getTableName appends the md5 of the cookie and the unit id, matching the names
     * DatabaseHelper's create methods build.
     */
    public static final String TABLE_NAME = "MCEvent";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TYPE = "_type";
    public static final String COLUMN_CREATED_TIME = "_createdTime";
    public static final String COLUMN_USER_NAME = "usname";
    public static final String COLUMN_USER_ID = "usid";
    public static final String COLUMN_AVATAR_URL = "avatarUrl";

    public static final String COLUMN_REDIRECT_AVATAR_URL = "redirect_avatar_url";
    public static final String COLUMN_REDIRECT_USER_NAME = "redirect_usname";
    public static final String COLUMN_REDIRECT_USER_ID = "redirect_usid";

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile EventDao instance;

    private ChatPreferences accountInfo;
    private SQLiteDatabase database;

    /**
     * Creates the instance lazily under a class lock. The first caller's context builds the
     * connection, and later contexts are ignored.
     */
    public static EventDao getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDao.class) {
                if (instance == null) {
                    instance = new EventDao(context);
                }
            }
        }

        return instance;
    }

    /**
     * Recomputed per call, so after the stored cookie or unit id change, all later queries hit a
     * different table on the same connection.
     */
    private String getTableName(){
        return  TABLE_NAME + SdkUtils.md5(accountInfo.getCookie()) + accountInfo.getUnitId();
    }

    /**
     * Returns null until getInstance has run once.
     */
    public static EventDao getExistingInstance(){
        return instance;
    }

    private EventDao(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        accountInfo = new ChatPreferences(context);
        database = databaseHelper.getWritableDatabase();
    }

    /**
     * Deletes every row, then resets this table's AUTOINCREMENT counter in sqlite_sequence so the
     * next insert gets Id 1 again; the paging queries rely on that restart.
     */
    public void clearAll(){
        database.delete(getTableName(), null, null);
        database.execSQL("update sqlite_sequence SET seq = 0 where name = '" + getTableName() + "';");
    }

    /**
     * Id, type and time always go in, and subtype columns are filled by type; an unknown type
     * stores only those three. The cast follows the type string, so an event whose type reads
     * redirect must really be a RedirectEvent. Returns the new row Id, or -1 if the insert fails.
     */
    public long insertEvent(UserEvent userEvent) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, userEvent.getId());
        values.put(COLUMN_TYPE, userEvent.getType());
        values.put(COLUMN_CREATED_TIME, userEvent.getCreatedTime());
        if(UserEvent.TYPE_REDIRECT.equals(userEvent.getType())){
            RedirectEvent redirectEvent = (RedirectEvent)userEvent;
            values.put(COLUMN_USER_NAME, redirectEvent.getUserName());
            values.put(COLUMN_USER_ID, redirectEvent.getUserId());
            values.put(COLUMN_AVATAR_URL, redirectEvent.getAvatarUrl());
            values.put(COLUMN_REDIRECT_AVATAR_URL, redirectEvent.getRedirectAvatarUrl());
            values.put(COLUMN_REDIRECT_USER_NAME, redirectEvent.getRedirectUserName());
            values.put(COLUMN_REDIRECT_USER_ID, redirectEvent.getRedirectUserId());
        } else if(UserEvent.TYPE_ALLOC_US.equals(userEvent.getType())){
            AllocUsEvent allocUsEvent = (AllocUsEvent)userEvent;
            values.put(COLUMN_USER_NAME, allocUsEvent.getUserName());
            values.put(COLUMN_AVATAR_URL, allocUsEvent.getAvatarUrl());
            values.put(COLUMN_USER_ID, allocUsEvent.getUserId());
        } else if(UserEvent.TYPE_RE_ALLOC_US.equals(userEvent.getType())) {
            ReAllocUsEvent allocUsEvent = (ReAllocUsEvent)userEvent;
            values.put(COLUMN_USER_NAME, allocUsEvent.getUserName());
            DebugLog.logDebugWithTag("save usname = " + allocUsEvent.getUserName(), "MCEvent");
            values.put(COLUMN_AVATAR_URL, allocUsEvent.getAvatarUrl());
            values.put(COLUMN_USER_ID, allocUsEvent.getUserId());
        }

        return database.insert(getTableName(), null, values);
    }

    /**
     * All inserts share one transaction, so the batch commits together when endTransaction runs
     * after setTransactionSuccessful.
     */
    public void insertEvents(List<UserEvent> userEventList) {
        database.beginTransaction();
        for(UserEvent event : userEventList){
            insertEvent(event);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    //查询所有的Event
    public Cursor  queryAll(){
        return database.rawQuery("SELECT * FROM " + getTableName(), null);
    }

    /**
     * Reads the row the cursor currently points at, and the type column chooses the subclass and
     * which columns are read. Redirect rows read all nine data columns, the two allocation types
     * skip the redirect_ ones, and an unrecognised type returns null.
     */
    public UserEvent readEvent(Cursor cursor){
        UserEvent userEvent = null;
        String type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE));
        if(UserEvent.TYPE_REDIRECT.equals(type)){
            RedirectEvent redirectEvent = new RedirectEvent();
            userEvent = redirectEvent;
            redirectEvent.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
            redirectEvent.setUserId(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)));
            redirectEvent.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
            redirectEvent.setCreatedTime(cursor.getString(cursor.getColumnIndex(COLUMN_CREATED_TIME)));
            redirectEvent.setUserName(cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME)));
            redirectEvent.setAvatarUrl(cursor.getString(cursor.getColumnIndex(COLUMN_AVATAR_URL)));
            redirectEvent.setRedirectAvatarUrl(cursor.getString(cursor.getColumnIndex(COLUMN_REDIRECT_AVATAR_URL)));
            redirectEvent.setRedirectUserName(cursor.getString(cursor.getColumnIndex(COLUMN_REDIRECT_USER_NAME)));
            redirectEvent.setRedirectUserId(cursor.getString(cursor.getColumnIndex(COLUMN_REDIRECT_USER_ID)));
        } else if(UserEvent.TYPE_ALLOC_US.equals(type)){
            AllocUsEvent allocUsEvent = new AllocUsEvent();
            userEvent = allocUsEvent;
            allocUsEvent.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
            allocUsEvent.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
            allocUsEvent.setCreatedTime(cursor.getString(cursor.getColumnIndex(COLUMN_CREATED_TIME)));
            allocUsEvent.setUserName(cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME)));
            allocUsEvent.setUserId(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)));
            allocUsEvent.setAvatarUrl(cursor.getString(cursor.getColumnIndex(COLUMN_AVATAR_URL)));
        } else if(UserEvent.TYPE_RE_ALLOC_US.equals(type)) {
            ReAllocUsEvent reAllocUsEvent = new ReAllocUsEvent();
            userEvent = reAllocUsEvent;
            reAllocUsEvent.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
            reAllocUsEvent.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
            reAllocUsEvent.setCreatedTime(cursor.getString(cursor.getColumnIndex(COLUMN_CREATED_TIME)));
            reAllocUsEvent.setUserName(cursor.getString(cursor.getColumnIndex(COLUMN_USER_NAME)));
            reAllocUsEvent.setUserId(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)));
            reAllocUsEvent.setAvatarUrl(cursor.getString(cursor.getColumnIndex(COLUMN_AVATAR_URL)));
        }
        return userEvent;
    }

    //判断某条事件是否已存在
    public boolean containsEvent(UserEvent event) {
        boolean result = false;
        Cursor cursor = null;
        String selectSQL = "SELECT * FROM " + getTableName() + " WHERE "
                + COLUMN_ID + "=?";

        try {
            cursor = database.rawQuery(selectSQL, new String[]{event.getId()});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = true;
                }
            }
        } catch (Exception e){
            DebugLog.logError("findEvent() error = " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return result;
    }

    //表中数据总数
    private long countEvents(){
        Cursor cur = null;
        long count = 0;
        String sql = "select count(*) from " + getTableName();
        try {
            cur = database.rawQuery(sql, null);
            cur.moveToFirst();
            count = cur.getLong(0);
        } catch (Exception e){
            DebugLog.logError("getCount() error = " + e.toString());
        } finally {
            if (cur != null)
                cur.close();
        }
        return count;
    }

    //加载距离当前最近的n条事件
    public List<UserEvent> getRecentEvents(int quantity){
        Cursor cursor = null;
        List<UserEvent> events = new ArrayList<>();
        long count = countEvents();

        String sql = "select * from " + getTableName() + " where Id between " + (count - quantity + 1) + " and " + count + " order by Id";
        try {
            cursor = database.rawQuery(sql, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UserEvent userEvent = readEvent(cursor);
                    events.add(userEvent);
                }
            }
        } catch (Exception e){
            DebugLog.logError("getRecentMCEvents() error = " + e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return events;
    }

    //从数据库中加载指定事件之前的n条事件
    public List<UserEvent> getEventsBeforeId(String recentId, int quantity){
        Cursor cursor = null, cursorId = null;
        List<UserEvent> events = new ArrayList<>();
        String id = null;

        String selectId = "select Id from " + getTableName() + " where " + COLUMN_ID + " = ?";
        try {
            cursorId = database.rawQuery(selectId, new String[]{recentId});
            if (cursorId != null) {
                if (cursorId.moveToFirst()) {
                    id = cursorId.getString(0);
                }
            }
        } catch (Exception e){
            DebugLog.logError("getMCEvents() id error = " + e.toString());
        } finally {
            if (cursorId != null)
                cursorId.close();
        }

        if(id != null){
            // between is inclusive at both ends, so subtracting quantity and 1 yields exactly
            // quantity Ids ending just before the anchor.
            String sql = "select * from " + getTableName() + " where Id between " + (Integer.parseInt(id) - quantity ) + " and " + (Integer.parseInt(id) - 1) + " order by Id";
            try {
                cursor = database.rawQuery(sql, null);

                while (cursor.moveToNext()) {
                    UserEvent userEvent = readEvent(cursor);
                    events.add(userEvent);
                }
            } catch (Exception e){
                DebugLog.logError("getMCEvents() error = " + e.toString());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return events;
    }
}
