/*
 * Builds a new check-inventory order before it is saved. Screen 0 lists detail rows already stored
 * under the pending order ID, which is one more than the highest saved order ID. Screen 1 is the
 * edit view for adding or changing one row. A store must be chosen, either already shown or picked
 * from a dialog, before the edit view opens for a new row. Confirming writes an operating record,
 * the order and an operating-inventory entry, then writes each row's counted quantities to
 * inventory. Cancelling, and also construction, deletes detail rows left under the pending ID.
 * Each show recomputes that ID, so after a save the list moves on to the next, empty order.
 */
package view.inventory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseCheckInventory;

import base_data.baseSelect;
import base_data.operatingRecord;
import base_data.parts;
import base_data.store;

import dranerix.checkInventoryDetail;
import dranerix.checkInventoryOrder;
import dranerix.inventory;
import dranerix.operatingInventory;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

import myInterface.foundSource;

import view.select.selectStore;

public class checkInventoryView extends baseCheckInventory{

	private TextView tvPartsName, tvPaperNormalCount, tvRealNormalCount;
	/**
	 * Kept as a field because inventory() reads the rows that the last show loaded.
	 */
	private checkInventoryAdapter myAdapter;
	private editCheckInventoryView myEditCheckInventory;
	/**
	 * Holds the order being built: getListItems sets its ID to the pending ID, and showStore sets
	 * its store.
	 */
	private checkInventoryOrder myCheckInventoryOrder;//订单
	private baseSelect myBaseSelect;//查询
	
	public checkInventoryView(Context context, myClickScroll scrollLayout) {
		super(context, scrollLayout);
		myEditCheckInventory = new editCheckInventoryView(myContext, myScrollLayout);
		myCheckInventoryOrder = new checkInventoryOrder(myContext);
		myBaseSelect = new baseSelect(myContext, "directPurchasingOrder");
		// List at index 0 and edit view at index 1; show reads child 0, and snapToScreen(1)
		// reaches the edit view.
		myScrollLayout.addView(myView);
		myScrollLayout.addView(myEditCheckInventory.getMyView());
		myBtnOK.setText(myContext.getResources().getString(R.string.Confirm));
		myBtnCancel.setText(myContext.getResources().getString(R.string.cancel));
		// The first show sets the pending ID that delete needs; delete then clears leftover rows
		// under that ID, and the second show lists the now-empty order.
		show();
		setScrollListener();
		delete();
		show();
	}
	
	public void show() {
		myView = myScrollLayout.getChildAt(0);
		myAdapter = new checkInventoryAdapter(myContext); //---查询填充数据
		myListView.setAdapter(myAdapter); //将适配器绑定到listview上
		
		// The serial number is regenerated on every show; setOrder later saves this text as the
		// order name.
		myTVSerialNumber.setText(myBaseSelect.setSerialNumber("KCPD", myCheckInventoryOrder.getMyTableName()));
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		// A long press edits an existing line, since the view id is that row's detail ID;
		// returning true consumes the event.
		myEditCheckInventory.setMyID(view.getId());
		myEditCheckInventory.show();
		myScrollLayout.snapToScreen(1);
		
		return true;
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this switch handles the two buttons below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_who:
			// A store name already shown means a store is selected, so a new line (ID 0) opens for
			// that store.
			if (!myTvShowWho.getText().toString().equals("")) {
				myEditCheckInventory.setMyID(0);
				myEditCheckInventory.setMyStoreID(myCheckInventoryOrder.getMyStoreID());
				myEditCheckInventory.show();
				myScrollLayout.snapToScreen(1);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
				final selectStore adapter = new selectStore(myContext);
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The returned view's id is passed to showStore as the store ID; after
						// that, the edit view opens as in the branch above.
						View myview = adapter.getView((int) adapter.getItemId(which),null, null);
						showStore(myview.getId());
						dialog.cancel();

						myEditCheckInventory.setMyID(0);
						myEditCheckInventory.setMyStoreID(myCheckInventoryOrder.getMyStoreID());
						myEditCheckInventory.show();
						myScrollLayout.snapToScreen(1);
					}
				});
				builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseCheckStore));
				builder.create().show();
				builder.setCancelable(true);
			}
			break;
		case R.id.btnAdd:
			// Adding a line requires a store, so an empty store label only shows a prompt.
			if (myTvShowWho.getText().toString().equals("")) {
	            String title = myContext.getResources().getString(R.string.PleaseChooseStore);
	            new OKClew(myContext, title);
			} else {
				
				myEditCheckInventory.setMyID(0);
				myEditCheckInventory.setMyStoreID(myCheckInventoryOrder.getMyStoreID());
				myEditCheckInventory.show();
				myScrollLayout.snapToScreen(1);
			}
			break;
		}
	}

	/**
	 * Setting the label here makes it non-empty, which is what the button_who and btnAdd checks
	 * test.
	 */
	private void showStore(int id) {
		myCheckInventoryOrder.setMyStoreID(id);
		myTvShowWho.setText(new store(myContext, myCheckInventoryOrder.getMyStoreID()).getMyName());
		
	}

	private void setScrollListener() {
		myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener(){
			@Override
			public void doAction(int whichScreen) {
				if (whichScreen == 0) {
					 show();
				}
				InputMethodManager imm = (InputMethodManager)
				myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(),0); //强制隐藏键盘
			}
		};
		myScrollLayout.setOnScrollToScreen(scrollListener);
	}
	
	/**
	 * Adds a record with a total of 0, then treats the highest ID in operatingRecord as that
	 * record's ID. The order and operating-inventory entries store this ID.
	 */
	private void addOperatingRecord() {
		operatingRecord Operating =  new operatingRecord(myContext);
		Operating.setMyFoundSource(new foundSource(myContext).checkInventroy);
		Operating.setMyTotalFound(0.0);
		Operating.add();
		
		baseSelect base = new baseSelect(myContext, "operatingRecord");
		myOperatingRecordID = base.getMaxID();
	}
	
	@Override
	protected boolean addSomething() {

		// The record comes first because setOrder and operatingInventory use myOperatingRecordID.
		// The order comes before operatingInventory, which copies the order name as its serial
		// number. The order is also saved before show, so the pending ID moves past the order just
		// saved.
		addOperatingRecord();
		
		setOrder();
		
		addFund();//基金操作
		
		operatingInventory();
		
		inventory();
		show();
		
		// Clearing the store label forces a store choice before lines of the next order are added.
		myEtRemarks.setText("");
		myTvShowWho.setText("");
		return true;
	}
	
	private void setOrder() {
		myCheckInventoryOrder.setMyName(myTVSerialNumber.getText().toString());
		myCheckInventoryOrder.setMyOperatingRecordID(myOperatingRecordID);
		myCheckInventoryOrder.setMyRemarks(myEtRemarks.getText().toString());
		myCheckInventoryOrder.add();
		
	}
	
	private void addFund(){
	}

	private void operatingInventory() {
		
		operatingInventory myInventory = new operatingInventory(myContext);
		myInventory.setMyName(new foundSource(myContext).checkInventroy);
		myInventory.setMyopeartingRecord(myOperatingRecordID);
		myInventory.setMyRemarks(myEtRemarks.getText().toString());
		myInventory.setMySerialNumber(myCheckInventoryOrder.getMyName());
		myInventory.add();
	}

	/**
	 * One inventory object is reused; every field is set again for each row before
	 * updateInventory. For example, partsID 7 with newNormalCount 10 and newScrapCount 2 passes 10
	 * normal, 0 abnormal and 2 scrap for part 7 in the chosen store. An empty list makes no
	 * updates.
	 */
	private void inventory() {
		inventory updateStore = new inventory(myContext);
		for(int x = 0; x < myAdapter.listItems.size(); x++){
			updateStore.setMyPartsID(Integer.valueOf(myAdapter.listItems.get(x).get("partsID").toString()));
			updateStore.setMyStoreID(myCheckInventoryOrder.getMyStoreID());
			updateStore.setMyNormalCount(Integer.valueOf(myAdapter.listItems.get(x).get("newNormalCount").toString()));
			updateStore.setMyAbnormalCount(0);
			updateStore.setMyScrapCount(Integer.valueOf(myAdapter.listItems.get(x).get("newScrapCount").toString()));
			updateStore.updateInventory();
		}
	}
	
	@Override
	protected boolean deteleSomething() {
		// After deleting, show lists the same pending ID, which now has no rows.
		delete();
		show();
		myTvShowWho.setText("");
		myEtRemarks.setText("");
		return true;
	}
	
	/**
	 * Removes detail rows under the highest saved order ID plus one. If the highest ID is 12, rows
	 * under order 13 are deleted, which is the ID that getListItems lists.
	 */
	private void delete(){
		baseSelect base = new baseSelect(myContext, myCheckInventoryOrder.getMyTableName());
		checkInventoryDetail myCheckInventoryDetail = new checkInventoryDetail(myContext);
		myCheckInventoryDetail.deleteOrder(base.getMaxID()+1);
	}
	
	@Override
	protected void searchView() {
        Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape4);
        myLinearLayout.setBackgroundDrawable(myColor);
	}
	
	public void findViewById(View v){
		
		tvPartsName = (TextView)v.findViewById(R.id.tvPartsName);
		tvPaperNormalCount = (TextView)v.findViewById(R.id.TextView_paperNormal);
		tvRealNormalCount = (TextView)v.findViewById(R.id.textView_realNormal);
		
	}
	
	@Override
	protected void addHead() {
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_checkinventory, null);
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		
		findViewById(myHeadView);
		
		tvPartsName.setText(myContext.getResources().getString(R.string.partsname));
		tvPaperNormalCount.setText(myContext.getResources().getString(R.string.paperCount));
		tvRealNormalCount.setText(myContext.getResources().getString(R.string.realCount));
		
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
		
	}

	//listView适配器
	public class checkInventoryAdapter extends baseAdapter {
		Context myContext;
		
		public checkInventoryAdapter(Context context) {
			super(context);
			myContext = context;
       		listItems = getListItems();
		}

		/**
		 * Sets the order's ID to the pending value as a side effect, so every show re-targets the
		 * next unsaved order.
		 */
		public List<Map<String, Object>> getListItems() {
			List<Map<String, Object>> listItems = 
					new ArrayList<Map<String, Object>>(); 
			// 查询数据库返回游标
			databaseOperating operating = new databaseOperating(myContext);
			baseSelect base = new baseSelect(myContext, myCheckInventoryOrder.getMyTableName());
			// Other methods read this ID through getMyID after a show, so show must run before
			// them.
			myCheckInventoryOrder.setMyID(base.getMaxID()+1);
			String mySelectAll = "select * from checkInventoryDetail where CheckInventoryOrderID = " + myCheckInventoryOrder.getMyID() + " order by ID";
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
			cursor.close();
			operating.closeDatabase();
			return listItems;		
			}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = listContainer.inflate(R.layout.list_checkinventory, null);
			view.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			
			findViewById(view);
			
			tvPartsName.setText(new parts(myContext, Integer.valueOf(listItems.get(position).get("partsID").toString())).getMyPartsName());
			tvPaperNormalCount.setText((String)listItems.get(position).get("oldNormalCount") + "/" + (String)listItems.get(position).get("oldScrapCount"));
			// Counted quantities use the same normal/scrap format as the recorded ones in the
			// column beside them.
			tvRealNormalCount.setText((String)listItems.get(position).get("newNormalCount") + "/" + (String)listItems.get(position).get("newScrapCount"));
			
			return view;
		}


	}
}
