/*
 * Lists check-inventory orders on the first screen of a scroll layout and opens a chosen order's
 * detail lines on the second screen. The selectAll field holds the current SQL query. The
 * constructor, refreshShow and search each rebuild that query and then call show, which creates a
 * fresh adapter that runs the query. A row click puts checkInventorySearchView at index 1, passes
 * it the order ID kept in the row's view id, and snaps to it. Scrolling back to screen 0 rebuilds
 * the list.
 */
package view.inventory;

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

import base_data.store;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class checkInventoryListView extends baseShow{

	private String selectAll;
	checkInventorySearchView myCheckInventorySearch;



	/**
	 * 头调用
	 * @param context
	 * @param scrollLayout
	 */
	public checkInventoryListView(Context context, myClickScroll scrollLayout) {
		super(context, scrollLayout);
		myScrollLayout.addView(myView);//add myView到scrollLayout中，作为第0个子项
		// Keeps orders dated after myStartTime and up to the end of myEndTime's day (time fixed at
		// 23:59:59), with the highest ID first.
		selectAll = "select * from checkInventoryOrder where datetime(datetime) < datetime('" + myEndTime + " 23:59:59') and datetime(datetime) > datetime('" + myStartTime + "') order by ID desc";
		// show reads child 0, so myView must be added to the layout before this call, and
		// selectAll must already be set because the adapter queries at construction.
		show();
		myCheckInventorySearch = new checkInventorySearchView(myContext, myScrollLayout);
		setScrollListener();
	}
	//生成列表
	public void show() {
		myView = myScrollLayout.getChildAt(0);
		// The adapter runs selectAll inside its constructor, so every call to show re-reads the
		// database with the current query.
		checkInventortListAdapter myAdapter = new checkInventortListAdapter(myContext); //---查询填充数据
		myListView.setAdapter(myAdapter); //将适配器绑定到listview上

	}
	//listView点击操作
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Drops any screens after the first, so the detail view always lands at index 1, where
		// checkInventorySearchView.show looks it up with getChildAt(1).
		if (myScrollLayout.getChildCount() > 1) {
			myScrollLayout.removeViews(1, myScrollLayout.getChildCount() - 1);
		}
		myScrollLayout.addView(myCheckInventorySearch.getMyView());
		// getView set each row's view id to the order's ID column, so this hands the detail view
		// the order to load before show runs.
		myCheckInventorySearch.setMyID(view.getId());
		myCheckInventorySearch.show();
		myScrollLayout.snapToScreen(1);
		
	}
	//listView长点击
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		return false;
	}
	//监听
	private void setScrollListener() {
		myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener(){
			@Override
			public void doAction(int whichScreen) {
				// Returning to the list reloads it; the keyboard is hidden on every screen change,
				// not only this one.
				if (whichScreen == 0) {
					 show();
				}
				InputMethodManager imm = (InputMethodManager)
				myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(),0); //强制隐藏键盘
			}
		};
		myScrollLayout.setOnScrollToScreen(scrollListener);
	}
	
	@Override
	protected void refreshShow(){
		selectAll = "select * from checkInventoryOrder where datetime(datetime) < datetime('" + myEndTime + " 23:59:59') and datetime(datetime) > datetime('" + myStartTime + "') order by ID desc";
		show();
	}
	
	@Override
	protected void search(String search){
		// A non-empty term matches the order name exactly and ignores the date range; single
		// quotes are doubled to stay inside the SQL literal, so a'b becomes 'a''b'. An empty term
		// restores the date-range query.
		if (!search.equals(""))//字符串不为空
			selectAll = "select * from checkInventoryOrder where name = '" + search.replace("'", "''") + "'";
		else
			selectAll = "select * from checkInventoryOrder where datetime(datetime) < datetime('" + myEndTime + " 23:59:59') and datetime(datetime) > datetime('" + myStartTime + "') order by ID desc";
		show();
		
	}
	

	@Override
	protected void addHead(){
		// The header reuses the row layout so its three titles line up with the serial number,
		// store and date columns of each row.
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_order, null);
		((TextView)myHeadView.findViewById(R.id.tvSerialNumber)).setText(myContext.getResources().getString(R.string.CheckInventoryBill));
		((TextView)myHeadView.findViewById(R.id.tvFund)).setText(myContext.getResources().getString(R.string.storename));
		((TextView)myHeadView.findViewById(R.id.tvDate)).setText(myContext.getResources().getString(R.string.date));
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}
	
	
	@Override
	protected void searchView() {
		myTextView.setText(myContext.getResources().getString(R.string.CheckInventoryBill));
        Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape6);
        myLinearLayout.setBackgroundDrawable(myColor);
	}

	
	//适配器用来填充listview
	public class checkInventortListAdapter extends baseAdapter {
		public checkInventortListAdapter(Context context) {
			super(context);
       		listItems = getListItems();
		}
		/**
		 * Copies every column the rows need into a map per row, keyed by column name with string
		 * values; an empty result gives an empty list.
		 */
		public List<Map<String, Object>> getListItems() {
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>(); 
			// 查询数据库返回游标
			databaseOperating operating = new databaseOperating(myContext);
			Cursor cursor = operating.select(selectAll);
			while (cursor.moveToNext()) { 
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("datetime", cursor.getString(cursor.getColumnIndex("datetime")));
				map.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));
				map.put("operatingRecordID", cursor.getString(cursor.getColumnIndex("operatingRecordID")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("storeID", cursor.getString(cursor.getColumnIndex("storeID")));
				listItems.add(map);
			} 
			operating.closeDatabase();
			return listItems;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = listContainer.inflate(R.layout.list_order, null);
			// The ID column must parse as an integer; it becomes the view id that onItemClick
			// forwards as the order ID.
			view.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			((TextView)view.findViewById(R.id.tvSerialNumber)).setText((String) listItems.get(position).get("name"));
			// The store name is looked up by storeID every time a row is drawn.
			String StoreName = new store(myContext, Integer.valueOf(listItems.get(position).get("storeID").toString())).getMyName();
			((TextView)view.findViewById(R.id.tvFund)).setText(StoreName);
			((TextView)view.findViewById(R.id.tvDate)).setText((String)listItems.get(position).get("datetime"));
			return view;
		}

	}
}
