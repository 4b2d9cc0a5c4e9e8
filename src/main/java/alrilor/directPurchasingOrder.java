/*
 * Models the header of a direct stock-in order: supplier, name, totals before and after discount,
 * subtotal, tax rate, remarks, time and operator, stored in the directPurchasingOrder table. The
 * ID constructor copies one row into the fields, and setValues converts them back to
 * ContentValues, rounding the three money fields with baseConfigure.setPoints. The time is not
 * taken from the fields but stamped at each setValues call. Its lines in directPurchasing refer to
 * it through directPurchasingOrderID.
 */
package alrilor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import database.databaseOperating;

import java.sql.Date;
import java.text.SimpleDateFormat;

/*直接入库单据*/
public class directPurchasingOrder extends baseData {

	private int mySupplierID;//供应商ID
	private String myName;//单据名
	private Double myTotalPrice;//单据总金额(优惠前)
	private Double myTotalDiscount;//优惠后的总金额
	private String myRemarks;// 备注
	private String myDateTime;//时间
	private int myOperatingRecordID;//操作人员ID
	private Double mySubtotal;//单据所有配件的优惠前的小计
	/**
	 * Starts at 0.0, so an order saved without setting a rate stores zero rather than null.
	 */
	private Double myTaxRate=0.0;//税点
	private Context myContext;//上下文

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

	public int getMySupplierID() {
		return mySupplierID;
	}

	public void setMySupplierID(int mySupplierID) {
		this.mySupplierID = mySupplierID;
	}
	
	// 初始化直接入库单据对象
	public directPurchasingOrder(Context context) {
		super(context);
		myContext = context;
		myTableName = "directPurchasingOrder";
	}

	// 根据ID号查找直接入库单据，并进行初始化
	public directPurchasingOrder(Context context, int ID) {
		super(context);
		myTableName = "directPurchasingOrder";
		myContext = context;
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);// 获取数据库操作对象
		String sql = "select * from " + this.myTableName + " where ID = " + ID;// 定义查询语句
		Cursor myCursor = myDatabaseOperating.select(sql);// 处理查询
		// No matching row leaves the fields at their defaults, and several rows leave the last
		// one's values. myID is not assigned in this constructor.
		while (myCursor.moveToNext()) {
			mySupplierID=myCursor.getInt(myCursor.getColumnIndex("supplierID"));
			myName = myCursor.getString(myCursor.getColumnIndex("name"));
			myTotalPrice = myCursor.getDouble(myCursor.getColumnIndex("totalprice"));
			myTotalDiscount = myCursor.getDouble(myCursor.getColumnIndex("totalDiscount"));
			myRemarks = myCursor.getString(myCursor.getColumnIndex("remarks"));
			myDateTime = myCursor.getString(myCursor.getColumnIndex("datetime"));
			myOperatingRecordID = myCursor.getInt(myCursor.getColumnIndex("operatingRecordID"));
			myTaxRate = myCursor.getDouble(myCursor.getColumnIndex("taxRate"));
			mySubtotal = myCursor.getDouble(myCursor.getColumnIndex("subtotal"));
		}
		myCursor.close();// 关闭游标
		myDatabaseOperating.closeDatabase();// 关闭数据库
	}

	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();// 创建数据载体
		values.put("supplierID", mySupplierID);
		values.put("name", myName);// 为名称赋值
		values.put("totalprice", baseConfigure.setPoints(myTotalPrice));// 为总价赋值
		values.put("totalDiscount", baseConfigure.setPoints(myTotalDiscount));// 为总优惠赋值
		values.put("remarks", myRemarks);// 为备注赋值
		values.put("subtotal", baseConfigure.setPoints(mySubtotal));// 为小计赋值
		// The tax rate is put as is; only the three money totals go through setPoints.
		values.put("taxRate", myTaxRate);// 为税点赋值
		values.put("operatingRecordID", myOperatingRecordID);// 为操作人员赋值
		// Overwrites myDateTime with the current local time in this pattern on every call, so any
		// value set or loaded before is replaced and getMyDateTime afterwards returns the new
		// stamp.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化时间对象
		Date time = new Date(System.currentTimeMillis());// 系统时间
		myDateTime = formatter.format(time);// 格式化时间
		values.put("datetime", myDateTime);// 为时间赋值
		return values;// 返回数据载体
	}

	/**
	 * 判断数据是否重复（一般是检测主要字段是否重复）
	 */
	@Override
	protected boolean isExistRepetition() {

		// No duplicate check; several orders may share a name.
		return false;
	}

	@Override
	protected boolean isDeleteEnable() {
		// Reports orders of this kind as not deletable; their lines are removed through
		// directPurchasing.deleteOrder instead.
		return false;
	}
}
