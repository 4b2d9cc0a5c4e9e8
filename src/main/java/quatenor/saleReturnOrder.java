/*
 * Holds one row of the saleReturnOrder table for baseData. One constructor starts an empty order,
 * and the other loads the row with a given ID through databaseOperating, closing the cursor and
 * the database before it returns. setValues turns the fields into ContentValues, passing the three
 * amounts through baseConfigure.setPoints and adding a fresh timestamp. The two overrides answer
 * false to the base class's duplicate and deletion checks.
 */
package quatenor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import database.databaseOperating;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 
 * 功能描述：退货单
 *
 */
public class saleReturnOrder extends baseData {
	private Context myContext;
	public saleReturnOrder(Context context) {
		super(context);
		myContext = context;
		// Both constructors set the inherited table name, which the ID query below also uses.
		myTableName = "saleReturnOrder";
	}
	public saleReturnOrder(Context context,int ID){
		super(context);
		myTableName = "saleReturnOrder";
		myContext = context;
		// myContext is assigned first because the database is opened with it.
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select * from "+myTableName+ " where ID = "+ID;
		Cursor myCursor = myDatabaseOperating.select(sql);
		// If no row matches, the fields keep their defaults: null name and amounts, 0 for the ints
		// and 0.0 for myTaxRate. If several rows match, the last one read wins.
		while(myCursor.moveToNext()){
			myClientID = myCursor.getInt(myCursor.getColumnIndex("clientID")); 
			myName = myCursor.getString(myCursor.getColumnIndex("name")); 
			myTotalPrice = myCursor.getDouble(myCursor.getColumnIndex("totalprice")); 
			myTotalDiscount = myCursor.getDouble(myCursor.getColumnIndex("totalDiscount")); 
			myRemarks = myCursor.getString(myCursor.getColumnIndex("remarks")); 
			myDateTime = myCursor.getString(myCursor.getColumnIndex("datetime"));
			myOperatingRecordID = myCursor.getInt(myCursor.getColumnIndex("operatingRecordID")); 
			myTaxRate = myCursor.getDouble(myCursor.getColumnIndex("taxRate"));
			mySubtotal = myCursor.getDouble(myCursor.getColumnIndex("subtotal"));
		}
		// Closed here so the loaded object holds no cursor or database handle.
		myCursor.close();
		myDatabaseOperating.closeDatabase();
	}
	private String myName;
	private Double myTotalPrice;
	private Double myTotalDiscount;
	private String myRemarks;
	private String myDateTime;
	private int myOperatingRecordID; //关联操作记录ID
	private Double myTaxRate = 0.0;//税率
	private Double mySubtotal;//小计
	
	private int myClientID;//零售单位
	
	public String getMyName() {
		return myName;
	}
	public void setMyName(String myName) {
		this.myName = myName;
	}
	public Double getMyTotalPrice() {
		return myTotalPrice;
	}
	public void setMyTotalPrice(Double myTotalPrice) {
		this.myTotalPrice = myTotalPrice;
	}
	public Double getMyTotalDiscount() {
		return myTotalDiscount;
	}
	public void setMyTotalDiscount(Double myTotalDiscount) {
		this.myTotalDiscount = myTotalDiscount;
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
 
	public Double getMyTaxRate() {
		return myTaxRate;
	}
	public void setMyTaxRate(Double myTaxRate) {
		this.myTaxRate = myTaxRate;
	}
	public Double getMySubtotal() {
		return mySubtotal;
	}
	public void setMySubtotal(Double mySubtotal) {
		this.mySubtotal = mySubtotal;
	}
	
	public int getMyClientID() {
		return myClientID;
	}
	public void setMyClientID(int myClientID) {
		this.myClientID = myClientID;
	}
	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();
		 
		values.put("clientID", myClientID);
		values.put("name", myName);
		values.put("totalprice", baseConfigure.setPoints(myTotalPrice));
		values.put("totalDiscount", baseConfigure.setPoints(myTotalDiscount));
		values.put("remarks", myRemarks);
		values.put("subtotal",baseConfigure.setPoints(mySubtotal));
		// taxRate is stored as it is, unlike the three amounts above, which go through setPoints.
		values.put("taxRate", myTaxRate);
		values.put("operatingRecordID", myOperatingRecordID);
		// The pattern gives 24-hour text such as yyyy-MM-dd HH:mm:ss; each call overwrites
		// myDateTime with the current time, replacing any loaded value.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
		Date time = new Date(System.currentTimeMillis());        
		myDateTime = formatter.format(time); 
		values.put("datetime", myDateTime);
		return values;
	}
	/*添加前是否查重*/
	@Override
	protected boolean isExistRepetition() {
		return false;
	}
	/*是否被引用不可删除*/
	@Override
	protected boolean isDeleteEnable() {
		// Both hooks return a constant false for every order, whatever the field values.
		return false;
	}

}
