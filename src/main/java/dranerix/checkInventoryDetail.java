/*
 * Holds one line of a stock-check order: a part's normal and scrap counts before and after
 * counting, plus a reason, kept in checkInventoryDetail. The ID constructor loads a row, setValues
 * builds the columns to write, and deleteOrder removes every line of one order. Each line is tied
 * to its order by an ID that setValues derives from the checkInventoryOrder table rather than from
 * the order field.
 */
package dranerix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import base_data.baseSelect;

import database.databaseOperating;

public class checkInventoryDetail extends baseData{
	/**
	 * Hides the myContext inherited from baseData; both constructors set this copy, and it is the
	 * one the methods here use.
	 */
	private Context myContext;
	private int myCheckInventoryOrderID;
	private int myPartsID;
	private int myOldNormalCount;
	private int myOldScrapCount ;
	private int myNewNormalCount ;
	private int myNewScrapCount ;
	private String myReason;
	
	public  int getMyPartsID() {
		return myPartsID;
	}

	public  void setMyPartsID(int myPartsID) {
		this.myPartsID = myPartsID;
	}

	public  int getMyNewNormalCount() {
		return myNewNormalCount;
	}

	public  void setMyNewNormalCount(int myNewNormalCount) {
		this.myNewNormalCount = myNewNormalCount;
	}

	public  int getMyNewScrapCount() {
		return myNewScrapCount;
	}

	public  void setMyNewScrapCount(int myNewScrapCount) {
		this.myNewScrapCount = myNewScrapCount;
	}

	public  int getMyOldNormalCount() {
		return myOldNormalCount;
	}

	public  void setMyOldNormalCount(int myOldNormalCount) {
		this.myOldNormalCount = myOldNormalCount;
	}

	public  int getMyOldScrapCount() {
		return myOldScrapCount;
	}

	public  void setMyOldScrapCount(int myOldScrapCount) {
		this.myOldScrapCount = myOldScrapCount;
	}

	

	public int getMyCheckInventoryOrderID() {
		return myCheckInventoryOrderID;
	}

	public void setMyCheckInventoryOrderID(int myCheckInventoryOrderID) {
		this.myCheckInventoryOrderID = myCheckInventoryOrderID;
	}

	


	public  String getMyReason() {
		return myReason;
	}

	public  void setMyReason(String myReason) {
		this.myReason = myReason;
	}

	public checkInventoryDetail(Context context) {
		super(context);
		this.myContext = context;
		myTableName = "checkInventoryDetail";
	}
	
	public checkInventoryDetail(Context context,int ID) {
		super(context);
		this.myContext = context;
		myTableName = "checkInventoryDetail";
		myID = ID;
		
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select * from "+myTableName+" where ID = " + ID ;
		Cursor myCursor = myDatabaseOperating.select(sql);
		// With no matching row every field keeps its default of 0 or null.
		while(myCursor.moveToNext()){
			myPartsID = myCursor.getInt(myCursor.getColumnIndex("partsID"));
			myNewNormalCount = myCursor.getInt(myCursor.getColumnIndex("newNormalCount"));
			myNewScrapCount = myCursor.getInt(myCursor.getColumnIndex("newScrapCount"));
			myOldNormalCount = myCursor.getInt(myCursor.getColumnIndex("oldNormalCount"));
			myOldScrapCount = myCursor.getInt(myCursor.getColumnIndex("oldScrapCount"));
			myCheckInventoryOrderID = myCursor.getInt(myCursor.getColumnIndex("checkInventoryOrderID"));
			myReason = myCursor.getString(myCursor.getColumnIndex("reason"));
			
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
		
		
	}

	@Override
	public ContentValues setValues() {
		baseSelect orderMax  = new baseSelect(myContext,"checkInventoryOrder");
		ContentValues values = new ContentValues();	
		values.put("partsID", myPartsID);
		values.put("newNormalCount", myNewNormalCount);
		values.put("newScrapCount", myNewScrapCount);
		values.put("oldNormalCount", myOldNormalCount);
		values.put("oldScrapCount", myOldScrapCount);
		values.put("reason", myReason);
		// The order ID is the largest checkInventoryOrder ID plus one, not
		// myCheckInventoryOrderID: with a highest ID of 7 the line gets 8. So lines must be built
		// before their order row is inserted, or they point one past it.
		values.put("checkInventoryOrderID", orderMax.getMaxID()+1);
		return values;
	}

	
	@Override
	protected boolean isExistRepetition() {
		
		return false;
	}

	@Override
	protected boolean isDeleteEnable() {
		
		return true;
	}

	
	/**
	 * Deletes all lines whose checkInventoryOrderID equals orderID; an ID with no lines deletes
	 * nothing.
	 */
	public void deleteOrder(int orderID){
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		myDatabaseOperating.deleteData(myTableName," checkInventoryOrderID = " + orderID, null);
		myDatabaseOperating.closeDatabase();
		
		
	}

}
