/*
 * Opens an SQLite file under the given name holding one table, Score, with a single integer column
 * highscore; an upgrade drops that table and recreates it empty, losing the stored scores.
 */
package com.elrenia.diwalimatchup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBase extends SQLiteOpenHelper {

	public DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			// Execute CREATE TABLE statement.
			db.execSQL("create table Score(highscore int)");

		} catch (Exception ex) {
			// A failed create is only logged, so later queries on Score would find no table.
			Log.v("Score", "exception in table created");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS Score");
		onCreate(db);
	}
}
