/*
 * Represents one allocation order header row in the inventoryAllocationOrder table, with a name,
 * remarks, a date and time, an operating record ID and a total price. The one-argument constructor
 * starts empty, while the ID constructor loads those fields from the row with that ID. setValues
 * turns the fields into a row and stamps it with the current time, also storing that time back
 * into the field.
 */
package dranerix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import database.databaseOperating;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class inventoryAllocateOrder  extends baseData {
	
	//数据库对象
	private Context myContext;
	//数据对象
	private String myName;
	private String myRemarks;
	private String myDateTime;
	private int myOperatingRecordID;
	/**
	 * Boxed, so it stays null until set or loaded; setValues passes it through
	 * baseConfigure.setPoints before storing it.
	 */
	private Double myTotalPrice;
	//基本的函数
	public Double getMyTotalPrice() {return myTotalPrice;}
	public void setMyTotalPrice(Double myTotalPrice) {this.myTotalPrice = myTotalPrice;	}
	public String getMyName() {return myName;	}
	public void setMyName(String myName) {	this.myName = myName;	}
	public String getMyRemarks() {	return myRemarks;	}
	public void setMyRemarks(String myRemarks) {this.myRemarks = myRemarks;	}
	public String getMyDateTime() {	return myDateTime;	}
	public void setMyDateTime(String myDateTime) {this.myDateTime = myDateTime;	}
	public int getMyOperatingRecordID() {	return myOperatingRecordID;	}
	public void setMyOperatingRecordID(int operatingRecordID) {this.myOperatingRecordID = operatingRecordID;}
	/**构造函数
	 * @param Context
	 */
	public inventoryAllocateOrder(Context Context) {
		super(Context);
		this.myContext=Context;
		// inventoryAllocate takes the highest ID in this same table plus 1 as the order ID for its
		// lines, so this name must match the table those lines refer to.
		myTableName="inventoryAllocationOrder";
	}
	/**构造函数，主要是读取数据库
	 * @param Context
	 * @param ID
	 */
	public inventoryAllocateOrder(Context Context,int ID) {
		super(Context);
		myTableName="inventoryAllocationOrder";
		//设置基本数据
		this.myContext=Context;
		this.myID=ID;
		//读取数据库
		databaseOperating myDatabaseOperating=new databaseOperating(this.myContext);
		//添加SQL语句
		String sql="select * from "+this.myTableName+" where ID = "+ID;
		//执行SQL
		Cursor myCursor=myDatabaseOperating.select(sql);
		// If no row matches, the strings and myTotalPrice stay null and myOperatingRecordID stays
		// 0.
		while(myCursor.moveToNext())
		{
			//获得数据
			this.myName=myCursor.getString(myCursor.getColumnIndex("name"));
			this.myRemarks=myCursor.getString(myCursor.getColumnIndex("remarks"));
			this.myDateTime=myCursor.getString(myCursor.getColumnIndex("datetime"));
			this.myOperatingRecordID=myCursor.getInt(myCursor.getColumnIndex("operatingRecordID"));
			this.myTotalPrice=myCursor.getDouble(myCursor.getColumnIndex("totalprice"));
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
	
	}
	
	//************************Override methods***********************//
	@Override
	public ContentValues setValues() {
	       ContentValues cv = new ContentValues();
	       //添加订单数据
	       cv.put("totalprice", baseConfigure.setPoints(myTotalPrice));
	       cv.put("name", this.myName);
	       cv.put("remarks",this.myRemarks);
	       // This value is replaced by the put below, since ContentValues keeps one value per key;
	       // the stored datetime is the time at which setValues runs.
	       cv.put("datetime",this.myDateTime);
	       cv.put("operatingRecordID",this.myOperatingRecordID);
	       
			//获得时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());
			// The field is updated too, so getMyDateTime returns the stamp after setValues, in
			// year-month-day hours:minutes:seconds form.
			myDateTime=formatter.format(curDate);
			cv.put("datetime",this.myDateTime);
	       //返回数据
	       return cv;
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
