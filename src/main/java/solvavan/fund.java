/*
 * Represents one fund record in the fund table: serial number, name, amount, remarks, timestamp
 * and linked operating record. The ID constructor reads these from the row with that ID. setValues
 * writes them back, passing the amount through baseConfigure.setPoints and stamping the current
 * time. Both validation hooks return false unconditionally.
 */
package solvavan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import database.databaseOperating;

import java.text.SimpleDateFormat;
import java.util.Date;

public class fund extends baseData{

	private Context myContext;
	private String mySerialNumber;
	private String myName;
	/**
	 * Boxed, so it stays null until set or loaded; it maps to the totalFund column.
	 */
	private Double myAmount;
	private String myRemarks;
	/**
	 * Maps to the operatingRecordID column.
	 */
	private int myopeartingRecord;
	private String myDatetime;
	
	

	public String getMySerialNumber() {
		return mySerialNumber;
	}

	public void setMySerialNumber(String mySerialNumber) {
		this.mySerialNumber = mySerialNumber;
	}

	public String getMyDatetime() {
		return myDatetime;
	}

	public void setMyDatetime(String myDatetime) {
		this.myDatetime = myDatetime;
	}

	public int getMyopeartingRecord() {
		return myopeartingRecord;
	}

	public void setMyopeartingRecord(int myopeartingRecord) {
		this.myopeartingRecord = myopeartingRecord;
	}

	public String getMyName() {
		return myName;
	}

	public void setMyName(String myName) {
		this.myName = myName;
	}

	public Double getMyAmount() {
		return myAmount;
	}

	public void setMyAmount(Double myAmount) {
		this.myAmount = myAmount;
	}

	public String getMyRemarks() {
		return myRemarks;
	}

	public void setMyRemarks(String myRemarks) {
		this.myRemarks = myRemarks;
	}
	
	public fund(Context context){
		super(context);
		myContext = context;
		myTableName = "fund";
	}
	public fund(Context context,int ID){
		super(context);
		myTableName = "fund";
		myID = ID;
		myContext = context;
		
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select * from "+myTableName+" where ID = " + ID ;
		Cursor cursor = myDatabaseOperating.select(sql);
		// With no matching row the fields keep their defaults, so myAmount stays null.
		while(cursor.moveToNext()){
			myName = cursor.getString(cursor.getColumnIndex("name"));
			myAmount = cursor.getDouble(cursor.getColumnIndex("totalFund"));
			myRemarks = cursor.getString(cursor.getColumnIndex("remarks"));
			myDatetime = cursor.getString(cursor.getColumnIndex("datetime"));
			mySerialNumber = cursor.getString(cursor.getColumnIndex("serialNumber"));
			myopeartingRecord = cursor.getInt(cursor.getColumnIndex("operatingRecordID"));
			
			
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
	}
	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();	
		values.put("serialNumber", mySerialNumber);
		values.put("name", myName);
		// The amount is stored only after baseConfigure.setPoints, while the constructor reads it
		// back with getDouble and no reverse step.
		values.put("totalFund", baseConfigure.setPoints(myAmount));
		values.put("remarks", myRemarks);
		values.put("operatingRecordID", myopeartingRecord);
		
		//设置日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Date curDate =new Date(System.currentTimeMillis());
	    // Each call overwrites myDatetime with the current time, so a value from setMyDatetime or
	    // from loading never reaches the saved row.
	    myDatetime = formatter.format(curDate);
		 values.put("datetime",myDatetime);
		 
		 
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
