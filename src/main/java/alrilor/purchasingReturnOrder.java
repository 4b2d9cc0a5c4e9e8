/*
 * Holds the fields of one purchase return order row and moves them between the object and the
 * purchasingReturnOrder table. The one-argument constructor starts an empty order to fill through
 * the setters. The two-argument constructor loads an existing row by its ID. setValues turns the
 * fields back into a ContentValues map for baseData and stamps the current time as it does so. The
 * order rows are marked as not deletable, and no duplicate check is made.
 */
package alrilor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import base.baseData;
import base.show.baseConfigure;

import database.databaseOperating;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 采购退货订单表操作类
 * @Title purchasingReturnOrder.java
 * @Product alrilor
 *
 */
public class purchasingReturnOrder extends baseData{

    private Context myContext;			//上下文
    private String myName;				//名称
    private Double myTotalDiscount;		//总折扣额
    private Double myTotalPrice;			//总价格
    private String myRemarks;			//备注
    private String myDateTime;			//日期
    private int mySupplierID;			//供应商ID
    private int myOperatingRecordID;		//用户操作记录表
    /**
     * Starts at 0.0, so a new order whose rate is never set still puts 0.0 into taxRate; the other
     * Double fields start as null until a setter runs.
     */
    private Double myTaxRate = 0.0;			//税率
    private Double mySubtotal;			//小计

    /**
     * @return the myName
     */
    public String getMyName() {
        return myName;
    }
    /**
     * @param myName the myName to set
     */
    public void setMyName(String myName) {
        this.myName = myName;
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
     * @return the myTotalDiscount
     */
    public Double getMyTotalDiscount() {
        return myTotalDiscount;
    }
    /**
     * @param myTotalDiscount the myTotalDiscount to set
     */
    public void setMyTotalDiscount(Double myTotalDiscount) {
        this.myTotalDiscount = myTotalDiscount;
    }
    /**
     * @return the myRemarks
     */
    public String getMyRemarks() {
        return myRemarks;
    }
    /**
     * @param myRemarks the myRemarks to set
     */
    public void setMyRemarks(String myRemarks) {
        this.myRemarks = myRemarks;
    }
    /**
     * @return the myDateTime
     */
    public String getMyDateTime() {
        return myDateTime;
    }
    /**
     * @param myDateTime the myDateTime to set
     */
    public void setMyDateTime(String myDateTime) {
        this.myDateTime = myDateTime;
    }
    /**
     * @return the myOperatingRecordID
     */
    public int getMyOperatingRecordID() {
        return myOperatingRecordID;
    }
    /**
     * @param myOperatingRecordID the myOperatingRecordID to set
     */
    public void setMyOperatingRecordID(int myOperatingRecordID) {
        this.myOperatingRecordID = myOperatingRecordID;
    }
    /**
     * @return the myTaxRate
     */
    public Double getMyTaxRate() {
        return myTaxRate;
    }
    /**
     * @param myTaxRate the myTaxRate to set
     */
    public void setMyTaxRate(Double myTaxRate) {
        this.myTaxRate = myTaxRate;
    }
    /**
     * @return the mySubtotal
     */
    public Double getMySubtotal() {
        return mySubtotal;
    }
    /**
     * @param mySubtotal the mySubtotal to set
     */
    public void setMySubtotal(Double mySubtotal) {
        this.mySubtotal = mySubtotal;
    }
    /**
     * @return the mySupplierID
     */
    public int getMySupplierID() {
        return mySupplierID;
    }
    /**
     * @param mySupplierID the mySupplierID to set
     */
    public void setMySupplierID(int mySupplierID) {
        this.mySupplierID = mySupplierID;
    }
    /**
     * 构造函数，新增用
     * @param context 上下文
     */
    public purchasingReturnOrder(Context context){
        super(context);
        myContext = context;
        myTableName = "purchasingReturnOrder";
    }

    /**
     * 构造函数，显示用
     * @param context 上下文
     * @param id 表主键值
     */
    public purchasingReturnOrder(Context context,int id){
        // Sets the table name and ID before the query, because the SQL is built from myTableName.
        super(context);
        this.myTableName = "purchasingReturnOrder";
        this.myContext = context;
        this.myID = id;
        databaseOperating myDatabaseOperating = new databaseOperating(myContext);
        String sql = "select * from "+myTableName+" where ID = "+id;
        Cursor myCursor = myDatabaseOperating.select(sql);
        // With no matching row the loop never runs and the fields keep their defaults (taxRate
        // 0.0, other Doubles null, ints 0); with several rows the fields hold the last one read.
        while(myCursor.moveToNext()){
            this.mySupplierID = myCursor.getInt(myCursor.getColumnIndex("supplierID"));
            this.myName = myCursor.getString(myCursor.getColumnIndex("name"));
            this.myTotalPrice = myCursor.getDouble(myCursor.getColumnIndex("totalprice"));
            this.myTotalDiscount = myCursor.getDouble(myCursor.getColumnIndex("totalDiscount"));
            this.myRemarks = myCursor.getString(myCursor.getColumnIndex("remarks"));
            this.myDateTime = myCursor.getString(myCursor.getColumnIndex("datetime"));
            this.myOperatingRecordID = myCursor.getInt(myCursor.getColumnIndex("operatingRecordID"));
            this.myTaxRate = myCursor.getDouble(myCursor.getColumnIndex("taxRate"));
            this.mySubtotal = myCursor.getDouble(myCursor.getColumnIndex("subtotal"));
        }
        // Closes the cursor before the database connection it reads from.
        myCursor.close();
        myDatabaseOperating.closeDatabase();
    }

    /**
     * Money columns pass through baseConfigure.setPoints first, while taxRate and the ID columns
     * are stored as held.
     */
    @Override
    public ContentValues setValues() {
        ContentValues values = new ContentValues();
        values.put("supplierID", mySupplierID);
        values.put("name", myName);
        values.put("totalprice", baseConfigure.setPoints(myTotalPrice));
        values.put("totalDiscount", baseConfigure.setPoints(myTotalDiscount));
        values.put("remarks", myRemarks);
        values.put("subtotal", baseConfigure.setPoints(mySubtotal));
        values.put("taxRate", myTaxRate);
        values.put("operatingRecordID", myOperatingRecordID);
        // datetime is recomputed on every call, so a value set through setMyDateTime is replaced
        // and never written. The pattern gives a four-digit year, then month, day, and a 24-hour
        // time down to seconds, joined by dashes, a space and colons.
        SimpleDateFormat formatter   =   new   SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        // java.sql.Date built from the current millis keeps the time of day, so the formatter
        // prints hours, minutes and seconds as well as the date.
        Date curDate   =   new   Date(System.currentTimeMillis());
        myDateTime   =   formatter.format(curDate);
        values.put("datetime", myDateTime);
        return values;
    }

    @Override
    protected boolean isExistRepetition() {
        return false;
    }

    /**
     * 不可删除
     */
    @Override
    protected boolean isDeleteEnable() {
        // Tells baseData that order rows may not be deleted, unlike the return lines, which report
        // true.
        return false;
    }
}
