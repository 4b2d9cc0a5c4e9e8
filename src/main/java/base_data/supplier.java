/*
 * Holds a supplier row: name, contact, phone, address, email and remarks. The ID constructor loads
 * the row and keeps the name in myOldName, which lets isExistRepetition accept an edit that keeps
 * the same name. setValues maps the six text fields to their columns, and the row key travels in
 * the inherited myID rather than in mySupplierID. Whether deletion is allowed depends on whether
 * any part still names this supplier.
 */
package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

public class supplier extends baseData
{
	private String myName;//供应商名称
	private String myContact;//联系人姓名
	private int mySupplierID;//ID
	private String myPhone;//手机号
	private String myAddress;//地址
	private String myEmail;//邮箱
	private String myRemarks;//备注
	/**
	 * Starts empty so that the equals check in isExistRepetition works for suppliers created
	 * without an ID.
	 */
	private String myOldName="";
	public int getMySupplierID() {
		return mySupplierID;
	}
	public void setMySupplierID(int mySupplierID) {
		this.mySupplierID = mySupplierID;
	}
	public String getMyContact() {
		return myContact;
	}
	public void setMyContact(String myContact) {
		this.myContact = myContact;
	}
	public String getMyPhone() {
		return myPhone;
	}
	public void setMyPhone(String myPhone) {
		this.myPhone = myPhone;
	}
	public String getMyAddress() {
		return myAddress;
	}
	public void setMyAddress(String myAddress) {
		this.myAddress = myAddress;
	}
	public String getMyEmail() {
		return myEmail;
	}
	public void setMyEmail(String myEmail) {
		this.myEmail = myEmail;
	}	
	public String getMyRemarks() {
		return myRemarks;
	}
	public void setMyRemarks(String myRemarks) {
		this.myRemarks = myRemarks;
	}
	public String getMyName() {
		return myName;
	}
	public void setMyName(String myName) {
		this.myName = myName;
	}
	public supplier(Context context) {
		super(context);
		myTableName="supplier";
		myContext=context;
	}
	/**
	 * With several rows for the ID the loop leaves the last row's values. With none, the fields
	 * stay null and myOldName stays empty.
	 */
	public supplier(Context context,int ID)
	{
		super(context);
		myContext=context;
		myTableName="supplier";
		this.myID=ID;
		databaseOperating myDatabaseOperating=new databaseOperating(myContext);
		String sql="select * from "+ this.myTableName +" where ID = "+ID ;
		Cursor cursor=myDatabaseOperating.select(sql);
		while(cursor.moveToNext())
		{
			this.myName=cursor.getString(cursor.getColumnIndex("name"));
			this.myContact=cursor.getString(cursor.getColumnIndex("contact"));
			this.myPhone=cursor.getString(cursor.getColumnIndex("phone"));
			this.myAddress=cursor.getString(cursor.getColumnIndex("address"));
			this.myEmail=cursor.getString(cursor.getColumnIndex("email"));
			this.myRemarks=cursor.getString(cursor.getColumnIndex("remarks"));
			myOldName=myName;
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
	}
	@Override
	public ContentValues setValues() 
	{
		ContentValues values=new ContentValues();
		values.put("email", this.myEmail);
		values.put("address", this.myAddress);
		values.put("phone", this.myPhone);
		values.put("contact", this.myContact);
		values.put("remarks", this.myRemarks);
		values.put("name", this.myName);
		return values;
	}
	/**
	 * Refuses deletion when any part row has this supplierID: it hands a message to OKClew and
	 * returns false. Otherwise it returns true. myID is 0 for a supplier built without an ID, so
	 * the check then looks for parts with supplierID 0.
	 */
	@Override
	public boolean isDeleteEnable() 
	{
		boolean isDeleteEnable=false;
		String select="select * from parts where supplierID = "+this.myID;
		Cursor myCursor=null;
		databaseOperating databaseOperating=new databaseOperating(this.myContext);
		myCursor=databaseOperating.select(select);
		if(myCursor.moveToNext())
		{
			String title = "此供应商已提供商品，请先删除商品";
			new OKClew(myContext, title);
			databaseOperating.closeDatabase();
		}
		else
		{
			databaseOperating.closeDatabase();
			isDeleteEnable=true;
		}
		return isDeleteEnable;
	}
	/**
	 * Scans every supplier name for an exact, case-sensitive match with the new name, so a name
	 * that differs only in letter case counts as new. The first match shows the exist message and
	 * returns true. No match returns false.
	 */
	@Override
	public boolean isExistRepetition()
	{
		boolean isExistRepetition=false;
		String select="select * from supplier";
		Cursor myCursor=null;
		// When the name equals the loaded one the scan is skipped, so saving an edited contact or
		// phone never reports the supplier's own row as a duplicate.
		if(myOldName.equals(this.myName))
			return isExistRepetition;
		databaseOperating myDatabaseOperating=new databaseOperating(this.myContext);
		myCursor=myDatabaseOperating.select(select);
		while(myCursor.moveToNext())
		{
			if(myCursor.getString(myCursor.getColumnIndex("name")).equals(this.myName))
	  			{
					String title = this.myName +myContext.getResources().getString(R.string.exist);
					new OKClew(myContext, title);
	  				isExistRepetition=true;
	  				break;
	  			}
		}
		myDatabaseOperating.closeDatabase();
		return isExistRepetition;
	}

}
