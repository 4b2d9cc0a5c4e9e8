/*
 * Lists purchase orders from the purchasingOrder table and opens them in a paged scroll layout.
 * Tapping a row offers handling options; the first one opens the dealPurchasingOrderView screen. A
 * long tap opens the purchasingOrderView screen for that row, and onClick opens that same screen
 * with ID 0 for a new order. Each row view's ID carries its order's ID from the adapter to these
 * handlers. Returning to a screen reloads it from the database, and search only swaps the query
 * that the next reload runs.
 */
package view.purchasing.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseAddShow;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

/**
 * List screen for purchase orders. It keeps itself as child 0 of the scroll layout; the order
 * screen, or the handling screen, goes at index 1 and its edit screen at index 2.
 */
public class purchasingOrderListView extends baseAddShow{
	/**
	 * Query the adapter runs on each reload. search replaces it, so a filter stays in force until
	 * search is called again with null or empty text.
	 */
	private String selectAll = "select * from purchasingOrder order by ID";
	purchasingOrderView myPurchasingOrder;
	dealPurchasingOrderView myDealPurchasingOrder;

	public purchasingOrderListView(Activity myActivity,myClickScroll scrollLayout) {
		super(myActivity,scrollLayout);
		myPurchasingOrder=new purchasingOrderView(myActivity,myScrollLayout);
		myDealPurchasingOrder=new dealPurchasingOrderView(myActivity,myScrollLayout);
		myScrollLayout.addView(myView);
		show();
		// Set after the child screens are built; purchasingOrderView's constructor also calls
		// setOnScrollToScreen on this same layout.
		setScrollListener();
	}

	/**
	 * Re-reads child 0 as this view and builds a fresh adapter, whose constructor runs the current
	 * query, so each call reloads all rows.
	 */
	public void show() {
		myView=myScrollLayout.getChildAt(0);
		purchasingOrderAdapter myAdapter=new purchasingOrderAdapter(myActivity);
		myListView.setAdapter(myAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The switch below handles only index 0; picking any option closes the dialog.
		final String[] items = new String[] {"快速处理订单", "接收订单", "支付订单","终止订单"};
    	final AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
		builder.setTitle("处理订单选项").setIcon(R.drawable.icon_5_n)
				.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// Removes every screen after the list so the order screens are not
							// stacked again on each pass, then opens the tapped order's handling
							// screen, its edit screen after it, as the long click does.
							if(myScrollLayout.getChildCount()>1)
								myScrollLayout.removeViews(1, myScrollLayout.getChildCount()-1);
							myScrollLayout.addView(myDealPurchasingOrder.getMyView());
							myScrollLayout.addView(myDealPurchasingOrder.getMyEditPurchasingOrderView());
							myDealPurchasingOrder.setMyID(view.getId());
							myDealPurchasingOrder.show();
							myScrollLayout.snapToScreen(1);
							break;
						}
						dialog.cancel();
					}
				})
				.create().show();
    	builder.setCancelable(true);
		

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears every screen from index 1 on, so the order screen lands at 1 and its edit screen
		// at 2, the index purchasingOrderView snaps to.
		if(myScrollLayout.getChildCount()>1)
		myScrollLayout.removeViews(1, myScrollLayout.getChildCount()-1);
		myScrollLayout.addView(myPurchasingOrder.getMyView());
		myScrollLayout.addView(myPurchasingOrder.getMyEditPurchasingOrderView());
		// The row's view ID is the order ID set in the adapter's getView.
		myPurchasingOrder.setMyID(view.getId());
		myPurchasingOrder.show();
		myScrollLayout.snapToScreen(1);
		return true;
	}

	@Override
	public void onClick(View v) {
		if(myScrollLayout.getChildCount()>1)
			myScrollLayout.removeViews(1, myScrollLayout.getChildCount()-1);
		myScrollLayout.addView(myPurchasingOrder.getMyView());
		myScrollLayout.addView(myPurchasingOrder.getMyEditPurchasingOrderView());
		// ID 0 marks a new order: its adapter then takes the next free ID instead of loading a
		// saved one.
		myPurchasingOrder.setMyID(0);
		myPurchasingOrder.show();
		myScrollLayout.snapToScreen(1);
	}

	@Override
	protected void addHead() {
		
	}

	@Override
	protected void searchView() {
		
	}
	 private void setScrollListener(){
	    	myClickScroll.OnScrollToScreenListener scrollListener=new myClickScroll.OnScrollToScreenListener() {
				@Override
				public void doAction(int whichScreen) {
					if(whichScreen==0)
						show();
					// Screen 1 is reloaded by whichever screen is there.
					if(whichScreen==1)
						if(myScrollLayout.getChildAt(1)==myDealPurchasingOrder.getMyView())
							myDealPurchasingOrder.show();
						else
							myPurchasingOrder.show();
					// Runs on every screen change, so a keyboard opened on one screen does not
					// stay up on the next.
					InputMethodManager imm = (InputMethodManager)myActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 				
					imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0); 
				}
			};
			myScrollLayout.setOnScrollToScreen(scrollListener);
	}

	@Override
	protected void search(String search) {
		// A null or empty search brings back the full query. Only the query is set: the base
		// constructor's call comes before this view is in the pager (the constructor shows it
		// once added), and the field's initialiser then brings back the full query.
		if(search == null || search.equals("")){
			selectAll = "select * from purchasingOrder order by ID";
		}else{
			// Single quotes are doubled as SQL needs inside a literal, so ab'c becomes ab''c; the
			// match is on the whole name.
			selectAll = "select * from purchasingOrder where name = '"+search.replace("'", "''")+"' order by ID";
		}
	}
	
	/**
	 * Loads every order that matches the current query into maps once, at construction, so a new
	 * adapter is needed to see changes.
	 */
	public class purchasingOrderAdapter extends baseAdapter{
		public purchasingOrderAdapter(Context context) {
			super(context);
			listItems=getListItems();
		}
		public List<Map<String, Object>> getListItems() {
			List<Map<String,Object>> listItems = new ArrayList<Map<String,Object>>();
			databaseOperating database = new databaseOperating(myContext);	
			Cursor cursor = database.select(selectAll);
			// Each row becomes a map keyed by column name, with all values read as strings, so
			// totalprice arrives as text.
			while(cursor.moveToNext()){
				Map<String, Object> map=new HashMap<String, Object>();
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
				map.put("paymentprice", cursor.getString(cursor.getColumnIndex("paymentprice")));
				map.put("isOver", cursor.getString(cursor.getColumnIndex("isOver")));
				listItems.add(map);
			}
			// The maps hold the strings already read, so the list needs neither the cursor nor the
			// database afterwards.
			cursor.close();
			database.closeDatabase();
			return listItems;
		}
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view=listContainer.inflate(R.layout.list_order, null);
			// The order's ID becomes the row view's ID, which the click handlers read back; the ID
			// text must parse as an integer.
			view.setId((Integer.valueOf(listItems.get(position).get("ID").toString()))); 
			TextView tvSerialNumber=(TextView)view.findViewById(R.id.tvSerialNumber);
			tvSerialNumber.setText((String)listItems.get(position).get("name"));
			TextView tvFund=(TextView)view.findViewById(R.id.tvFund);
			tvFund.setText((String)listItems.get(position).get("totalprice"));
			TextView tvDate=(TextView)view.findViewById(R.id.tvDate);
			tvDate.setText((String)listItems.get(position).get("datetime"));
			return view;
		}
		
	}
}
