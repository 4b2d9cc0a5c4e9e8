/*
 * Reads per-table counters. setSerialNumber builds a prefix, the eight digits of today's date and
 * a four-digit sequence from the number of rows stamped today; getMaxID reads the largest ID.
 * Every query opens its own databaseOperating and closes it before returning.
 */
package base_data;

import android.content.Context;
import android.database.Cursor;

import database.databaseOperating;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class baseSelect {
	private Context myContext;
	private String myTableName;

	public baseSelect(Context context, String TableName) {
		myContext = context;
		myTableName = TableName;
	}

	/** 生成流水号：前缀 + 日期 + 当天序号 */
	public String setSerialNumber(String name, String TableName) {
		// Replaces the stored table name, so later getMaxID calls also use this table.
		myTableName = TableName;
		String myName = name;
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		String myStartTime = formatter.format(c.getTime());
		myName += myStartTime;
		// The sequence is today's row count plus one, so the first serial of a day ends in 0001.
		myName += dealCount(getCount());
		return myName;
	}

	/** 获取当天的条数 */
	private int getCount() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String myStartTime = formatter.format(c.getTime());
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		// Both bounds are strict, so rows stamped exactly 00:00:00 or 23:59:59 are not counted.
		String sql = "select count(*) as count from " + myTableName
				+ " where datetime(datetime) < datetime('" + myStartTime
				+ " 23:59:59') and datetime(datetime) > datetime('"
				+ myStartTime + " 00:00:00')";
		Cursor cursor = myDatabaseOperating.select(sql);

		sql = "select count(*) as count from  " + myTableName;
		Cursor totalCursor = myDatabaseOperating.select(sql);
		int count = 0;
		while (totalCursor.moveToNext()) {
			count = totalCursor.getInt(totalCursor.getColumnIndex("count"));
		}
		totalCursor.close();
		// The day count read here overrides the total count whenever the day cursor has a row.
		if (cursor.moveToNext()) {
			count = cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
		return count;
	}

	/**
	 * Left-pads count + 1 to four digits: count 6 gives "0007" and count 41 gives "0042". Once
	 * count + 1 reaches 1000 there is no padding, and past 9999 the value is longer than four
	 * digits.
	 */
	private String dealCount(int count) {
		String myCount = String.valueOf((count + 1));
		if (count + 1 < 10) {
			myCount = "000" + myCount;
		} else if (count + 1 >= 10 && count + 1 < 100) {
			myCount = "00" + myCount;
		} else if (count + 1 >= 100 && count + 1 < 1000) {
			myCount = "0" + myCount;
		}
		return myCount;
	}

	/** 获取MAXID */
	public int getMaxID() {
		databaseOperating myDatabaseOperating = new databaseOperating(myContext);
		String sql = "select max(ID) as maxID from " + myTableName;
		Cursor cursor = myDatabaseOperating.select(sql);
		int MaxID = 0;
		if (cursor.moveToNext()) {
			MaxID = cursor.getInt(cursor.getColumnIndex("maxID"));
		}
		cursor.close();
		myDatabaseOperating.closeDatabase();
		return MaxID;
	}
}
