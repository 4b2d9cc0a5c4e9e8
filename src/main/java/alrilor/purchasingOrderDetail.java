/*
 * Models one part line of a purchase order: part, unit price, quantity, a warehouse count and an
 * amount, stored in purchasingOrderDetail. The ID constructor loads a row and sets myID. setValues
 * writes the fields back unrounded and, for a new line only, links it to the next purchasingOrder
 * ID. deleteOrder removes all lines of one order by that link.
 */
package alrilor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import base_data.baseSelect;

import database.databaseOperating;

/*配件入库详细单据*/
public class purchasingOrderDetail extends baseData {

	private int myPartsID;// 配件ID
	private Double myUnitPrice;//单价
	private int myCount;// 数量
	/**
	 * Stored as given with the line; this class does not read or update any warehouse table.
	 */
	private int myStoreCount;// 当前仓库数量
	/**
	 * Not computed from unit price and count here; callers supply it.
	 */
	private Double myTotalPrice;//入库金额
	private Context myContext;//上下文

	public int getMyStoreCount() {
		return myStoreCount;
	}

	public void setMyStoreCount(int myStoreCount) {
		this.myStoreCount = myStoreCount;
	}

	public int getMyPartsID() {
		return myPartsID;
	}

	public void setMyPartsID(int myPartsID) {
		this.myPartsID = myPartsID;
	}

	public Double getMyUnitPrice() {
		return myUnitPrice;
	}

	public void setMyUnitPrice(Double myUnitPrice) {
		this.myUnitPrice = myUnitPrice;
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

	// 初始化配件入库详细单据对象
	public purchasingOrderDetail(Context context) {
		super(context);
		myContext = context;
		myTableName = "purchasingOrderDetail";
	}

	// 根据ID号查找配件入库详细单据，并进行初始化
	public purchasingOrderDetail(Context context, int ID) {
		super(context);
		myContext = context;
		myTableName = "purchasingOrderDetail";
		// setValues tests myID against 0, so this assignment is what keeps a loaded line's order
		// link out of the saved values.
		myID = ID;
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);// 获取数据库操作对象
		String sql = "select * from " + this.myTableName + " where ID = " + ID;// 定义查询语句
		Cursor myCursor = myDatabaseOperating.select(sql);// 处理查询
		// With no match the fields stay at their defaults; with several, the last row wins.
		while (myCursor.moveToNext()) {
			myPartsID = myCursor.getInt(myCursor.getColumnIndex("partsID"));
			myStoreCount = myCursor.getInt(myCursor.getColumnIndex("storeCount"));
			myTotalPrice = myCursor.getDouble(myCursor.getColumnIndex("totalprice"));
			myUnitPrice = myCursor.getDouble(myCursor.getColumnIndex("unitprice"));
			myCount = myCursor.getInt(myCursor.getColumnIndex("count"));
		}
		myCursor.close();// 关闭游标
		myDatabaseOperating.closeDatabase();// 关闭数据库
	}

	@Override
	public ContentValues setValues() {
		baseSelect purchasingOrderSelect=new baseSelect(myContext, "purchasingOrder");
		ContentValues values = new ContentValues();// 创建数据载体
		values.put("partsID", myPartsID);// 为配件ID赋值
		values.put("unitprice", myUnitPrice);// 为单价赋值
		values.put("count", myCount);
		values.put("storeCount", myStoreCount);
		values.put("totalprice", myTotalPrice);
		// Links a new detail to one above getMaxID of purchasingOrder, so a result of 12 stores 13;
		// a loaded one (myID set) keeps its order. It is read on every call, so it may change
		// between calls.
		if(myID==0)
			values.put("purchasingOrderID", purchasingOrderSelect.getMaxID()+1);
		return values;// 返回数据载体
	}

	/**
	 * 判断数据是否重复（一般是检测主要字段是否重复）
	 */
	@Override
	protected boolean isExistRepetition() {

		// No duplicate check, so the same part may appear twice in one order.
		return false;
	}

	@Override
	protected boolean isDeleteEnable() {
		return true;
	}
	
	public void deleteOrder(int orderID){
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);//获取数据库操作对象
		// Targets all lines of one order through the link column, not this object's ID.
		String where=" purchasingOrderID = "+orderID;//删除条件
		myDatabaseOperating.deleteData(myTableName, where,null);
		myDatabaseOperating.closeDatabase();//关闭数据库
	}
}
