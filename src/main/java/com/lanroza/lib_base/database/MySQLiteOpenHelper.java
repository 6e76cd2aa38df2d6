/*
 * Opens the app's SQLite database data.db at schema version 3. A fresh install creates both
 * tables: records, for query history, and status, keyed by phone. Upgrading from an older version
 * adds only the status table.
 */
package com.lanroza.lib_base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    private static String name = "data.db";//数据库名称
    private static Integer version = 3; //数据库版本

    public MySQLiteOpenHelper(Context context) {
        super(context, name, null, version);

    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //历史查询
        String sql = "create table records(_id integer primary key autoincrement,type varchar(200),name varchar(200))";
        //个人信息
        String sqlStatus = "create table status(phone text primary key,uiStatus integer)";
        sqLiteDatabase.execSQL(sql);//执行建表语句
        sqLiteDatabase.execSQL(sqlStatus);//执行建表语句
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Versions 1 and 2 had only records, so any upgrade from below 3 creates status and leaves
        // records as it is.
        if (i < 3) {
            //旧版本没有status表，新建
            String sqlStatus = "create table status(phone text primary key,uiStatus integer)";
            sqLiteDatabase.execSQL(sqlStatus);//执行建表语句
        }
    }
}
