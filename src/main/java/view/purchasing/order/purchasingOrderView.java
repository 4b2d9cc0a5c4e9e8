/*
 * Edits one purchase order: it lists the order's lines from purchasingOrderDetail, sums their
 * totals into the subtotal and total fields, and picks a supplier from a dialog. show builds a new
 * purchasingAdapter, which also fixes the order's ID, so it has to run before the order is saved.
 * addSomething first adds an operating record for the negated total, then the order carrying that
 * record's ID; deteleSomething deletes the lines stored under the unsaved order's ID. Lines are
 * added or edited on editPurchasingOrderView, which sits at the pager's screen 2.
 */
package view.purchasing.order;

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
import base.baseOperating;
import base.show.baseConfigure;

import base_data.baseSelect;
import base_data.operatingRecord;
import base_data.parts;
import base_data.supplier;

import alrilor.purchasingOrder;
import alrilor.purchasingOrderDetail;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

import myInterface.foundSource;

import view.select.selectSupplier;

public class purchasingOrderView extends baseOperating {
	private editPurchasingOrderView myEditPurchasingOrder;
	private purchasingOrder mypurchasingOrder;
	private purchasingAdapter myAdapter;
	private baseSelect myBaseSelect;
	/**
	 * Taken once in the constructor; the list screen adds it at index 2 of the pager.
	 */
	private View myEditPurchasingOrderView;

	public View getMyEditPurchasingOrderView() {
		return myEditPurchasingOrderView;
	}

	public void setMyEditPurchasingOrderView(View myEditPurchasingOrderView) {
		this.myEditPurchasingOrderView = myEditPurchasingOrderView;
	}

	public purchasingOrderView(Context context, myClickScroll scrollLayout) {
		super(context, scrollLayout);
		myBtnOK.setText("添加订单");
		myBtnCancel.setText("取消添加");
		myEditPurchasingOrder=new editPurchasingOrderView(myContext,myScrollLayout);
		mypurchasingOrder=new purchasingOrder(myContext);
		myBaseSelect=new baseSelect(myContext,"purchasingOrder");
		myEditPurchasingOrderView=myEditPurchasingOrder.getMyView();
		setScrollListener();
	}

	public void show() {
		// Takes child 1 as this view, because the list screen places it there before calling show.
		myView = myScrollLayout.getChildAt(1);
		myAdapter = new purchasingAdapter(myContext);
		myListView.setAdapter(myAdapter);
		// Subtotal and total both start as the adapter's sum of line totals, formatted by
		// baseConfigure.setPoints.
		myTVSubtotal.setText(baseConfigure.setPoints(myAdapter.getMyTotalPrice()));
		myEtTotalprice.setText(baseConfigure.setPoints(myAdapter.getMyTotalPrice()));
		// Serial number built from the fixed prefix and the order table; setOrder saves this text
		// as the order's name.
		myTVSerialNumber.setText(myBaseSelect.setSerialNumber("CGDD", mypurchasingOrder.getMyTableName()));
	}

	@Override
	protected void addHead() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {
		// The row's view ID is the detail line's ID; the edit screen loads that line and the pager
		// moves to it at screen 2.
		myEditPurchasingOrder.setMyID(view.getId());
		myEditPurchasingOrder.show();
		myScrollLayout.snapToScreen(2);
		return true;
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own buttons first; only the two IDs below are handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnAdd:
			// ID 0 tells the edit screen to start a new line rather than load one.
			myEditPurchasingOrder.setMyID(0);
			myEditPurchasingOrder.show();
			myScrollLayout.snapToScreen(2);
			break;
		case R.id.button_who:
			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
			final selectSupplier adapter = new selectSupplier(myContext);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							// The selected item's ID is passed to selectSupplier.getView, and the
							// returned row view's ID is used as the supplier ID.
							int ID = (int) adapter.getItemId(which);
							View myview=adapter.getView(ID, null, null);
							showSupplier(myview.getId());
							dialog.cancel();
						}
					});
			builder.create().show();
			builder.setCancelable(true);
			break;

		}
	}

	private void showSupplier(int id) {
		// Stores the supplier on the order so that setOrder saves it, then loads the supplier by
		// that ID to show its name.
		mypurchasingOrder.setMySupplierID(id);
		supplier mySupplier=new supplier(myContext,mypurchasingOrder.getMySupplierID());
		myTvShowWho.setText(mySupplier.getMyName());		
	}

	private void setScrollListener() {
		myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener() {
			@Override
			public void doAction(int whichScreen) {
				// Screen 0 and screen 1 both rebuild the adapter, so lines added on the edit
				// screen appear on return; the keyboard is hidden on any change.
				if (whichScreen == 0)
					show();
				if (whichScreen == 1)
					show();
				InputMethodManager imm = (InputMethodManager) myContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
			}
		};
		myScrollLayout.setOnScrollToScreen(scrollListener);
	}

	private void addOperatingRecord(){
		operatingRecord Operating=new operatingRecord(myContext);
		Operating.setMyFoundSource(new foundSource(myContext).purchasingOrder);
		// The total is stored negated, so a total of 120.5 records -120.5. The field must hold a
		// number, or Double.valueOf throws NumberFormatException.
		Operating.setMyTotalFound(Double.valueOf(myEtTotalprice.getText().toString())*(-1.0));
		Operating.add();
		// setOrder depends on the ID read here, so this method has to run before it.
		baseSelect base=new baseSelect(myContext, "operatingRecord");
		myOperatingRecordID=base.getMaxID();//get last table operatingRecord's id.
	}
	private void setOrder(){
		// The order's ID and supplier ID are not set here: getListItems and showSupplier set them
		// earlier. Each numeric field's text must parse as a double.
		mypurchasingOrder.setMyName(myTVSerialNumber.getText().toString());
		mypurchasingOrder.setMyOperatingRecordID(myOperatingRecordID);
		mypurchasingOrder.setMyRemarks("");
		mypurchasingOrder.setMySubtotal(Double.valueOf(myTVSubtotal.getText().toString()));
		mypurchasingOrder.setMyTaxRate(myTaxRate);
		mypurchasingOrder.setMyTotalDiscount(Double.valueOf(myTVDiscount.getText().toString()));
		mypurchasingOrder.setMyTotalPrice(Double.valueOf(myEtTotalprice.getText().toString()));
		
		mypurchasingOrder.add();
	}
	private void delete(){
		baseSelect base=new baseSelect(myContext,mypurchasingOrder.getMyTableName());
		final purchasingOrderDetail myPurchasingOrderDetail=new purchasingOrderDetail(myContext);
		// Uses the max ID + 1 key of a new order in the adapter, so only the lines of the unsaved
		// order are removed.
		myPurchasingOrderDetail.deleteOrder(base.getMaxID()+1);
		
	}
	@Override
	protected boolean addSomething() {
		// The record's ID must exist before setOrder stores it; afterwards the pager returns to
		// the list at screen 0.
		addOperatingRecord();
		setOrder();
		myScrollLayout.snapToScreen(0);
		return true;
	}

	@Override
	protected boolean deteleSomething() {
		delete();
		myScrollLayout.snapToScreen(0);
		return true;
	}

	@Override
	protected void searchView() {
		
	}
	
	public class purchasingAdapter extends baseAdapter {
		/**
		 * Running sum of line totals. It starts at 0 in each new adapter, so the fresh adapter
		 * that show builds never adds to an old sum.
		 */
		private double myTotalPrice=0.0;
		Context myContext;
		private TextView tvPartsName, tvStoreName,tvUnit,tvTotal;

		public double getMyTotalPrice() {
			return myTotalPrice;
		}

		public void setMyTotalPrice(double myTotalPrice) {
			this.myTotalPrice = myTotalPrice;
		}

		public purchasingAdapter(Context context) {
			super(context);
			// Set before getListItems runs, because the query and the ID lookup use this context.
			this.myContext = context;
			listItems = getListItems();
		}

		public List<Map<String, Object>> getListItems() {
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			databaseOperating database = new databaseOperating(myContext);	
			baseSelect base=new baseSelect(myContext,mypurchasingOrder.getMyTableName());
			// An order chosen in the list is shown by its ID. A new one (ID 0) is taken to have the
			// next ID: if the highest saved ID is 7, the screen shows lines with purchasingOrderID
			// 8. This also sets the ID on mypurchasingOrder.
			mypurchasingOrder.setMyID(myID==0?base.getMaxID()+1:myID);
			String mySelectAll="select * from purchasingOrderDetail where purchasingOrderID = "+mypurchasingOrder.getMyID()
					+" order by ID";		
			Cursor cursor = database.select(mySelectAll);
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("totalprice", cursor.getString(cursor.getColumnIndex("totalprice")));
				map.put("partsID", cursor.getString(cursor.getColumnIndex("partsID")));
				map.put("count", cursor.getString(cursor.getColumnIndex("count")));
				map.put("unitprice", cursor.getString(cursor.getColumnIndex("unitprice")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				map.put("purchasingOrderID", cursor.getString(cursor.getColumnIndex("purchasingOrderID")));
				listItems.add(map);
				// Sums totalprice as a double while the map keeps it as text; lines of 10 and 2.5
				// give 12.5.
				myTotalPrice+=cursor.getDouble(cursor.getColumnIndex("totalprice"));
			}
			cursor.close();
			database.closeDatabase();
			return listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = listContainer.inflate(R.layout.list_directpurchasing,null);
			// The line's ID goes on the row view, where onItemLongClick reads it.
			view.setId((Integer.valueOf(listItems.get(position).get("ID").toString())));
			findViewById(view);
			// Each row loads its part by partsID to show the name, one lookup for each row drawn.
			tvPartsName.setText(new parts(myContext, Integer.valueOf(listItems.get(position).get("partsID").toString())).getMyPartsName());
			tvUnit.setText((String)listItems.get(position).get("unitprice"));
			// The tvtotal view shows the line's count.
			tvTotal.setText((String)listItems.get(position).get("count"));
			return view;
		}

		/**
		 * Stores the row's text views in the adapter's fields, which getView fills right after;
		 * they hold only the last row inflated.
		 */
		public void findViewById(View v) {
			tvPartsName = (TextView) v.findViewById(R.id.tvPartsName);
			tvStoreName = (TextView) v.findViewById(R.id.tvStoreName);
			tvUnit = (TextView) v.findViewById(R.id.tvunit);
			tvTotal = (TextView) v.findViewById(R.id.tvtotal);
		}
	}
}
