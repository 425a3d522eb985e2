/*
 * Manages a separate writable SQLite database that holds a single-column table. The table is
 * created with IF NOT EXISTS both in the constructor and in onCreate, so it also appears in a
 * database file that already existed without it. Callers pass raw SQL to getData and deleteData.
 */
package com.galneno.general.data.ui.dbmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class UserDataHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "health_profile_info.db";
	
	public static final String TABLE_STUDENT_LIST = "mst_student_list";

    public UserDataHelper(Context con){
		super(con, DATABASE_NAME, null, DATABASE_VERSION);	
		SQLiteDatabase db = null;
		
		try{
			 // Opens the database at once; if that fails, the error is swallowed and the table
			 // step is skipped.
			 db = this.getWritableDatabase();
		}catch(SQLiteException ex){}
		
		if(db!=null){
			try{
				db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_STUDENT_LIST+"(stu_code TEXT)");
			}catch(SQLException e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try{
			db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_STUDENT_LIST+"(stu_code TEXT)");
		}catch(SQLException e){
			e.printStackTrace();
		} 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Returns an open cursor that the caller must close. The SQL is logged, and the database is
	 * left open for the cursor.
	 */
	public Cursor getData(String sql)
    {
		Log.d("SQL ::: ",sql);
        return this.getReadableDatabase().rawQuery(sql, null);
    }
	
	public void insertData(ContentValues values,String table_name)
    {
		SQLiteDatabase db = this.getWritableDatabase(); 
		// insert's row id, which is -1 on failure, is not returned.
		db.insert(table_name, null, values);
    	db.close();
    }

	public void deleteData(String sql_query)
    {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql_query);
    	db.close();    	
    }	

	
    
}
