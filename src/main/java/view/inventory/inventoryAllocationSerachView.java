/*
 * Shows the lines of one allocation order: the part name, the source and target stores joined by
 * an arrow, and the normal and scrap counts. show() reads the second screen of the scroll layout
 * and loads the lines of order myID into a new adapter. It then fills the footer with the order's
 * name and total price and hides the customer, supplier, subtotal and discount fields. The three
 * text fields are shared by the header row and each list row. findViewById points them at
 * whichever view is being filled, so callers must set the text right after calling it.
 */
package view.inventory;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseBackList;

import base_data.parts;
import base_data.store;

import dranerix.inventoryAllocateOrder;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

// 该类用于显示调剂单的细则。
public class inventoryAllocationSerachView extends baseBackList {
	/**
	 * Shared by the header and the rows; they point at whichever view findViewById was last given.
	 */
	private TextView tvParts;
	private TextView tvCurrentStore;
	private TextView tvNormal;

	public inventoryAllocationSerachView(Context context,
			myClickScroll myScrollLayout) {
		super(context, myScrollLayout);
	}

	// 显示详情。
	public void show() {

		// The list view attaches this page at index 1 and sets myID before calling show().
		myView = myScrollLayout.getChildAt(1);// 获取布局！！！

		// A new adapter on each show reloads the lines for the current order.
		inventoryAllocationSerachAdapter myAdapter = new inventoryAllocationSerachAdapter(
				myContext, myID);
		myListView.setAdapter(myAdapter);

		inventoryAllocateOrder myInventoryAllocationOrder = new inventoryAllocateOrder(
				myContext, myID);

		// 设置显示内容
		myTvWho.setVisibility(View.GONE);// 设置客户不可见
		myTvTitle.setText(myInventoryAllocationOrder.getMyName());// 设置订单号
		myTvSupplier.setVisibility(View.GONE);// 设置供货商不可见
		myTvSubtotal.setVisibility(View.GONE);// 设置小计不可见
		myTvTotalDiscount.setVisibility(View.GONE);// 设置总共折扣不可见
		// The total comes from the order record itself, not from summing the lines.
		myTvTotalPrice
				.setText(String.valueOf(myInventoryAllocationOrder.getMyTotalPrice()));// 设置总金额
		myTitleTotalPrice.setText(myContext.getResources().getString(
				R.string.fund)
				+ ":");
		myTitleTotalDiscount.setVisibility(View.GONE);// 标题总共折扣不可见
		myTitleSubtotal.setVisibility(View.GONE);// 标题小计不可见
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	/**
	 * Rebinds the three shared fields to v, so later setText calls change that view only.
	 */
	public void findViewById(View v)
	{
		tvParts = (TextView) v.findViewById(R.id.tvPartsName);
		tvCurrentStore = (TextView) v
				.findViewById(R.id.tvCurrentStore);
		tvNormal = (TextView) v.findViewById(R.id.tvNormal);
	}

	@Override
	protected void addHead() {
		myHeadView = LayoutInflater.from(myContext).inflate(
				R.layout.list_inventoryallocate, null);
		
		// The header inflates the same layout as the rows, so the same IDs resolve and the column
		// labels line up.
		findViewById(myHeadView);

		myHeadView.setBackgroundColor(myContext.getResources().getColor(
				R.color.colorhead1));
		// The header reuses the store column to label the source-to-target stores.
		tvCurrentStore.setText(myContext.getResources().getString(     //调剂仓库
				R.string.AllocateStore));
		tvNormal.setText(myContext.getResources().getString(   //数量
				R.string.ShowCount));
		tvParts.setText(myContext.getResources()
				.getString(R.string.partsname));   //物品名称
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	// 设置搜索栏颜色。
	@Override
	protected void searchView() {
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape6);
		myLinearLayout.setBackgroundDrawable(myColor);
	}

	public class inventoryAllocationSerachAdapter extends baseAdapter {
		private int myinventoryAllocationOrderID;
		/**
		 * This context field shadows the outer view's myContext inside the adapter.
		 */
		Context myContext;
		private double myTotalPrice = 0;

		public double getMyTotalPrice() {
			return myTotalPrice;
		}

		public void setMyTotalPrice(double myTotalPrice) {
			this.myTotalPrice = myTotalPrice;
		}

		public inventoryAllocationSerachAdapter(Context context,
				int inventoryAllocationOrderID) {
			super(context);
			this.myContext = context;
			myinventoryAllocationOrderID = inventoryAllocationOrderID;
			listItems = getListItems();
		}

		public List<Map<String, Object>> getListItems() {
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

			databaseOperating mydatabaseOperating = new databaseOperating(
					myContext);

			// Ordering by ID keeps the lines in the order they were inserted.
			String mySelectAll = "select * from inventoryAllocate where inventoryAllocateOrderID = "
					+ myinventoryAllocationOrderID + " order by ID";
			Cursor myCursor = mydatabaseOperating.select(mySelectAll);
			while (myCursor.moveToNext()) {
				Map<String, Object> myMap = new HashMap<String, Object>();

				myMap.put("currentStore", myCursor.getString(myCursor
						.getColumnIndex("currentStore")));
				myMap.put("designatedStore", myCursor.getString(myCursor
						.getColumnIndex("designatedStore")));
				myMap.put(
						"normalCount",
						myCursor.getString(myCursor
								.getColumnIndex("normalCount")));
				myMap.put("abnormalCount", myCursor.getString(myCursor
						.getColumnIndex("abnormalCount")));
				myMap.put(
						"scrapCount",
						myCursor.getString(myCursor
								.getColumnIndex("scrapCount")));
				myMap.put("partsID",
						myCursor.getString(myCursor.getColumnIndex("partsID")));
				myMap.put("ID",
						myCursor.getString(myCursor.getColumnIndex("ID")));
				// The key operatingRecordID holds the order ID, read from the
				// inventoryAllocateOrderID column.
				myMap.put(
						"operatingRecordID",
						myCursor.getString(myCursor
								.getColumnIndex("inventoryAllocateOrderID")));

				listItems.add(myMap);
			}

			// Rows are copied into plain maps before the database is closed, so getView needs no
			// open cursor.
			mydatabaseOperating.closeDatabase();
			return listItems;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup parent) {
			View myView = listContainer.inflate(
					R.layout.list_inventoryallocate, null);
			// The line ID is stored as the row's view ID, so it must parse as an integer.
			myView.setId(Integer.valueOf(listItems.get(arg0).get("ID")
					.toString()));// 把当前ID放入

			// Must run before the setText calls below; otherwise they would write into the
			// previously bound view, such as the header.
			inventoryAllocationSerachView.this.findViewById(myView);

			tvParts.setText(new parts(myContext,
					Integer.valueOf(listItems.get(arg0).get("partsID")
							.toString())).getMyPartsName());// 零件名称
			// Each store ID is resolved to its name; source A and target B show as "A->B".
			tvCurrentStore.setText(new store(myContext, Integer.valueOf(
							listItems.get(arg0).get("currentStore").toString()))
					.getMyName()
					+ "->"
					+ new store(myContext,Integer.valueOf(listItems.get(arg0).get("designatedStore").toString())).getMyName());
			// Shows normal over scrap, for example "4/1"; the abnormal count is loaded but not
			// displayed.
			tvNormal.setText((String) listItems
							.get(arg0).get("normalCount")
							+ "/"
							+ (String) listItems
							.get(arg0).get("scrapCount"));
			return myView;
		}
	}
}
