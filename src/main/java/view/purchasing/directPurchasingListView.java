/*
 * Shows direct purchasing orders dated within the start and end times as a paged list on the first
 * screen of a scroll layout, with the newest ID first. The adapter queries the
 * directPurchasingOrder table for one page of orders and also counts every matching row. Tapping a
 * row tags the detail view with that row's order ID, places the detail view as the second screen
 * and scrolls to it. Returning to the first screen rebuilds the adapter, so the list is read from
 * the database again.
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

public class directPurchasingListView extends baseShow {
	/**
	 * Detail view for one order; it is created once in the constructor, reused for every tap, and
	 * added to the scroll layout only when a row is tapped.
	 */
	directPurchasingSearchView myDirectPurchasingSearch;

	//构造方法
	public directPurchasingListView(Context context, myClickScroll scrollLayout) {
		super(context,scrollLayout);
		// The view is added before show() because show() takes child 0 of the scroll layout as the
		// list screen.
		myScrollLayout.addView(myView);
		show();
		myDirectPurchasingSearch = new directPurchasingSearchView(myContext,myScrollLayout);
		setScrollListener();
	}
	/**
     * 功能:主界面显示
     */
	public void show() {
		myView = myScrollLayout.getChildAt(0);
		myAdapter = new directPurchasingListAdapter(myContext);
		myListView.setAdapter(myAdapter);
	}

	/**
     * 功能:点击事件响应
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Every child after index 0 is removed, so the detail view always lands at index 1, which
		// matches snapToScreen(1) and the detail view's getChildAt(1); with children [list,
		// detail], one view is removed starting at index 1.
		if(myScrollLayout.getChildCount() > 1)
			myScrollLayout.removeViews(1, myScrollLayout.getChildCount()-1);
		
		myScrollLayout.addView(myDirectPurchasingSearch.getMyView());
		// The row's view id carries the order ID that getView set, so the detail view loads that
		// order.
		myDirectPurchasingSearch.setMyID(view.getId());
		myDirectPurchasingSearch.show();
		myScrollLayout.snapToScreen(1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
		return false;
	}

	/**
     * 功能:监听屏幕移动
     */
	private void setScrollListener(){
		myClickScroll.OnScrollToScreenListener listener = new myClickScroll.OnScrollToScreenListener() {
			
			@Override
			public void doAction(int whichScreen) {
				// 判断是否是第一屏，如果是第一屏的话刷新ListView
				if (whichScreen == 0)
					show();
				
				//关闭键盘
				InputMethodManager  imm = (InputMethodManager)myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
			}
		};
		myScrollLayout.setOnScrollToScreen(listener);
	}
	
	/**
     * 直接购货适配类
     */
	public class directPurchasingListAdapter extends baseAdapter{
		private String selectOrders;

		public directPurchasingListAdapter(Context context) {
			super(context);
			listItems = getListItems(VIEW_COUNT,0);
		}

		@Override
		public List<Map<String, Object>> getListItems(int limit, int offset) {
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			// The end bound gets 23:59:59 appended so the whole end day is included, while the
			// start bound is strict; with limit 20 and offset 40, the page holds the 41st to 60th
			// matching rows by descending ID.
			selectOrders = "select * from directPurchasingOrder where datetime(datetime) < datetime('"+myEndTime+" 23:59:59') and datetime(datetime) > datetime('"+myStartTime+"') order by ID desc limit "+limit+" offset "+offset;
			
			databaseOperating database = new databaseOperating(myContext);
			// The count ignores limit and offset, so totalCount is the number of all matching
			// orders, not the size of this page.
			String selectCount = "select count(*) from directPurchasingOrder where datetime(datetime) < datetime('"+myEndTime+" 23:59:59') and datetime(datetime) > datetime('"+myStartTime+"') order by ID desc";
			
			Cursor cursorCount = database.select(selectCount);
			
			if(cursorCount.moveToNext())
				totalCount = cursorCount.getInt(0);
			
			Cursor cursor = database.select(selectOrders);
			
			// Each row becomes a map of column text; a date range with no orders gives an empty
			// list.
			while(cursor.moveToNext()){
				Map<String, Object> map = new HashMap<String, Object>();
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
			if(convertView == null)
				convertView = listContainer.inflate(R.layout.list_order, null);
				
				// Only the inflate depends on convertView being null; the id and the three texts
				// are set on every call, so recycled rows show the current position's order.
				convertView.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
				((TextView)convertView.findViewById(R.id.tvSerialNumber)).setText((String) listItems.get(position).get("name"));
				((TextView)convertView.findViewById(R.id.tvFund)).setText((String) listItems.get(position).get("totalprice"));
				((TextView)convertView.findViewById(R.id.tvDate)).setText((String) listItems.get(position).get("datetime"));
				
			return convertView;
		}
	}

	@Override
	protected void refreshShow() {
		// Rebuilding the adapter re-runs the query with the current start and end times and starts
		// again from the first page.
		show();
	}
	
	@Override
	protected void search(String search) {
	}

	@Override
	protected void addHead() {
		// The header reuses the row layout, so its three labels line up with the row columns.
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_order, null);
		
		((TextView)myHeadView.findViewById(R.id.tvSerialNumber)).setText(myContext.getResources().getString(R.string.directPurchasingBill));
		((TextView)myHeadView.findViewById(R.id.tvFund)).setText(myContext.getResources().getString(R.string.fund));
		((TextView)myHeadView.findViewById(R.id.tvDate)).setText(myContext.getResources().getString(R.string.date));

		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	@Override
	protected void searchView() {
		myTextView.setText(myContext.getResources().getString(R.string.directPurchasingBill));
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape3);
		myLinearLayout.setBackgroundDrawable(myColor);
	}
}
