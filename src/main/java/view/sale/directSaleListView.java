/*
 * Lists direct-sale orders from the local database whose timestamps fall between the view's start
 * and end dates, newest ID first, a page at a time, and opens the chosen order's details on the
 * second screen of the scroll layout. The constructor puts the list on screen 0, builds the
 * adapter through show(), creates one detail view and registers a scroll listener. A click trims
 * any extra screens, attaches the detail view as screen 1, hands it the order ID stored in the
 * row's view id and snaps there. Scrolling back to screen 0 rebuilds the list, and every scroll
 * hides the soft keyboard.
 */
package view.sale;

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

public class directSaleListView extends baseShow{
	/**
	 * Created once in the constructor and reused for every click; it is attached to the scroll
	 * layout only when an item is clicked.
	 */
	directSaleSearchView myDirectSaleSearch;
	public directSaleListView(Context context,myClickScroll scrollLayout) {
		super(context,scrollLayout);
		// The view is added before show() because show() reads screen 0 back from the layout with
		// getChildAt(0).
		myScrollLayout.addView(myView);
		show();
		
		myDirectSaleSearch = new directSaleSearchView(myContext,myScrollLayout);
		//设置滚动监听：跳回第一个页面时刷新列表，并隐藏软键盘

		setScrollListener();
	}
	/**
	 * Builds a new adapter each time, so the first page is queried again; refreshShow and a scroll
	 * back to screen 0 both come through here.
	 */
	public void show () {
		myView = myScrollLayout.getChildAt(0);
		//查询出直销单信息
		myAdapter = new directSaleListAdapter(myContext);
		myListView.setAdapter(myAdapter);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//判断是否已经加过了，已加过则removeView
		if (myScrollLayout.getChildCount() > 1) myScrollLayout.removeViews(1, myScrollLayout.getChildCount()-1);
		myScrollLayout.addView(myDirectSaleSearch.getMyView());
		//设定直销单ID
		myDirectSaleSearch.setMyID(view.getId());
		//显示直销单详细信息
		myDirectSaleSearch.show();
		//滚动至第二屏幕
		myScrollLayout.snapToScreen(1);
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}
	
	private void setScrollListener() {
		myClickScroll.OnScrollToScreenListener scrollListener=new myClickScroll.OnScrollToScreenListener(){
			@Override
			public void doAction(int whichScreen) {
				// Only screen 0 triggers a reload; the keyboard is hidden whichever screen is
				// reached.
				if (whichScreen == 0) directSaleListView.this.show();
				InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);     
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
			}
		};
		myScrollLayout.setOnScrollToScreen( scrollListener);
	}
	

	@Override
	protected void refreshShow() {
		show();
	}
	@Override
	protected void addHead() {
		myHeadView = LayoutInflater.from(myContext).inflate( R.layout.list_order, null);
		((TextView) myHeadView.findViewById(R.id.tvSerialNumber)).setText(myContext.getResources().getString(R.string.directSaleBill));
		((TextView) myHeadView.findViewById(R.id.tvFund)).setText(myContext.getResources().getString(R.string.fund));
		((TextView) myHeadView.findViewById(R.id.tvDate)).setText(myContext.getResources().getString(R.string.date));
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}
	/**
	 * No filtering is done here; the list is limited only by the date range.
	 */
	@Override
	protected void search(String search) {
		
	}
	@Override
	protected void searchView() {
		//搜索单据名称
		myTextView.setText(myContext.getResources().getString(R.string.directSaleBill));
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape3);
    	myLinearLayout.setBackgroundDrawable(myColor);
	}
	
	public class directSaleListAdapter extends baseAdapter {
		/**
		 * Keeps the text of the most recent page query.
		 */
		private String selectOrders;
		public directSaleListAdapter (Context context) {
			super(context);
			
			//查询出前面的10个
			listItems = getListItems(VIEW_COUNT,0);
		}
		/**
		 * Both bounds are exclusive: rows must be after myStartTime and before 23:59:59 on
		 * myEndTime. With limit 10 and offset 20 this returns the 21st to 30th matching orders in
		 * descending ID order.
		 */
		@Override
		public List<Map<String, Object>> getListItems(int limit, int offset) {
			//分页查询出时间范围内的直销单
			
			selectOrders = "select * from directSaleOrder " +
			" where datetime(datetime) < datetime('"+directSaleListView.this.myEndTime+" 23:59:59') and datetime(datetime) > datetime('"+directSaleListView.this.myStartTime+"') order by ID desc"
			+" limit " + limit
			+" offset " + offset;
			
			databaseOperating database = new databaseOperating(myContext);
			//查询出来的所有符合条件的信息的条数
			String selectCount = "select count(*) from directSaleOrder where datetime(datetime) < datetime('"+directSaleListView.this.myEndTime+" 23:59:59') " +
			" and datetime(datetime) > datetime('"+directSaleListView.this.myStartTime+"') order by ID desc";
			// Counts all matching orders, not just this page, and stores the result on the outer
			// view as totalCount.
			Cursor cursorCount = database.select(selectCount);
			if (cursorCount.moveToNext()) {
				directSaleListView.this.totalCount = cursorCount.getInt(0);
			}
			cursorCount.close();
			
			Cursor cursor = database.select(selectOrders);
			List<Map<String,Object>> listItems = new ArrayList<Map<String,Object>>();
			while (cursor.moveToNext()) {
				// Each row becomes a map from column name to the column's string value.
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("totalDiscount", cursor.getString(cursor.getColumnIndex("totalDiscount")));
				map.put("datetime", cursor.getString(cursor.getColumnIndex("datetime")));
				map.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));
				map.put("taxRate", cursor.getString(cursor.getColumnIndex("taxRate")));
				map.put("subtotal", cursor.getString(cursor.getColumnIndex("subtotal")));
				map.put("clientID", cursor.getString(cursor.getColumnIndex("clientID")));
				map.put("operatingRecordID", cursor.getString(cursor.getColumnIndex("operatingRecordID")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("totalprice", cursor.getString(cursor.getColumnIndex("totalprice")));
				
				listItems.add(map);
			}
			cursor.close();
			database.closeDatabase();
			return listItems;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.list_order, null);
			}
			// Tags the row with the order ID so that onItemClick can pass it to the detail view.
			convertView.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			((TextView) convertView.findViewById(R.id.tvSerialNumber)).setText((String)listItems.get(position).get("name"));
			((TextView) convertView.findViewById(R.id.tvFund)).setText((String)listItems.get(position).get("totalprice"));
			((TextView) convertView.findViewById(R.id.tvDate)).setText((String)listItems.get(position).get("datetime"));
			
			return convertView;
		}
	}
}
