/*
 * Runs the sale-return screen: screen 0 lists the lines of the pending return order with its
 * subtotal, discounted total and serial number, and screen 1 holds the line editor, reached by
 * long-click, the add buttons or scrolling. The pending order is the one whose ID is one past the
 * highest saved order ID, so the list reads lines stored under that ID before the order row itself
 * exists. Picking a client sets the discount used for the total. Saving writes an operating
 * record, the order, a fund entry and an inventory log entry, passes each line to the stock table,
 * and then reloads, which leaves an empty pending order.
 */
package view.sale;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseOperating;
import base.show.baseConfigure;

import base_data.baseSelect;
import base_data.client;
import base_data.operatingRecord;
import base_data.parts;
import base_data.store;

import solvavan.fund;

import dranerix.inventory;
import dranerix.operatingInventory;

import quatenor.saleReturn;
import quatenor.saleReturnOrder;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

import myInterface.foundSource;

import view.select.selectClient;

public class saleReturnView extends baseOperating{
    /**
     * Rebuilt on every show(), so its running total always starts from 0.0.
     */
    private purchasingReturnAdapter myAdapter;
    /**
     * Added as the second child of the scroll layout, so it is screen 1; setMyID(0) opens it for a
     * new line and a row ID opens that line.
     */
    private editSaleReturnView myEditSaleReturn=new editSaleReturnView(myContext, myScrollLayout);
    private saleReturnOrder mySaleReturnOrder=new saleReturnOrder(myContext);
    /**
     * Discount on a tenths scale: the total is subtotal*myDiscount/10, so 10.0 means full price
     * and 8.5 means 85 percent.
     */
    private Double myDiscount=10.0;
    private baseSelect myBaseSelect=new baseSelect(myContext, "purchasingReturnOrder");
    //listview表头的控件
    private TextView tvPartsName;
    /**
     * These six fields are rebound by findViewById to whichever header or row view was bound last;
     * they are only reliable straight after that call.
     */
    private TextView tvStoreName;
    private TextView tvUnit;
    private TextView tvTotal;
    private TextView tvSerialNumber;
    private TextView tvTotalPrice;

    public saleReturnView(Context context, myClickScroll scrollLayout){
        super(context, scrollLayout);
        // Order matters: child 0 is this list screen and child 1 the editor, which show() and
        // snapToScreen rely on.
        myScrollLayout.addView(myView);
        myScrollLayout.addView(myEditSaleReturn.getMyView());
        show();
        setScrollListener();
        myBtnOK.setText(myContext.getResources().getString(R.string.Confirm));
        myBtnCancel.setText(myContext.getResources().getString(R.string.cancel));
        myTVWho.setText(myContext.getResources().getString(R.string.client));
        myBtnWho.setText(myContext.getResources().getString(R.string.add));
    }

    public void show(){
        // A fresh adapter reloads the pending lines and sums their totals. Example: a subtotal of
        // 200 with a discount of 8.5 shows a total of 200*8.5/10 = 170.
        myView = myScrollLayout.getChildAt(0);
        myAdapter=new purchasingReturnAdapter(myContext);
        myListView.setAdapter(myAdapter);
        //设置总额
        baseConfigure basesetting=new baseConfigure();
        myTVSubtotal.setText(basesetting.setPoints(myAdapter.getMyTotalPrice()));
        myEtTotalprice.setText(basesetting.setPoints(myAdapter.getMyTotalPrice()*myDiscount/10.0));
        //设置流水号
        myTVSerialNumber.setText(myBaseSelect.setSerialNumber("XSTH", mySaleReturnOrder.getMyTableName()));
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        //显示详情
        myEditSaleReturn.setMyID(view.getId());
        // The view ID is the line's database ID, set in getView, so the editor opens that exact
        // line.
        myEditSaleReturn.show();
        myScrollLayout.snapToScreen(1);
        return true;
    }

    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.button_who:
                // An empty client name means no client has been chosen yet, so a client must be
                // picked before any line can be added.
                if (myTvShowWho.getText().toString().equals("")){
                    AlertDialog.Builder builder = new AlertDialog.Builder(myContext);  //先得到构造器
                    final selectClient adapter= new selectClient(myContext);
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog row's view carries the client ID as its view ID, which is
                            // what showClient needs.
                            View myview=adapter.getView((int)adapter.getItemId(which), null, null);
                            showClient(myview.getId());
                            dialog.cancel();
                            //显示详情
                            myEditSaleReturn.setMyID(0);
                            myEditSaleReturn.show();
                            // After a client is picked, the editor opens straight away for a new
                            // line, so one tap both sets the client and starts adding.
                            myScrollLayout.snapToScreen(1);
                        }
                    });
                    builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseClient)); //设置标题
                    builder.create().show();
                    builder.setCancelable(true);
                }
                else {
                    //显示详情
                    myEditSaleReturn.setMyID(0);
                    myEditSaleReturn.show();
                    myScrollLayout.snapToScreen(1);
                }
                break;
            case R.id.btnAdd:
                //显示详情
                myEditSaleReturn.setMyID(0);
                myEditSaleReturn.show();
                myScrollLayout.snapToScreen(1);
                break;
        }
    }

    private void showClient(int id){
        mySaleReturnOrder.setMyClientID(id);
        // Reloads the client from its stored ID and takes its discount, then recomputes the total
        // from the current subtotal; the subtotal itself does not change.
        client myClient=new client(myContext, mySaleReturnOrder.getMyClientID());
        myDiscount=myClient.getMyDiscount();
        myTvShowWho.setText(myClient.getMyName());
        baseConfigure basesetting=new baseConfigure();
        myEtTotalprice.setText(basesetting.setPoints(myAdapter.getMyTotalPrice()*myDiscount/10.0));
    }

    private void setScrollListener(){
        myClickScroll.OnScrollToScreenListener listener =new myClickScroll.OnScrollToScreenListener() {
            @Override
            public void doAction(int whichScreen) {
                // Returning to screen 0 re-runs show() so lines saved in the editor appear with
                // fresh totals; the keyboard is hidden on any screen change.
                if (whichScreen==0)
                    show();
                InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
            }
        };
        myScrollLayout.setOnScrollToScreen(listener);
    }

    private void addOperatingRecord(){
        operatingRecord Operating=new operatingRecord(myContext);
        Operating.setMyFoundSource(new foundSource(myContext).saleReturn);
        // A return is money going out, so the record stores the negated total; a non-numeric total
        // text makes Double.valueOf throw NumberFormatException here.
        Operating.setMyTotalFound(Double.valueOf(myEtTotalprice.getText().toString())*(-1));
        Operating.add();

        baseSelect base=new baseSelect(myContext, "operatingRecord");
        // The new record's ID is taken as the table's highest ID, on the assumption that add()
        // just inserted that row; setOrder and addFund both depend on it.
        myOperatingRecordID=base.getMaxID();
    }

    private void setOrder(){
        mySaleReturnOrder.setMyName(myTVSerialNumber.getText().toString());
        mySaleReturnOrder.setMyOperatingRecordID(myOperatingRecordID);
        mySaleReturnOrder.setMyRemarks("");
        mySaleReturnOrder.setMySubtotal(Double.valueOf(myTVSubtotal.getText().toString()));
        mySaleReturnOrder.setMyTaxRate(myTaxRate);
        mySaleReturnOrder.setMyTotalDiscount(Double.valueOf(myTVDiscount.getText().toString()));
        mySaleReturnOrder.setMyTotalPrice(Double.valueOf(myEtTotalprice.getText().toString()));
        // The order's ID was already set to max+1 by the adapter, matching the ID its lines were
        // stored under.
        mySaleReturnOrder.add();
    }

    private void addFund(){
        fund myFund=new fund(myContext);
        // Reads the total and serial from the order, so setOrder must run first; the amount is
        // negated like the operating record's.
        myFund.setMyAmount(mySaleReturnOrder.getMyTotalPrice()*(-1));
        myFund.setMyName((new foundSource(myContext)).saleReturn);
        myFund.setMySerialNumber(mySaleReturnOrder.getMyName());
        myFund.setMyopeartingRecord(myOperatingRecordID);
        myFund.setMyRemarks("");
        myFund.add();
    }

    private void operatingInventory(){
        operatingInventory myInventory=new operatingInventory(myContext);
        myInventory.setMyName((new foundSource(myContext)).saleReturn);
        myInventory.setMyopeartingRecord(myOperatingRecordID);
        myInventory.setMyRemarks("");
        myInventory.setMySerialNumber(mySaleReturnOrder.getMyName());
        myInventory.add();
    }

    private void inventory(){
        inventory insertStore=new inventory(myContext);
        // One inventory object is reused, and its part, store and count are overwritten for each
        // line before every addInventory call; an empty list writes nothing.
        for (int x =0;x<myAdapter.listItems.size();x++){
            insertStore.setMyPartsID(Integer.valueOf(myAdapter.listItems.get(x).get("partsID").toString()));
            insertStore.setMyStoreID(Integer.valueOf(myAdapter.listItems.get(x).get("storeID").toString()));
            insertStore.setMyNormalCount(Integer.valueOf(myAdapter.listItems.get(x).get("count").toString()));
            insertStore.addInventory();
        }
    }

    private  void delete(){
        baseSelect base=new baseSelect(myContext, mySaleReturnOrder.getMyTableName());
        saleReturn mySaleReturn=new saleReturn(myContext);
        // Uses the same max+1 ID as the adapter, so only the unsaved pending order's lines are
        // removed.
        mySaleReturn.deleteOrder(base.getMaxID()+1);
    }

    protected boolean addSomething(){
        // Order is required: the record ID feeds the order, fund and inventory log, and the
        // order's serial and total feed the fund and log. Once the order is saved, max ID rises by
        // one, so show() moves to a new, empty pending order with a new serial number.
        addOperatingRecord();
        setOrder();
        addFund();
        operatingInventory();
        inventory();
        show();
        // Clearing the client makes the next add ask for a client again, at full price until then.
        myTvShowWho.setText("");
        myDiscount=10.0;
        return true;
    }

    protected boolean deteleSomething(){
        // Clears the pending lines and then resets the client and discount just as a save does.
        delete();
        show();
        myTvShowWho.setText("");
        myDiscount=10.0;
        return true;
    }

    protected void searchView(){
        Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape2);
        myLinearLayout.setBackgroundDrawable(myColor);
        myLinearLayoutBottom.setBackgroundDrawable(myColor);
    }
	
	//设置表头
    protected void addHead(){
        // The header reuses the row layout so its columns line up with the list rows.
        myHeadView=LayoutInflater.from(myContext).inflate(R.layout.list_directpurchasing, null);
        // Binds the shared text-view fields to the header; the captions below must be set before
        // any row is bound.
        findViewById(myHeadView);
        myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
        tvPartsName.setText(myContext.getResources().getString(R.string.partsname));
        tvStoreName.setText(myContext.getResources().getString(R.string.storename));
        tvUnit.setText(myContext.getResources().getString(R.string.PartsPrice));
        tvTotal.setText(myContext.getResources().getString(R.string.ReturnCount));
        tvSerialNumber.setText(myContext.getResources().getString(R.string.partsSerialNumber));
        tvTotalPrice.setText(myContext.getResources().getString(R.string.partsTotalPrice));
        myHeadView.setOnClickListener(null);
        // The header sits in the title layout rather than in the list, so it does not scroll with
        // the rows.
        myLinearLayoutTitle.addView(myHeadView);
    }

    //以下是listview相关控件初始化
    public  void findViewById(View v){
        // The unit column shows the line's unit price, as the header caption says.
        tvPartsName=(TextView)v.findViewById(R.id.tvPartsName);
        tvStoreName=(TextView)v.findViewById(R.id.tvStoreName);
        tvUnit=(TextView)v.findViewById(R.id.tvunitprice);
        tvTotal=(TextView)v.findViewById(R.id.tvtotal);
        tvSerialNumber=(TextView)v.findViewById(R.id.tvSerialNumber);
        tvTotalPrice=(TextView)v.findViewById(R.id.tvTotalPrice);
    }

    public class purchasingReturnAdapter extends baseAdapter {
        private double myTotalPrice=0.0;
        Context myContext;

        public purchasingReturnAdapter(Context context) {
            super(context);
            myContext=context;
            listItems=getListItems();
        }

        public double getMyTotalPrice() {
            return myTotalPrice;
        }

        public void setMyTotalPrice(double myTotalPrice) {
            this.myTotalPrice = myTotalPrice;
        }

        /**
         * Sets the outer order's ID to the pending ID as a side effect, then sums every row's
         * totalprice into myTotalPrice. A second call on the same adapter would add to the earlier
         * sum.
         */
        public List<Map<String, Object>> getListItems(){
            List<Map<String,Object>> listItems =new ArrayList<Map<String, Object>>();
            databaseOperating database=new databaseOperating(myContext);
            baseSelect base=new baseSelect(myContext, mySaleReturnOrder.getMyTableName());
            mySaleReturnOrder.setMyID(base.getMaxID()+1);

            // The order ID is an int built into the query, and rows come back in ID order, so
            // lines show in the order they were stored.
            String mySelectAll ="select * from saleReturn where saleReturnOrderID = "+mySaleReturnOrder.getMyID()+" order by ID";
            // 执行查询
            Cursor cursor =database.select(mySelectAll);
            while(cursor.moveToNext()) {
                Map<String, Object> map=new HashMap<String, Object>();
                map.put("totalprice",cursor.getString(cursor.getColumnIndex("totalprice")));
                map.put("partsID", cursor.getString(cursor.getColumnIndex("partsID")));
                map.put("count", cursor.getString(cursor.getColumnIndex("count")));
                map.put("unitprice",cursor.getString(cursor.getColumnIndex("unitprice")));
                map.put("storeID",cursor.getString(cursor.getColumnIndex("storeID")));
                map.put("ID",cursor.getString(cursor.getColumnIndex("ID")));
                map.put("saleReturnOrderID",cursor.getString(cursor.getColumnIndex("saleReturnOrderID")));

                listItems.add(map);
                myTotalPrice=myTotalPrice+cursor.getDouble(cursor.getColumnIndex("totalprice"));
            }
            cursor.close();
            database.closeDatabase();
            return listItems;
        }

        @Override
        public View getView(int position, View convertView,ViewGroup arg2) {
            // A new row view is inflated for each position and convertView is not reused, so every
            // call also reloads the part and store names.
            View view = listContainer.inflate(R.layout.list_directpurchasing, null);
            // Stores the line's database ID as the view ID, which onItemLongClick hands to the
            // editor.
            view.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
            //得到各个控件的对象
            findViewById(view);
            parts myParts = new parts(myContext,Integer.valueOf(listItems.get(position).get("partsID").toString()));
            tvPartsName.setText(myParts.getMyPartsName());
            store myStore = new store(myContext, Integer.valueOf(listItems.get(position).get("storeID").toString()));
            tvStoreName.setText(myStore.getMyName());
            tvUnit.setText((String) listItems.get(position).get("unitprice"));
            tvTotal.setText((String) listItems.get(position).get("count"));
            tvSerialNumber.setText(myParts.getMySerialID());
            tvTotalPrice.setText((String) listItems.get(position).get("totalprice"));
            return view;
        }
    }

}
