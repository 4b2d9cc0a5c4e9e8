/*
 * Opens the app's SQLite database through databaseHelper and wraps raw SQL and structured selects,
 * inserts, deletes and updates on it. Select methods return an open cursor that the caller must
 * close, and closeDatabase ends use of the instance.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class databaseOperating {
	private SQLiteDatabase mydatabase;
	private databaseHelper mySQLiteOpenHelper;
	/**
	 * Holds only the latest cursor, since each select overwrites it, so callers should keep the
	 * reference they are returned.
	 */
	private Cursor myCursor;
	
	private static final String DATABASE_NAME = "iStore.db";
	private static final int DATABASE_VERSION = 1;
	public databaseOperating(Context context) {
		super();
		// If opening fails, the exception is only logged and mydatabase stays null, so every later
		// call relies on the open having succeeded.
		try {
			mySQLiteOpenHelper = new databaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);  
			mydatabase = mySQLiteOpenHelper.getWritableDatabase();  
		} catch(Exception e){
			Log.d("open bad",e.toString());
		}
	}
	/*查询语句*/
	public Cursor select(String str){
		
		myCursor = mydatabase.rawQuery(str, null);
		
		return  myCursor;
	}
	public Cursor select(String str,String[] args) {
		myCursor = mydatabase.rawQuery(str, args);
		return  myCursor;
	}
	public Cursor select(String table,
			String[] columns,
			String selection,
			String[] selectionArgs,
			String groupBy,
			String having,
			String orderBy){
		myCursor = mydatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		return  myCursor;
	}
	/*添加语句*/
	public void addData(String str) {
		mydatabase.execSQL(str);
	}
	public boolean addData(String table,ContentValues values) {
		
		// SQLiteDatabase.insert returns -1 on error, which becomes false here; any row id counts
		// as success.
		if (mydatabase.insert(table, null, values) == -1) {
			return false;
		}else{
			return true;
		}
		
	}
	/*删除语句*/
	public void deleteData(String str){
		mydatabase.execSQL(str);
	}
	public void deleteData(String table,String where,String[] whereargs){
		mydatabase.delete(table, where, whereargs);
	}
	
	/*更新语句*/
	public void updateData(String str){
		mydatabase.execSQL(str);
	}
	
	public void updateData(String table,ContentValues values,String where,String[] whereargs){
		mydatabase.update(table, values, where, whereargs);
	}
	/*关闭数据库*/
	public void closeDatabase(){
		mydatabase.close();
	}
}
