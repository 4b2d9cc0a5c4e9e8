/*
 * Shows one direct-sale order on screen 1. The header is filled from the order record and its
 * client: client name, order name, subtotal, discount and total. The list holds all of the order's
 * lines from the directSale table. show() reads myID, so the caller sets the ID and attaches the
 * view as child 1 first. The header and every row are filled through the same six TextView fields,
 * which findViewById points at whichever view is being filled.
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

import quatenor.directSaleOrder;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class directSaleSearchView extends baseBackList {
	public directSaleSearchView(Context context, myClickScroll scrollLayout) {
		super(context, scrollLayout);
	}
	
	public void show () {
		// Screen 1 must already be attached by the caller, or getChildAt(1) returns null.
		myView = myScrollLayout.getChildAt(1);
		// A new adapter on each call reloads the lines for the current myID.
		directSaleAdapter myAdapter = new directSaleAdapter(myContext,myID);
		myListView.setAdapter(myAdapter);
		
		//加载直销单信息
		directSaleOrder myOrder = new directSaleOrder(myContext,myID);
		// The supplier field is reused here to show the client's name.
		myTvWho.setText(myContext.getResources().getString(R.string.client) + "：");
		myTvTitle.setText(myOrder.getMyName());
		myTvSupplier.setText(new client(myContext,myOrder.getMyClientID()).getMyName());
		// The subtotal, discount and total come from the order record, not from the summed lines.
		myTvSubtotal.setText(String.valueOf(myOrder.getMySubtotal()));
		myTvTotalDiscount.setText(String.valueOf(myOrder.getMyTotalDiscount()));
		myTvTotalPrice.setText(String.valueOf(myOrder.getMyTotalPrice()));
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	
	/**
	 * Shared by the header and by every row; the fields point at the view last passed to
	 * findViewById.
	 */
	private TextView tvPartsName,tvStoreName,tvUnit,tvTotal,tvSerialNumber,
	tvTotalPrice;
	
	@Override
	protected void addHead() {
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_directpurchasing, null);
		// Binds the shared fields to the header before the labels are written into it.
		findViewById(myHeadView);
		
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		//给表头设置值
		tvPartsName.setText(myContext.getResources().getString(R.string.partsname));
		tvStoreName.setText(myContext.getResources().getString(R.string.storename));
		tvUnit.setText(myContext.getResources().getString(R.string.PartsPrice) );
		tvTotal.setText(myContext.getResources().getString(R.string.SaleCount));
		tvSerialNumber.setText(myContext.getResources().getString(R.string.partsSerialNumber));
		tvTotalPrice.setText(myContext.getResources().getString(R.string.partsTotalPrice));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}
	
	/**
	 * 找出 控件
	 */
	public void findViewById(View view) {
		tvPartsName = (TextView) view.findViewById(R.id.tvPartsName);
		tvStoreName = (TextView) view.findViewById(R.id.tvStoreName);
		tvUnit = (TextView) view.findViewById(R.id.tvunitprice);
		tvTotal = (TextView) view.findViewById(R.id.tvtotal);
		tvSerialNumber = (TextView) view.findViewById(R.id.tvSerialNumber);
		tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
	}

	@Override
	protected void searchView() {
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape4);
    	myLinearLayout.setBackgroundDrawable(myColor);
	}
	
	public class directSaleAdapter extends baseAdapter {
		//定义上下文
        Context myContext;
        //直销单ID
        private int myDirectSaleOrderID;
        //总价
        private double myTotalPrice = 0;
		
		/**
		 * The line items are loaded here once, when the adapter is constructed.
		 */
		public directSaleAdapter(Context context,int directSaleOrderID) {
			super(context);
			myContext = context;
			myDirectSaleOrderID = directSaleOrderID;
			listItems = getListItems();
		}
		
		/**
		 * Holds the sum of the line totals added up by getListItems. The sum is never reset, so a
		 * second call adds to it again: lines of 5.5 and 4.5 give 10.0, then 20.0.
		 */
		public double getMyTotalPrice() {
			return myTotalPrice;
		}
		public void setMyTotalPrice(double myTotalPrice) {
			this.myTotalPrice = myTotalPrice;
		}
		public List<Map<String, Object>> getListItems() {
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			
			//查询直销单
			databaseOperating database = new databaseOperating(myContext);
			// Loads every line of the order with no paging, ordered by line ID.
			String mySelectAll = "select * from directSale where directSaleOrderID = " + myDirectSaleOrderID + " order by ID";
			Cursor cursor = database.select(mySelectAll);
			while (cursor.moveToNext()) {
				Map<String,Object> temp = new HashMap<String,Object>();
				temp.put("totalprice", cursor.getString(cursor.getColumnIndex("totalprice")));
				temp.put("partsID", cursor.getString(cursor.getColumnIndex("partsID")));
				temp.put("count", cursor.getString(cursor.getColumnIndex("count")));
				temp.put("unitprice", cursor.getString(cursor.getColumnIndex("unitprice")));
				temp.put("storeID", cursor.getString(cursor.getColumnIndex("storeID")));
				temp.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				temp.put("directSaleOrderID", cursor.getString(cursor.getColumnIndex("directSaleOrderID")));
				listItems.add(temp);
				
				//累加得到单据的总价
				myTotalPrice += cursor.getDouble(cursor.getColumnIndex("totalprice"));
			}
			database.closeDatabase();
			return listItems;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row every time and does not reuse convertView.
			convertView = listContainer.inflate(R.layout.list_directpurchasing, null);
			convertView.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			// Points the shared fields at this row, so it must come before the setText calls
			// below.
			directSaleSearchView.this.findViewById(convertView);
			// Each call does one part lookup and one store lookup for its row.
			parts myParts = new parts(myContext,Integer.valueOf(listItems.get(position).get("partsID").toString()));
			tvPartsName.setText(myParts.getMyPartsName());
			tvStoreName.setText(new store(myContext,Integer.valueOf(listItems.get(position).get("storeID").toString())).getMyName());
			tvUnit.setText((String)listItems.get(position).get("unitprice"));
			tvTotal.setText((String)listItems.get(position).get("count"));
			tvSerialNumber.setText(myParts.getMySerialID());
			tvTotalPrice.setText((String)listItems.get(position).get("totalprice"));
			
			return convertView;
		}
	}
}
