/*
 * Represents one operating record row in the operatingInventory table, with a serial number, name,
 * remarks, a date and time and an operating record ID. The ID constructor loads those fields from
 * the row with that ID, leaving them null or 0 when none matches. setValues builds the row to
 * store and always stamps datetime with the current time.
 */
package dranerix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import database.databaseOperating;

import java.text.SimpleDateFormat;
import java.util.Date;

public class operatingInventory  extends baseData {
	
	//数据库对象
	private Context myContext;
	//数据对象
	private String mySerialNumber;
	private String myName;
	private String myRemarks;
	private String myDatetime;
	/**
	 * Maps to the operatingRecordID column, both when loading and in setValues.
	 */
	private int myopeartingRecord;
	//基本的函数
	public String getMySerialNumber() {return mySerialNumber;}
	public void setMySerialNumber(String mySerialNumber) {this.mySerialNumber = mySerialNumber;	}
	public String getMyDatetime() {return myDatetime;	}
	public void setMyDatetime(String myDatetime) {	this.myDatetime = myDatetime;}
	public int getMyopeartingRecord() {	return myopeartingRecord;	}
	public void setMyopeartingRecord(int myopeartingRecord) {this.myopeartingRecord = myopeartingRecord;	}
	public String getMyName() {return myName;	}
	public void setMyName(String myName) {this.myName = myName;	}
	public String getMyRemarks() {return myRemarks;	}
	public void setMyRemarks(String myRemarks) {this.myRemarks = myRemarks;	}
	
	/**构造函数
	 * @param Context
	 */
	public operatingInventory(Context Context) {
		super(Context);
		this.myContext=Context;
		myTableName="operatingInventory";
	}
	/**构造函数，主要是读取数据库
	 * @param Context
	 * @param ID
	 */
	public operatingInventory(Context Context,int ID) {
		super(Context);
		myTableName="operatingInventory";
		this.myID=ID;
		//设置基本数据
		this.myContext=Context;
		//读取数据库
		databaseOperating myDatabaseOperating=new databaseOperating(this.myContext);
		//添加SQL语句
		String sql="select * from "+this.myTableName+" where ID = "+ID;
		//执行SQL
		Cursor myCursor=myDatabaseOperating.select(sql);
		// If several rows matched, the fields would hold the values of the last one read.
		while(myCursor.moveToNext())
		{
			//获得数据
			this.myName=myCursor.getString(myCursor.getColumnIndex("name"));
			this.myRemarks=myCursor.getString(myCursor.getColumnIndex("remarks"));
			this.myDatetime=myCursor.getString(myCursor.getColumnIndex("datetime"));
			this.mySerialNumber=myCursor.getString(myCursor.getColumnIndex("serialNumber"));
			this.myopeartingRecord=myCursor.getInt(myCursor.getColumnIndex("operatingRecordID"));
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
	
	}
	
	//************************Override methods***********************//
	@Override
	public ContentValues setValues() {
	       ContentValues cv = new ContentValues();
	       //添加操作数据
	       cv.put("serialNumber", this.mySerialNumber);
	       cv.put("name", this.myName);
	       cv.put("remarks",this.myRemarks);
	       // The caller's myDatetime is never put here; only the timestamp below goes into the
	       // datetime column.
	       cv.put("operatingRecordID",this.myopeartingRecord);
	       
			//获得时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());
			// Also stored back in the field, so getMyDatetime afterwards returns the same
			// yyyy-MM-dd HH:mm:ss string that was written.
			myDatetime=formatter.format(curDate);
			cv.put("datetime",this.myDatetime);
	       //返回数据
	       return cv;
	}
	@Override
	protected boolean isExistRepetition() {
		// Both flags return a constant false, unlike inventoryAllocate, where isDeleteEnable
		// returns true.
		return false;
	}
	@Override
	protected boolean isDeleteEnable() {
		return false;
	}


}
