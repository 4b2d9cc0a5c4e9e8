/*
 * Wraps one database row so a subclass only has to supply the column values through setValues()
 * and the two checks. add, update and delete each open a databaseOperating on myContext, make one
 * call against myTableName, then close it. update and delete find the row through a where clause
 * built from myID.
 */
package base;

import android.content.Context;

import database.databaseOperating;

import myInterface.setContentValues;

/**
 * 类名：baseData
 * 作用：表示数据库中的一行数据，用于包装数据库对象，便于操作
 * 使用方法：该类是一个抽象类，完成了对数据库的增删改功能，没有为数据库数据绑定任何值，
 * 若创建了一个新的数据库操作，可以建立一个新的类继承自该类，完成数据绑定操作，
 * 然后使用这个新类实现对数据库数据的操作。
 */
public abstract class baseData implements setContentValues {
	//记录数据的ID号
	protected int myID ; 
	//记录数据的名字
	protected String myTableName; 
	//产生该类的上下文对象
	protected Context myContext;
	
	public int getMyID() {
		return myID;
	}

	public void setMyID(int myID) {
		this.myID = myID;
	}

	public String getMyTableName() {
		return myTableName;
	}

	public void setMyTableName(String myTableName) {
		this.myTableName = myTableName;
	}

	public baseData(Context context){
		this.myContext = context;
	}
	
	//是否存在重复数据，供增加和修改调用
	protected abstract boolean isExistRepetition();
	
	//是否可以删除，供删除函数调用
	protected abstract boolean isDeleteEnable();
	
	//增加一条数据
	public boolean add(){
		boolean returnVal = false;
		
		// The duplicate check runs first, so no connection is opened when it reports a repeat and
		// the method returns false.
		if (!isExistRepetition()){
			databaseOperating dbOpr = new databaseOperating(myContext);
			if (dbOpr.addData(myTableName, this.setValues())){
				returnVal = true;
			}
			dbOpr.closeDatabase();
		}
		
		return returnVal;
	}
	
	//修改一条数据
	public boolean update (){
		boolean returnVal = false;
		
		if (!isExistRepetition()){
			databaseOperating dbOpr = new databaseOperating(myContext);
			// The where clause matches the ID column; for myID 7 it reads "ID = 7". returnVal
			// becomes true whenever the duplicate check passed.
			dbOpr.updateData(myTableName, this.setValues(), "ID = " + myID, null);
			dbOpr.closeDatabase();
			returnVal = true;
		}
		
		return returnVal;
	}
	
	//删除当前的一条数据
	public boolean delete(){
		boolean returnVal = false;
		
		// Nothing is deleted, and false is returned, unless the subclass allows deletion.
		if(isDeleteEnable()){
			databaseOperating dbOpr = new databaseOperating(myContext);
			dbOpr.deleteData(myTableName, "ID = " + myID, null);
			dbOpr.closeDatabase();
			returnVal = true;
		}
		
		return returnVal;
	}

}
