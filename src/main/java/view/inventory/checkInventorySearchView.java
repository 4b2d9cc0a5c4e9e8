/*
 * Shows the lines of one check-inventory order: each part with its recorded normal/scrap counts
 * beside its counted normal/scrap counts, plus the order name, store and remarks in the summary
 * area. The caller must set myID to the order ID and place this view at index 1 of the scroll
 * layout before calling show. show builds a new adapter, which queries checkInventoryDetail for
 * that order at construction. The three TextView fields are shared. findViewById rebinds them to
 * whichever header or row view it is given, so each view is filled right after being bound.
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

import dranerix.checkInventoryOrder;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

@SuppressWarnings("deprecation")
public class checkInventorySearchView extends baseBackList{

	/**
	 * These fields point at the last view passed to findViewById, whether the header or a row.
	 */
	private TextView tvPartsName, tvPaperNormalCount, tvRealNormalCount;

	public checkInventorySearchView(Context context, myClickScroll scrollLayout) {
		super(context, scrollLayout);
	}

	public void show() {
		// Relies on the list view having inserted this view at index 1 before calling show.
		myView = myScrollLayout.getChildAt(1);
		checkInventorySearchAdapter myAdapter = new checkInventorySearchAdapter(myContext, myID); //---查询填充数据
		myListView.setAdapter(myAdapter); //将适配器绑定到listview上
		
		//设置合计
		checkInventoryOrder myOrder = new checkInventoryOrder(myContext, myID);
		myTvWho.setText(myContext.getResources().getString(R.string.storename) + "：");
		myTvTitle.setText(myOrder.getMyName());
		myTvSupplier.setText(new store(myContext, myOrder.getMyStoreID()).getMyName());
		// Subtotal and discount do not apply here, so they are hidden. The total-price field is
		// reused to show the order's remarks under a remarks title.
		myTvSubtotal.setVisibility(View.GONE);
		myTvTotalDiscount.setVisibility(View.GONE);
		myTvTotalPrice.setText(String.valueOf(myOrder.getMyRemarks()));
		myTitleTotalPrice.setText(myContext.getResources().getString(R.string.remarks) + ":");
		myTitleTotalDiscount.setVisibility(View.GONE);
		myTitleSubtotal.setVisibility(View.GONE);

	}

	 //listView点击操作
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


		
	}
	
	//listView长点击
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}
	
	/**
	 * Rebinds the shared fields to the children of v, so a later setText call writes into that
	 * view.
	 */
	public void findViewById(View v){
		
		tvPartsName = (TextView)v.findViewById(R.id.tvPartsName);
		tvPaperNormalCount = (TextView)v.findViewById(R.id.TextView_paperNormal);
		tvRealNormalCount = (TextView)v.findViewById(R.id.textView_realNormal);
		
	}
	
	@Override
	protected void addHead() {
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_checkinventory, null);
		
		// Must run before the setText calls below, otherwise they would write into whatever view
		// was bound last.
		findViewById(myHeadView);
		
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		tvPartsName.setText(myContext.getResources().getString(R.string.partsname));
		tvPaperNormalCount.setText(myContext.getResources().getString(R.string.paperCount));
		tvRealNormalCount.setText(myContext.getResources().getString(R.string.realCount));
		
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
		
	}
	
	
	@Override
	protected void searchView() {
        Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape5);
        myLinearLayout.setBackgroundDrawable(myColor);
	}

	//适配器用来填充listview
	public class checkInventorySearchAdapter extends baseAdapter {
		Context myContext;
		private double myTotalPrice;
		private int myCheckInventoryOrderID;
		

		/**
		 * Queries immediately through getListItems, so the order ID must be known when the adapter
		 * is built.
		 */
		public checkInventorySearchAdapter(Context context, int CheckInventoryOrderID) {
			super(context);
			myTotalPrice = 0.0;
			myContext = context;
			myCheckInventoryOrderID = CheckInventoryOrderID;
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
			// 查询数据库返回游标
			databaseOperating operating = new databaseOperating(myContext);
			// The order ID is an int, so it is concatenated without quotes; rows come back in ID
			// order.
			String mySelectAll = "select * from checkInventoryDetail where checkInventoryOrderID = " + myCheckInventoryOrderID + " order by ID";
			Cursor cursor = operating.select(mySelectAll);
			while (cursor.moveToNext()) { 
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				map.put("partsID", cursor.getString(cursor.getColumnIndex("partsID")));
				map.put("newScrapCount", cursor.getString(cursor.getColumnIndex("newScrapCount")));
				map.put("newNormalCount", cursor.getString(cursor.getColumnIndex("newNormalCount")));
				map.put("oldScrapCount", cursor.getString(cursor.getColumnIndex("oldScrapCount")));
				map.put("oldNormalCount", cursor.getString(cursor.getColumnIndex("oldNormalCount")));
				map.put("checkInventoryOrderID", cursor.getString(cursor.getColumnIndex("checkInventoryOrderID")));
				listItems.add(map);
			} 
			// The cursor is closed before the database is closed.
			cursor.close();
			operating.closeDatabase();
			return listItems;		
			}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = listContainer.inflate(R.layout.list_checkinventory, null);
			// The detail row's ID must parse as an integer; it becomes the row's view id.
			view.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			
			// Binds the shared fields to this new row before they are filled.
			findViewById(view);
			
			tvPartsName.setText(new parts(myContext, Integer.valueOf(listItems.get(position).get("partsID").toString())).getMyPartsName());
			// Shows the recorded counts as normal/scrap, so oldNormalCount 5 and oldScrapCount 1
			// display as 5/1; a null column prints as null.
			tvPaperNormalCount.setText((String)listItems.get(position).get("oldNormalCount") + "/" + (String)listItems.get(position).get("oldScrapCount"));
			tvRealNormalCount.setText((String)listItems.get(position).get("newNormalCount") + "/" + (String)listItems.get(position).get("newScrapCount"));

			return view;
		}

	}
}
