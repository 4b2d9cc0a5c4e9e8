/*
 * Lists purchasing-return orders whose datetime falls strictly between myStartTime and the end of
 * the myEndTime day, shown on screen 0 of a scrolling layout, and opens one order's line items on
 * screen 1 when a row is tapped. The constructor adds the view and builds the list through show(),
 * then creates the detail view and registers a scroll listener. That listener rebuilds the list
 * whenever screen 0 is reached again and hides the soft keyboard on every screen change. The
 * adapter loads one page of orders plus a total count, and gives each row view the order's ID as
 * its view id, which onItemClick hands to the detail view.
 */
package view.purchasing;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseShow;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class purchasingReturnListView extends baseShow{
    purchasingReturnSearchView myPurchasingReturnSearch;
    public purchasingReturnListView(Context context, myClickScroll scrollLayout) {
        super(context,scrollLayout);
        // show() reads child 0 back into myView, so this view must be added first and stay the
        // layout's first child.
        myScrollLayout.addView(myView);
        show();
        // The detail view is created once and reused; its view is only attached to the layout on a
        // row click.
        myPurchasingReturnSearch = new purchasingReturnSearchView(myContext,myScrollLayout);
        this.setScrollListener();
    }
    public void show(){
        myView = myScrollLayout.getChildAt(0);
        // A new adapter is built on every show(), so the query picks up whatever start and end
        // times are current at that moment.
        myAdapter = new purchasingReturnListAdapter(myContext);
        myListView.setAdapter(myAdapter);
    }
    @Override
    protected void search(String search){
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Everything after the list is removed so the detail view always lands at index 1, the
        // index its own show() reads from.
        if(myScrollLayout.getChildCount()>1){
            myScrollLayout.removeViews(1, myScrollLayout.getChildCount()-1);
        }
        myScrollLayout.addView(myPurchasingReturnSearch.getMyView());
        // The row's view id is the order ID set in getView, not the list position.
        myPurchasingReturnSearch.setMyID(view.getId());
        myPurchasingReturnSearch.show();
        // The detail must be filled before the layout scrolls to screen 1, otherwise the scroll
        // would show stale rows.
        myScrollLayout.snapToScreen(1);
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
    //重写滑动到某一屏幕后所执行的方法
    private void setScrollListener(){
        //设置监听器
        myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener(){

            @Override
            public void doAction(int whichScreen) {
                // 滑回第一个页面后让其刷新
                if (whichScreen == 0) show();
                //得到输入管理器
                InputMethodManager imm = (InputMethodManager)myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden on every screen change, not only on the return to screen
                // 0.
                imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(),0);
            }
        };
        myScrollLayout.setOnScrollToScreen(scrollListener);
    }

    public class purchasingReturnListAdapter extends baseAdapter{
        /**
         * The date range is fixed into this string when the adapter is constructed; a changed
         * range only takes effect through a new adapter from show(). Both bounds are strict, so a
         * row stamped exactly 23:59:59 on the end day is excluded.
         */
        private String selectAll = "select * from purchasingReturnOrder  where datetime(datetime) < datetime('"+myEndTime+" 23:59:59') and datetime(datetime) > datetime('"+myStartTime+"') order by ID desc";
        public purchasingReturnListAdapter(Context context) {
            super(context);
            this.listItems = getListItems(VIEW_COUNT,0);
        }
        @Override
        public List<Map<String, Object>> getListItems(int limit,int offset) {
            List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
            //加载全部
            String selectOrders = selectAll+" limit "+limit+" offset "+offset;
            databaseOperating database = new databaseOperating(myContext);
            // The count uses the same date filter, so totalCount covers every matching order, not
            // just the loaded page.
            String selectCount = "select count(*) from purchasingReturnOrder where datetime(datetime) < datetime('"+myEndTime+" 23:59:59') and datetime(datetime) > datetime('"+myStartTime+"') order by ID desc";
            Cursor cursorCount = database.select(selectCount);
            // With no count row, totalCount keeps its previous value.
            if (cursorCount.moveToNext()){
                totalCount = cursorCount.getInt(0);
            }
            Cursor cursor = database.select(selectOrders);
            while (cursor.moveToNext()){
                Map<String, Object> map = new HashMap<String, Object>();
                // Every column is stored as a string keyed by its column name; getView only reads
                // name, totalprice, datetime and ID.
                map.put("totalDiscount", cursor.getString(cursor.getColumnIndex("totalDiscount")));
                map.put("datetime", cursor.getString(cursor.getColumnIndex("datetime")));
                map.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));
                map.put("taxRate", cursor.getString(cursor.getColumnIndex("taxRate")));
                map.put("subtotal", cursor.getString(cursor.getColumnIndex("subtotal")));
                map.put("supplierID", cursor.getString(cursor.getColumnIndex("supplierID")));
                map.put("operatingRecordID", cursor.getString(cursor.getColumnIndex("operatingRecordID")));
                map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                map.put("totalprice", cursor.getString(cursor.getColumnIndex("totalprice")));
                listItems.add(map);
            }
            cursorCount.close();
            cursor.close();
            database.closeDatabase();
            return listItems;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = listContainer.inflate(R.layout.list_order,null);
            }
            // A missing ID throws on toString and a non-numeric one throws NumberFormatException.
            convertView.setId( Integer.valueOf(listItems.get(position).get("ID").toString()) );
            ((TextView) convertView.findViewById(R.id.tvSerialNumber)).setText((String)listItems.get(position).get("name"));
            ((TextView) convertView.findViewById(R.id.tvFund)).setText((String)listItems.get(position).get("totalprice"));
            ((TextView) convertView.findViewById(R.id.tvDate)).setText((String)listItems.get(position).get("datetime"));
            return convertView;
        }
    }
    //刷新页面
    @Override
    protected void refreshShow() {
        show();
    }
    //创建ＬｉｓｔＶｉｅｗ表头
    @Override
    protected void addHead() {
        // The header reuses the row layout so its columns line up with the rows below.
        myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_order, null);
        ((TextView) myHeadView.findViewById(R.id.tvSerialNumber)).setText(myContext.getResources().getString(R.string.PurchasingReturnBill));
        ((TextView) myHeadView.findViewById(R.id.tvFund)).setText(myContext.getResources().getString(R.string.fund));
        ((TextView) myHeadView.findViewById(R.id.tvDate)).setText(myContext.getResources().getString(R.string.date));
        myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
        myHeadView.setOnClickListener(null);
        myLinearLayoutTitle.addView(myHeadView);
    }
    //搜索布局样式处理
    @Override
    protected void searchView() {
        myTextView.setText(myContext.getResources().getString(R.string.PurchasingReturnBill));
        // shape4 gives the list its own background, distinct from the detail view's shape3.
        Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape4);
        myLinearLayout.setBackgroundDrawable(myColor);
    }
}
