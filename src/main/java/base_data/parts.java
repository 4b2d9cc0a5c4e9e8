/*
 * Models a stock item in the parts table: category, name, barcode-style serial, purchase and sale
 * prices, picture path, remarks and supplier. The ID constructor loads the row and copies its name
 * and serial into myOldParts and myOldSerialID, so isExistRepetition can tell an unchanged edit
 * from a real clash. The plain constructor leaves both old values empty. setValues maps fields to
 * columns for writing, isDeleteEnable consults the sale and purchase tables through
 * selectFromDatebase, and the serial lookups return a row ID or 0.
 */
package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

public class parts extends  baseData
{
	private int myPartsID;//ID
	private int myCategoryID;//类别ID
	private String myPartsName;//商品名称
	private String mySerialID;//序列号（国际商品条码)
	private double myPurchasePrice;//进货价格
	private double mySalePrice;//销货价格
	private String mypicturePath;//图片路径
	private String myRemarks;//备注
	/**
	 * Starts empty rather than null so that the equals calls in isExistRepetition work on parts
	 * built without an ID.
	 */
	private String myOldParts="";//旧商品名称
	private String myOldSerialID="";//旧序列号
	private int mySupplierID;//供应商ID
	
	public int getMySupplierID() {
		return mySupplierID;
	}
	public void setMySupplierID(int mySupplierID) {
		this.mySupplierID = mySupplierID;
	}
	public int getMyPartsID() {
		return myPartsID;
	}
	public void setMyPartsID(int myPartsID) {
		this.myPartsID = myPartsID;
	}
	public int getMyCategoryID() {
		return myCategoryID;
	}
	public void setMyCategoryID(int myCategoryID) {
		this.myCategoryID = myCategoryID;
	}
	public String getMyPartsName() {
		return myPartsName;
	}
	public void setMyPartsName(String myPartsName) {
		this.myPartsName = myPartsName;
	}
	public String getMySerialID() {
		return mySerialID;
	}
	public void setMySerialID(String mySerialID) {
		this.mySerialID = mySerialID;
	}
	public double getMyPurchasePrice() {
		return myPurchasePrice;
	}
	public void setMyPurchasePrice(double myPurchasePrice) {
		this.myPurchasePrice = myPurchasePrice;
	}
	public double getMySalePrice() {
		return mySalePrice;
	}
	public void setMySalePrice(double mySalePrice) {
		this.mySalePrice = mySalePrice;
	}
	public String getMypicturePath() {
		return mypicturePath;
	}
	public void setMypicturePath(String mypicturePath) {
		this.mypicturePath = mypicturePath;
	}
	public String getMyRemarks() {
		return myRemarks;
	}
	public void setMyRemarks(String myRemarks) {
		this.myRemarks = myRemarks;
	}
	public parts(Context context) 
	{
		
		super(context);
		myTableName="parts";
		myContext=context;
	}
	/**
	 * Fills every field from the row with this ID. If no row matches, the fields stay at their
	 * defaults and the old name and serial stay empty.
	 */
	public parts(Context context,int ID)
	{
		super(context);		
		myTableName="parts";
		myID=ID;
		myContext=context;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		String sql="select * from "+ this.myTableName +" where ID = "+ID ;
		Cursor cursor=myDatabaseOperating.select(sql);
		if(cursor.moveToNext())
		{
			this.myCategoryID=cursor.getInt(cursor.getColumnIndex("categoryID"));
			this.myPartsName=cursor.getString(cursor.getColumnIndex("partsName"));
			this.mySerialID=cursor.getString(cursor.getColumnIndex("serialID"));
			this.myPurchasePrice=cursor.getDouble(cursor.getColumnIndex("purchasePrice"));
			this.mySalePrice=cursor.getDouble(cursor.getColumnIndex("salePrice"));
			this.mypicturePath=cursor.getString(cursor.getColumnIndex("picture"));	
			this.myRemarks=cursor.getString(cursor.getColumnIndex("remarks"));
			this.mySupplierID=cursor.getInt(cursor.getColumnIndex("supplierID"));
			this.myOldParts = this.myPartsName;
			this.myOldSerialID=this.mySerialID;
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
	}
	/**
	 * Returns the ID of the first part whose serialID matches, or 0 when none does. For input AB'1
	 * the literal becomes 'AB''1'. A null argument becomes the text null through String.valueOf
	 * and is matched as such.
	 */
	public int selectFormSerialID(String ID)
	{
		int mySelectID=0;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		//单引号转义，防止序列号中的引号破坏SQL语句
		String sql="select ID from "+this.myTableName+" where serialID = '"+String.valueOf(ID).replace("'", "''")+"'";
		Cursor cursor=myDatabaseOperating.select(sql);
		if(cursor.moveToNext())
		{
			mySelectID=cursor.getInt(cursor.getColumnIndex("ID"));
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
		return mySelectID;		
	}
	/**
	 * Runs the same lookup narrowed to one supplier, so the same serial stored under a different
	 * supplier yields 0.
	 */
	public int selectFormSerialID(String ID,int supplierId)
	{
		int mySelectID=0;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		String sql="select ID from "+this.myTableName+" where serialID = '"+String.valueOf(ID).replace("'", "''")+"' and supplierID = "+supplierId;
		Cursor cursor=myDatabaseOperating.select(sql);
		if(cursor.moveToNext())
		{
			mySelectID=cursor.getInt(cursor.getColumnIndex("ID"));
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
		return mySelectID;		
	}
	@Override
	public ContentValues setValues() 
	{
		ContentValues values=new ContentValues();
		values.put("categoryID", this.myCategoryID);
		values.put("serialID", this.mySerialID);
		values.put("picture",this.mypicturePath );
		values.put("remarks", this.myRemarks);
		// Both prices are stored as returned by baseConfigure.setPoints, not as the raw field
		// values.
		values.put("salePrice", baseConfigure.setPoints(this.mySalePrice));
		values.put("purchasePrice", baseConfigure.setPoints(this.myPurchasePrice));
		values.put("partsName", this.myPartsName);
		values.put("supplierID", this.mySupplierID);
		return values;
	}
	/**
	 * Allows deletion only when neither directSale nor directPurchasing has a row for this part.
	 * The loop stops at the first table that does, so only that table's message is shown.
	 */
	@Override
	public boolean isDeleteEnable() 
	{
		boolean isDeleteEnable=false;
		String [] tableName={"directSale","directPurchasing"};
		String[]showName ={myContext.getResources().getString(R.string.directSale),
				myContext.getResources().getString(R.string.directPurchasing)};
		for(int x=0;x<tableName.length;x++)
		{
			if(selectFromDatebase(tableName[x], showName[x]))
				continue;
			else
				return isDeleteEnable;
		}		
		isDeleteEnable=true;
		return isDeleteEnable;
	}
	/**
	 * Returns true when the table has no row with this partsID. Otherwise it builds a message from
	 * the table's display name and the ExistParts string, hands it to OKClew and returns false. It
	 * matches on myID, which only the ID constructor sets.
	 */
	private boolean selectFromDatebase(String tableName,String showName)
	{
		boolean isDeleteEnable=true;
		String select="select * from "+tableName+" where partsID = "+myID;
		Cursor myCursor=null;
		databaseOperating databaseOperating=new databaseOperating(this.myContext);
		myCursor=databaseOperating.select(select);
		if(myCursor.moveToNext())
		{
			String title = showName +myContext.getResources().getString(R.string.ExistParts);
			new OKClew(myContext, title);
			databaseOperating.closeDatabase();
			isDeleteEnable=false;
		}
		else
			databaseOperating.closeDatabase();
		return isDeleteEnable;
	}
	/**
	 * Checks the name first, then the serial. If both equal the loaded values it returns false at
	 * once. A same-category row with the same name counts as a clash only when the name was
	 * changed. If only the serial changed, the name loop breaks and the serial check runs.
	 * Example: renaming Bolt to Nut in a category that already holds Nut shows the message and
	 * returns true before any serial is read.
	 */
	@Override
	public boolean isExistRepetition() 
	{
		boolean isExistRepetition=false;
		String select="select * from parts where categoryID = "+this.myCategoryID;
		String selectAll="select  * from parts";//这个sql语句的主要目的是为了查询出已有的serialID
		Cursor myCursor=null;
		Cursor myCursorSerial=null;
		if(this.myOldParts.equals(this.myPartsName) && this.myOldSerialID.equals(this.mySerialID))
			return isExistRepetition;
		databaseOperating myDatabaseOperating=new databaseOperating(this.myContext);
		myCursor=myDatabaseOperating.select(select);
		while(myCursor.moveToNext())
		{
			if(myCursor.getString(myCursor.getColumnIndex("partsName")).equals(this.myPartsName))
			{
				if(this.myOldParts.equals(this.myPartsName))
					break;
				else
				{
					String title = myContext.getResources().getString(R.string.parts) +" "+ this.myPartsName
		  					+myContext.getResources().getString(R.string.exist);
		  			new OKClew(myContext, title);
		  			myCursor.close();
		  			myDatabaseOperating.closeDatabase();
		  			return true;
				}
			}
		}
		myCursor.close();
		// Serials are compared across every category, unlike names, which are compared only within
		// myCategoryID.
		myCursorSerial=myDatabaseOperating.select(selectAll);	
		while(myCursorSerial.moveToNext())
		{
			if(myCursorSerial.getString(myCursorSerial.getColumnIndex("serialID")).equals(this.mySerialID))
			{
				if(this.myOldSerialID.equals(this.mySerialID))
					break;
				else
				{
					String title = myContext.getResources().getString(R.string.serialid) 
							+" "+ this.mySerialID+
							myContext.getResources().getString(R.string.exist);
					new OKClew(myContext, title);
					isExistRepetition=true;
					break;
				}
			}
		}
		// The first serial clash sets the result to true and breaks, so at most one message is
		// shown.
		myCursorSerial.close();
		myDatabaseOperating.closeDatabase();
		return isExistRepetition;
	}
}
