package dranerix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import base_data.baseSelect;

import database.databaseOperating;

/**
 * Each row is one line item of an allocation order, moving a part from currentStore to
 * designatedStore. Rows are grouped by inventoryAllocateOrderID.
 */
public class inventoryAllocate  extends baseData {

	//数据库对象
	private Context myContext;
	//数据对象
	private int myOrderID;
	private int myPartsID;//调拨零件的ID
	private int myCurrentStore;
	private int myDesignatedStore;
	private int myNormalCount;// 正常调拨数量
	private int myAbnormalCount = 0;// 异常调拨数量
	private int myScrapCount;// 报废调拨数量
	
	//get&set函数
	public int getMyPartsID() {return myPartsID;}
	public void setMyPartsID(int partsID) {	this.myPartsID = partsID;	}
	public int getMyCurrentStore() {return myCurrentStore;}
	public void setMyCurrentStore(int currentStore) {this.myCurrentStore = currentStore;}
	public int getMyDesignatedStore() {	return myDesignatedStore;}
	public void setMyDesignatedStore(int designatedStore) {	this.myDesignatedStore = designatedStore;}
	public int getMyNormalCount() {	return myNormalCount;}
	public void setMyNormalCount(int normalCount) {	this.myNormalCount = normalCount;}
	public int getMyAbnormalCount() {return myAbnormalCount;}
	public void setMyAbnormalCount(int abnormalCount) {	this.myAbnormalCount = abnormalCount;	}
	public int getMyScrapCount() {	return myScrapCount;	}
	public void setMyScrapCount(int scrapCount) {	this.myScrapCount = scrapCount;}
	/**
	 * 构造函数
	 * @param Context
	 */
	public inventoryAllocate(Context Context) {
		super(Context);
		myTableName="inventoryAllocate";
		//设置基本数据
		this.myContext=Context;
	}
	/**
	 * 构造函数，读取数据库
	 * @param Context
	 * @param ID
	 */
	public inventoryAllocate(Context Context,int ID) {
		super(Context);
		myTableName="inventoryAllocate";
		//设置基本数据
		this.myContext=Context;
		//设置ID
		this.myID=ID;
		//读取数据库
		databaseOperating myDatabaseOperating=new databaseOperating(this.myContext);
		//添加SQL语句
		String sql="select * from "+this.myTableName+" where ID = "+this.myID;
		//执行SQL
		Cursor myCursor=myDatabaseOperating.select(sql);
		// If several rows matched, the last one wins. With no row, the count fields stay 0.
		while(myCursor.moveToNext())
		{
			//获得数据
			this.myPartsID=myCursor.getInt(myCursor.getColumnIndex("partsID"));
			this.myCurrentStore=myCursor.getInt(myCursor.getColumnIndex("currentStore"));
			this.myDesignatedStore=myCursor.getInt(myCursor.getColumnIndex("designatedStore"));
			this.myNormalCount=myCursor.getInt(myCursor.getColumnIndex("normalCount"));
			this.myAbnormalCount=myCursor.getInt(myCursor.getColumnIndex("abnormalCount"));
			this.myScrapCount=myCursor.getInt(myCursor.getColumnIndex("scrapCount"));
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
		
	}

	@Override
	public ContentValues setValues() {
		//新建订单ID获取对象
		baseSelect selectOrder=new baseSelect(this.myContext, "inventoryAllocationOrder");
		
		// The item is tagged with getMaxID()+1 of inventoryAllocationOrder, for example 8 when
		// that returns 7, so it belongs to the order that gets the next ID. This call also
		// overwrites myOrderID.
		ContentValues cv=new ContentValues();
		
		//当前调拨单的ID（最大ID加1）
		this.myOrderID=selectOrder.getMaxID()+1;
		
		//添加sqlite数据
		cv.put("partsID",this.myPartsID);
		cv.put("currentStore",this.myCurrentStore); //调出仓库
		cv.put("designatedStore",this.myDesignatedStore); //调入仓库
		cv.put("normalCount", this.myNormalCount);
		cv.put("abnormalCount", this.myAbnormalCount);
		cv.put("scrapCount", this.myScrapCount);
		//数据订单ID
		cv.put("inventoryAllocateOrderID",this.myOrderID);
		
		//返回数据
		return cv;
	}
	
	//重写的方法
	@Override
	protected boolean isExistRepetition() {
		return false;
	}
	@Override
	protected boolean isDeleteEnable() {return true;}

	/**************自定义函数**************/
	//删除订单
	public void deleteOrder(int OrderID)
	{
		//删除对应订单的订单详情
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		// Removes every line item of the given order, not just this instance's row.
		myDatabaseOperating.deleteData(myTableName, " inventoryAllocateOrderID = "+OrderID ,null);
		myDatabaseOperating.closeDatabase();
	}
	//统计当前调拨单中该零件指定字段的数量
	public int listSaleCount(String whatCount)
	{
		//获得订单ID
		baseSelect selectOrder=new baseSelect(this.myContext, "inventoryAllocationOrder");
		// Uses the same max+1 order ID as setValues, so it counts only items of that pending
		// order, for this part and source store. whatCount is used both as the selected column and
		// in getColumnIndex, so it has to be a column of this table. Rows of 3 and 2 give 5. The
		// line being edited (myID) is left out, so its own old counts are not taken twice.
		this.myOrderID=selectOrder.getMaxID()+1;
		
		//返回的数据
		int listCount=0;
		
		//开始查询数据
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		//添加SQL语句
		String sql="select "+whatCount+" from "+this.myTableName+" where inventoryAllocateOrderID = "+this.myOrderID+" and partsID = "+this.myPartsID+" and currentStore = "+this.myCurrentStore+" and ID <> ?";
		//执行SQL
		Cursor myCursor=myDatabaseOperating.select(sql, new String[] { String.valueOf(this.myID) });
		while(myCursor.moveToNext())
		{
			//汇总数据
			listCount=listCount+myCursor.getInt(myCursor.getColumnIndex(whatCount));
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
		return listCount;
	}
	
}
