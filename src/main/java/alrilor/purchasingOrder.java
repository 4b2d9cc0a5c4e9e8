/*
 * Models a purchase order header in the purchasingOrder table, with supplier, name, money totals,
 * amount paid, a receipt flag, remarks, time and operator. The ID constructor loads a row and
 * remembers its name in myOldName, which isExistRepetition compares against so that a renamed
 * order is checked and an unchanged name is not. setValues writes every field unrounded and stamps
 * the current time. updatePayment and updateOver change one column of any row by ID without
 * reading this object's fields. Its detail lines in purchasingOrderDetail link back through
 * purchasingOrderID.
 */
package alrilor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 配件入库单据类
 */
public class purchasingOrder extends baseData {

	private int mySupplierID;//供应商ID
	private String myName;//单据名
	/**
	 * Set only by the ID constructor; isExistRepetition skips its query while myName equals this.
	 */
	private String myOldName="";//记录初始化时的名字
	private Double myTotalPrice;//单据总金额(优惠前)
	private Double myTotalDiscount;//优惠后的总金额
	private Double myTaxRate=0.0;//税点
	private Double mySubtotal;//单据所有配件的优惠前的小计
	private Double myPaymentPrice;//付款金额
	/**
	 * Kept as an int and written as given; the class itself attaches no meaning to particular
	 * values.
	 */
	private int myIsOver;//标记采购单是否收货
	private String myRemarks;// 备注
	private String myDateTime;//时间
	private int myOperatingRecordID;//操作人员ID
	private Context myContext;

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
	
	public Double getMyPaymentPrice() {
		return myPaymentPrice;
	}

	public void setMyPaymentPrice(Double myPaymentPrice) {
		this.myPaymentPrice = myPaymentPrice;
	}

	public int getMyIsOver() {
		return myIsOver;
	}

	public void setMyIsOver(int myIsOver) {
		this.myIsOver = myIsOver;
	}
	
	// 初始化配件入库单据对象
	public purchasingOrder(Context context) {
		super(context);
		myContext = context;
		myTableName = "purchasingOrder";
	}

	// 根据ID号查找配件入库单据，并进行初始化
	public purchasingOrder(Context context, int ID) {
		super(context);
		myTableName = "purchasingOrder";
		myContext = context;
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);// 获取数据库操作对象
		String sql = "select * from " + this.myTableName + " where ID = " + ID;// 定义查询语句
		Cursor myCursor = myDatabaseOperating.select(sql);// 处理查询
		// If no row matches, myOldName is never set and the fields keep their defaults; if several
		// do, the last one wins.
		while (myCursor.moveToNext()) {
			myName = myCursor.getString(myCursor.getColumnIndex("name"));
			myTotalPrice = myCursor.getDouble(myCursor.getColumnIndex("totalprice"));
			myPaymentPrice=myCursor.getDouble(myCursor.getColumnIndex("paymentprice"));
			myIsOver=myCursor.getInt(myCursor.getColumnIndex("isOver"));
			mySupplierID=myCursor.getInt(myCursor.getColumnIndex("supplierID"));
			myTotalDiscount = myCursor.getDouble(myCursor.getColumnIndex("totalDiscount"));
			myRemarks = myCursor.getString(myCursor.getColumnIndex("remarks"));
			myDateTime = myCursor.getString(myCursor.getColumnIndex("datetime"));
			myOperatingRecordID = myCursor.getInt(myCursor.getColumnIndex("operatingRecordID"));
			myTaxRate = myCursor.getDouble(myCursor.getColumnIndex("taxRate"));
			mySubtotal = myCursor.getDouble(myCursor.getColumnIndex("subtotal"));
			myOldName = myName;
		}
		myCursor.close();// 关闭游标
		myDatabaseOperating.closeDatabase();// 关闭数据库
	}

	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();// 创建数据载体
		values.put("name", myName);// 为名称赋值
		// Unlike the direct stock-in classes, amounts here are stored without setPoints rounding.
		values.put("totalprice", myTotalPrice);// 为总价赋值
		values.put("paymentprice", myPaymentPrice);
		values.put("isOver", myIsOver);
		values.put("supplierID", mySupplierID);
		values.put("totalDiscount", myTotalDiscount);// 为总优惠赋值
		values.put("remarks", myRemarks);// 为备注赋值
		values.put("subtotal", mySubtotal);// 为小计赋值
		values.put("taxRate", myTaxRate);// 为税点赋值
		values.put("operatingRecordID", myOperatingRecordID);// 为操作人员赋值
		// Replaces myDateTime with the current time on each call, discarding any loaded or set
		// value.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 格式化时间对象
		Date time = new Date(System.currentTimeMillis());// 系统时间
		myDateTime = formatter.format(time);// 格式化时间
		values.put("datetime", myDateTime);// 为时间赋值
		return values;// 返回数据载体
	}

	/**
	 * 判断名字是否重复
	 */
	@Override
	public boolean isExistRepetition() {
		boolean flag=false;
		// A loaded order that keeps its name skips the scan, so its own row is not reported as a
		// duplicate.
		if(!myName.equals(myOldName)){
			String selectSql="select * from purchasingOrder";//定义查询语句
			databaseOperating myDatabaseOperating = new databaseOperating(myContext);// 数据库操作对象
			Cursor myCursor=myDatabaseOperating.select(selectSql);
			// Scans every row and compares names exactly, case included; the first match shows an
			// OKClew message made of the name followed by the exist string, then ends the loop.
			while(myCursor.moveToNext()){
				String name=myCursor.getString(myCursor.getColumnIndex("name"));
				if(name.equals(myName)){
					String message=myName+myContext.getResources().getString(R.string.exist);
					new OKClew(myContext,message);
					flag=true;
					break;
				}
			}
			myCursor.close();
			myDatabaseOperating.closeDatabase();
		}
		
		// True only when the name changed and another row already uses it.
		return flag;
	}

	/**
	 * 修改采购单的付款金额
	 * @param ID
	 * @param payment
	 */
	public void updatePayment(int ID,Double payment){
		ContentValues values = new ContentValues();//创建数据载体
		// Only paymentprice is written, so the other columns and the stored time stay as they
		// were.
		values.put("paymentprice", payment);
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);//获取数据库操作对象
		// The row is chosen by the ID argument, not by this object, so any instance with a context
		// can update any order.
		myDatabaseOperating.updateData(myTableName, values, "ID = "+ID,null);
		myDatabaseOperating.closeDatabase();//关闭数据库
	}
	
	/**
	 * 标记采购单收货或取消收货
	 * @param ID
	 * @param isOver
	 */
	public void updateOver(int ID,int isOver){
		ContentValues values = new ContentValues();//创建数据载体
		// Writes the flag value as passed; the datetime column is left untouched.
		values.put("isOver", isOver);
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);//获取数据库操作对象
		myDatabaseOperating.updateData(myTableName, values, "ID = "+ID,null);
		myDatabaseOperating.closeDatabase();//关闭数据库
	}

	@Override
	protected boolean isDeleteEnable() {
		return true;
	}
}
