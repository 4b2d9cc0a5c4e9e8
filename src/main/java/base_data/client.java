package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

/**
 * Client record in the client table, with contact details, remarks and a discount. The ID
 * constructor loads one row into the fields, and setValues writes them back. Deleting is refused
 * while any directSaleOrder row refers to this client, a name already used by another row is
 * reported as a duplicate, and add and update stop unless the discount is above 0 and at most 10.
 * Every refusal shows an OKClew message.
 */
public class client extends baseData {
	public int getMyClientID() {
		return myClientID;
	}

	public void setMyClientID(int myClientID) {
		this.myClientID = myClientID;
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

	public double getMyDiscount() {
		return myDiscount;
	}

	public void setMyDiscount(double myDiscount) {
		this.myDiscount = myDiscount;
	}

	private int myClientID;
	private String myName;
	private String myContact;
	private String myPhone;
	private String myAddress;
	private String myEmail;
	private String myRemarks;
	private double myDiscount;
	/**
	 * The name as loaded, so that the duplicate check skips a record whose name is unchanged; it
	 * is "" for a new record.
	 */
	private String myOldName = "";

	public String getMyName() {
		return myName;
	}

	public void setMyName(String myName) {
		this.myName = myName;
	}

	public client(Context context) {
		super(context);
		myTableName = "client";
		myContext = context;
	}

	public client(Context context, int ID) {
		super(context);
		myTableName = "client";
		myID = ID;
		myContext = context;
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select * from " + myTableName + " where ID = " + ID;
		Cursor cursor = myDatabaseOperating.select(sql);
		// If no row has this ID, the fields keep their defaults and myOldName stays "".
		while (cursor.moveToNext()) {
			myName = cursor.getString(cursor.getColumnIndex("name"));
			myContact = cursor.getString(cursor.getColumnIndex("contact"));
			myPhone = cursor.getString(cursor.getColumnIndex("phone"));
			myAddress = cursor.getString(cursor.getColumnIndex("address"));
			myEmail = cursor.getString(cursor.getColumnIndex("email"));
			myRemarks = cursor.getString(cursor.getColumnIndex("remarks"));
			myDiscount = cursor.getDouble(cursor.getColumnIndex("discount"));
			myOldName = myName;
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
	}

	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();
		values.put("email", myEmail);
		values.put("address", myAddress);
		values.put("phone", myPhone);
		values.put("contact", myContact);
		values.put("remarks", myRemarks);
		values.put("name", myName);
		values.put("discount", myDiscount);
		return values;
	}

	@Override
	public boolean isDeleteEnable() {
		// Any single sale order with this clientID blocks the delete.
		String select = "select * from directSaleOrder where clientID = "
				+ myID;
		databaseOperating databaseOperating = new databaseOperating(myContext);
		Cursor myCursor = databaseOperating.select(select);
		if (myCursor.moveToNext()) {
			String title = "此顾客已经存在，无法删除";
			new OKClew(myContext, title);
			databaseOperating.closeDatabase();
			return false;
		} else {
			databaseOperating.closeDatabase();
			return true;
		}
	}

	@Override
	public boolean isExistRepetition() {
		// Skipped when the name equals the loaded one, including a new record whose name is also
		// "".
		if (!myOldName.equals(myName)) {
			String select = "select * from client";
			databaseOperating databaseOperating = new databaseOperating(
					myContext);
			Cursor myCursor = databaseOperating.select(select);
			// Scans all client rows and returns true at the first exact, case-sensitive match.
			while (myCursor.moveToNext()) {
				String name = myCursor.getString(myCursor
						.getColumnIndex("name"));
				if (name.equals(myName)) {
					String title = myName
							+ myContext.getResources().getString(R.string.exist);
					new OKClew(myContext, title);
					databaseOperating.closeDatabase();
					return true;
				}
			}
			databaseOperating.closeDatabase();
			return false;
		} else {
			return false;
		}
	}

	protected boolean validity() {
		// The lower bound is exclusive and the upper one inclusive: 0 is rejected, while 8.5 and
		// 10 are accepted.
		if (myDiscount > 0 && myDiscount <= 10) {
			return true;
		} else {
			String title = "请输入0-10之间的折扣";
			new OKClew(myContext, title);
			return false;
		}
	}

	@Override
	public boolean add() {
		// The discount is checked before baseData.add is reached, and update below does the same.
		if (!validity()) {
			return false;
		}
		return super.add();
	}

	@Override
	public boolean update() {
		if (!validity()) {
			return false;
		}
		return super.update();
	}
}
