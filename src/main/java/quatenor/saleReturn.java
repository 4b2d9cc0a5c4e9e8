/*
 * Holds one sale return line (part, store, quantity, prices, reason) for the saleReturn table. The
 * two-argument constructor loads a line by ID. setValues builds the row to write and links it to a
 * return order that does not exist yet, by taking the largest ID in saleReturnOrder plus one.
 * deleteOrder removes all the lines of one order at once.
 */
package quatenor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import base_data.baseSelect;

import database.databaseOperating;

/**
 * 销售退货表操作类
 * @Title saleReturn.java
 * @Product quatenor
 *
 */
public class saleReturn extends baseData{

    private Context myContext;	//上下文
    private int myPartsID;		//零件ID
    private String myReason;		//退货原因
    private Double myUnitPrice;	//单价
    private int myCount;			//数量
    private int myStoreID;		//仓库ID
    /**
     * No order ID field is kept; the owning order's ID is worked out inside setValues and only
     * goes into the returned values.
     */
    private Double myTotalPrice;	//总额
    /**
     * @return the myReason
     */
    public String getMyReason() {
        return myReason;
    }
    /**
     * @param myReason the myReason to set
     */
    public void setMyReason(String myReason) {
        this.myReason = myReason;
    }
    /**
     * @return the myPartsID
     */
    public int getMyPartsID() {
        return myPartsID;
    }
    /**
     * @param myPartsID the myPartsID to set
     */
    public void setMyPartsID(int myPartsID) {
        this.myPartsID = myPartsID;
    }
    /**
     * @return the myUnitPrice
     */
    public Double getMyUnitPrice() {
        return myUnitPrice;
    }
    /**
     * @param myUnitPrice the myUnitPrice to set
     */
    public void setMyUnitPrice(Double myUnitPrice) {
        this.myUnitPrice = myUnitPrice;
    }
    /**
     * @return the myCount
     */
    public int getMyCount() {
        return myCount;
    }
    /**
     * @param myCount the myCount to set
     */
    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }
    /**
     * @return the myStoreID
     */
    public int getMyStoreID() {
        return myStoreID;
    }
    /**
     * @param myStoreID the myStoreID to set
     */
    public void setMyStoreID(int myStoreID) {
        this.myStoreID = myStoreID;
    }
    /**
     * @return the myTotalPrice
     */
    public Double getMyTotalPrice() {
        return myTotalPrice;
    }
    /**
     * @param myTotalPrice the myTotalPrice to set
     */
    public void setMyTotalPrice(Double myTotalPrice) {
        this.myTotalPrice = myTotalPrice;
    }

    /**
     * 构造函数，新增用
     * @param context 上下文
     */
    public saleReturn(Context context){
        super(context);
        myContext = context;
        myTableName = "saleReturn";
    }

    /**
     * 构造函数，显示用
     * @param context 上下文
     * @param ID 表主键值
     */
    public saleReturn(Context context,int ID){
        super(context);
        this.myContext = context;
        this.myTableName = "saleReturn";
        // myID is set from the argument, so the object refers to that row even when the query
        // finds nothing.
        this.myID = ID;
        databaseOperating myDatabaseOperating = new databaseOperating(myContext);
        String sql = "select * from "+myTableName+" where ID = "+ID;
        Cursor myCursor = myDatabaseOperating.select(sql);
        // Column names must match the saleReturn schema exactly; getColumnIndex returns -1 for an
        // unknown name, and the getter call then fails.
        while(myCursor.moveToNext()){
            this.myPartsID = myCursor.getInt(myCursor.getColumnIndex("partsID"));
            this.myReason = myCursor.getString(myCursor.getColumnIndex("reason"));
            this.myStoreID = myCursor.getInt(myCursor.getColumnIndex("storeID"));
            this.myTotalPrice = myCursor.getDouble(myCursor.getColumnIndex("totalprice"));
            this.myUnitPrice = myCursor.getDouble(myCursor.getColumnIndex("unitprice"));
            this.myCount = myCursor.getInt(myCursor.getColumnIndex("count"));
        }
        myCursor.close();
        myDatabaseOperating.closeDatabase();
    }

    @Override
    public ContentValues setValues() {
        // The order's ID is read when setValues runs, so lines must be built before their order
        // row is added; if the largest order ID is 7, the line gets 8, and that holds only while
        // the next order added receives 8.
        baseSelect selectOrder = new baseSelect(myContext,"saleReturnOrder");
        ContentValues values = new ContentValues();
        values.put("partsID", this.myPartsID);
        values.put("unitprice", baseConfigure.setPoints(myUnitPrice));
        values.put("count", this.myCount);
        values.put("reason", this.myReason);
        values.put("storeID", this.myStoreID);
        // Total and unit price go through baseConfigure.setPoints, and count is written unchanged.
        values.put("totalprice", baseConfigure.setPoints(myTotalPrice));
        // 新明细归属于下一个将要生成的退货订单
        values.put("saleReturnOrderID", selectOrder.getMaxID()+1);
        return values;
    }

    @Override
    protected boolean isExistRepetition() {
        return false;
    }

    /**
     * 可删除
     */
    @Override
    protected boolean isDeleteEnable() {
        // Return lines may be deleted, so a whole order's lines can be cleared through
        // deleteOrder.
        return true;
    }

    /**
     * Deletes every saleReturn line whose saleReturnOrderID equals id, with its own connection,
     * closed afterwards; an id that matches no line deletes nothing.
     */
    public void deleteOrder(int id){
        databaseOperating myDatabaseOperating = new databaseOperating(myContext);
        myDatabaseOperating.deleteData(myTableName, " saleReturnOrderID = "+id, null);
        myDatabaseOperating.closeDatabase();
    }
}
