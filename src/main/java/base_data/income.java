/*
 * Income entry in the income table, with a serial number, name, amount, remarks, an
 * operating-record reference and a timestamp. The ID constructor loads one row into the fields.
 * setValues maps the fields to columns, with myAmount stored as totalFund, and stamps datetime
 * with the current time on every call. No duplicate check applies, and the record never reports
 * itself as deletable.
 */
package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import database.databaseOperating;

import java.text.SimpleDateFormat;
import java.util.Date;

public class income extends baseData {
	private String myName;
	/**
	 * A Double; it stays null until it is set or loaded.
	 */
	private Double myAmount;
	private String myRemarks;
	/**
	 * Stored in and loaded from the operatingRecordID column.
	 */
	private int myopeartingRecord;
	private String myDatetime;
	private String mySerialNumber;
	private Context myContext;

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

	public income(Context context) {
		super(context);
		myContext = context;
		myTableName = "income";
	}

	public income(Context context, int ID) {
		super(context);
		myTableName = "income";
		myID = ID;
		myContext = context;
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select * from " + myTableName + " where ID = " + ID;
		Cursor cursor = myDatabaseOperating.select(sql);
		// If no row has this ID, the fields stay null or zero.
		while (cursor.moveToNext()) {
			myName = cursor.getString(cursor.getColumnIndex("name"));
			myAmount = cursor.getDouble(cursor.getColumnIndex("totalFund"));
			myRemarks = cursor.getString(cursor.getColumnIndex("remarks"));
			myDatetime = cursor.getString(cursor.getColumnIndex("datetime"));
			mySerialNumber = cursor.getString(cursor
					.getColumnIndex("serialNumber"));
			myopeartingRecord = cursor.getInt(cursor
					.getColumnIndex("operatingRecordID"));
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
	}

	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();
		values.put("serialNumber", mySerialNumber);
		values.put("name", myName);
		values.put("totalFund", myAmount);
		values.put("remarks", myRemarks);
		values.put("operatingRecordID", myopeartingRecord);
		// The stamp is taken on every call and also overwrites myDatetime, so an update replaces
		// the stored time with the time of that update.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date(System.currentTimeMillis());
		myDatetime = formatter.format(time);
		values.put("datetime", myDatetime);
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
