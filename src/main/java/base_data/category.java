/*
 * Category record with a unit and low and high alarm values, kept in the category table. The ID
 * constructor loads one row into the fields, and setValues maps the fields back to columns.
 * Deleting is refused while any parts row refers to this category, a name already used by another
 * row is reported as a duplicate, and add and update stop when the high alarm is below the low
 * alarm. Every refusal shows an OKClew message.
 */
package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

public class category extends baseData {
	public int getMyCategoryID() {
		return myCategoryID;
	}

	public void setMyCategoryID(int myCategoryID) {
		this.myCategoryID = myCategoryID;
	}

	public String getMyCategory() {
		return myCategory;
	}

	public void setMyCategory(String myCategory) {
		this.myCategory = myCategory;
	}

	public String getMyUnit() {
		return myUnit;
	}

	public void setMyUnit(String myUnit) {
		this.myUnit = myUnit;
	}

	public int getMyLowalarm() {
		return myLowalarm;
	}

	public void setMyLowalarm(int myLowalarm) {
		this.myLowalarm = myLowalarm;
	}

	public int getMyHighalarm() {
		return myHighalarm;
	}

	public void setMyHighalarm(int myHighalarm) {
		this.myHighalarm = myHighalarm;
	}

	private int myCategoryID;
	private String myCategory;
	/**
	 * The name as loaded, used to skip the duplicate check when the name is unchanged; it is ""
	 * for a new record.
	 */
	private String myOldCategory = "";
	private String myUnit;
	private int myLowalarm;
	private int myHighalarm;

	public category(Context context) {
		super(context);
		myTableName = "category";
		myContext = context;
	}

	public category(Context context, int ID) {
		super(context);
		myTableName = "category";
		myID = ID;
		myContext = context;
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select * from " + myTableName + " where ID = " + ID;
		Cursor myCursor = myDatabaseOperating.select(sql);
		// If no row has this ID, the fields keep their defaults and myOldCategory stays "".
		while (myCursor.moveToNext()) {
			myHighalarm = myCursor
					.getInt(myCursor.getColumnIndex("highalarm"));
			myLowalarm = myCursor.getInt(myCursor.getColumnIndex("lowalarm"));
			myUnit = myCursor.getString(myCursor.getColumnIndex("unit"));
			myCategory = myCursor.getString(myCursor.getColumnIndex("category"));
			myOldCategory = myCategory;
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
	}

	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();
		values.put("highalarm", myHighalarm);
		values.put("lowalarm", myLowalarm);
		values.put("unit", myUnit);
		values.put("category", myCategory);
		return values;
	}

	@Override
	public boolean isDeleteEnable() {
		// Any single row in parts with this categoryID blocks the delete.
		String select = "select * from parts where categoryID = " + myID;
		databaseOperating databaseOperating = new databaseOperating(myContext);
		Cursor myCursor = databaseOperating.select(select);
		if (myCursor.moveToNext()) {
			String title = myContext.getResources().getString(
					R.string.ExistCategory);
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
		// An unchanged name needs no check because the record's own row would otherwise match
		// itself.
		if (!myCategory.equals(myOldCategory)) {
			String select = "select * from category";
			databaseOperating databaseOperating = new databaseOperating(
					myContext);
			Cursor myCursor = databaseOperating.select(select);
			// Compares every stored name in Java with exact, case-sensitive equality, and stops at
			// the first match.
			while (myCursor.moveToNext()) {
				String name = myCursor.getString(myCursor
						.getColumnIndex("category"));
				if (name.equals(myCategory)) {
					String title = myCategory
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

	/** 验证高低报警值是否合法 */
	private boolean alarm() {
		// Equal values pass: low 5 with high 5 is accepted, but low 5 with high 3 is rejected.
		if (myHighalarm < myLowalarm) {
			String title = myContext.getResources().getString(
					R.string.rightalarm);
			new OKClew(myContext, title);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean add() {
		// The alarm check comes first, so nothing reaches baseData.add when the values are out of
		// order.
		if (!alarm()) {
			return false;
		} else {
			return super.add();
		}
	}

	@Override
	public boolean update() {
		if (!alarm()) {
			return false;
		} else {
			return super.update();
		}
	}
}
