/*
 * Wraps one operatingUser row and the user's links in userPrivilege, and answers login and
 * validation checks against them. Every method opens its own databaseOperating for one SQL
 * statement and closes it, so no connection lives between calls. The ID constructor loads name and
 * password and remembers the loaded name. isExistRepetition compares against that name to skip the
 * duplicate scan when the name is unchanged.
 */
package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class user extends baseData{
	private int myUserID;
	private String myUserName;
	private String myPassword;
	/**
	 * Fixed at 20 slots: getprivilege writes from index 0 and throws
	 * ArrayIndexOutOfBoundsException past 20 rows, and slots beyond the last row read keep their
	 * earlier values.
	 */
	private int[] myPrivilegeID = new int[20];
	/**
	 * Stays empty for a user built with the context-only constructor, so any non-empty name is
	 * checked for duplicates.
	 */
	private String myOldUsername = "";
	
	public user(Context myContext) {
		super(myContext);
		this.myContext = myContext;
		myTableName = "operatingUser";
	}
	
	public user(Context myContext,int ID) {
		super(myContext);
		this.myContext = myContext;
		myTableName = "operatingUser";
		myID = ID;
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select * from operatingUser where ID = " + ID;
		Cursor cursor = myDatabaseOperating.select(sql);
		// If no row has this ID, name and password stay null and myOldUsername keeps its empty
		// value.
		while(cursor.moveToNext()){
			myUserName = cursor.getString(cursor.getColumnIndex("name"));
			myPassword = cursor.getString(cursor.getColumnIndex("password"));
			
			myOldUsername=myUserName;
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
	}

	public int getMyUserID() {
		return myUserID;
	}
	public void setMyUserID(int myUserID) {
		this.myUserID = myUserID;
	}
	public String getMyUserName() {
		return myUserName;
	}
	public void setMyUserName(String myUserName) {
		this.myUserName = myUserName;
	}
	public String getMyPassword() {
		return myPassword;
	}
	public void setMyPassword(String myPassword) {
		this.myPassword = myPassword;
	}
	
	public int[] getMyPrivilegeID() {
		return myPrivilegeID;
	}
	public void setMyPrivilegeID(int[] myPrivilegeID) {
		this.myPrivilegeID = myPrivilegeID;
	}
	/**
	 * Returns true on the first row with this name whose password is equal (case-sensitive); an
	 * unknown name yields false. Every row read overwrites myPassword, so even on false it is left
	 * holding the stored password of the checked name.
	 */
	public boolean isPassWord(String UserName,String password){
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		// quotes in the user name are doubled so it stays a literal in the query
		String sql = "select password from operatingUser where name = '"+String.valueOf(UserName).replace("'", "''")+"'";
		Cursor cursor =  myDatabaseOperating.select(sql);
		while(cursor.moveToNext()){
			myPassword = cursor.getString(cursor.getColumnIndex("password"));
			if(myPassword.equals(password)){
				cursor.close();
				myDatabaseOperating.closeDatabase();
				return true;
			}
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
		
		return false;
	}

	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();	
		values.put("name", myUserName);
		values.put("password", myPassword);
		return values;
		
	}
	/**
	 * Copies the privilegeID of each userPrivilege row for the user into myPrivilegeID, in cursor
	 * order.
	 */
	public void getprivilege(int ID){
		databaseOperating databaseOperating = new databaseOperating(myContext);
		
		String sql = "select * from userPrivilege where userID =  "+ ID;
		Cursor cursor = databaseOperating.select(sql);
		int x=0;
		while(cursor.moveToNext()){			
			myPrivilegeID[x] = cursor.getInt(cursor.getColumnIndex("privilegeID"));
			x++;
		}
		databaseOperating.closeDatabase();
	}
	
	/**
	 * One map per privilege row, holding its name and its ID read as a String; an empty table
	 * gives an empty list.
	 */
	public List<Map<String,Object>> getAllprivilege(){
		List<Map<String,Object>> listItems =  new ArrayList<Map<String,Object>>();
		databaseOperating databaseOperating = new databaseOperating(myContext);
		
		String sql = "select * from privilege ";
		Cursor cursor = databaseOperating.select(sql);
		while(cursor.moveToNext()){
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("name", cursor.getString(cursor.getColumnIndex("name")));
			map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
			listItems.add(map);
			
		}
		databaseOperating.closeDatabase();
		return listItems;
	}
	public void addprivilege(int userID,int privilegeID){
		databaseOperating databaseOperating = new databaseOperating(myContext);
		databaseOperating.addData("userPrivilege", setPrivilegeValues(userID, privilegeID));
		databaseOperating.closeDatabase();
	}
	
	public ContentValues setPrivilegeValues(int userID,int privilegeID){
	
		ContentValues contentValues = new ContentValues();
		contentValues.put("userID", userID);
		contentValues.put("privilegeID", privilegeID);
		return contentValues;
	}
	/**
	 * Removes every userPrivilege row of the user in one statement, so a full set can be rewritten
	 * by calling this and then addprivilege once per privilege.
	 */
	public void deleteprivilege(int userID){
		databaseOperating databaseOperating = new databaseOperating(myContext);
		
		databaseOperating.deleteData("userPrivilege","userID = "+ userID, null);
		
		databaseOperating.closeDatabase();
		
	}
	public int getMaxID(){
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select max(ID) as max from operatingUser ";
		Cursor cursor = myDatabaseOperating.select(sql);
		// Stays 1 only when the cursor returns no row at all.
		int i =1;
		if(cursor.moveToNext()){
			myDatabaseOperating.closeDatabase();
			i = cursor.getInt(cursor.getColumnIndex("max"));
			
		}else{
			cursor.close();
			myDatabaseOperating.closeDatabase();
		}
		return i;
	}
	@Override
	public boolean isDeleteEnable() {
		boolean isExistSelect = true;
		String select = "select * from operatingRecord where operatingUserID = "+ myID;
		databaseOperating databaseOperating = new databaseOperating(myContext);
		Cursor myCursor =  databaseOperating.select(select);
		while(myCursor.moveToNext()){
			isExistSelect = false;
			String title = myContext.getResources().getString(R.string.notDeleteUser);
			new OKClew(myContext,title);
			databaseOperating.closeDatabase();
			break;
			
		}
		if(isExistSelect){
			databaseOperating.closeDatabase();
		}
		return isExistSelect;
	}
	@Override
	public boolean isExistRepetition() {
		boolean isExistSelect = false;
		// Only a name that differs from the loaded one is scanned, so saving a user under its own
		// name is not reported as a duplicate.
		if(!myOldUsername.equals(myUserName)){
			String select = "select * from operatingUser";
			databaseOperating databaseOperating = new databaseOperating(myContext);
			Cursor myCursor =  databaseOperating.select(select);
			while(myCursor.moveToNext()){
				String existusername=myCursor.getString(myCursor.getColumnIndex("name"));
				if(existusername.equals(myUserName)){
					isExistSelect = true;
					String title = myUserName+myContext.getResources().getString(R.string.exist);
					new OKClew(myContext,title);
					databaseOperating.closeDatabase();
					break;
				}
			}
			if(!isExistSelect){
				databaseOperating.closeDatabase();
			}
		}
		
		return isExistSelect;
	
	}
}
