/*
 * Exposes one SQLite database file to other components through Android's ContentProvider
 * interface, using the first path segment of each Uri as the table name. onCreate must run first:
 * it rewrites the shared static AUTHORITY from the package name, takes the database version from
 * the app's versionCode, and builds the helper that every query, insert, update and delete call
 * opens. Rows move straight between Uri, selection and ContentValues and the matching
 * SQLiteDatabase call, with no Uri matching or column checks.
 */
package com.pelmelix.core.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.pelmelix.core.utils.PltpUtil;

public class DataBaseOfCloudProvider extends ContentProvider {

	private static final String TAG = "DataBaseOfCloudProvider";

	/**
	 * Built in onCreate, and every CRUD method calls it, so none of them works before onCreate has
	 * run.
	 */
	protected SQLiteHelper mHelper;
	/**
	 * Only delete assigns this field; insert, query and update declare local variables of the same
	 * name that hide it.
	 */
	protected SQLiteDatabase db;

	/**
	 * Starts as a default and is replaced in onCreate by packageName + AUTHORITY_SUFFIX; for
	 * example, package com.example.app gives com.example.app.pltp.provider.
	 */
	public static String AUTHORITY = "com.pelmelix.pltpsuper.pltp.provider";
	public static final String DBName = "pelmelix_pltp_goods.db";

	public static final String KEY_LIMIT = "limit";

	public static final String AUTHORITY_SUFFIX = ".pltp.provider";

	/**
	 * Built once at class load from the default AUTHORITY, so it keeps that value after onCreate
	 * changes it, while uri() reads AUTHORITY each time it is called.
	 */
	@Deprecated
	public static final String URI = "content://" + AUTHORITY + "/";

	public static final String uri() {
		return "content://" + AUTHORITY + "/";
	}
	
	////默认版本号
	public static int DBVersion = 1;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		PltpUtil.v("delete!!! uri = " + uri);
		String tableName = uri.getPathSegments().get(0);
		db = mHelper.getWritableDatabase();

		int affectRowCount = 0;
		if (null != db && db.isOpen()) {
			affectRowCount = db.delete(tableName, selection, selectionArgs);
		}

		return affectRowCount;
	}

	@Override
	public String getType(Uri uri) {
		PltpUtil.v("getType!!!");
		// No MIME type is reported for any Uri.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		PltpUtil.v("insert!!! uri = " + uri);

		String tableName = uri.getPathSegments().get(0);
		SQLiteDatabase db = mHelper.getWritableDatabase();

		Uri returnURI = null;
		if (db != null && db.isOpen()) {
			// On failure SQLiteDatabase.insert returns -1, and that value is appended as is,
			// giving a Uri that ends in /-1.
			long rowId = db.insert(tableName, null, values);
			returnURI = ContentUris.withAppendedId(uri, rowId);
		}
		return returnURI;
	}

	@Override
	public boolean onCreate() {
		PltpUtil.v("provider create!!!");
		PltpUtil.v("context!!!" + getContext());
		PltpUtil.v("app context!!!" + getContext().getApplicationContext());
		AUTHORITY = getContext().getApplicationInfo().packageName + AUTHORITY_SUFFIX;

		try {
			PackageInfo pinfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
			// For example, versionCode 42 makes the helper open the file at version 42; if the
			// lookup throws, DBVersion keeps its previous value, which is 1 on first load.
			DBVersion = pinfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after DBVersion is settled, because the helper takes the version at construction.
		mHelper  = new SQLiteHelper(getContext().getApplicationContext(), DBName, null, DBVersion) {

			@Override
			public String[] createTableSQL() {
				return new String[]{};
			}

			@Override
			public String[] dropTableSql() {
				return new String[]{
						"DROP TABLE IF EXISTS " + DBName
				};
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		PltpUtil.v("query!!! uri = " + uri);

		String limit = uri.getQueryParameter(KEY_LIMIT);
		String tableName = uri.getPathSegments().get(0);

		SQLiteDatabase db = mHelper.getReadableDatabase();

		Cursor query = null;
		if (null != db && db.isOpen()) {
			if (limit != null && !"".equals(limit)) {
				query = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder, limit);
			}else {
				query = db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
			}
		}
		// Null when the database was null or not open.
		return query;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		PltpUtil.v("update!!! uri = " + uri);

		String tableName = uri.getPathSegments().get(0);
		SQLiteDatabase db = mHelper.getWritableDatabase();
		int affectRowCount = 0;
		if (null != db && db.isOpen()) {
			affectRowCount = db.update(tableName, values, selection, selectionArgs);
		}
		return affectRowCount;
	}

}
