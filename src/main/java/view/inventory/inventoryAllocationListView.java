/*
 * Lists allocation orders that fall within a date window, newest first, on the first screen of a
 * scroll layout, and opens a tapped order's lines on the second screen. The constructor adds the
 * view, fills the list, creates one detail view to reuse and registers a screen-change listener.
 * That listener reloads the list whenever the user returns to screen 0 and hides the soft keyboard
 * on every switch. Each row's view ID carries its order ID, which onItemClick hands to the detail
 * view before showing it.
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

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class inventoryAllocationListView extends baseShow {
	/**
	 * One detail view is reused for every tapped order and only receives a new ID each time.
	 */
	inventoryAllocationSerachView myInventoryAllocationSearch;

	public inventoryAllocationListView(Context context,
			myClickScroll scrollLayout) {
		super(context, scrollLayout);
		// The view is added before show(), because show() reads child 0 of the scroll layout.
		myScrollLayout.addView(myView);
		show();

		// 查看调剂单内容用
		myInventoryAllocationSearch = new inventoryAllocationSerachView(myContext,
				myScrollLayout);

		setScrollListener();
	}

	public void show() {
		myView = myScrollLayout.getChildAt(0);

		inventoryAllocationListAdapter myAdapter = new inventoryAllocationListAdapter(
				myContext);
		myListView.setAdapter(myAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {

		// 先移除从2开始的view
		if (myScrollLayout.getChildCount() > 1) {
			// Removes every child after the first, so only one detail page is ever attached; with
			// 3 children it removes 2 starting at index 1.
			myScrollLayout.removeViews(1, (myScrollLayout.getChildCount() - 1));
		}

		// The detail view now sits at index 1, which is the index its show() reads.
		myScrollLayout.addView(myInventoryAllocationSearch.getMyView());
		// The row's view ID is the order ID that getView stored.
		myInventoryAllocationSearch.setMyID(arg1.getId());
		myInventoryAllocationSearch.show();
		// Scrolls only after the detail page has been filled.
		myScrollLayout.snapToScreen(1);

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}

	// 监听窗口切换
	private void setScrollListener() {
		myClickScroll.OnScrollToScreenListener myScrollToScreenListenter = new myClickScroll.OnScrollToScreenListener() {
			// 切换页面时触发，回到第一个页面时刷新。
			@Override
			public void doAction(int whichScreen) {
				// Going back to the list screen rebuilds the adapter, so any new orders appear.
				if (whichScreen == 0) {
					show();// 显示订单列表
				}

				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) myContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden on every screen switch, not only on a switch to screen 0.
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
			}
		};
		myScrollLayout.setOnScrollToScreen(myScrollToScreenListenter);
	}

	@Override
	protected void refreshShow() {
		show();
	}

	@Override
	protected void search(String mySearch) {

	}

	@Override
	protected void addHead() {
		myHeadView = LayoutInflater.from(myContext).inflate(
				R.layout.list_order, null);
		((TextView) myHeadView.findViewById(R.id.tvSerialNumber))
				.setText(myContext.getResources().getString(
						R.string.AllocateBill));// 订单号
		((TextView) myHeadView.findViewById(R.id.tvFund)).setText(myContext
				.getResources().getString(R.string.fund));// 金额
		((TextView) myHeadView.findViewById(R.id.tvDate)).setText(myContext
				.getResources().getString(R.string.date));// 日期

		myHeadView.setBackgroundColor(myContext.getResources().getColor(
				R.color.colorhead1));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	// 设置搜索栏颜色。
	@Override
	protected void searchView() {
		myTextView.setText(myContext.getResources().getString(
				R.string.AllocateBill));
		Drawable myColor = myContext.getResources().getDrawable(
				R.drawable.shape5);
		myLinearLayout.setBackgroundDrawable(myColor);
	}

	public class inventoryAllocationListAdapter extends baseAdapter {

		/**
		 * The query text is built once, when the adapter is created, from the start and end times
		 * at that moment. The end day is padded to 23:59:59, so orders on that day are included.
		 * The start comparison is strict, so an order stamped exactly at the start time is left
		 * out.
		 */
		private String selectAll = "select * from inventoryAllocationOrder where datetime(datetime) < datetime('"
				+ myEndTime
				+ " 23:59:59') and datetime(datetime) > datetime('"
				+ myStartTime + "') order by ID desc";

		public inventoryAllocationListAdapter(Context context) {
			super(context);
			// Rows are loaded only here, which is why show() makes a new adapter each time it
			// refreshes.
			listItems = getListItems();
		}

		public List<Map<String, Object>> getListItems() {
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

			databaseOperating mydatabaseOperating = new databaseOperating(
					myContext);

			Cursor myCursor = mydatabaseOperating.select(selectAll);

			while (myCursor.moveToNext()) {

				Map<String, Object> myMap = new HashMap<String, Object>();
				myMap.put("datetime",
						myCursor.getString(myCursor.getColumnIndex("datetime")));
				myMap.put("remarks",
						myCursor.getString(myCursor.getColumnIndex("remarks")));
				myMap.put(
						"operatingRecordID",
						myCursor.getString(myCursor
								.getColumnIndex("operatingRecordID")));
				myMap.put("ID",
						myCursor.getString(myCursor.getColumnIndex("ID")));
				myMap.put("name",
						myCursor.getString(myCursor.getColumnIndex("name")));
				myMap.put(
						"totalprice",
						myCursor.getString(myCursor
								.getColumnIndex("totalprice")));
				listItems.add(myMap);
			}
			mydatabaseOperating.closeDatabase();
			return listItems;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call, and convertView is never reused.
			View myView = listContainer.inflate(R.layout.list_order, null);
			// The order ID is stored as the row's view ID for onItemClick, so the ID must parse as
			// an integer.
			myView.setId(Integer.valueOf(listItems.get(arg0).get("ID")
					.toString()));// 把当前订单ID放入

			((TextView) myView.findViewById(R.id.tvSerialNumber))
					.setText((String) listItems.get(arg0).get("name"));// 订单号
			((TextView) myView.findViewById(R.id.tvFund))
					.setText((String) listItems.get(arg0).get("totalprice"));// 金额

			((TextView) myView.findViewById(R.id.tvDate))
					.setText((String) listItems.get(arg0).get("datetime"));// 日期

			return myView;
		}

	}

}
