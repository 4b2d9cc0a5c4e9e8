/*
 * Holds the logged-in user's ID in row 1 of the currentUserID table. myID is fixed at 1 so that
 * baseData operations target that row, and setValues writes only the UserID column.
 * getCurrentUserID reads it back and returns 0 when row 1 is missing.
 */
package base_data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;

import database.databaseOperating;

public class currentUser extends baseData {
	private Context myContext;
	private int myCurrentUserID;

	public int getMyCurrentUserID() {
		return myCurrentUserID;
	}

	public void setMyCurrentUserID(int myCurrentUserID) {
		this.myCurrentUserID = myCurrentUserID;
	}

	public currentUser(Context context) {
		super(context);
		myID = 1;
		myTableName = "currentUserID";
		myContext = context;
	}

	@Override
	public ContentValues setValues() {
		ContentValues values = new ContentValues();
		values.put("UserID", myCurrentUserID);
		return values;
	}

	@Override
	protected boolean isExistRepetition() {
		return false;
	}

	/**
	 * Always returns false, so this record never reports itself as deletable.
	 */
	@Override
	protected boolean isDeleteEnable() {
		return false;
	}

	/**
	 * Opens its own connection, reads UserID from row 1 and closes the connection before
	 * returning.
	 */
	public int getCurrentUserID() {
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select UserID from " + myTableName + " where ID = 1";
		Cursor myCursor = myDatabaseOperating.select(sql);
		int userID = 0;
		while (myCursor.moveToNext()) {
			userID = myCursor.getInt(myCursor.getColumnIndex("UserID"));
		}
		myCursor.close();
		myDatabaseOperating.closeDatabase();
		return userID;
	}
}
