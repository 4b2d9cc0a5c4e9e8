/*
 * Keeps stock counts for one part in one store as a single table row holding normal, abnormal and
 * scrap quantities, found by partsID and storeID. A caller fills the key and counts through the
 * setters, then calls addInventory to add them to the row or insert it, subtractInventory to take
 * them off, or updateInventory to overwrite them. The count readers look up the same row, or sum
 * normalCount over several rows, and return zero when nothing matches. Each method opens its own
 * databaseOperating, uses the first matching row only, and closes the cursor and database before
 * returning.
 */
package dranerix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

import myInterface.setContentValues;

public class inventory implements setContentValues {

	//数据库对象
	private String myTableName="inventory";
	/**
	 * Passed to every databaseOperating this object opens, and used to look up the string resource
	 * in subtractInventory; the constructor requires it.
	 */
	private Context myContext;
	//数据对象
	private int myID;
	private int myPartsID;//出入库零件的ID
	private int myStoreID;//出入库仓库的ID
	private int myNormalCount;//出入库正常货品的数量
	private int myAbnormalCount;//出入库异常货品的数量
	private int myScrapCount;//出入库报废货品的数量

	/**
	 * 构造函数
	 * @param Context  必须传入参数
	 */
	public inventory(Context Context) {
		
		// Counts start at zero, so a caller that sets only the normal count inserts or adds zero
		// abnormal and scrap amounts.
		this.myNormalCount=0;
		this.myAbnormalCount=0;
		this.myScrapCount=0;
		this.myContext=Context;
	}
	/* 
	 * get和set方法，属性可以为别的对象赋值和获得值
	 */
	public String getMyTableName() {return myTableName;}
	/**
	 * Every query and write in this class is built from this name, so changing it sends all of
	 * them to another table, which needs the same columns.
	 */
	public void setMyTableName(String tableName) {this.myTableName = tableName;}
	public int getMyPartsID() {return myPartsID;}
	public void setMyPartsID(int partsID) {this.myPartsID = partsID;}
	public int getMyStoreID() {return myStoreID;}
	public void setMyStoreID(int storeID) {this.myStoreID = storeID;}
	public int getMyNormalCount() {return myNormalCount;	}
	public void setMyNormalCount(int normalCount) {	this.myNormalCount = normalCount;}
	public int getMyAbnormalCount() {return myAbnormalCount;}
	public void setMyAbnormalCount(int abnormalCount) {this.myAbnormalCount = abnormalCount;}
	public int getMyScrapCount() {return myScrapCount;}
	public void setMyScrapCount(int scrapCount) {this.myScrapCount = scrapCount;}
	/**
	 * 添加出入库信息
	 */
	public void addInventory()
	{
		//先判断数据库是否存在该记录
		String sql="select * from "+this.myTableName+" where partsID = "+this.myPartsID+" and storeID = "+this.myStoreID;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		Cursor myCursor=myDatabaseOperating.select(sql);

		// Only the first matching row is read, so any further rows for the same part and store are
		// left as they are.
		if(myCursor.moveToNext())//记录存在，则累加
		{
			//得到数据的总量
			int normalCount = myCursor.getInt(myCursor.getColumnIndex("normalCount"));
			int abnormalCount = myCursor.getInt(myCursor.getColumnIndex("abnormalCount"));
			int scrapCount = myCursor.getInt(myCursor.getColumnIndex("scrapCount"));
			//更新数据
			ContentValues updatevalue=new ContentValues();
			// Each new total is the stored value plus this object's amount: a stored normalCount
			// of 10 and a myNormalCount of 3 write 13.
			updatevalue.put("normalCount",this.myNormalCount+normalCount);  //正常数量
			updatevalue.put("abnormalCount",this.myAbnormalCount+abnormalCount);  //异常数量
			updatevalue.put("scrapCount",this.myScrapCount+scrapCount);  //报废数量
			// The update picks the row by its own ID column taken from the cursor, not by part and
			// store, so only that one row changes.
			myDatabaseOperating.updateData(this.myTableName, updatevalue, "ID = "+myCursor.getInt(myCursor.getColumnIndex("ID")),null);
		}
		else//记录不存在，则添加
		{
			// setValues supplies partsID, storeID and the three counts, so the new row starts with
			// exactly this object's amounts.
			myDatabaseOperating.addData(this.myTableName, this.setValues());	
		}
		// The cursor and the database are closed after either branch, before the method returns.
		myCursor.close();
		myDatabaseOperating.closeDatabase();
	}
	/**
	 * 减少出入库信息
	 */
	public void subtractInventory()
	{
		//先判断数据库是否存在该记录
		String sql="select * from "+this.myTableName+" where partsID = "+this.myPartsID+" and storeID = "+this.myStoreID;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		Cursor myCursor=myDatabaseOperating.select(sql);

		if(myCursor.moveToNext())//记录存在，则递减
		{
			//得到数据的总量
			int normalCount = myCursor.getInt(myCursor.getColumnIndex("normalCount"));
			int abnormalCount = myCursor.getInt(myCursor.getColumnIndex("abnormalCount"));
			int scrapCount = myCursor.getInt(myCursor.getColumnIndex("scrapCount"));
			//更新数据
			ContentValues updatevalue=new ContentValues();
			// Each new value is the stored value minus this object's amount: a stored normalCount
			// of 10 and a myNormalCount of 3 write 7.
			updatevalue.put("normalCount",normalCount-this.myNormalCount);  //正常数量
			updatevalue.put("abnormalCount",abnormalCount-this.myAbnormalCount);  //异常数量
			updatevalue.put("scrapCount",scrapCount-this.myScrapCount);  //报废数量
			myDatabaseOperating.updateData(this.myTableName, updatevalue, "ID = "+myCursor.getInt(myCursor.getColumnIndex("ID")),null);
		}
		else//记录不存在
		{
			//提示没有库存
			new OKClew(this.myContext, myContext.getResources().getString(R.string.NotIntentory));
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
	}
	/**
	 * 更新出入库信息
	 */
	public void updateInventory()
	{
		//先判断数据库是否存在该记录
		String sql="select * from "+this.myTableName+" where partsID = "+this.myPartsID+" and storeID = "+this.myStoreID;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		Cursor myCursor=myDatabaseOperating.select(sql);

		// Unlike addInventory, no row is inserted when none exists; the call then only closes the
		// cursor and the database.
		if(myCursor.moveToNext())//记录存在，则更新
		{
			//更新数据
			ContentValues updatevalue=new ContentValues();
			// The stored counts are replaced, not added to: with 10 stored and a myNormalCount of
			// 3, the row ends at 3.
			updatevalue.put("normalCount",this.myNormalCount);  //正常数量
			updatevalue.put("abnormalCount",this.myAbnormalCount);  //异常数量
			updatevalue.put("scrapCount",this.myScrapCount);  //报废数量
			myDatabaseOperating.updateData(this.myTableName, updatevalue, "ID = "+myCursor.getInt(myCursor.getColumnIndex("ID")),null);
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
	}
	
	/**************************************************************************
	 * 实现setContentValues接口方法
	 **************************************************************************/
	//设置对象数据为数据表数据
	@Override
	public ContentValues setValues() {
		// Builds the insert row for addInventory; no ID column is put, and the counts are this
		// object's current fields.
		ContentValues cv=new ContentValues();
		//添加sqlite数据，这里要对每一个数据对象都加入
		cv.put("partsID",this.myPartsID); //零件ID
		cv.put("storeID",this.myStoreID); //出入库仓库ID
		cv.put("normalCount",this.myNormalCount);  //正常数量
		cv.put("abnormalCount",this.myAbnormalCount);  //异常数量
		cv.put("scrapCount",this.myScrapCount);  //报废数量
		return cv;
	}
	
	/**************************************************************************
	 * 处理函数
	 **************************************************************************/
	/**获得当前出入库的总量
	 * @return  出入库总量
	 */
	public int getInventoryCount()
	{
		//先判断数据库是否存在该记录
		String sql="select * from "+this.myTableName+" where partsID = "+this.myPartsID+" and storeID = "+this.myStoreID;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		Cursor myCursor=myDatabaseOperating.select(sql);
		int count=0;
		if(myCursor.moveToNext())//记录存在，则读取数量
		{
			// Despite the method name, only the normalCount column of the matched row is returned;
			// the abnormal and scrap amounts are read by the two methods below.
			count=myCursor.getInt(myCursor.getColumnIndex("normalCount"));
			myCursor.close();
			myDatabaseOperating.closeDatabase();
		}
		else//记录不存在，则为0
		{
			count=0;
			myCursor.close();
			myDatabaseOperating.closeDatabase();
		}
		return count;
	}
	/**获得当前出入库的异常数量
	 * @return  出入库异常数量
	 */
	public int getAbnormalCount()
	{
		//先判断数据库是否存在该记录
		String sql="select * from "+this.myTableName+" where partsID = "+this.myPartsID+" and storeID = "+this.myStoreID;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		Cursor myCursor=myDatabaseOperating.select(sql);
		int count=0;
		if(myCursor.moveToNext())//记录存在，则读取数量
		{
			count=myCursor.getInt(myCursor.getColumnIndex("abnormalCount"));
			myCursor.close();
			myDatabaseOperating.closeDatabase();
		}
		else//记录不存在，则为0
		{
			count=0;
			myCursor.close();
			myDatabaseOperating.closeDatabase();
		}
		return count;
	}
	/**获得当前出入库的报废数量
	 * @return  出入库报废数量
	 */
	public int getScrapCount()
	{
		//先判断数据库是否存在该记录
		String sql="select * from "+this.myTableName+" where partsID = "+this.myPartsID+" and storeID = "+this.myStoreID;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		Cursor myCursor=myDatabaseOperating.select(sql);
		int count=0;
		if(myCursor.moveToNext())//记录存在，则读取数量
		{
			count=myCursor.getInt(myCursor.getColumnIndex("scrapCount"));
			myCursor.close();
			myDatabaseOperating.closeDatabase();
		}
		else//记录不存在，则为0
		{
			count=0;
			myCursor.close();
			myDatabaseOperating.closeDatabase();
		}
		return count;
	}
	/**获得一类零件正常库存总量
	 * @param categoryID，所需获得零件类别的ID
	 * @return
	 */
	public int getCategoryCount(int categoryID)
	{
		//查询该类别下所有零件的库存记录
		String sql="select * from "+this.myTableName+" where partsID in(select partsID from parts where categoryID = "+categoryID+")";
		// The subquery picks every partsID whose categoryID matches in the parts table, so rows
		// for those parts in every store are summed.
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		Cursor myCursor=myDatabaseOperating.select(sql);
		int count=0;
		while(myCursor.moveToNext())//累加正常数量
		{
			// Only normal counts are summed: rows holding 4 and 6 give 10, and no matching rows
			// leave the result at 0.
			count=count+myCursor.getInt(myCursor.getColumnIndex("normalCount"));
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
		return count;
	}
	/**获得指定零件正常库存总量
	 * @param partsId，所需获得零件的ID
	 * @return
	 */
	public int getPartsCount(int partsId)
	{
		//查询该零件在所有仓库的库存记录
		String sql="select * from "+this.myTableName+" where partsID = "+partsId;
		// This object's storeID is ignored here; the part's rows across all stores are summed, so
		// 5 in one store and 2 in another give 7.
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		Cursor myCursor=myDatabaseOperating.select(sql);
		int count=0;
		while(myCursor.moveToNext())//累加正常数量
		{
			count=count+myCursor.getInt(myCursor.getColumnIndex("normalCount"));
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
		return count;
	}

}
