/*
 * Shows the line items of one purchasing-return order, together with that order's name, supplier
 * and totals. setMyID must be called and the view must sit at child index 1 before show() runs.
 * show() builds an adapter that loads every purchasingReturn row for that order ID in ID order,
 * summing each row's totalprice into myTotalPrice. For each row, getView looks up the part and
 * store records by the IDs stored in the row. findViewById points six shared TextView fields at
 * whichever header or row view it is given, so every write to them must follow the matching
 * findViewById call.
 */
package view.purchasing;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseBackList;

import base_data.parts;
import base_data.store;
import base_data.supplier;

import alrilor.purchasingReturnOrder;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class purchasingReturnSearchView extends baseBackList {
    private TextView tvPartsName, tvStoreName,
            tvUnit, tvTotal, tvTotalPrice, tvSerialNumber;
    public purchasingReturnSearchView(Context context, myClickScroll scrollLayout) {
        super(context,scrollLayout);
    }
    public void show(){
        // Index 1 matches the list view's onItemClick, which clears extra children before adding
        // this view.
        this.myView = myScrollLayout.getChildAt(1);
        purchasingReturnAdapter myAdapter = new purchasingReturnAdapter(myContext,myID);
        myListView.setAdapter(myAdapter);
        // The totals shown come from the order record itself, not from the adapter's summed
        // myTotalPrice.
        purchasingReturnOrder myOrder = new purchasingReturnOrder(myContext,myID);
        myTvTitle.setText(myOrder.getMyName());
        myTvSupplier.setText(new supplier(myContext,myOrder.getMySupplierID()).getMyName());
        myTvSubtotal.setText(String.valueOf(myOrder.getMySubtotal()));
        myTvTotalDiscount.setText(String.valueOf(myOrder.getMyTotalDiscount()));
        myTvTotalPrice.setText(String.valueOf(myOrder.getMyTotalPrice()));
    }
    public class purchasingReturnAdapter extends baseAdapter{
        Context myContext;
        private int myPurchasingReturnOrderID;
        /**
         * The sum is never reset inside getListItems, so each call adds onto the existing total;
         * rows of 12.5 and 7.5 give 20.0 after one call.
         */
        private double myTotalPrice = 0;
        /**
         * With this constructor the order ID stays 0, so the query matches rows whose
         * purchasingReturnOrderID is 0.
         */
        public purchasingReturnAdapter(Context context) {
            super(context);
            myContext = context;
            listItems = getListItems();
        }
        public purchasingReturnAdapter(Context context,int purchasingReturnOrderID) {
            super(context);
            myPurchasingReturnOrderID = purchasingReturnOrderID;
            myContext = context;
            listItems = getListItems();
        }

        public double getMyTotalPrice() {
            return myTotalPrice;
        }

        public void setMyTotalPrice(double myTotalPrice) {
            this.myTotalPrice = myTotalPrice;
        }

        public List<Map<String, Object>> getListItems() {
            List<Map<String, Object>> listItems = new ArrayList<>();
            //加载全部
            databaseOperating database = new databaseOperating(myContext);
            // All rows of the order are loaded at once; this adapter does no paging.
            String mySelectAll = "select * from purchasingReturn where purchasingReturnOrderID = "+myPurchasingReturnOrderID+" order by ID" ;
            Cursor cursor = database.select(mySelectAll);
            while (cursor.moveToNext()){
                Map<String, Object> map = new HashMap<>();
                map.put("totalprice", cursor.getString(cursor.getColumnIndex("totalprice")));
                map.put("partsID", cursor.getString(cursor.getColumnIndex("partsID")));
                map.put("count", cursor.getString(cursor.getColumnIndex("count")));
                map.put("unitprice", cursor.getString(cursor.getColumnIndex("unitprice")));
                map.put("storeID", cursor.getString(cursor.getColumnIndex("storeID")));
                map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                map.put("purchasingReturnOrderID", cursor.getString(cursor.getColumnIndex("purchasingReturnOrderID")));
                listItems.add(map);
                myTotalPrice += cursor.getDouble(cursor.getColumnIndex("totalprice"));
            }
            cursor.close();
            database.closeDatabase();
            return listItems;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call with no reuse, so the shared fields can be
            // bound to it without touching other rows.
            View view = listContainer.inflate(R.layout.list_directpurchasing,null);
            view.setId( Integer.valueOf(listItems.get(position).get("ID").toString()) );
            // This must come before the setText calls, since it points the shared fields at this
            // row's children.
            findViewById(view);
            // A parts record, and below a store record, is looked up by ID each time a row is
            // drawn.
            parts myParts = new parts(myContext,Integer.valueOf(listItems.get(position).get("partsID").toString()).intValue());
            tvPartsName.setText(myParts.getMyPartsName());
            tvStoreName.setText(new store(myContext,Integer.valueOf(listItems.get(position).get("storeID").toString()).intValue()).getMyName());
            tvUnit.setText((String)listItems.get(position).get("unitprice"));
            tvTotal.setText((String)listItems.get(position).get("count"));
            tvSerialNumber.setText(myParts.getMySerialID());
            tvTotalPrice.setText((String)listItems.get(position).get("totalprice"));
            return view;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }
    //创建ＬｉｓｔＶｉｅｗ表头
    @Override
    protected void addHead() {
        myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_directpurchasing, null);
        // The shared fields now point at the header, so the header labels must be written before
        // any row rebinds them.
        findViewById(myHeadView);
        myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
        tvPartsName.setText(myContext.getResources().getString(R.string.partsname));
        tvStoreName.setText(myContext.getResources().getString(R.string.storename));
        tvUnit.setText(myContext.getResources().getString(R.string.PartsPrice));
        tvTotal.setText(myContext.getResources().getString(R.string.ReturnCount));
        tvSerialNumber.setText(myContext.getResources().getString(R.string.partsSerialNumber));
        tvTotalPrice.setText(myContext.getResources().getString(R.string.totalprice));
        myHeadView.setOnClickListener(null);
        myLinearLayoutTitle.addView(myHeadView);
    }
    //初始化
    public void findViewById( View v ){
        tvPartsName = (TextView) v.findViewById(R.id.tvPartsName);
        tvStoreName = (TextView) v.findViewById(R.id.tvStoreName);
        tvUnit = (TextView) v.findViewById(R.id.tvunitprice);
        tvTotal = (TextView) v.findViewById(R.id.tvtotal);
        tvSerialNumber = (TextView) v.findViewById(R.id.tvSerialNumber);
        tvTotalPrice = (TextView) v.findViewById(R.id.tvTotalPrice);
    }
    //搜索布局样式处理
    @Override
    protected void searchView() {
        // shape3 sets this view's background apart from the list view's shape4.
        Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape3);
        myLinearLayout.setBackgroundDrawable(myColor);
    }
}
