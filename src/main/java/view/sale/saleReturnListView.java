/*
 * Lists sale-return orders whose datetime falls between myStartTime and the end of myEndTime,
 * newest ID first, one page at a time. The list is screen 0 of the scroll layout. Tapping a row
 * puts the detail view on screen 1, gives it the order ID taken from the row view's ID, and snaps
 * to that screen. Scrolling back to screen 0 rebuilds the adapter, which reruns the queries. Every
 * screen change hides the soft keyboard.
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

public class saleReturnListView extends baseShow {

	/**
	 * One detail view is created in the constructor and reused for every tapped order.
	 */
	saleReturnSearchView mySaleReturnSearch;

	public saleReturnListView(Context context, myClickScroll myScrollLayout) {
		super(context, myScrollLayout);
		// myView must be added as child 0 before show() looks it up with getChildAt(0).
		myScrollLayout.addView(myView);
		show();
		mySaleReturnSearch = new saleReturnSearchView(myContext, myScrollLayout);
		setScrollListener();
	}

	public void show() {
		myView = myScrollLayout.getChildAt(0);
		// A fresh adapter re-reads the date range, because the query strings are built when the
		// adapter is constructed.
		myAdapter = new saleReturnListAdapter(myContext);
		myListView.setAdapter(myAdapter);
	}

	public class saleReturnListAdapter extends baseAdapter {
		
		/**
		 * The end value gets " 23:59:59" appended, so rows from the whole end day qualify. The
		 * start bound is strict.
		 */
		private String selectAll = "select * from saleReturnOrder " + 
				"where datetime(datetime) < datetime('" + myEndTime + " 23:59:59') "+
				"and datetime(datetime) > datetime('" + myStartTime +"')" +
				" order by ID desc";
		

		public saleReturnListAdapter(Context context) {
			super(context);
			listItems = getListItems(VIEW_COUNT, 0);
		}

		@Override
		public List<Map<String, Object>> getListItems(int limt, int offset) {
			Map<String, Object> map;
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

			// The value passed as offset goes straight into OFFSET as a row count. For example, 2
			// skips two rows.
			String selectOrders = selectAll + " limit " + limt + " offset "
					+ offset;
			databaseOperating databaseOperating = new databaseOperating(
					myContext);

			// Uses the same filter without a limit, so totalCount holds all matching rows rather
			// than this page. If no row comes back, totalCount keeps its previous value.
			String selectCount = "select count(*) from saleReturnOrder " + 
					"where datetime(datetime) < datetime('" + myEndTime + " 23:59:59') "+
					"and datetime(datetime) > datetime('" + myStartTime +"')" +
					" order by ID desc";
			
			Cursor cursorCount = databaseOperating.select(selectCount);
			if (cursorCount.moveToNext()) {
				totalCount = cursorCount.getInt(0);
			}
			cursorCount.close();

			Cursor cursor = databaseOperating.select(selectOrders);

			// Each row becomes a map from column name to its value as a string.
			while (cursor.moveToNext()) {
				map = new HashMap<String, Object>();
				map.put("totalDiscount", cursor.getString(cursor
						.getColumnIndex("totalDiscount")));
				map.put("datetime", cursor.getString(cursor
						.getColumnIndex("datetime")));
				map.put("remarks",
						cursor.getString(cursor.getColumnIndex("remarks")));
				map.put("taxRate",
						cursor.getString(cursor.getColumnIndex("taxRate")));
				map.put("subtotal",
						cursor.getString(cursor.getColumnIndex("subtotal")));
				map.put("clientID",
						cursor.getString(cursor.getColumnIndex("clientID")));
				map.put("operatingRecordID", cursor.getString(cursor
						.getColumnIndex("operatingRecordID")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("totalprice", cursor.getString(cursor
						.getColumnIndex("totalprice")));
				listItems.add(map);
			}
			cursor.close();
			// The database is closed only after both cursors are closed.
			databaseOperating.closeDatabase();
			return listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused, and a row is inflated only when none is passed in.
			if (convertView == null) {
				convertView = listContainer.inflate(
						R.layout.list_order, null);
			}

			// The view ID is set to the order ID, which onItemClick hands to the detail view.
			convertView.setId(Integer.valueOf(listItems.get(position).get("ID")
					.toString()));

			((TextView)convertView.findViewById(R.id.tvSerialNumber)).setText((String) listItems.get(position).get("name"));
			((TextView)convertView.findViewById(R.id.tvFund)).setText((String) listItems.get(position).get("totalprice"));
			((TextView)convertView.findViewById(R.id.tvDate)).setText((String) listItems.get(position).get("datetime"));

			return convertView;
		}

	}

	@Override
	protected void refreshShow() {
		show();
	}

	@Override
	protected void search(String arg0) {
		
	}

	@Override
	protected void addHead() {
		// The header uses the row layout, so its labels line up with the columns below.
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_order, null);
		((TextView)myHeadView.findViewById(R.id.tvSerialNumber)).setText(myContext.getResources().getString(R.string.SaleReturnBill));
		((TextView)myHeadView.findViewById(R.id.tvFund)).setText(myContext.getResources()
				.getString(R.string.fund));
		((TextView)myHeadView.findViewById(R.id.tvDate)).setText(myContext.getResources()
				.getString(R.string.date));
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	@Override
	protected void searchView() {
		myTextView.setText(myContext.getResources().getString(R.string.SaleReturnBill));
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape4);
		myLinearLayout.setBackgroundDrawable(myColor);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// Every screen after the list is dropped, so the detail view added next is always child 1,
		// which is both where it reads myView and where the snap goes.
		if (myScrollLayout.getChildCount() > 1) {
			myScrollLayout.removeViews(1, myScrollLayout.getChildCount() - 1);
		}
		myScrollLayout.addView(mySaleReturnSearch.getMyView());
		mySaleReturnSearch.setMyID(view.getId());
		mySaleReturnSearch.show();
		myScrollLayout.snapToScreen(1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return false;
	}
	
	/**
	 * 添加滑动监听器（解决自动弹出输入法的问题）
	 */
	private void setScrollListener() {
		myClickScroll.OnScrollToScreenListener listener = new myClickScroll.OnScrollToScreenListener() {

			@Override
			public void doAction(int whichScreen) {
				// Coming back to the list reloads it with the current date range; the keyboard is
				// hidden on every screen change.
				if (whichScreen == 0) {
					show();
				}
				InputMethodManager imm = (InputMethodManager) myContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
			}
		};
		myScrollLayout.setOnScrollToScreen(listener);
	}
}
