/*
 * Shows one sale-return order: a header with client, title, subtotal, discount and total from the
 * order record, and a list of its lines from the saleReturn table. The six TextView fields are
 * shared between the column header built in addHead and each row built by the adapter.
 * findViewById(View) rebinds them to whatever view it is given, so it must run before they are
 * written. show() reads screen 1 of the scroll layout and needs myID to be set to the order ID
 * first.
 */
package view.sale;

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

import base_data.client;
import base_data.parts;
import base_data.store;

import quatenor.saleReturnOrder;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class saleReturnSearchView extends baseBackList {

	/**
	 * Shared by the header and the rows; they point at the view most recently passed to
	 * findViewById(View).
	 */
	private TextView tvPartsName, tvStoreName, tvUnit, tvTotal, tvSerialNumber, tvTotalPrice;
	public saleReturnSearchView(Context context, myClickScroll myScrollLayout) {
		super(context, myScrollLayout);
	}
	
	
	/**
	 * Subtotal, discount and total come from the order record, not from summing the lines listed
	 * below.
	 */
	public void show(){
		myView = myScrollLayout.getChildAt(1);
		saleReturnAdapter myAdapter = new saleReturnAdapter(myContext, myID);
		myListView.setAdapter(myAdapter);
		saleReturnOrder myOrder = new saleReturnOrder(myContext, myID);
		myTvWho.setText(myContext.getResources().getString(R.string.client) + "：");
		myTvTitle.setText(myOrder.getMyName());
		myTvSupplier.setText(new client(myContext, myOrder.getMyClientID()).getMyName());
		myTvSubtotal.setText(String.valueOf(myOrder.getMySubtotal()));
		myTvTotalDiscount.setText(String.valueOf(myOrder.getMyTotalDiscount()));
		myTvTotalPrice.setText(String.valueOf(myOrder.getMyTotalPrice()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}
	
	@Override
	protected void addHead() {
		myHeadView = LayoutInflater.from(myContext).inflate(
				R.layout.list_directpurchasing, null);			
		// Binds the shared fields to the header before the labels are written.
		findViewById(myHeadView);
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		tvPartsName.setText(myContext.getResources().getString(R.string.partsname));
		tvStoreName.setText(myContext.getResources().getString(R.string.storename));
		tvUnit.setText(myContext.getResources().getString(R.string.PartsPrice));
		tvTotal.setText(myContext.getResources().getString(R.string.ReturnCount));
		tvSerialNumber.setText(myContext.getResources().getString(R.string.partsSerialNumber));
		tvTotalPrice.setText(myContext.getResources().getString(R.string.partsTotalPrice));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);		
	}
	
	/**
	 * Overwrites all six fields, so after getView runs they refer to the newest row.
	 */
	public void findViewById(View view){
		tvPartsName = (TextView)view.findViewById(R.id.tvPartsName);
		tvStoreName = (TextView)view.findViewById(R.id.tvStoreName);
		tvUnit = (TextView)view.findViewById(R.id.tvunitprice);
		tvTotal = (TextView)view.findViewById(R.id.tvtotal);
		tvSerialNumber = (TextView)view.findViewById(R.id.tvSerialNumber);
		tvTotalPrice = (TextView)view.findViewById(R.id.tvTotalPrice);
	}

	@Override
	protected void searchView() {
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape3);
		myLinearLayout.setBackgroundDrawable(myColor);	
	}
	
	public class saleReturnAdapter extends baseAdapter{
		
		/**
		 * Sum of totalprice over the loaded lines. It starts at 0 and is not reset inside
		 * getListItems, so it accumulates across calls; lines of 6.0 and 4.5 give 10.5.
		 */
		private double myTotalPrice = 0;
		
		private int mySaleReturnOrderID;
		/**
		 * Hides the outer class's myContext inside this adapter and is set from the constructor
		 * argument.
		 */
		Context myContext;
		
		public double getMyTotalPrice() {
			return myTotalPrice;
		}

		public void setMyTotalPrice(double myTotalPrice) {
			this.myTotalPrice = myTotalPrice;
		}
		
		public saleReturnAdapter(Context context, int saleReturnOrderID) {
			super(context);
			this.myContext = context;
			this.mySaleReturnOrderID = saleReturnOrderID;
			// Lines are loaded once, when the adapter is built for one order ID.
			listItems = getListItems();
		}

		public List<Map<String, Object>> getListItems() {
			Map<String, Object> map;
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			databaseOperating databaseOperating = new databaseOperating(
					myContext);
			
			// Lines of the given order only, in ID order.
			String mySelectAll = "select * from saleReturn where " + "saleReturnOrderID = " + mySaleReturnOrderID + 
					" order by ID";
			
			Cursor cursor = databaseOperating.select(mySelectAll);
			while (cursor.moveToNext()) {
				map = new HashMap<String, Object>();
				map.put("totalprice",  cursor.getString(cursor
						.getColumnIndex("totalprice")));
				map.put("partsID", cursor.getString(cursor
						.getColumnIndex("partsID")));
				map.put("count",
						cursor.getString(cursor.getColumnIndex("count")));
				map.put("unitprice",
						cursor.getString(cursor.getColumnIndex("unitprice")));
				map.put("storeID",
						cursor.getString(cursor.getColumnIndex("storeID")));
				map.put("ID",
						cursor.getString(cursor.getColumnIndex("ID")));
				map.put("saleReturnOrderID",
						cursor.getString(cursor.getColumnIndex("saleReturnOrderID")));
				listItems.add(map);
				myTotalPrice = myTotalPrice + cursor.getDouble(cursor.getColumnIndex("totalprice"));
			}
			cursor.close();
			databaseOperating.closeDatabase();
			return listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A new row is inflated on every call and convertView is ignored, so the shared fields
			// are then rebound to this row alone.
			convertView = listContainer.inflate(
					R.layout.list_directpurchasing, null);
			convertView.setId(Integer.valueOf(listItems.get(position).get("ID")
					.toString()));
			
			findViewById(convertView);
			// Part name and serial come from the part record, and the store name from the store
			// record, each looked up again for every row.
			parts myParts = new parts(myContext, Integer.valueOf(listItems.get(position).get("partsID")
							.toString()));
			
			tvPartsName.setText(myParts.getMyPartsName());
			tvStoreName.setText(new store(myContext, Integer.valueOf(listItems.get(position).get("storeID")
									.toString())).getMyName());
			tvUnit.setText((String) listItems.get(position).get("unitprice"));
			tvTotal.setText((String) listItems.get(position).get("count"));
			tvSerialNumber.setText(myParts.getMySerialID());
			tvTotalPrice.setText((String) listItems.get(position).get("totalprice"));
			return convertView;
		}
		
	}
}
