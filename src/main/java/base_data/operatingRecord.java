/*
 * Holds one fund-operation record (fund source, total amount, operating user and timestamp) for
 * the operatingRecord table. It is filled either from the first row of the table or from the row
 * with a given ID. setValues turns the fields into ContentValues and stamps the current time and
 * the current user's ID at that moment, so the stored datetime and operatingUserID never come from
 * the setters. Each detail loader opens its own databaseOperating, reads at most one row, and
 * closes the cursor and the database before returning.
 */
package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import database.databaseOperating;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class operatingRecord extends baseData 
{
	private int myUserID;//操作人的ID
	private int myOperatingUserID;//经办人ID
	private int myID;//此操作记录的ID
	private String myFoundSource; //资金名称
	private String myDateTime; 
	
	public String getMyFoundSource() {
		return myFoundSource;
	}
	public void setMyFoundSource(String myFoundSource) {
		this.myFoundSource = myFoundSource;
	}
	private Double myTotalFound; //总计金额
	
	
	public Double getMyTotalFound() {
		return myTotalFound;
	}
	public void setMyTotalFound(Double myTotalFound) {
		this.myTotalFound = myTotalFound;
	}
	
	public int getMyOperatingUserID() {
		return myOperatingUserID;
	}
	public void setMyOperatingUserID(int myOperatingUserID) {
		this.myOperatingUserID = myOperatingUserID;
	}
	
	public String getMyDateTime() {
		return myDateTime;
	}
	public void setMyDateTime(String myDateTime) {
		this.myDateTime = myDateTime;
	}
	private Context myContext;
	
	public operatingRecord(Context context) {
		super(context);
		myContext=context;
		myTableName="operatingRecord";
	}
	/**
	 * Loads the first row that the unfiltered query returns. On an empty table every field keeps
	 * its previous value.
	 */
	public void operatingRecordDetail()
	{
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		String sql="select * from "+ this.myTableName ;
		Cursor cursor=myDatabaseOperating.select(sql);
		if(cursor.moveToNext())
		{
			this.myFoundSource=cursor.getString(cursor.getColumnIndex("fundSource"));
			myTotalFound=cursor.getDouble(cursor.getColumnIndex("totalFund"));
			myOperatingUserID=cursor.getInt(cursor.getColumnIndex("operatingUserID"));
			myDateTime=cursor.getString(cursor.getColumnIndex("datetime"));
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
	}
	/**
	 * Uses the same column mapping as the no-argument loader, limited to the row whose ID matches.
	 * An unknown ID leaves the fields untouched.
	 */
	public void operatingRecordDetail(int ID)
	{
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		String sql="select * from "+ this.myTableName +" where ID = "+ID;
		Cursor cursor=myDatabaseOperating.select(sql);
		if(cursor.moveToNext())
		{
			this.myFoundSource=cursor.getString(cursor.getColumnIndex("fundSource"));
			myTotalFound=cursor.getDouble(cursor.getColumnIndex("totalFund"));
			myOperatingUserID=cursor.getInt(cursor.getColumnIndex("operatingUserID"));
			myDateTime=cursor.getString(cursor.getColumnIndex("datetime"));
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
	}
	@Override
	public ContentValues setValues() 
	{
		ContentValues values=new ContentValues();
		values.put("fundSource", this.myFoundSource);
		values.put("totalFund", this.myTotalFound);
		// Overwrites myDateTime with the current time as a 24-hour yyyy-MM-dd HH:mm:ss string, so
		// a later getMyDateTime returns the saved stamp.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        Date curDate    = new Date(System.currentTimeMillis()); 
        this.myDateTime = formatter.format(curDate);
		values.put("datetime", this.myDateTime);
		// operatingUserID comes from whatever currentUser reports when setValues runs, not from
		// myOperatingUserID.
		currentUser myCurrentUser=new  currentUser(myContext);
		values.put("operatingUserID", myCurrentUser.getCurrentUserID());
		return values;
	}
	/**
	 * With these overrides, records are never reported as duplicates and never allowed to be
	 * deleted.
	 */
	@Override
	protected boolean isExistRepetition() 
	{
		return false;
	}
	@Override
	protected boolean isDeleteEnable() 
	{
		return false;
	}

}
