/*
 * Shows the stock held in one store as a sectioned list grouped by category, under a title naming
 * that store. Once setMyID has picked the store, show() takes the second screen of the scroll
 * layout, swaps the plain list for the pinned-header list and wraps it in the inner list class.
 * That class fetches one page of the parts stocked in the store, ordered by category. For each
 * part it adds up the normal and scrap counts held in this store and multiplies the purchase price
 * by their sum.
 */
package view.inventory;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseBackShow;

import base_data.category;
import base_data.store;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.ListView.PinnedHeaderListView;
import myControl.ListView.myHeadListView;
import myControl.myClickScroll;

public class fromStoreIventoryView extends baseBackShow {
	/**
	 * Store whose stock is shown; the title and every query read it, so it must be set before
	 * show().
	 */
	private int myID;// storeID

	public int getMyID() {
		return myID;
	}

	public void setMyID(int myID) {
		this.myID = myID;
	}

	private myListView myHeaderListView;

	public fromStoreIventoryView(Context context, myClickScroll myScrollLayout) {
		super(context, myScrollLayout);
	}

	// 显示界面
	public void show() {
		myTvTitle.setText(myContext.getResources().getString(R.string.storename)
				+ "：" + new store(myContext, myID).getMyName());// 标题：设置当前仓库

		// Takes child index 1 of the scroll layout, so that layout must already hold at least two
		// children.
		myView = myScrollLayout.getChildAt(1);// 获取布局

		PinnedHeaderListView HeaderListView = (PinnedHeaderListView) myView
				.findViewById(R.id.section_list_view);

		// 切换listview
		myListView.setVisibility(View.GONE);
		// Only the pinned-header list stays visible, because the inherited plain list was hidden
		// just above.
		HeaderListView.setVisibility(View.VISIBLE);

		// A new wrapper is built on each show, so the list reloads for whatever myID holds at that
		// moment.
		myHeaderListView = new myListView(myContext, HeaderListView);
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes long clicks, so nothing else handles them.
		return true;
	}

	@Override
	protected void addHead() {
		myHeadView = LayoutInflater.from(myContext).inflate(
				R.layout.title_three_one, null);
		myHeadView.setBackgroundColor(myContext.getResources().getColor(
				R.color.colorhead1));
		((TextView) myHeadView.findViewById(R.id.textView_first))
				.setText(myContext.getResources().getString(
						R.string.partsname));
		((TextView) myHeadView.findViewById(R.id.textView_second))
				.setText(myContext.getResources().getString(
						R.string.ShowCount));
		((TextView) myHeadView.findViewById(R.id.textView_third))
				.setText(myContext.getResources().getString(
						R.string.PartsPrice));
		// Clearing the listener keeps the header row from reacting to taps.
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	// 设置搜索栏颜色。
	@Override
	protected void searchView() {
		Drawable myColor = myContext.getResources().getDrawable(
				R.drawable.shape1);
		myLinearLayout.setBackgroundDrawable(myColor);
	}

	class myListView extends myHeadListView {

		public myListView(Context context, PinnedHeaderListView headerListView) {
			super(context, headerListView);
		}

		@Override
		public List<Map<String, Object>> getListItems(int myPageSize,
				int myCurrentItem) {
			databaseOperating mdatabaseOperating = new databaseOperating(
					myContext);

			// Counts the inventory rows for this store into totalCount, which the paging base
			// reads; if no row comes back, totalCount keeps its earlier value.
			String selectCount = "select count(*) from inventory where storeID = "
					+ myID;
			Cursor myCursor = mdatabaseOperating.select(selectCount);// 获取当前记录条数
			if (myCursor.moveToNext()) {
				totalCount = myCursor.getInt(0);
			}
			myCursor.close();

			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			// Picks parts present in this store's inventory, sorted by categoryID so each
			// category's parts sit together under one section header, then takes myPageSize rows
			// from offset myCurrentItem; for example, page size 20 with offset 40 yields the 41st
			// to 60th parts.
			String mySelectAll = "select * from parts where ID in (select partsID from inventory where storeID = "
					+ myID
					+ ") order by categoryID "
					+ "   limit "
					+ myPageSize + " offset " + myCurrentItem;

			myCursor = mdatabaseOperating.select(mySelectAll);

			while (myCursor.moveToNext()) {
				Map<String, Object> myMap = new HashMap<String, Object>();
				myMap.put("categoryID",
						myCursor.getString(myCursor.getColumnIndex("categoryID")));
				myMap.put("partsName",
						myCursor.getString(myCursor.getColumnIndex("partsName")));
				myMap.put("ID", myCursor.getString(myCursor.getColumnIndex("ID")));// id
				int categoryID = myCursor.getInt(myCursor
						.getColumnIndex("categoryID"));
				// The section key is the category's display name looked up from its ID.
				myMap.put("section",
						new category(myContext, categoryID).getMyCategory());// 分组信息
				// 获取数量
				String itemSelectAll = "select *  from inventory where partsID = "
						+ myCursor.getString(myCursor.getColumnIndex("ID"))
						+ " and storeID = " + myID;
				// A part can have several inventory rows in one store, so all of them are read and
				// summed.
				Cursor ItemCursor = mdatabaseOperating.select(itemSelectAll);

				int normalCount = 0;
				int scrapCount = 0;

				while (ItemCursor.moveToNext()) {
					normalCount += ItemCursor.getInt(ItemCursor
							.getColumnIndex("normalCount"));
					scrapCount += ItemCursor.getInt(ItemCursor
							.getColumnIndex("scrapCount"));
				}
				ItemCursor.close();
				// Shown as available over scrapped; 5 normal and 2 scrap gives "5/2".
				myMap.put("serialID", normalCount + "/" + scrapCount);// 可用/坏件

				// The total value counts scrap too; a price of 3.5 with 5 normal and 2 scrap gives
				// 3.5 × 7 = 24.5.
				myMap.put("purchasePrice",
						myCursor.getDouble(myCursor
								.getColumnIndex("purchasePrice"))
								* (normalCount + scrapCount));// 采购价格总价
				listItems.add(myMap);
			}

			myCursor.close();
			// The database is closed only after both cursors are closed.
			mdatabaseOperating.closeDatabase();// 关闭
			return listItems;
		}
	}
}
