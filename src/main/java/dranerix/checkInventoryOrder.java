/*
 * Represents one stock-check order header in checkInventoryOrder: store, name, remarks, timestamp
 * and the linked operating record. The ID constructor loads these from the row with that ID.
 * setValues turns them back into columns and stamps the current time as it does. Both validation
 * hooks return false unconditionally.
 */
package dranerix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import database.databaseOperating;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class checkInventoryOrder extends baseData{
	private int myStoreID;
	private String myName;
	private String myRemarks;
	private String myDateTime;
	private int myOperatingRecordID;
	/**
	 * Hides the myContext inherited from baseData; both constructors set this copy.
	 */
	private Context myContext;
	
	


	public int getMyStoreID() {
		return myStoreID;
	}

	public void setMyStoreID(int myStoreID) {
		this.myStoreID = myStoreID;
	}

	public String getMyName() {
		return myName;
	}

	public void setMyName(String myName) {
		this.myName = myName;
	}

	public String getMyRemarks() {
		return myRemarks;
	}

	public void setMyRemarks(String myRemarks) {
		this.myRemarks = myRemarks;
	}

	public String getMyDateTime() {
		return myDateTime;
	}

	public void setMyDateTime(String myDateTime) {
		this.myDateTime = myDateTime;
	}

	public int getMyOperatingRecordID() {
		return myOperatingRecordID;
	}

	public void setMyOperatingRecordID(int myOperatingRecordID) {
		this.myOperatingRecordID = myOperatingRecordID;
	}


	public checkInventoryOrder(Context context) {
		super(context);
		this.myContext = context;
		myTableName = "checkInventoryOrder";
	}
	public checkInventoryOrder(Context context,int ID) {
		super(context);
		
		myID = ID;
		myTableName = "checkInventoryOrder";
		this.myContext = context;
		
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select * from "+myTableName+" where ID = " + ID ;
		Cursor myCursor = myDatabaseOperating.select(sql);
		// With no matching row the fields keep their defaults of 0 or null.
		while(myCursor.moveToNext()){
			myStoreID = myCursor.getInt(myCursor.getColumnIndex("storeID"));
			myName = myCursor.getString(myCursor.getColumnIndex("name"));
			myRemarks = myCursor.getString(myCursor.getColumnIndex("remarks"));
			myDateTime = myCursor.getString(myCursor.getColumnIndex("datetime"));
			myOperatingRecordID = myCursor.getInt(myCursor.getColumnIndex("operatingRecordID"));
			
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
		
		
	}

	

	@Override
	public ContentValues setValues() {
		// Each call replaces myDateTime with the current local time in yyyy-MM-dd HH:mm:ss form.
		// So a loaded or set timestamp never reaches the saved row unchanged.
		ContentValues values = new ContentValues();	
		values.put("storeID", myStoreID);
		values.put("name", myName);
		values.put("remarks",myRemarks);
		values.put("operatingRecordID", myOperatingRecordID);
		
		//设置日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    // java.sql.Date keeps the full millisecond value, so the formatter still gets hours,
	    // minutes and seconds, not just the day.
	    Date curDate =new Date(System.currentTimeMillis());
	    myDateTime = formatter.format(curDate);
		 values.put("datetime",myDateTime);

		return values;
	}

	@Override
	protected boolean isExistRepetition() {
		
		return false;
	}

	@Override
	protected boolean isDeleteEnable() {
		return false;
	}

	

}
