/*
 * Serves a read-only SQLite database that is shipped in the app's assets. createDataBase copies
 * the asset into the app's database folder when no readable copy exists there, and must run before
 * the queries. The three select methods return name and code pairs for cascading pickers: first
 * all dt rows, then the bk_ub rows for a dt_code and lvl, then the gp rows for a bk_ub_code. Each
 * result has a "Select" placeholder in row 0.
 */
package com.galneno.general.data.ui.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalDataManager extends SQLiteOpenHelper {


	//The app's database folder, taken from the Context in the constructor.
	private static String DB_PATH = "/data/data/com.galneno.general.data.ui/databases/";

	private static final String DATABASE_NAME = "wb_health_info.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Set only by openDataBase and closed in close().
	 */
	private SQLiteDatabase myDataBase; 

 	private final Context myContext;

	public static final String MST_INFO = "mst_info";
	
	public LocalDataManager(Context context) { 
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // The trailing slash is needed because the file path is built by plain string
        // concatenation.
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }	
 
  	public void createDataBase() throws IOException{
  	 	 	
    	boolean dbExist = checkDataBase();
    	if(!dbExist){
    		// Opening through the helper creates the databases folder and an empty file, which
    		// copyDataBase then overwrites.
    		this.getReadableDatabase(); 
        	try {
    			copyDataBase();
    		} catch (IOException e) {throw new Error("Error copying database");}
    	}

    }
 	
     
    private boolean checkDataBase(){
    	
    	SQLiteDatabase checkDB = null;

    	try{
    		String myPath = DB_PATH + DATABASE_NAME;
    		// Opening fails when the file is missing or unreadable. The exception is swallowed,
    		// checkDB stays null, and the method returns false.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    	}catch(SQLiteException e){}

    	if(checkDB != null){
    		checkDB.close(); 
    	}
 
    	return checkDB != null;
    }
 
    private void copyDataBase() throws IOException{
 
    	InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
    	String outFileName = DB_PATH + DATABASE_NAME;
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	byte[] buffer = new byte[1024];
    	int length;
    	// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
 
    }
 
    public void openDataBase() throws SQLException{ 
 
    	String myPath = DB_PATH + DATABASE_NAME;
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
 
    }
 
    @Override 
    public synchronized void close() {
    	    // Closes the database from openDataBase first, then any database the helper itself
    	    // opened.
    	    if(myDataBase != null)
    		    myDataBase.close(); 
    	    super.close();
    }
 
	@Override
	public void onCreate(SQLiteDatabase sdb) {}
 
        @Override
	public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
        	if (newVersion > oldVersion) {
        		try {
        			// A version increase replaces the file with the asset copy; a failed copy is
        			// only printed.
        			copyDataBase();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
 
        @Override
	public void onOpen(SQLiteDatabase db) {
        	super.onOpen(db);
        	// Runs on every open and keeps the database out of write-ahead logging mode.
        	db.disableWriteAheadLogging();
        }
        
        /**
         * For example, 3 distinct rows give a 4-row array: ["Select","Select"] followed by the
         * three name and code pairs sorted by name. An empty table gives just the placeholder row.
         * The database is closed before returning, so each call reopens it.
         */
        public String[][] selectDt(){
			int i=1,j=0, dt_rws=0;
			
			SQLiteDatabase root_db = null;
			String strDt[][];
			
			root_db = this.getReadableDatabase();
			String str_sql = "select distinct dt_name, dt_code from "+MST_INFO+" order by dt_name";
			Cursor cur = root_db.rawQuery(str_sql,null);
			dt_rws = cur.getCount()+1;		
			strDt = new String[dt_rws][2];
			strDt[0][0]="Select";
			strDt[0][1]="Select";
			if(cur.moveToFirst()) {
				do{
					// j alternates 0, 1, 0: column 0 of the cursor is the name and column 1 is the
					// code.
					strDt[i][j]=cur.getString(0);
					j++;
					strDt[i][j]=cur.getString(1);
					j=0;
					i++;
				}while (cur.moveToNext());
			}
			cur.close();
			root_db.close();
			return strDt;
		}
        public String[][] selectBkUb(String dtCode, String lvl){
			int i=1,j=0, bk_ub_rws=0;
			
			SQLiteDatabase root_db = null;
			String strBkUb[][];
			
			root_db = this.getReadableDatabase();
			String str_sql = "select distinct bk_ub_name, bk_ub_code from "+MST_INFO+" where dt_code = ? and lvl = ? order by bk_ub_name";
			// Both values are bound as ? parameters. String.valueOf turns a null argument into the
			// text "null".
			Cursor cur = root_db.rawQuery(str_sql,new String[]{String.valueOf(dtCode), String.valueOf(lvl)});
			bk_ub_rws = cur.getCount()+1;		
			strBkUb = new String[bk_ub_rws][2];
			strBkUb[0][0]="Select";
			strBkUb[0][1]="Select";
			if(cur.moveToFirst()) {
				do{
					strBkUb[i][j]=cur.getString(0);
					j++;
					strBkUb[i][j]=cur.getString(1);
					j=0;
					i++;
				}while (cur.moveToNext());
			}
			cur.close();
			root_db.close();
			return strBkUb;
		}
        /**
         * Same array layout as selectDt, filtered by bk_ub_code.
         */
        public String[][] selectGp(String bkCode){
			int i=1,j=0, gp_rws=0;
			
			SQLiteDatabase root_db = null;
			String strGp[][];
			
			root_db = this.getReadableDatabase();
			String str_sql = "select distinct gp_name, gp_code from "+MST_INFO+" where bk_ub_code = ? order by gp_name";
			Cursor cur = root_db.rawQuery(str_sql,new String[]{String.valueOf(bkCode)});
			gp_rws = cur.getCount()+1;		
			strGp = new String[gp_rws][2];
			strGp[0][0]="Select";
			strGp[0][1]="Select";
			if(cur.moveToFirst()) {
				do{
					strGp[i][j]=cur.getString(0);
					j++;
					strGp[i][j]=cur.getString(1);
					j=0;
					i++;
				}while (cur.moveToNext());
			}
			cur.close();
			root_db.close();
			return strGp;
		}
	}
