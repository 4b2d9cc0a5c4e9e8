package myInterface;

public interface editInitialize {

	public String myColumn="";			//需要更新的列名字，多个列用","分开，如："card,name"只针对edit类
	public String myName="";			//需要更新的值名字，多个列用","分开，如："'12345','Test'"只针对edit类
	public String myWhere="";			//更新位置的条件，可以根据多个条件，如：where ID =? and isName = ?，只针对edit类

	/**
	 * 初始化myColumn、myName、myWhere等变量的方法
	 */
	public void ExistInitialize();
}
