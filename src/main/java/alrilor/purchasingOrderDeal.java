/*
 * Models a payment made against a purchase order, stored in the purchasingOrderDeal table with
 * name, amount paid, remarks, time, operator and the purchasingOrderID it belongs to. The ID
 * constructor loads one row and records its name in myOldName. setValues writes the fields back
 * unrounded and stamps the current time. Unlike the detail classes, the order link here is
 * whatever the caller set, not derived from a maximum ID. Its part lines in
 * purchasingOrderDealDetail refer to it through purchasingOrderDealID.
 */
package alrilor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import database.databaseOperating;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 配件入库单据交易类
 */
public class purchasingOrderDeal extends baseData {

	private String myName;//单据名
	private String myOldName="";//记录初始化时的单据名
	private Double myPaymentPrice;//付款金额
	private String myRemarks;// 备注
	private String myDateTime;//时间
	private int myOperatingRecordID;//操作人员ID
	/**
	 * Must be set by the caller before saving; a new object holds 0 until then.
	 */
	private int myPurchasingOrderID;//入库单据ID
	private Context myContext;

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

	public Double getMyPaymentPrice() {
		return myPaymentPrice;
	}

	public void setMyPaymentPrice(Double myPaymentPrice) {
		this.myPaymentPrice = myPaymentPrice;
	}

	public int getMyPurchasingOrderID() {
		return myPurchasingOrderID;
	}

	public void setMyPurchasingOrderID(int myPurchasingOrderID) {
		this.myPurchasingOrderID = myPurchasingOrderID;
	}

	// 初始化配件入库单据交易对象
	public purchasingOrderDeal(Context context) {
		super(context);
		myContext = context;
		myTableName = "purchasingOrderDeal";
	}

	// 根据ID号查找配件入库单据交易，并进行初始化
	public purchasingOrderDeal(Context context, int ID) {
		super(context);
		myTableName = "purchasingOrderDeal";
		myContext = context;
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);// 获取数据库操作对象
		String sql = "select * from " + this.myTableName + " where ID = " + ID;// 定义查询语句
		Cursor myCursor = myDatabaseOperating.select(sql);// 处理查询
		// No match leaves the defaults, including 0 for the order link; several matches keep the
		// last one.
		while (myCursor.moveToNext()) {
			myName = myCursor.getString(myCursor.getColumnIndex("name"));
			myPaymentPrice = myCursor.getDouble(myCursor.getColumnIndex("paymentprice"));
			myRemarks = myCursor.getString(myCursor.getColumnIndex("remarks"));
			myDateTime = myCursor.getString(myCursor.getColumnIndex("datetime"));
			myOperatingRecordID = myCursor.getInt(myCursor.getColumnIndex("operatingRecordID"));
			myPurchasingOrderID = myCursor.getInt(myCursor.getColumnIndex("purchasingOrderID"));
			myOldName = myName;
		}
		myCursor.close();// 关闭游标
		myDatabaseOperating.closeDatabase();// 关闭数据库
	}

	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();// 创建数据载体
		values.put("name", myName);// 为名称赋值
		values.put("paymentprice", myPaymentPrice);
		values.put("remarks", myRemarks);// 为备注赋值
		values.put("purchasingOrderID", myPurchasingOrderID);
		values.put("operatingRecordID", myOperatingRecordID);// 为操作人员赋值
		// Each call replaces myDateTime with the current time, so a loaded time is not kept.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化时间对象
		Date time = new Date(System.currentTimeMillis());// 系统时间
		myDateTime = formatter.format(time);// 格式化时间
		values.put("datetime", myDateTime);// 为时间赋值
		return values;// 返回数据载体
	}

	/**
	 * 不检查重复
	 */
	@Override
	public boolean isExistRepetition() {
		// Payments are never rejected as duplicates, even with the same name and amount.
		return false;
	}

	@Override
	protected boolean isDeleteEnable() {
		// Reports payments as not deletable, though their part lines can be removed through
		// purchasingOrderDealDetail.deleteOrder.
		return false;
	}
}
