/*
 * Builds a storekeeper summary report as a list of fixed rows, each labelled from two string-array
 * resources and filled in asynchronously. show() binds a fresh adapter whose rows start with no
 * count, so each row shows a progress bar. It then starts a worker thread that queries the local
 * database for purchases, sales, both kinds of returns, allocations, stock and funds. Each figure
 * is posted to mHandler with its row index as the message code, and the handler writes it into
 * that row and redraws the list. The thread fixes indices 0 to 19, so both arrays must follow that
 * order.
 */
package view.report;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.baseAdapter;
import base.baseShow;
import base.show.baseConfigure;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import myControl.myClickScroll;

//库管员报表
public class todayManagementView extends baseShow {
    baseConfigure baseConfig = new baseConfigure();
    managementAdapter myAdapter;
    /**
     * Row labels; the list length is name.length, and nameOperating must have at least as many
     * entries or building a row throws ArrayIndexOutOfBoundsException.
     */
    String[] name = myContext.getResources().getStringArray(R.array.ManageName);
    String[] nameOperating = myContext.getResources().getStringArray(R.array.ManageOpeartionName);

    /**
     * Created with no Looper argument, so it handles messages on the thread that builds this view;
     * worker results reach the adapter only through here.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The loop only accepts a msg.what in 0..name.length-1; codes outside that range are
            // ignored rather than indexing past the row list.
            for (int x = 0; x < name.length; x++)
                if (x == msg.what) {
                    // msg.obj is an autoboxed Integer for counts or the setPoints result for
                    // amounts, so toString() gives the text shown in the count column.
                    updatedata(msg.what, msg.obj.toString());
                    myAdapter.notifyDataSetChanged();
                    break;
                }
        }
    };

    public todayManagementView(Context context, myClickScroll scrollLayout) {
        super(context, scrollLayout);
        // The inflated view is attached here, and show() later reads it back as child 0 of the
        // scroll layout.
        myScrollLayout.addView(myView);
        InputMethodManager imm = (InputMethodManager) myContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(myView.getWindowToken(), 0); // 强制隐藏键盘
    }

    /**
     * Each call starts over: new adapter rows with null counts, so every row spins again, and a
     * new worker thread that reruns all queries.
     */
    public void show() {
        // Assumes the report view is child 0 of myScrollLayout, as added by the constructor.
        myView = myScrollLayout.getChildAt(0);
        myAdapter = new managementAdapter(myContext);
        myListView = (ListView) myScrollLayout.getChildAt(0).findViewById(R.id.list_main);
        myListView.setAdapter(myAdapter);
        recordThread myRecord = new recordThread(mHandler);
        myRecord.start();
    }

    /**
     * Replaces the whole row map rather than editing it; position must be below name.length, which
     * the handler's range check guarantees.
     */
    private void updatedata(int position, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name[position]);
        map.put("count", value);
        map.put("opearting", nameOperating[position]);
        // set() needs the row to exist already; getListItems() created one map per label, so the
        // list size equals name.length.
        myAdapter.listItems.set(position, map);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    /**
     * A refresh is a full reload through show().
     */
    protected void refreshShow() {
        show();
    }

    /**
     * Reuses the row layout as a column header: the count text is forced visible and the spinner
     * hidden so the header never looks as if it is loading.
     */
    protected void addHead() {
        myHeadView = LayoutInflater.from(myContext).inflate(
                R.layout.report_list_management, null);
        ((TextView) myHeadView.findViewById(R.id.tvName)).setText(myContext.getResources().getString(
                R.string.operateName));
        ((TextView) myHeadView.findViewById(R.id.tvCount))
                .setText(myContext.getResources().getString(R.string.data));
        ((TextView) myHeadView.findViewById(R.id.tvOperatingName))
                .setText(myContext.getResources().getString(R.string.Content));
        ((TextView) myHeadView.findViewById(R.id.tvCount)).setVisibility(View.VISIBLE);
        ((ProgressBar) myHeadView.findViewById(R.id.pgbCount)).setVisibility(View.GONE);
        myHeadView.setBackgroundColor(myContext.getResources().getColor(
                R.color.colorhead1));
        // Clearing the listener keeps the header from reacting to taps.
        myHeadView.setOnClickListener(null);
        myLinearLayoutTitle.addView(myHeadView);
    }

    protected void searchView() {
        myTextView.setText(myContext.getResources().getString(
                R.string.ManageTotal));
        Drawable myColor = myContext.getResources().getDrawable(
                R.drawable.shape1);
        myLinearLayout.setBackgroundDrawable(myColor);
    }

    protected void search(String search) {
    }

    /**
     * Holds one map per report row with keys name, opearting and count; a null count means the
     * figure has not arrived yet.
     */
    public class managementAdapter extends baseAdapter {
        ProgressBar myBar;
        TextView myName, myTvCount, myTvOperating;

        /**
         * Rows must exist before the adapter is attached, because updatedata() overwrites them by
         * position.
         */
        public managementAdapter(Context context) {
            super(context);
            listItems = new ArrayList<Map<String, Object>>();
            getListItems();
        }

        /**
         * The key spelling "opearting" must match the key read in getView() and written in
         * updatedata().
         */
        public void getListItems() {
            for (int x = 0; x < name.length; x++) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", name[x]);
                map.put("opearting", nameOperating[x]);
                map.put("count", null);
                listItems.add(map);
            }
        }

        /**
         * Recycled views are reused; the shared view fields are reloaded for every call, so they
         * always point at the row being bound.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = listContainer.inflate(
                        R.layout.report_list_management, null);
            convertView.setId(position);
            findViewByID(convertView);
            myName.setText((String) listItems.get(position).get("name"));
            myTvOperating.setText((String) listItems.get(position).get("opearting"));
            // Null count shows the spinner and hides the number; once updatedata() stores a value,
            // the next redraw swaps them.
            if (listItems.get(position).get("count") != null) {
                myBar.setVisibility(ProgressBar.GONE);
                myTvCount.setText((String) listItems.get(position).get("count"));
                myTvCount.setVisibility(TextView.VISIBLE);
            } else {
                myBar.setVisibility(ProgressBar.VISIBLE);
                myTvCount.setVisibility(TextView.GONE);
            }

            return convertView;
        }

        private void findViewByID(View view) {
            myBar = (ProgressBar) view.findViewById(R.id.pgbCount);
            myName = (TextView) view.findViewById(R.id.tvName);
            myTvCount = (TextView) view.findViewById(R.id.tvCount);
            myTvOperating = (TextView) view.findViewById(R.id.tvOperatingName);
        }
    }

    /**
     * Runs the seven queries one after another on a background thread and reports by message only,
     * never touching views directly.
     */
    private class recordThread extends Thread {
        Handler mHandler;

        public recordThread(Handler handler) {
            mHandler = handler;
        }

        /**
         * The call order sets the order in which rows fill in: purchasing 0-2, sale 3-5, purchase
         * returns 6-8, sale returns 9-11, allocation 12-14, inventory 15-16, fund 17-19; a row at
         * index 20 or above never gets a message and keeps its spinner.
         */
        @Override
        public void run() {
            purchasing();
            sale();
            purchasingReturn();
            saleReturn();
            inventoryAllocation();
            inventory();
            fund();
        }

        /**
         * Counts the purchase orders in range, sums the count of all their lines, and totals their
         * prices.
         */
        private void purchasing() {
            databaseOperating database = new databaseOperating(myContext);
            // Both bounds are strict: the end date gets " 23:59:59" appended, so records up to but
            // not at the last second of that day match, and a record stamped exactly at
            // myStartTime is excluded.
            String selectOrder = "select ID,totalprice  from directPurchasingOrder "
                    + " where datetime(datetime) < datetime('" + myEndTime
                    + " 23:59:59') and datetime(datetime) > datetime('"
                    + myStartTime + "')";
            Cursor cursorOrder = database.select(selectOrder);
            // Count is not reset per order, so it becomes the running line total over all matching
            // orders.
            int OrderCount = 0, Count = 0;
            double price = 0;
            while (cursorOrder.moveToNext()) {
                OrderCount++;
                String selectCount = "select count from directPurchasing where directPurchasingOrderID = "
                        + cursorOrder.getInt(cursorOrder.getColumnIndex("ID"));
                Cursor cursorCount = database.select(selectCount);
                while (cursorCount.moveToNext())
                    Count = Count
                            + cursorCount.getInt(cursorCount.getColumnIndex("count"));
                price += cursorOrder.getDouble(cursorOrder
                        .getColumnIndex("totalprice"));
                cursorCount.close();
            }
            database.closeDatabase();
            // Purchases are reported as negative amounts, e.g. orders of 100 and 50 give -150 for
            // row 2.
            price = -1 * price;
            mHandler.obtainMessage(0, OrderCount).sendToTarget();
            mHandler.obtainMessage(1, Count).sendToTarget();
            mHandler.obtainMessage(2, baseConfigure.setPoints(price)).sendToTarget();
        }

        /**
         * Same pattern as purchasing() over sale orders, with the amount kept positive.
         */
        private void sale() {
            databaseOperating database = new databaseOperating(myContext);
            String selectOrder = "select ID,totalprice  from directSaleOrder "
                    + " where datetime(datetime) < datetime('" + myEndTime
                    + " 23:59:59') and datetime(datetime) > datetime('"
                    + myStartTime + "') order by ID desc";
            // The descending order has no effect on the sums sent.
            Cursor cursorOrder = database.select(selectOrder);
            int OrderCount = 0, Count = 0;
            double price = 0;
            while (cursorOrder.moveToNext()) {
                OrderCount++;
                String selectCount = "select count from directSale where directSaleOrderID = "
                        + cursorOrder.getInt(cursorOrder.getColumnIndex("ID"));
                Cursor cursorCount = database.select(selectCount);
                while (cursorCount.moveToNext()) {
                    Count = Count + cursorCount.getInt(cursorCount.getColumnIndex("count"));
                }
                price += cursorOrder.getDouble(cursorOrder.getColumnIndex("totalprice"));
                cursorCount.close();
            }
            database.closeDatabase();
            price = 1 * price;
            mHandler.obtainMessage(3, OrderCount).sendToTarget();
            mHandler.obtainMessage(4, Count).sendToTarget();
            mHandler.obtainMessage(5, baseConfigure.setPoints(price)).sendToTarget();
        }

        /**
         * Purchase-return orders are summed the same way, and their amount stays positive.
         */
        private void purchasingReturn() {
            databaseOperating database = new databaseOperating(myContext);
            String selectOrder = "select ID,totalprice  from purchasingReturnOrder"
                    + " where datetime(datetime) < datetime('" + myEndTime
                    + " 23:59:59') and datetime(datetime) > datetime('"
                    + myStartTime + "')";
            Cursor cursorOrder = database.select(selectOrder);
            int OrderCount = 0, Count = 0;
            double price = 0;
            while (cursorOrder.moveToNext()) {
                OrderCount++;
                String selectCount = "select count from purchasingReturn where purchasingReturnOrderID = "
                        + cursorOrder.getInt(cursorOrder.getColumnIndex("ID"));
                Cursor cursorCount = database.select(selectCount);
                while (cursorCount.moveToNext())
                    Count = Count
                            + cursorCount.getInt(cursorCount.getColumnIndex("count"));
                price += cursorOrder.getDouble(cursorOrder
                        .getColumnIndex("totalprice"));
                cursorCount.close();
            }
            database.closeDatabase();
            price = 1 * price;
            mHandler.obtainMessage(6, OrderCount).sendToTarget();
            mHandler.obtainMessage(7, Count).sendToTarget();
            mHandler.obtainMessage(8, baseConfigure.setPoints(price)).sendToTarget();
        }

        /**
         * Sale-return orders are summed the same way, and their amount is negated like purchases.
         */
        private void saleReturn() {
            databaseOperating database = new databaseOperating(myContext);
            String selectOrder = "select ID,totalprice  from saleReturnOrder"
                    + " where datetime(datetime) < datetime('" + myEndTime
                    + " 23:59:59') and datetime(datetime) > datetime('"
                    + myStartTime + "')";
            Cursor cursorOrder = database.select(selectOrder);
            int OrderCount = 0, Count = 0;
            double price = 0;
            while (cursorOrder.moveToNext()) {
                OrderCount++;
                String selectCount = "select count from saleReturn where saleReturnOrderID = "
                        + cursorOrder.getInt(cursorOrder.getColumnIndex("ID"));
                Cursor cursorCount = database.select(selectCount);
                while (cursorCount.moveToNext())
                    Count = Count
                            + cursorCount.getInt(cursorCount.getColumnIndex("count"));
                price += cursorOrder.getDouble(cursorOrder
                        .getColumnIndex("totalprice"));
                cursorCount.close();
            }
            database.closeDatabase();
            price = -1 * price;
            mHandler.obtainMessage(9, OrderCount).sendToTarget();
            mHandler.obtainMessage(10, Count).sendToTarget();
            mHandler.obtainMessage(11, baseConfigure.setPoints(price)).sendToTarget();
        }

        /**
         * Allocation lines hold two quantities, so each line adds both normalCount and scrapCount
         * to Count, and the amount is negated.
         */
        private void inventoryAllocation() {
            databaseOperating database = new databaseOperating(myContext);
            String selectOrder = "select ID,totalprice  from inventoryAllocationOrder"
                    + " where datetime(datetime) < datetime('" + myEndTime
                    + " 23:59:59') and datetime(datetime) > datetime('"
                    + myStartTime + "')";
            Cursor cursorOrder = database.select(selectOrder);
            int OrderCount = 0, Count = 0;
            double price = 0;
            while (cursorOrder.moveToNext()) {
                OrderCount++;
                String selectCount = "select normalCount,scrapCount from inventoryAllocate where inventoryAllocateOrderID = "
                        + cursorOrder.getInt(cursorOrder.getColumnIndex("ID"));
                Cursor cursorCount = database.select(selectCount);
                while (cursorCount.moveToNext()) {
                    Count = Count
                            + cursorCount.getInt(cursorCount.getColumnIndex("normalCount"));
                    Count = Count
                            + cursorCount.getInt(cursorCount.getColumnIndex("scrapCount"));
                }
                price += cursorOrder.getDouble(cursorOrder
                        .getColumnIndex("totalprice"));
                cursorCount.close();
            }
            database.closeDatabase();
            price = -1 * price;
            mHandler.obtainMessage(12, OrderCount).sendToTarget();
            mHandler.obtainMessage(13, Count).sendToTarget();
            mHandler.obtainMessage(14, baseConfigure.setPoints(price)).sendToTarget();
        }

        /**
         * Stock totals use the whole inventory table with no date filter, so the range does not
         * affect rows 15 and 16.
         */
        private void inventory() {
            databaseOperating database = new databaseOperating(myContext);
            int TotalCount = 0, ScrapCount = 0;
            String selectCount = "select normalCount,scrapCount from inventory ";
            Cursor cursorCount = database.select(selectCount);
            // Total counts normal plus scrap and ScrapCount only scrap, e.g. rows (5,2) and (3,0)
            // give 10 and 2.
            while (cursorCount.moveToNext()) {
                TotalCount = TotalCount
                        + cursorCount.getInt(cursorCount.getColumnIndex("normalCount"));
                TotalCount = TotalCount
                        + cursorCount.getInt(cursorCount.getColumnIndex("scrapCount"));
                ScrapCount = ScrapCount
                        + cursorCount.getInt(cursorCount.getColumnIndex("scrapCount"));

            }
            cursorCount.close();
            database.closeDatabase();
            mHandler.obtainMessage(15, TotalCount).sendToTarget();
            mHandler.obtainMessage(16, ScrapCount).sendToTarget();
        }

        /**
         * Splits fund records in range by sign into income and payment and reports both plus their
         * net.
         */
        private void fund() {
            databaseOperating database = new databaseOperating(myContext);
            String select = "select totalFund  from fund"
                    + " where datetime(datetime) < datetime('" + myEndTime
                    + " 23:59:59') and datetime(datetime) > datetime('"
                    + myStartTime + "')";
            Cursor cursor = database.select(select);
            double income = 0;
            double payment = 0;
            double totalprice = 0;
            while (cursor.moveToNext()) {
                Double fund = cursor.getDouble(cursor.getColumnIndex("totalFund"));
                // Zero counts as income; e.g. 200, -80 and 0 give income 200, payment -80 and net
                // 120.
                if (fund >= 0) {
                    income += fund;
                } else {
                    payment += fund;
                }
                // The net is refreshed each row, and with no rows all three stay 0.
                totalprice = income + payment;
            }
            cursor.close();
            database.closeDatabase();
            mHandler.obtainMessage(17, baseConfigure.setPoints(income)).sendToTarget();
            mHandler.obtainMessage(18, baseConfigure.setPoints(payment)).sendToTarget();
            mHandler.obtainMessage(19, baseConfigure.setPoints(totalprice)).sendToTarget();
        }
    }
}
