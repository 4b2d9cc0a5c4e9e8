/*
 * Shows one direct purchasing order on the second screen of the scroll layout: the order's name,
 * supplier, stored subtotal, discount and total at the top, and its line items in a list. show()
 * must run after myID has been set and after this view has been added as child 1, because it reads
 * that child and builds both the adapter and the order from myID. The six column TextView fields
 * are shared. addHead fills them from the header row, and each getView call rebinds them to the
 * newly inflated row before setting that row's texts.
 */
package view.purchasing;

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
import base_data.supplier;

import alrilor.directPurchasingOrder;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class directPurchasingSearchView extends baseBackList {
	/**
	 * These column text views point at whichever layout findViewById was last given: the header at
	 * first, then the most recently built row.
	 */
	private TextView tvPartsName;
	private TextView tvStoreName;
	private TextView tvUnit;
	private TextView tvTotal;
	private TextView tvSerialNumber;
	private TextView tvTotalPrice;

	public directPurchasingSearchView(Context context, myClickScroll scrollLayout) {
		super(context,scrollLayout);
	}

	public void show() {
		myView = myScrollLayout.getChildAt(1);
		
		// A new adapter is built on each call, so the line items are read again for the current
		// order ID.
		directPurchasingAdapter myAdapter = new directPurchasingAdapter(myContext, myID);
		myListView.setAdapter(myAdapter);

		directPurchasingOrder myOrder = new directPurchasingOrder(myContext, myID);
		myTvTitle.setText(myOrder.getMyName());
		// The supplier name is looked up through the order's supplier ID.
		myTvSupplier.setText((new supplier(myContext, myOrder.getMySupplierID()).getMyName()));
		myTvSubtotal.setText(String.valueOf(myOrder.getMySubtotal()));
		myTvTotalDiscount.setText(String.valueOf(myOrder.getMyTotalDiscount()));
		// The displayed total comes from the order record, not from the adapter's sum of line
		// totals.
		myTvTotalPrice.setText(String.valueOf(myOrder.getMyTotalPrice()));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
		return false;
	}
	
	@Override
	protected void addHead() {
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_directpurchasing, null);
		// The fields must be bound to the header's views before the texts below are set on them.
		findViewById(myHeadView);

		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		tvPartsName.setText(myContext.getResources().getString(R.string.partsname));
		tvStoreName.setText(myContext.getResources().getString(R.string.storename));
		tvUnit.setText(myContext.getResources().getString(R.string.PartsPrice));
		tvTotal.setText(myContext.getResources().getString(R.string.purchasingCount));
		tvSerialNumber.setText(myContext.getResources().getString(R.string.partsSerialNumber));
		tvTotalPrice.setText(myContext.getResources().getString(R.string.partsTotalPrice));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	public void findViewById(View v) {
		tvPartsName = (TextView) v.findViewById(R.id.tvPartsName);
		tvStoreName = (TextView) v.findViewById(R.id.tvStoreName);
		tvUnit = (TextView) v.findViewById(R.id.tvunitprice);
		tvTotal = (TextView) v.findViewById(R.id.tvtotal);
		tvSerialNumber = (TextView) v.findViewById(R.id.tvSerialNumber);
		tvTotalPrice = (TextView) v.findViewById(R.id.tvTotalPrice);
	}

	@Override
	protected void searchView() {
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape4);
		myLinearLayout.setBackgroundDrawable(myColor);
	}
	
	public class directPurchasingAdapter extends baseAdapter{
		Context myContext;
		private int myDirectPurchasingOrderID;
		/**
		 * Sum of the totalprice column over the loaded lines; getListItems adds to it without
		 * resetting, so lines of 12.5 and 7.5 give 20.0 after the constructor's single call.
		 */
		private double myTotalPrice = 0;

		public directPurchasingAdapter(Context context, int directPurchasingOrderID) {
			super(context);
			// Both values are stored before getListItems runs, because the query opens the
			// database with this context and filters on this order ID.
			this.myContext = context;
			this.myDirectPurchasingOrderID = directPurchasingOrderID;
			listItems = getListItems();
		}

		public double getMyTotalPrice() {
			return myTotalPrice;
		}

		public void setMyTotalPrice(double myTotalPrice) {
			this.myTotalPrice = myTotalPrice;
		}

		public List<Map<String, Object>> getListItems() {
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			databaseOperating database = new databaseOperating(myContext);
			// Lines are selected by order ID and sorted by their own ID; an order with no lines
			// gives an empty list and a total of 0.
			String mySelectAll = "select * from directPurchasing where directPurchasingOrderID = "+myDirectPurchasingOrderID+" order by ID";
			Cursor cursor = database.select(mySelectAll);
			
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();

				map.put("totalprice", cursor.getString(cursor.getColumnIndex("totalprice")));
				map.put("partsID", cursor.getString(cursor.getColumnIndex("partsID")));
				map.put("count", cursor.getString(cursor.getColumnIndex("count")));
				map.put("unitprice", cursor.getString(cursor.getColumnIndex("unitprice")));
				map.put("storeID", cursor.getString(cursor.getColumnIndex("storeID")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				map.put("directPurchasingOrderID", cursor.getString(cursor.getColumnIndex("directPurchasingOrderID")));
				
				listItems.add(map);
				
				myTotalPrice = myTotalPrice + cursor.getDouble(cursor.getColumnIndex("totalprice"));
			}
			
			cursor.close();
			database.closeDatabase();
			return listItems;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView, and the shared
			// fields are then rebound to it.
			convertView = listContainer.inflate(R.layout.list_directpurchasing, null);
	
				convertView.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
				directPurchasingSearchView.this.findViewById(convertView);
				
				// The part and store names come from a lookup per row, using the stored partsID
				// and storeID, which must parse as integers.
				parts myParts = new parts(myContext,Integer.valueOf(listItems.get(position).get("partsID").toString()));
				tvPartsName.setText(myParts.getMyPartsName());
				tvStoreName.setText((new store(myContext,Integer.valueOf(listItems.get(position).get("storeID").toString())).getMyName()));
		        
				tvUnit.setText((String) listItems.get(position).get("unitprice"));
				tvTotal.setText((String) listItems.get(position).get("count"));
				tvSerialNumber.setText(myParts.getMySerialID());
				tvTotalPrice.setText((String) listItems.get(position).get("totalprice"));
				
			return convertView;
		}
	}
}
