/*
 * Keeps addresses in the SQLite table address_table of the database shl_mall, through the nested
 * AddressDbHelper. Each public method creates its own helper, opens the database, runs one query
 * or write and closes it, so no connection is held between calls. saveAddress deletes every row
 * before inserting, which leaves at most one row after any save; getFirstAddress reads that row
 * back for AddAddressActivity. cursorToEntity maps columns by name onto AddressEntity.
 */
package com.rentenia.xingzhizhul.address;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rentenia.xingzhizhul.App;

import java.util.ArrayList;
import java.util.List;

public class AddressDao {

    /**
     * 获取所有的地址
     */
    public static ArrayList<AddressEntity> getAllAddresses() {
        // Every helper uses App.getInstance() as its context, so this can be called without an
        // activity.
        final SQLiteDatabase database = new AddressDbHelper().getReadableDatabase();
        final Cursor cursor = database.rawQuery("select * from address_table", null);
        final List<AddressEntity> datas = new ArrayList();
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                final AddressEntity address = cursorToEntity(cursor);
                datas.add(address);
            }
            cursor.close();
        }
        database.close();
        return (ArrayList<AddressEntity>) datas;
    }

    public static int getAddressCount() {
        final SQLiteDatabase database = new AddressDbHelper().getReadableDatabase();
        // The count query yields a single row; the loop reads its value. The result is 0 if the
        // cursor is null.
        final Cursor cursor = database.rawQuery("select count(1) from address_table", null);
        final List<AddressEntity> datas = new ArrayList();
        int num = 0;
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                num = cursor.getInt(0);

            }
            cursor.close();
        }
        database.close();
        return num;
    }

    /**
     * 第一个地址
     */
    public static AddressEntity getFirstAddress() {
        // Stays null when the table has no rows.
        AddressEntity address = null;
        final SQLiteDatabase database = new AddressDbHelper().getReadableDatabase();
        // With no ORDER BY, "limit 1" gives an arbitrary row; because saveAddress keeps only one
        // row, that is the last saved address.
        final Cursor cursor = database.rawQuery("select * from address_table limit 1", null);
        if (cursor != null) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                address = cursorToEntity(cursor);
            }
            cursor.close();
        }
        database.close();
        return address;
    }

    /**
     * 移除所有数据
     */
    public static void clearAddresses() {
        // A null where-clause deletes every row while keeping the table.
        final SQLiteDatabase database = new AddressDbHelper().getWritableDatabase();
        database.delete(AddressDbHelper.TABLE_NAME, null, null);
        database.close();
    }

    /**
     * 将数据库的值转换成实体数据
     */
    private static AddressEntity cursorToEntity(final Cursor cursor) {
        final AddressEntity entry = new AddressEntity();
        // Columns are looked up by name, so every one of these must exist in the "select *"
        // result; all eight are created in onCreate.
        entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
        entry.setC_cityid(cursor.getInt(cursor.getColumnIndex("c_cityid")));
        entry.setC_provinceid(cursor.getInt(cursor.getColumnIndex("c_provinceid")));
        entry.setS_address(cursor.getString(cursor.getColumnIndex("s_address")));
        entry.setS_city(cursor.getString(cursor.getColumnIndex("s_city")));
        entry.setS_province(cursor.getString(cursor.getColumnIndex("s_province")));
        entry.setS_name(cursor.getString(cursor.getColumnIndex("s_name")));
        entry.setS_mobile(cursor.getString(cursor.getColumnIndex("s_mobile")));
        return entry;
    }

    /**
     * 保存地址到数据库
     */
    public static void saveAddress(final AddressEntity entry) {
        final SQLiteDatabase database = new AddressDbHelper().getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("s_city", entry.getS_city());
        values.put("s_province", entry.getS_province());
        values.put("c_cityid", entry.getC_cityid());
        values.put("c_provinceid", entry.getC_provinceid());
        values.put("s_name", entry.getS_name());
        values.put("s_address", entry.getS_address());
        values.put("s_mobile", entry.getS_mobile());
        // Deleting first means only the address being saved remains in the table.
        database.delete(AddressDbHelper.TABLE_NAME, null, null); //先删除所有的地址移动端保存一个地址
        final Long insertId = database.insert(AddressDbHelper.TABLE_NAME, null, values);
        database.close();
    }

    /**
     * SQLiteOpenHelper for shl_mall at schema version 7.
     */
    static class AddressDbHelper extends SQLiteOpenHelper {

        /**
         * Raising VERSION makes existing installs run onUpgrade, which drops the table and loses
         * the stored address.
         */
        public static final int VERSION = 7;
        public static final String DB_NAME = "shl_mall";
        public static final String TABLE_NAME = "address_table";

        public AddressDbHelper() {
            super(App.getInstance(), AddressDbHelper.DB_NAME, null, AddressDbHelper.VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            // id is an autoincrement key, names and texts are VARCHAR, and the two area ids are
            // INT.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + AddressDbHelper.TABLE_NAME + " (" + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "s_city VARCHAR," + "s_province VARCHAR," + "c_cityid INT," + "c_provinceid INT," + "s_name VARCHAR,"
                    + "s_address VARCHAR," + "s_mobile VARCHAR" + ")");
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // Every upgrade, from any old version, drops the table and recreates it empty; no data
            // is carried over.
            db.execSQL("DROP TABLE '" + AddressDbHelper.TABLE_NAME + "'");
            onCreate(db);
        }

    }
}
