/*
 * Declares one method that builds the ContentValues for writing a single table record.
 */
package myInterface;

import android.content.ContentValues;

public interface setContentValues {
	// 调用该方法，用于操作数据库中某个tabled的某条记录
	public ContentValues setValues();
}
