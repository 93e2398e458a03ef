package com.pelmelix.core.db.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the provider's database; the subclass gives the statements that create its tables and
 * the ones that drop them when the version changes.
 */
public abstract class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract String[] createTableSQL();

    public abstract String[] dropTableSql();

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : createTableSQL()) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String sql : dropTableSql()) {
            db.execSQL(sql);
        }
        onCreate(db);
    }
}
