/*
 * Represents a receipt or payment row in the payment table: serial number, counterparty name,
 * amount, remarks, timestamp and the ID of its operating record. The ID constructor loops over
 * every row the ID query returns, so with several matches the last row's values remain. setValues
 * builds the row for writing and replaces myDatetime with the current time on each call. The
 * duplicate and deletion checks both answer false.
 */
package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import database.databaseOperating;

import java.text.SimpleDateFormat;
import java.util.Date;

public class payment extends baseData
{
	private int myID;//目前用来没做啥就
	private String mySerialNumber;//收付款ID
	private String myName;//收付对象名称
	private Double myAmount;//收付款的总金额
	private String myRemarks;//备注
	private String myDatetime;//收付款日期
	/**
	 * Links this payment to an operatingRecord row and is written to the operatingRecordID column.
	 */
	private int myopeartingRecord;//收付款对应的操作记录ID
	private Context myContext;
	public String getMySerialNumber()
	{
		return mySerialNumber;
	}
	public void setMySerialNumber(String mySerialNumber) 
	{
		this.mySerialNumber = mySerialNumber;
	}
	public String getMyDatetime() {
		return myDatetime;
	}
	public void setMyDatetime(String myDatetime) 
	{
		this.myDatetime = myDatetime;
	}
	public int getMyopeartingRecord() 
	{
		return myopeartingRecord;
	}
	public void setMyopeartingRecord(int myopeartingRecord) 
	{
		this.myopeartingRecord = myopeartingRecord;
	}
	public String getMyName() 
	{
		return myName;
	}
	public void setMyName(String myName) 
	{
		this.myName = myName;
	}
	public Double getMyAmount() 
	{
		return myAmount;
	}
	public void setMyAmount(Double myAmount) 
	{
		this.myAmount = myAmount;
	}
	public String getMyRemarks() 
	{
		return myRemarks;
	}
	public void setMyRemarks(String myRemarks) 
	{
		this.myRemarks = myRemarks;
	}
	public payment(Context context) 
	{
		super(context);
		myContext=context;
		myTableName="payment";
	}
	/**
	 * Reads the amount from the totalFund column, the same column setValues writes. An unknown ID
	 * leaves every object field null and the int field 0.
	 */
	public payment(Context context,int ID)
	{
		super(context);
		myTableName="payment";
		this.myID=ID;
		myContext=context;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		String sql="select * from "+ this.myTableName +" where ID = "+ID ;
		Cursor cursor=myDatabaseOperating.select(sql);
		while(cursor.moveToNext())
		{
			this.myName=cursor.getString(cursor.getColumnIndex("name"));
			this.myAmount=cursor.getDouble(cursor.getColumnIndex("totalFund"));
			this.myRemarks=cursor.getString(cursor.getColumnIndex("remarks"));
			this.myDatetime=cursor.getString(cursor.getColumnIndex("datetime"));
			this.mySerialNumber=cursor.getString(cursor.getColumnIndex("serialNumber"));
			this.myopeartingRecord=cursor.getInt(cursor.getColumnIndex("operatingRecordID"));
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
	}
	@Override
	public ContentValues setValues() 
	{
		ContentValues values=new ContentValues();
		values.put("serialNumber", this.mySerialNumber);
		values.put("name", this.myName);
		values.put("totalFund", this.myAmount);
		values.put("remarks", this.myRemarks);
		values.put("operatingRecordID", this.myopeartingRecord);
		// The stored datetime is always the moment setValues runs, in yyyy-MM-dd HH:mm:ss form. It
		// is also kept in myDatetime, so getMyDatetime matches the saved value.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
        Date curDate    = new Date(System.currentTimeMillis()); 
        this.myDatetime = formatter.format(curDate);
		values.put("datetime", myDatetime);
		return values;
	}
	/**
	 * Payments are never flagged as duplicates here, so the same serial number can be saved more
	 * than once.
	 */
	@Override
	protected boolean isExistRepetition() 
	{
		return false;
	}
	/**
	 * Returning false here means these overrides never report a payment as deletable.
	 */
	@Override
	protected boolean isDeleteEnable() 
	{
		return false;
	}

}
