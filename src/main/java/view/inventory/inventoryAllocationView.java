/*
 * Builds a stock allocation order that moves part counts from one store to another, as a
 * two-screen page: screen 0 lists the inventoryAllocate rows of the order whose ID is one past the
 * largest in the order table, and screen 1 is an editor for one row. Long-clicking a row opens the
 * editor with that row's ID, and Add opens it with 0; scrolling back to screen 0 reloads the list
 * and the serial number. addSomething saves in a fixed order: operating record, then order, fund
 * entry, inventory operation, and per-row stock moves. The operating record ID found first is
 * shared by the later steps through myOperatingRecordID.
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
import base.baseInventoryAllocation;

import base_data.baseSelect;
import base_data.operatingRecord;
import base_data.parts;
import base_data.store;

import solvavan.fund;

import dranerix.inventory;
import dranerix.inventoryAllocate;
import dranerix.inventoryAllocateOrder;
import dranerix.operatingInventory;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

import myInterface.foundSource;

/**
 * 库存调拨
 */
public class inventoryAllocationView extends baseInventoryAllocation {
	
	/**
	 * Replaced on every show(); inventory() reads its listItems when saving, so saving acts on the
	 * rows loaded by the last show().
	 */
	private inventoryAllocateAdapter myAdapter;
	
	/**
	 * Added as the second child of the scroll layout, so snapToScreen(1) brings it up.
	 */
	private editInventoryAllocationView myEditInventoryAllocation = new editInventoryAllocationView(myContext,myScrollLayout); 
	
	/**
	 * Shared by the adapter, which sets its ID, and by setOrder, addFund, operatingInventory and
	 * delete(); the steps after setOrder read the name and total that setOrder stored on it.
	 */
	private inventoryAllocateOrder myInventoryAllocateOrder = new inventoryAllocateOrder(myContext);
	
	private baseSelect myBaseSelect = new baseSelect(myContext,"inventoryAllocationOrder");
	
	public inventoryAllocationView(Context context,
			myClickScroll scrollLayout) {
		super(context, scrollLayout);

		// The list page must be added before the editor: show() takes child 0 as the list page.
		myScrollLayout.addView(myView);
		myScrollLayout.addView(myEditInventoryAllocation.getMyView());
		
		show();
		setScrollListener();
	}

	public void show(){
		// Each call rebuilds the adapter, which queries the database again and resets the order ID
		// to the largest ID plus one.
		myView = myScrollLayout.getChildAt(0);		
		myAdapter = new inventoryAllocateAdapter(myContext);																	
		myListView.setAdapter(myAdapter);
		
		// The text set here becomes the order name in setOrder and the serial number of the fund
		// and inventory entries.
		myTVSerialNumber.setText(myBaseSelect.setSerialNumber("KCDB",myInventoryAllocateOrder.getMyTableName()));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The view ID was set in getView to the row's ID column, so the editor gets the database
		// ID of the pressed row.
		myEditInventoryAllocation.setMyID(view.getId());
		myEditInventoryAllocation.show();	
		myScrollLayout.snapToScreen(1);
		return true;
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only btnAdd is handled here.
		super.onClick(v);
		
		switch(v.getId()){
		case R.id.btnAdd:
			myEditInventoryAllocation.setMyID(0);
			myEditInventoryAllocation.show();
			
			myScrollLayout.snapToScreen(1);
			break;
		}
	}
	
	private void setScrollListener(){
		myClickScroll.OnScrollToScreenListener listener = new myClickScroll.OnScrollToScreenListener() {
			
			@Override
			public void doAction(int whichScreen) {
				// Returning to the list reloads it so that rows changed in the editor show up; the
				// keyboard is hidden on any screen change.
				if(whichScreen == 0)
					show();
				
				InputMethodManager imm = (InputMethodManager)myContext.getSystemService( 
						Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);//强制隐藏键盘
			}
		};
		myScrollLayout.setOnScrollToScreen(listener);
	}
	
	private void addOperatingRecord(){
		operatingRecord Operating = new operatingRecord(myContext);
		Operating.setMyFoundSource(new foundSource(myContext).inventroyAllocate);
		// The entered total is stored negated, e.g. 150 is recorded as -150. Empty or non-numeric
		// text makes Double.valueOf throw NumberFormatException.
		Operating.setMyTotalFound(Double.valueOf(myEtTotalprice.getText().toString())*-1);
		Operating.add();
		
		// The record just added is taken to be the one with the largest ID in operatingRecord.
		baseSelect base = new baseSelect(myContext,"operatingRecord");
		myOperatingRecordID = base.getMaxID();
	}
	
	/**
	 * Must run after addOperatingRecord, since it stores myOperatingRecordID on the order.
	 */
	private void setOrder(){
		myInventoryAllocateOrder.setMyName(myTVSerialNumber.getText().toString());
		myInventoryAllocateOrder.setMyOperatingRecordID(myOperatingRecordID);
		myInventoryAllocateOrder.setMyRemarks("");
		myInventoryAllocateOrder.setMyTotalPrice(Double.valueOf(myEtTotalprice.getText().toString()));
		myInventoryAllocateOrder.add();
	}
	
	private void addFund(){
		fund myFund = new fund(myContext);		
		// Reads the total that setOrder placed on the order, so it must run after setOrder; the
		// amount is negated as in addOperatingRecord.
		myFund.setMyAmount(myInventoryAllocateOrder.getMyTotalPrice() * -1);
		myFund.setMyName(new foundSource(myContext).inventroyAllocate);
		myFund.setMySerialNumber(myInventoryAllocateOrder.getMyName());
		myFund.setMyopeartingRecord(myOperatingRecordID);
		myFund.setMyRemarks("");
		myFund.add();
	}
	
	private void operatingInventory(){
		operatingInventory myInventory = new operatingInventory(myContext);
		myInventory.setMyName(new foundSource(myContext).inventroyAllocate);
		myInventory.setMyopeartingRecord(myOperatingRecordID);
		myInventory.setMyRemarks("");
		// Uses the order name set in setOrder, i.e. the serial number shown on screen.
		myInventory.setMySerialNumber(myInventoryAllocateOrder.getMyName());
		myInventory.add();
	}
	
	/**
	 * One inventory object is reused for each row: parts ID and the three counts are set once,
	 * subtractInventory runs with the current store, then only the store ID changes before
	 * addInventory. A row with 3 normal units from store 1 to store 2 thus calls subtractInventory
	 * for store 1 and addInventory for store 2 with the same count 3.
	 */
	private void inventory(){
		inventory Store = new inventory(myContext);
		for(int x=0;x<myAdapter.listItems.size();x++){
			Store.setMyPartsID(Integer.valueOf(myAdapter.listItems.get(x).get("partsID").toString()));
			
			Store.setMyStoreID(Integer.valueOf(myAdapter.listItems.get(x).get("currentStore").toString()));
			Store.setMyNormalCount(Integer.valueOf(myAdapter.listItems.get(x).get("normalCount").toString()));
			Store.setMyAbnormalCount(Integer.valueOf(myAdapter.listItems.get(x).get("abnormalCount").toString()));
			Store.setMyScrapCount(Integer.valueOf(myAdapter.listItems.get(x).get("scrapCount").toString()));
			
			Store.subtractInventory();
			
			Store.setMyStoreID(Integer.valueOf(myAdapter.listItems.get(x).get("designatedStore").toString()));
			Store.addInventory();
		}
	}
	
	private void delete(){
		baseSelect base = new baseSelect(myContext,myInventoryAllocateOrder.getMyTableName());
		
		inventoryAllocate myInventoryAllocate = new inventoryAllocate(myContext);
		// Uses the same largest ID plus one as the adapter, so it removes the rows of the order
		// listed on screen.
		myInventoryAllocate.deleteOrder(base.getMaxID() + 1);
	}
	
	/**
	 * After the order is added, show() recomputes the order ID as the new largest plus one, so the
	 * list shows the rows of the next order.
	 */
	protected boolean addSomething(){
		addOperatingRecord();
		setOrder();
		addFund();
		operatingInventory();
		inventory();

		show();
		
		myEtTotalprice.setText("");

		return true;
	}
	
	protected boolean deteleSomething(){
		delete();
		
		show();
		
		myEtTotalprice.setText("");
		
		return true;
	}
	
	/**
	 * Shared by the header and every list row: findViewById rebinds them to the given view before
	 * each use.
	 */
	private TextView tvParts,tvCurrentStore,tvNormal;
	public void findViewById(View v){
		tvParts = (TextView)v.findViewById(R.id.tvPartsName);
		tvCurrentStore = (TextView)v.findViewById(R.id.tvCurrentStore);
		tvNormal = (TextView)v.findViewById(R.id.tvNormal);
	}
	
	@Override
	protected void addHead() {
		// The header uses the same layout as the list rows, so its columns line up with the data.
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_inventoryallocate, null);
		findViewById(myHeadView);

		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		tvParts.setText(myContext.getResources().getString(R.string.partsname));
		tvCurrentStore.setText(myContext.getResources().getString(R.string.AllocateStore));
		tvNormal.setText(myContext.getResources().getString(R.string.ShowCount));
		
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	@Override
	protected void searchView() {
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape3);
		myLinearLayout.setBackgroundDrawable(myColor);
	}
	
	public class inventoryAllocateAdapter extends baseAdapter {

		public inventoryAllocateAdapter(Context context) {
			super(context);
			listItems = getListItems();
		}

		public List<Map<String, Object>> getListItems() {
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			
			baseSelect base = new baseSelect(myContext, myInventoryAllocateOrder.getMyTableName());
			// Side effect on the shared order object; delete() and the query below depend on this
			// ID.
			myInventoryAllocateOrder.setMyID(base.getMaxID() + 1);
			
			databaseOperating databaseOperating = new databaseOperating(myContext);

			String mySelectAll = "select * from inventoryAllocate where inventoryAllocateOrderID = " + myInventoryAllocateOrder.getMyID() + " order by " + "ID";
			Cursor cursor = databaseOperating.select(mySelectAll);
			while(cursor.moveToNext()){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("currentStore", cursor.getString(cursor.getColumnIndex("currentStore")));
				map.put("designatedStore", cursor.getString(cursor.getColumnIndex("designatedStore")));
				map.put("normalCount", cursor.getString(cursor.getColumnIndex("normalCount")));
				map.put("abnormalCount", cursor.getString(cursor.getColumnIndex("abnormalCount")));
				map.put("scrapCount", cursor.getString(cursor.getColumnIndex("scrapCount")));
				
				map.put("partsID", cursor.getString(cursor.getColumnIndex("partsID")));
				
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				// The row's order ID is stored under the key operatingRecordID.
				map.put("operatingRecordID", cursor.getString(cursor.getColumnIndex("inventoryAllocateOrderID")));

				listItems.add(map);
			}
			cursor.close();
			databaseOperating.closeDatabase();
			
			return listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call; convertView is not reused.
			convertView = listContainer.inflate(R.layout.list_inventoryallocate, null);
			
			// The row ID becomes the view ID, which onItemLongClick reads.
			convertView.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			findViewById(convertView);
			
			tvParts.setText(new parts(myContext,Integer.valueOf(listItems.get(position).get("partsID").toString())).getMyPartsName());
			tvCurrentStore.setText(new store(myContext,Integer.valueOf(listItems.get(position).get("currentStore").toString())).getMyName() 
					+ "->" + new store(myContext,Integer.valueOf(listItems.get(position).get("designatedStore").toString())).getMyName());
			// Shows normal/scrap, e.g. "5/1"; the abnormal count is not displayed.
			tvNormal.setText(listItems.get(position).get("normalCount") + "/" + listItems.get(position).get("scrapCount"));
			
			
			return convertView;
		}
		
	}
}
