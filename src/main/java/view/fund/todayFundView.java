/*
 * Shows fund rows dated within the enclosing view's myStartTime to myEndTime range as a paged
 * list, highest ID first, under a fixed header row. The adapter fills its first page with
 * VIEW_COUNT rows at offset 0. It also sets totalCount from a separate count query over the same
 * date range. show() builds a new adapter on each call, and it runs from the constructor, from
 * refreshShow and whenever the scroller returns to screen 0. A long press on a row is consumed
 * without any action, and a click does nothing.
 */
package view.fund;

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

/**
 * 查看今日财务报表
 *
 */
public class    todayFundView extends baseShow {

    public todayFundView(Context context, myClickScroll scrollLayout) {
        super(context, scrollLayout);

        // The list must be the scroller's child 0 before show(), which reads it back from that
        // slot.
        myScrollLayout.addView(myView);
        show();
        setScrollListener();
    }


    /**
     * 创建表格的显示部分
     */
    public void show() {
        myView = myScrollLayout.getChildAt(0);
        // Replacing the adapter starts paging again from the first page.
        myAdapter = new todayFundAdapter(myContext);
        myListView.setAdapter(myAdapter);

    }

    public class todayFundAdapter extends baseAdapter {
        public todayFundAdapter(Context context) {
            super(context);
            //自行构建数据
            listItems = getListItems(VIEW_COUNT, 0);
        }

        /**
         * Keeps rows dated after midnight of myStartTime and before 23:59:59 of myEndTime, highest
         * ID first, and limit and offset pick the page. For example, limit 10 with offset 20
         * returns the 21st to 30th rows in that order.
         */
        @Override
        public List<Map<String, Object>> getListItems(int limit, int offset) {
            String selectAll = "select * from fund  where datetime(datetime) < datetime('" + todayFundView.this.myEndTime +
                    " 23:59:59') and datetime(datetime) > datetime('" + todayFundView.this.myStartTime + "') order by ID desc" +
                    "  limit " + limit + " offset " + offset;
            List<Map<String, Object>> listItems;
            listItems = new ArrayList<Map<String, Object>>();
            databaseOperating db = new databaseOperating(myContext);

            // Counts with the same date filter as the page query, so totalCount covers all pages;
            // the ordering has no effect on a count.
            String selectCount = "select count(*) from fund where datetime(datetime) < datetime('" + todayFundView.this.myEndTime +
                    " 23:59:59') and datetime(datetime) > datetime('" + todayFundView.this.myStartTime + "') order by ID desc";

            Cursor cursorCount = db.select(selectCount);
            if (cursorCount.moveToNext()) {
                // If the count returns no row, totalCount keeps its previous value.
                totalCount = cursorCount.getInt(0);
            }
            cursorCount.close();

            Cursor cursor = db.select(selectAll);
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Values are stored as strings so getView can cast them and parse ID as an
                // integer.
                map.put("serialNumber", cursor.getString(cursor
                        .getColumnIndex("serialNumber")));
                map.put("totalFund", cursor.getString(cursor
                        .getColumnIndex("totalFund")));
                map.put("datetime", cursor.getString(cursor
                        .getColumnIndex("datetime")));
                map.put("operatingRecordID", cursor.getString(cursor
                        .getColumnIndex("operatingRecordID")));
                map.put("ID", cursor
                        .getString(cursor.getColumnIndex("ID")));
                map.put("remarks", cursor
                        .getString(cursor.getColumnIndex("remarks")));
                map.put("name", cursor
                        .getString(cursor.getColumnIndex("name")));
                listItems.add(map);

            }
            cursor.close();
            db.closeDatabase();
            return listItems;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and only their ID and text are reset.
            if (convertView == null) {
                convertView = listContainer.inflate(R.layout.list_order, null);
            }
            // The view ID carries the fund row's ID; a null or non-numeric ID throws here.
            convertView.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));

            TextView tvFund = (TextView) convertView.findViewById(R.id.tvFund);
            tvFund.setText((String) listItems.get(position).get("totalFund"));

            // The serial-number slot of the list_order layout shows the operator name, matching
            // the label that addHead puts there.
            TextView tvName = (TextView) convertView.findViewById(R.id.tvSerialNumber);
            tvName.setText((String) listItems.get(position).get("name"));

            TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            tvDate.setText((String) listItems.get(position).get("datetime"));

            return convertView;
        }


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }


    /**
     * 滚动切屏时的事件监听
     */
    private void setScrollListener() {
        myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener() {
            @Override
            public void doAction(int whichScreen) {
                // Returning to the list screen reloads it from the first page, and the keyboard is
                // hidden on every screen change.
                if (whichScreen == 0) {
                    show();
                }
                InputMethodManager imm = (InputMethodManager) myContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
            }
        };

        myScrollLayout.setOnScrollToScreen(scrollListener);

    }

    @Override
    protected void refreshShow() {
        // Refreshing rebuilds the adapter, which runs both queries again.
        show();
    }

    @Override
    protected void search(String search) {

    }


    /**
     * 设置表格头部信息
     */
    @Override
    protected void addHead() {

        // The header uses the same list_order layout as the rows, so its three columns line up
        // with theirs.
        myHeadView = LayoutInflater.from(myContext).inflate(
                R.layout.list_order, null);
        TextView tvOperating = (TextView) myHeadView
                .findViewById(R.id.tvSerialNumber);
        tvOperating.setText(myContext.getResources().getString(R.string.operateName));

        TextView tvFund = (TextView) myHeadView
                .findViewById(R.id.tvFund);
        tvFund.setText(myContext.getResources().getString(R.string.capital));

        TextView tvDate = (TextView) myHeadView
                .findViewById(R.id.tvDate);
        tvDate.setText(myContext.getResources().getString(R.string.date));
        myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
        // The null click listener leaves the header with no tap action.
        myHeadView.setOnClickListener(null);
        myLinearLayoutTitle.addView(myHeadView);

    }

    @Override
    protected void searchView() {
        // Labels the search area and sets its background from the shape1 drawable.
        myTextView.setText(myContext.getResources().getString(R.string.SearchFund));
        Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape1);
        myLinearLayout.setBackgroundDrawable(myColor);
    }


}
