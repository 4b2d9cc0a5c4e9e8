/*
 * Describes a warehouse in the store table by name, address and remarks. Loading by ID also
 * records the name in myOldName, so isExistRepetition skips its scan when the name is unchanged.
 * Deletion is refused when inventory or inventory-transfer rows refer to the store. Each table is
 * checked through selectFromDatebase with the store ID bound as a query argument. Name clashes are
 * reported through OKClew.
 */
package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

public class store extends baseData
{
	private String myName;//仓库名称
	private String myAddress;//仓库地址
	private int myStroeID;
	private String myRemarks;//仓库备注
	private Context myContext;
	/**
	 * Starts empty so that a store created without an ID still runs the name check for any
	 * non-empty name.
	 */
	private String myOldName="";
	public String getMyName() {
		return myName;
	}
	public void setMyName(String myName) {
		this.myName = myName;
	}
	public String getMyAddress() {
		return myAddress;
	}
	public void setMyAddress(String myAddress) {
		this.myAddress = myAddress;
	}
	public String getMyRemarks() {
		return myRemarks;
	}
	public void setMyRemarks(String myRemarks) {
		this.myRemarks = myRemarks;
	}
	public store(Context context) 
	{
		super(context);
		myTableName="store";
		myContext=context;
	}
	public store(Context context,int ID)
	{
		super(context);
		myTableName="store";
		myContext=context;
		this.myID=ID;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		String sql="select * from "+ this.myTableName +" where ID = "+ID ;
		Cursor myCursor=myDatabaseOperating.select(sql);
		while(myCursor.moveToNext())
		{
			this.myName=myCursor.getString(myCursor.getColumnIndex("name"));
			this.myAddress=myCursor.getString(myCursor.getColumnIndex("address"));
			this.myRemarks=myCursor.getString(myCursor.getColumnIndex("remarks"));
			this.myOldName=this.myName;
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
	}
	@Override
	public ContentValues setValues() 
	{
		ContentValues values=new ContentValues();
		values.put("address", this.myAddress);
		values.put("remarks", this.myRemarks);
		values.put("name", this.myName);
		return values;
	}
	@Override
	public boolean isDeleteEnable() 
	{
		boolean isDeleteEnable=false;
		String [] tableName={"inventory","inventoryAllocate"};
		// Each clause uses the numbered parameter ?1, so one argument fills every occurrence. For
		// ID 7, the second clause matches rows where currentStore or designatedStore is 7.
		String [] whereName={"storeID = ?1","currentStore = ?1 or designatedStore = ?1"};
		String[]showName ={"库存","库存调拨"};
		// Stops at the first table that holds a reference and returns false. It returns true only
		// after both tables come back empty.
		for(int x=0;x<tableName.length;x++)
		{
			if(selectFromDatebase(tableName[x], whereName[x], showName[x]))
				continue;
			else
				return isDeleteEnable;
		}		
		isDeleteEnable=true;
		return isDeleteEnable;
	}
	/**
	 * Returns true when the where clause finds no row. Otherwise it shows a message that starts
	 * with the table's display name and returns false.
	 */
	private boolean selectFromDatebase(String tableName,String where,String showName)
	{
		boolean isDeleteEnable=true;
		String select="select * from "+tableName+" where "+where;
		Cursor myCursor=null;
		databaseOperating databaseOperating=new databaseOperating(this.myContext);
		myCursor=databaseOperating.select(select, new String[]{String.valueOf(myID)});
		if(myCursor.moveToNext())
		{
			String title = showName +"中已经有此仓库无法删除";
			new OKClew(myContext, title);
			databaseOperating.closeDatabase();
			isDeleteEnable=false;
		}
		else
			databaseOperating.closeDatabase();
		return isDeleteEnable;
	}
	/**
	 * A store built without an ID has an empty old name, so any non-empty name is compared against
	 * every stored name. A match hands the exist message to OKClew and returns true.
	 */
	@Override
	public boolean isExistRepetition() 
	{
		boolean isExistRepetition=false;
		String select="select * from store";
		Cursor myCursor=null;
		if(this.myOldName.equals(this.myName))
			return isExistRepetition;
		databaseOperating myDatabaseOperating=new databaseOperating(this.myContext);
		myCursor=myDatabaseOperating.select(select);
		while(myCursor.moveToNext())
		{
			if(myCursor.getString(myCursor.getColumnIndex("name")).equals(this.myName))
	  			{
	  				String title = this.myName+myContext.getResources().getString(R.string.exist);
	  				new OKClew(myContext, title);
	  				isExistRepetition=true;
	  				break;
	  			}
		}
		// Reaching here without a match returns false, meaning the new name is free.
		myDatabaseOperating.closeDatabase();
		return isExistRepetition;
	}

}
