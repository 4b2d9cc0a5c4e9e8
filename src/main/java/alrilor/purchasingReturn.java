package alrilor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import base_data.baseSelect;

import database.databaseOperating;

/**
 * 采购退货表操作类
 * @Title purchasingReturn.java
 * @Product alrilor
 *
 */
public class purchasingReturn extends baseData{

    private Context myContext;	//上下文
    private int myPartsID;		//零件ID
    private String myReason;		//退货原因
    private Double myUnitPrice;	//单价
    private int myCount;			//数量
    private int myStoreID;		//仓库ID
    private Double myTotalPrice;	//总额
    private int myOrderID;		//所属采购退货订单ID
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
    public purchasingReturn(Context context){
        super(context);
        myContext = context;
        myTableName = "purchasingReturn";
    }

    /**
     * 构造函数，显示用
     * @param context 上下文
     * @param ID 表主键值
     */
    public purchasingReturn(Context context,int ID){
        super(context);
        this.myContext = context;
        this.myTableName = "purchasingReturn";
        this.myID = ID;
        databaseOperating myDatabaseOperating  = new databaseOperating(myContext);
        String sql = "select * from "+myTableName+" where ID = "+ID;
        Cursor myCursor = myDatabaseOperating.select(sql);
        // If no row has this ID, the fields keep their defaults (0 and null).
        // purchasingReturnOrderID is not read, so myOrderID stays 0 on this path.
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
        // Details must be saved before their order row. Inserting the order raises the highest
        // order ID, so details saved after it would point one past it. If the highest
        // purchasingReturnOrder ID is 7, this row gets 8, which links up only if the next order
        // saved receives ID 8.
        baseSelect selectOrder = new baseSelect(myContext,"purchasingReturnOrder");
        ContentValues values = new ContentValues();
        // 新明细归属于下一个将要生成的退货订单
        myOrderID = selectOrder.getMaxID()+1;
        values.put("partsID", this.myPartsID);
        values.put("unitprice", baseConfigure.setPoints(myUnitPrice));
        values.put("count", this.myCount);
        values.put("reason", this.myReason);
        values.put("storeID", this.myStoreID);
        values.put("totalprice", baseConfigure.setPoints(myTotalPrice));
        values.put("purchasingReturnOrderID", myOrderID);
        return values;
    }

    @Override
    protected boolean isExistRepetition() {
        // No duplicate check, so one order may hold several rows for the same part and store;
        // listSaleCount adds them up.
        return false;
    }

    /**
     * 可删除
     */
    @Override
    protected boolean isDeleteEnable() {
        return true;
    }

    /**
     * Removes every detail row of the given order, whatever this object's own ID is, then closes
     * the database.
     */
    public void deleteOrder(int id){
        databaseOperating myDatabaseOperating = new databaseOperating(myContext);
        myDatabaseOperating.deleteData(myTableName, " purchasingReturnOrderID = "+id, null);
        myDatabaseOperating.closeDatabase();
    }

    /**
     * Totals the count column over the other rows of myOrderID with this part and store (the
     * edited line itself, ID myID, is left out), and returns 0 when nothing matches. myOrderID is
     * only set by setValues, so call that first. Matching rows with counts 3 and 2 give 5.
     */
    public int listSaleCount(){
        int listCount = 0;
        databaseOperating myDatabaseOperating = new databaseOperating(myContext);
        String sql = "select count from "+myTableName+" where purchasingReturnOrderID = "+myOrderID+" and partsID = "+myPartsID+" and storeID  ="+myStoreID+" and ID <> ?";
        Cursor myCursor = myDatabaseOperating.select(sql, new String[]{String.valueOf(myID)});
        while(myCursor.moveToNext()){
            listCount = listCount + myCursor.getInt(myCursor.getColumnIndex("count"));
        }
        myCursor.close();
        myDatabaseOperating.closeDatabase();
        return listCount;
    }
}
