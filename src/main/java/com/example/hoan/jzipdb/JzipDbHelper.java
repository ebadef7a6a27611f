/*
 * Opens the postal code database at a fixed path under HoanMainActivity.sd4jzip, because
 * SQLiteOpenHelper uses an absolute name as the file path rather than a name inside the app's
 * database folder.
 */
package com.example.hoan.jzipdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.hoan.HoanMainActivity;

/**
 * 郵便番号データベース (sd4jzip + "0FromTo/jzip.db", テーブル jzip : jzip, Addr1, Addr2, Addr3)
 * ファイルは利用者が用意する。ここではテーブルを作らない。
 */
public class JzipDbHelper extends SQLiteOpenHelper {

	static final String DB_NAME = "jzip.db";
	static final int DB_VERSION = 1;

	public JzipDbHelper(Context context) {
		super(context, HoanMainActivity.sd4jzip + "0FromTo/" + DB_NAME, null, DB_VERSION);
	}

	/**
	 * Left empty, so the file has to contain the jzip table already; if no file exists, opening
	 * creates an empty database without that table.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
