/*
 * Stores shopping cart items in a local SQLite table keyed by itemId and skuId, and maps rows to
 * GoodsEntity objects. Each method opens its own helper and database, runs one query or change,
 * and most close it afterwards. Reads go through toEntity, which also carries the SQLite rowid so
 * later updates and deletes can target a single row. Methods that remove items call MainActivity's
 * updateCartBadge when an instance exists.
 */
package com.rentenia.xingzhizhul.carts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.rentenia.xingzhizhul.App;
import com.rentenia.xingzhizhul.MainActivity;

import java.util.ArrayList;

/**
 * 购物车数据访问，目前使用sqlite数据库存储
 */
public class CartDao {

    /**
     * The table name doubles as the database file name, and raising VERSION triggers onUpgrade on
     * the next open.
     */
    static class CartDbHelper extends SQLiteOpenHelper {

        public static final int VERSION = 7;
        public static final String TABLE_NAME = "shoppingCarts";
        public static final String DATABASE_NAME = TABLE_NAME;

        public CartDbHelper() {
            super(App.getInstance(), DATABASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {

            StringBuffer sql = new StringBuffer();
            sql.append("CREATE TABLE '").append(TABLE_NAME);
            sql.append("' ('itemId' int,");
            sql.append("'title' text,");
            sql.append("'vip95' text,");
            sql.append("'price' double,");
            sql.append("'pic' text,");
            sql.append("'skuId' text,");
            sql.append("'skuName' text,");//规格名称
            sql.append("'ext' text,");
            // The composite primary key allows at most one row per itemId and skuId pair, which
            // saveItem relies on when merging quantities.
            sql.append("'num' int,primary key (itemId,skuId) )");

            db.execSQL(sql.toString());// 利用SQL执行建表语句

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // 如果表更新，删除原表，再建新表
            db.execSQL("DROP TABLE '" + TABLE_NAME + "'");
            // Dropping before recreating discards every saved cart row on any upgrade.
            onCreate(db);

        }

    }

    /**
     * 加载所有缓存的购物车对象
     */
    public static ArrayList<GoodsEntity> loadAll() {
        ArrayList<GoodsEntity> list = new ArrayList<GoodsEntity>();
        try {
            SQLiteDatabase db = new CartDbHelper().getReadableDatabase();
            // rowid is selected explicitly because SELECT * does not return it, and toEntity reads
            // it.
            Cursor c = db.rawQuery("select rowid,* from " + CartDbHelper.TABLE_NAME, null);
            if (c != null) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    list.add(toEntity(c));
                    c.moveToNext();
                }
                c.close();
            }
            db.close();
        } catch (Exception e) {
        }
        // If opening or reading fails, the exception is dropped and the rows gathered so far,
        // possibly none, are returned.
        return list;
    }

    public static int countAll() {
        int count = 0;
        SQLiteDatabase db = new CartDbHelper().getReadableDatabase();
        // count(num) counts rows whose num is not null rather than summing quantities: two rows
        // with num 3 and 1 give 2.
        Cursor c = db.rawQuery("select count(num) from " + CartDbHelper.TABLE_NAME, null);
        ArrayList<GoodsEntity> list = new ArrayList<GoodsEntity>();
        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                count = c.getInt(0);
                c.moveToNext();
            }
            c.close();
        }
        db.close();
        return count;
    }

    /**
     * 查找购物车中特定商品，itemId和skuId都匹配，才返回
     */
    public static GoodsEntity findItem(int itemId, String skuId) {
        GoodsEntity item = null;
        SQLiteDatabase db = new CartDbHelper().getReadableDatabase();
        Cursor c = db.rawQuery("select rowid,* from " + CartDbHelper.TABLE_NAME + " where itemId=?"
                + " and skuid=?", new String[]{String.valueOf(itemId), String.valueOf(skuId)});
        if (c != null) {
            c.moveToFirst();
            // The key allows at most one match, so item stays null when nothing matches or ends up
            // holding that single row.
            while (!c.isAfterLast()) {
                item = toEntity(c);
                c.moveToNext();
            }
            c.close();
        }
        db.close();
        return item;
    }

    public static void deleteByKeys(String keys) {
        SQLiteDatabase db = new CartDbHelper().getWritableDatabase();
        // keys is a list such as "12:a;13:b;", with each entry in the form itemId:skuId; empty
        // entries, such as the one after the trailing semicolon, are skipped.
        for (String key : keys.split(";")) {
            if (!TextUtils.isEmpty(key)) {
                String[] params = key.split(":");
                db.delete(CartDbHelper.TABLE_NAME, " itemId=? and skuid=?",
                        new String[]{params[0], params[1]});
            }
        }
        if (MainActivity.instance != null) {
            MainActivity.instance.updateCartBadge();
        }
    }

    /**
     * 从缓存中删除指定的购物车对象
     */
    public static void deleteItem(GoodsEntity item) {
        SQLiteDatabase db = new CartDbHelper().getWritableDatabase();

        // Deletes by rowid, so the item must come from a read or insert that filled it; an item
        // still at rowid 0 matches no row created by insert.
        db.delete(CartDbHelper.TABLE_NAME, " rowid=" + item.getRowId(), null);
        db.close();
        if (MainActivity.instance != null) {
            MainActivity.instance.updateCartBadge();
        }
    }

    private static GoodsEntity toEntity(Cursor c) {
        GoodsEntity t = new GoodsEntity();
        t.setRowId(c.getLong(c.getColumnIndex("rowid")));
        t.setNum(c.getInt(c.getColumnIndex("num")));
        t.setPic(c.getString(c.getColumnIndex("pic")));
        t.setItemId(c.getInt(c.getColumnIndex("itemId")));
        t.setPrice(c.getDouble(c.getColumnIndex("price")));
        t.setSkuId(c.getString(c.getColumnIndex("skuId")));
        t.setSkuName(c.getString(c.getColumnIndex("skuName")));
        t.setTitle(c.getString(c.getColumnIndex("title")));
        t.setExt(c.getString(c.getColumnIndex("ext")));
        // Stock is not stored, so every loaded item is given stock 10, which keeps the sold-out
        // marker in the list hidden.
        t.setItemStock(10);// 设置为有货
        try {
            t.setVip95(c.getString(c.getColumnIndex("vip95")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 保存购物车对象到本地数据库 如果购物车中已有要操作的商品，则更新数量，否则新增
     */
    public static void saveItem(GoodsEntity item) {
        try {
            SQLiteDatabase db = new CartDbHelper().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("itemId", item.getItemId());
            values.put("title", item.getTitle());
            values.put("price", item.getPrice());
            values.put("pic", item.getPic());
            values.put("skuId", item.getSkuId());
            values.put("skuName", item.getSkuName());
            values.put("num", item.getNum());
            values.put("ext", item.getExt());
            values.put("vip95", item.getVip95());
            // Rowid 0 marks an item not yet saved. If the same itemId and skuId already exist, the
            // quantities are added: stored 2 plus new 3 saves 5. Otherwise a new row is inserted
            // and its rowid is written back to the item.
            if (item.getRowId() == 0) {
                GoodsEntity oldItem = findItem(item.getItemId(), item.getSkuId());
                if (oldItem != null) {
                    values.put("num", oldItem.getNum() + item.getNum());
                    db.update(CartDbHelper.TABLE_NAME, values, " rowId=" + oldItem.getRowId(), null);
                } else {
                    item.setRowId(db.insert(CartDbHelper.TABLE_NAME, null, values));
                }
            } else {
                // An item that is already saved overwrites its row, including num, which is how
                // the quantity buttons persist their changes.
                db.update(CartDbHelper.TABLE_NAME, values, " rowId=" + item.getRowId(), null);
            }
            db.close();
        } catch (Exception e) {
        }
    }

}
