/*
 * Models one line of a direct stock-in: a part, a warehouse, a unit price, a quantity and an
 * amount, kept as a row of the directPurchasing table through the inherited myTableName and myID
 * fields. The ID constructor fills the fields from that row, and setValues turns them back into
 * ContentValues. In doing so it rounds both prices with baseConfigure.setPoints and links the row
 * to one past the highest directPurchasingOrder ID. deleteOrder removes every line of one order at
 * once.
 */
package alrilor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import base_data.baseSelect;

import database.databaseOperating;

/*直接入库记录*/
public class directPurchasing extends baseData {

	private Context myContext;//上下文
	private int myPartsID;// 配件ID
	private Double myUnitPrice;//单价
	private int myCount;// 数量
	private int myStoreID;// 仓库ID
	/**
	 * Stored as given; nothing in this class derives it from unit price times count.
	 */
	private Double myTotalPrice;//入库金额
	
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

	public int getMyStoreID() {
		return myStoreID;
	}

	public void setMyStoreID(int myStoreID) {
		this.myStoreID = myStoreID;
	}

	public Double getMyTotalPrice() {
		return myTotalPrice;
	}

	public void setMyTotalPrice(Double myTotalPrice) {
		this.myTotalPrice = myTotalPrice;
	}

	//初始化直接入库记录对象
	public directPurchasing(Context context) {
		super(context);
		myContext=context;
		myTableName="directPurchasing";
	}
	
	//根据ID号查找直接入库记录，并进行初始化
	public directPurchasing(Context context, int ID) {
		super(context);
		myContext=context;
		myTableName="directPurchasing";
		myID=ID;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);//获取数据库操作对象
		String sql="select * from "+this.myTableName+" where ID = "+ID;//定义查询语句
		Cursor myCursor=myDatabaseOperating.select(sql);//处理查询
		// With no matching row the fields keep their defaults (0 for the ints, null for the
		// Doubles); with several rows, the last one read wins.
		while(myCursor.moveToNext()){
			myPartsID=myCursor.getInt(myCursor.getColumnIndex("partsID"));
			myStoreID=myCursor.getInt(myCursor.getColumnIndex("storeID"));
			myTotalPrice=myCursor.getDouble(myCursor.getColumnIndex("totalprice"));
			myUnitPrice=myCursor.getDouble(myCursor.getColumnIndex("unitprice"));
			myCount=myCursor.getInt(myCursor.getColumnIndex("count"));
		}
		myCursor.close();//关闭游标
		myDatabaseOperating.closeDatabase();//关闭数据库
	}

	@Override
	public ContentValues setValues() {
		baseSelect directPurchasingOrderSelect=new baseSelect(myContext, "directPurchasingOrder");
		ContentValues values=new ContentValues();//创建数据载体
		values.put("partsID", myPartsID);//为配件ID赋值
		values.put("unitprice",baseConfigure.setPoints(myUnitPrice));//为单价赋值
		values.put("count", myCount);//为数量赋值
		values.put("storeID", myStoreID);//为仓库赋值
		values.put("totalprice",baseConfigure.setPoints(myTotalPrice));//为金额赋值
		// Read fresh on each call: if the highest order ID is 7, the line is linked to 8, one past
		// any order row already present.
		values.put("directPurchasingOrderID", directPurchasingOrderSelect.getMaxID()+1);
		return values;//返回数据载体
	}

	/**
	 * 判断数据是否重复（一般是检测主要字段是否重复）
	 */
	@Override
	protected boolean isExistRepetition() {
		
		// No duplicate check, so identical lines may be saved.
		return false;
	}

	@Override
	protected boolean isDeleteEnable() {
		return true;
	}
	
	//删除指定的单据
	public void deleteOrder(int orderID){
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);//获取数据库操作对象
		// Matches on the order link column, not on this object's ID, so it works without a loaded
		// row.
		myDatabaseOperating.deleteData(myTableName, " directPurchasingOrderID = "+orderID,null);
		myDatabaseOperating.closeDatabase();//关闭数据库
	}
}
