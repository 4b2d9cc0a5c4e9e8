/*
 * Lists today's income rows on the first screen of a two-screen scroller and hands new and changed
 * entries to an editIncomeView on the second screen. The constructor places the list as child 0
 * and the editor as child 1, and later lookups rely on those positions. A long press passes the
 * row's ID, stored earlier as the row view's ID, to the editor, while a click passes 0; both then
 * snap to screen 1. Scrolling back to screen 0 rebuilds the adapter, so the list shows whatever
 * the editor saved, and hides the keyboard.
 */
package view.fund;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseAddShow;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

/**
 * 收入页面的新增功能实现
 *
 */
public class addIncomeView extends baseAddShow {

    /**
     * Editor shared by the long-press and click handlers; it is assigned only in the constructor.
     */
    editIncomeView myEditIncome;

    public addIncomeView(Activity activity,
                         myClickScroll scrollLayout) {
        super(activity, scrollLayout);
        myEditIncome = new editIncomeView(activity, myScrollLayout);
        // This adding order fixes the list at index 0 and the editor at index 1, which show()
        // here, the editor's getChildAt(1) and snapToScreen(1) below all depend on.
        myScrollLayout.addView(myView);
        myScrollLayout.addView(myEditIncome.getMyView());
        show();

        setScrollListener();
    }

    /**
     * 创建表格的显示部分
     */
    public void show() {
        // A new adapter is built on each call, so each call queries the database again.
        myView = myScrollLayout.getChildAt(0);
        incomeAdapter myAdapter = new incomeAdapter(myActivity);
        myListView.setAdapter(myAdapter);

    }

    public class incomeAdapter extends baseAdapter {

        //记录日期的字符串
        private String myStartTime;
        private String myEndTime;

        public incomeAdapter(Context context) {
            super(context);
            //自行构建数据
            listItems = getListItems();

        }



        /**
         * Builds one map per income row dated today: the filter keeps datetimes strictly after
         * today's midnight and before 23:59:59 of the same day, in ID order. For a start date D, a
         * row at D 10:30:00 passes, and one at exactly D 00:00:00 does not because the comparison
         * is strict.
         */
        public List<Map<String, Object>> getListItems() {
            Calendar c = Calendar.getInstance();
            java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd");
            myStartTime = formatter.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
            myEndTime = formatter.format(c.getTime());
            String selectAll = "select * from income where datetime(datetime) < datetime('" + myStartTime +
                    " 23:59:59') and datetime(datetime) > datetime('" + myStartTime + "') order by ID";
            List<Map<String, Object>> listItems;
            listItems = new ArrayList<Map<String, Object>>();
            databaseOperating db = new databaseOperating(myContext);
            Cursor cursor = db.select(selectAll);
            // Every column is read as a string, including ID and totalFund, so getView can cast
            // the values to String and parse ID with Integer.valueOf.
            while (cursor.moveToNext()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("serialNumber", cursor.getString(cursor.getColumnIndex("serialNumber")));
                map.put("totalFund", cursor.getString(cursor.getColumnIndex("totalFund")));
                map.put("datetime", cursor.getString(cursor.getColumnIndex("datetime")));
                map.put("operatingRecordID", cursor.getString(cursor.getColumnIndex("operatingRecordID")));
                map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
                map.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));
                map.put("name", cursor.getString(cursor.getColumnIndex("name")));
                listItems.add(map);

            }
            db.closeDatabase();
            return listItems;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row view is inflated on every call; convertView is not reused.
            convertView = listContainer.inflate(R.layout.list_fund, null);
            // The row ID stored as the view ID is what onItemLongClick reads back to tell the
            // editor which record to load. A non-numeric ID would make Integer.valueOf throw
            // NumberFormatException here.
            convertView.setId(Integer.valueOf(listItems.get(position).get("ID")
                    .toString()));

            TextView tvFund = (TextView) convertView
                    .findViewById(R.id.tvFund);
            tvFund.setText((String) listItems.get(position).get(
                    "totalFund"));

            TextView tvOperatingName = (TextView) convertView
                    .findViewById(R.id.tvOperatingName);
            tvOperatingName.setText((String) listItems.get(position)
                    .get("name"));

            TextView tvDate = (TextView) convertView
                    .findViewById(R.id.tvDate);

            tvDate.setText((String) listItems.get(position).get(
                    "datetime"));

            return convertView;
        }


    }

    /**
     * 长按后可 删除修改信息
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        // The view ID set in getView is the income row's ID, so the editor loads that record.
        myEditIncome.setMyID(view.getId());
        myEditIncome.show();
        myScrollLayout.snapToScreen(1);

        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    protected void search(String search) {

    }

    @Override
    protected void addHead() {

    }

    @Override
    public void onClick(View v) {
        // No row is involved in a click, so the editor is given 0 instead of a row ID.
        myEditIncome.setMyID(0);
        myEditIncome.show();
        myScrollLayout.snapToScreen(1);
    }

    /**
     * 滚动切屏时的事件监听
     */
    private void setScrollListener() {
        myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener() {
            @Override
            public void doAction(int whichScreen) {
                // Returning to the list screen reloads it, so rows that were added, changed or
                // deleted in the editor appear.
                if (whichScreen == 0) {
                    show();
                }

                InputMethodManager imm = (InputMethodManager) myActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                // The keyboard opened by the editor's text fields is dismissed on every screen
                // change, in either direction.
                imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
            }
        };

        myScrollLayout.setOnScrollToScreen(scrollListener);

    }

    @Override
    protected void searchView() {

    }
}
