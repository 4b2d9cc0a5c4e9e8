package quatenor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import base_data.baseSelect;

import database.databaseOperating;

/**
 * 直接出售类
 * @Title directSale.java
 * @Product quatenor
 *
 */
public class directSale extends baseData{

    private Context myContext;	//上下文
    private int myPartsID;		//零件ID
    private Double myUnitPrice;	//单价
    private int myCount;			//数量
    private int myStoreID;		//仓库ID
    private Double myTotalPrice;	//总额
    private int myOrderID;		//所属直接销售订单ID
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
    public directSale(Context context){
        super(context);
        myContext = context;
        myTableName = "directSale";
    }

    /**
     * 构造函数，显示用
     * @param context 上下文
     * @param ID 表主键值
     */
    public directSale(Context context,int ID){
        super(context);
        this.myContext = context;
        this.myTableName = "directSale";
        this.myID = ID;
        databaseOperating myDatabaseOperating  = new databaseOperating(myContext);
        String sql = "select * from "+myTableName+" where ID = "+ID;
        Cursor myCursor = myDatabaseOperating.select(sql);
        // No matching row leaves the fields at 0 and null. directSaleOrderID is not read, so
        // myOrderID stays 0 on this path.
        while(myCursor.moveToNext()){
            this.myPartsID = myCursor.getInt(myCursor.getColumnIndex("partsID"));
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
        // Details must be saved before their order row, because inserting the order raises the
        // highest ID and later details would point past it. With a highest directSaleOrder ID of
        // 12, this row gets 13, which links up only if the next order saved receives 13.
        baseSelect selectOrder = new baseSelect(myContext,"directSaleOrder");
        ContentValues values = new ContentValues();
        // 新明细归属于下一个将要生成的销售订单
        myOrderID = selectOrder.getMaxID()+1;
        values.put("partsID", this.myPartsID);
        values.put("unitprice", baseConfigure.setPoints(myUnitPrice));
        values.put("count", this.myCount);
        values.put("storeID", this.myStoreID);
        values.put("totalprice", baseConfigure.setPoints(myTotalPrice));
        values.put("directSaleOrderID", myOrderID);
        return values;
    }

    @Override
    protected boolean isExistRepetition() {
        // No duplicate check: one order may hold several rows for the same part and store.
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
     * Deletes all detail rows of the given order, whatever this object's own ID is, then closes
     * the database.
     */
    public void deleteOrder(int id){
        databaseOperating myDatabaseOperating = new databaseOperating(myContext);
        myDatabaseOperating.deleteData(myTableName, " directSaleOrderID = "+id, null);
        myDatabaseOperating.closeDatabase();
    }

    /**
     * Sums count over rows of myOrderID with this part and store, other than this row itself, and
     * returns 0 if none match. myOrderID comes from setValues, so call that first. Matching counts
     * 4 and 1 give 5.
     */
    public int listSaleCount(){
        int listCount = 0;
        databaseOperating myDatabaseOperating = new databaseOperating(myContext);
        String sql = "select count from "+myTableName+" where directSaleOrderID = "+myOrderID+" and partsID = "+myPartsID+" and storeID  ="+myStoreID+" and ID <> ?";
        Cursor myCursor = myDatabaseOperating.select(sql, new String[]{String.valueOf(myID)});
        while(myCursor.moveToNext()){
            listCount = listCount + myCursor.getInt(myCursor.getColumnIndex("count"));
        }
        myCursor.close();
        myDatabaseOperating.closeDatabase();
        return listCount;
    }
}
