/*
 * Models one part line of a payment record, with part, warehouse, quantity and amount, stored in
 * purchasingOrderDealDetail. The ID constructor loads a row, setValues links every save to one
 * past the highest purchasingOrderDeal ID, and deleteOrder clears all lines of one payment.
 */
package alrilor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import base_data.baseSelect;

import database.databaseOperating;

/** 配件入库单据交易的配件详细表 **/
public class purchasingOrderDealDetail extends baseData {

	private int myPartsID;// 配件ID
	private int myCount;//数量
	/**
	 * Read from and written to the storeCount column, not to a storeID column.
	 */
	private int myStoreID;//仓库ID
	private Double myTotalPrice;//金额
	private Context myContext;//上下文
	
	public int getMyStoreID() {
		return myStoreID;
	}

	public void setMyStoreID(int myStoreID) {
		this.myStoreID = myStoreID;
	}

	public int getMyPartsID() {
		return myPartsID;
	}

	public void setMyPartsID(int myPartsID) {
		this.myPartsID = myPartsID;
	}

	public int getMyCount() {
		return myCount;
	}

	public void setMyCount(int myCount) {
		this.myCount = myCount;
	}

	public Double getMyTotalPrice() {
		return myTotalPrice;
	}

	public void setMyTotalPrice(Double myTotalPrice) {
		this.myTotalPrice = myTotalPrice;
	}

	// 初始化配件入库单据交易详细对象
	public purchasingOrderDealDetail(Context context) {
		super(context);
		myContext = context;
		myTableName = "purchasingOrderDealDetail";
	}
	
	// 根据ID号查找配件入库单据交易详细记录，并进行初始化
	public purchasingOrderDealDetail(Context context, int ID) {
		super(context);
		myContext = context;
		myTableName = "purchasingOrderDealDetail";
		myID = ID;
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);// 获取数据库操作对象
		String sql = "select * from " + this.myTableName + " where ID = " + ID;// 定义查询语句
		Cursor myCursor = myDatabaseOperating.select(sql);// 处理查询
		// No matching row keeps the defaults; several rows keep the last one.
		while (myCursor.moveToNext()) {
			myPartsID = myCursor.getInt(myCursor.getColumnIndex("partsID"));
			myStoreID = myCursor.getInt(myCursor.getColumnIndex("storeCount"));
			myTotalPrice = myCursor.getDouble(myCursor.getColumnIndex("totalprice"));
			myCount = myCursor.getInt(myCursor.getColumnIndex("count"));
		}
		myCursor.close();// 关闭游标
		myDatabaseOperating.closeDatabase();// 关闭数据库
	}

	@Override
	public ContentValues setValues() {
		baseSelect purchasingOrderDealSelect=new baseSelect(myContext, "purchasingOrderDeal");
		ContentValues values = new ContentValues();// 创建数据载体
		values.put("partsID", myPartsID);// 为配件ID赋值
		values.put("count", myCount);
		values.put("storeCount", myStoreID);
		values.put("totalprice", myTotalPrice);
		// Computed on every call, even for a loaded line: with a highest payment ID of 4 the line
		// gets 5, one past any existing payment row.
		values.put("purchasingOrderDealID", purchasingOrderDealSelect.getMaxID()+1);
		return values;// 返回数据载体
	}

	/**
	 * 判断数据是否重复（一般是检测主要字段是否重复）
	 */
	@Override
	protected boolean isExistRepetition() {

		// Lines are never rejected as duplicates.
		return false;
	}

	@Override
	protected boolean isDeleteEnable() {
		// Lines of this kind report as deletable, unlike the payment header.
		return true;
	}
	
	public void deleteOrder(int orderID){
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);//获取数据库操作对象
		// Selects all lines of the given payment rather than this object's own row.
		String where=" purchasingOrderDealID = "+orderID;//删除条件
		myDatabaseOperating.deleteData(myTableName, where,null);
		myDatabaseOperating.closeDatabase();//关闭数据库
	}
}
