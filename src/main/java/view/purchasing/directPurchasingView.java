/*
 * Runs the direct-purchase screen: it lists the draft lines of the next purchase order, lets the
 * user pick a supplier and add or edit lines on a second screen, and on confirm posts the order.
 * The draft order ID is always the order table's highest ID plus one, so lines saved under that ID
 * form the pending order until an order row is added and takes that ID. The constructor fills the
 * list through show(), and show() runs again whenever the scroll layout returns to screen 0.
 * Confirming writes an operating record, then the order, a fund entry, an inventory operation and
 * stock counts, in that order, because the later steps read the record ID and order name set by
 * the earlier ones.
 */
package view.purchasing;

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
import base.baseOperating;
import base.show.baseConfigure;

import base_data.baseSelect;
import base_data.operatingRecord;
import base_data.parts;
import base_data.store;
import base_data.supplier;

import solvavan.fund;

import dranerix.inventory;
import dranerix.operatingInventory;

import alrilor.directPurchasing;
import alrilor.directPurchasingOrder;

import clew.OKClew;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

import myInterface.foundSource;

import view.select.selectSupplier;

public class directPurchasingView extends baseOperating
{
	/**
	 * Rebuilt on every show(), so its running total starts again from zero each time the list is
	 * refreshed.
	 */
	private directPurchasingAdapter myAdapter;
	/**
	 * Point at the header row after addHead(), and at the most recently built list row after each
	 * getView() call, since both reuse findViewById().
	 */
	private TextView tvPartsName, tvStoreName, tvUnit, tvTotal, tvSerialNumber, tvTotalPrice;
	private editDirectPurchasingView myEditDirectPurchasing;//直购页面的编辑页面
	private directPurchasingOrder myDirectPurchasingOrder;
	private baseSelect myBaseSelect;
	
	public directPurchasingView(Context context, myClickScroll scrollLayout)
	{
		super(context, scrollLayout);
		
		myBtnOK.setText(myContext.getResources().getString(R.string.Confirm));  //使按钮显示确认
		myBtnCancel.setText(myContext.getResources().getString(R.string.cancel));
		myTVWho.setText(myContext.getResources().getString(R.string.supplier));
		myBtnWho.setText(myContext.getResources().getString(R.string.add));
		
		// Both views go into the scroll layout in this order, so this screen is child 0 and the
		// edit screen is child 1, matching snapToScreen(1) and show() reading child 0.
		myEditDirectPurchasing = new editDirectPurchasingView(myContext, myScrollLayout);
		myDirectPurchasingOrder = new directPurchasingOrder(myContext);
		myBaseSelect = new baseSelect(myContext, "directPurchasingOrder");
		
		myScrollLayout.addView(myView);
		myScrollLayout.addView(myEditDirectPurchasing.getMyView());
		
		show();
		setScrollListener();
		// When draft lines already exist, the supplier is restored from the part on the first line
		// instead of being left blank.
		if(myListView.getCount() != 0)
		{
			int supplierID = new parts(myContext, Integer.valueOf(myAdapter.listItems.get(0).get("partsID").toString())).getMySupplierID();
			showSupplier(supplierID);
		}
	}
	
	public void show()
	{
		myView = myScrollLayout.getChildAt(0);
		myAdapter = new directPurchasingAdapter(myContext);
		myListView.setAdapter(myAdapter);
		myListView.setFocusable(true);
		
		
		myTVSubtotal.setText(baseConfigure.setPoints(myAdapter.getMyTotalPrice()));
		myEtTotalprice.setText(baseConfigure.setPoints(myAdapter.getMyTotalPrice()));
		// The serial number is built from the passed prefix and the order table name.
		myTVSerialNumber.setText(myBaseSelect.setSerialNumber("ZJCG", myDirectPurchasingOrder.getMyTableName()));
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2,
			long arg3)
	{
		// getView() sets each row's view ID to its line's record ID, so the edit screen opens that
		// existing line.
		myEditDirectPurchasing.setMyID(view.getId());
		myEditDirectPurchasing.setMySupplierID(myDirectPurchasingOrder.getMySupplierID());
		myEditDirectPurchasing.show();
		myScrollLayout.snapToScreen(1);
		return true;
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch(v.getId())
		{
			case R.id.button_who: 
				// An empty supplier field means none is chosen yet, so a dialog asks for one
				// first; otherwise the edit screen opens at once.
				if(myTvShowWho.getText().toString().equals(""))//选择供应商 
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
					final selectSupplier adapter = new selectSupplier(myContext);
					builder.setAdapter(adapter, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// The ID of the view that the supplier adapter builds for the tapped
							// row is used as the supplier ID.
							View myview = adapter.getView((int)adapter.getItemId(which), null, null);
							showSupplier(myview.getId());
							dialog.cancel();
							// ID 0, unlike the record ID passed on a long click, opens the edit
							// screen for a new line.
							myEditDirectPurchasing.setMyID(0);
							myEditDirectPurchasing.setMySupplierID(myDirectPurchasingOrder.getMySupplierID());
							myEditDirectPurchasing.show();
							myScrollLayout.snapToScreen(1);
						}
					});
					builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseSupplier));
					builder.create().show();
					builder.setCancelable(true);
				}
				else 
				{
					myEditDirectPurchasing.setMyID(0);
					myEditDirectPurchasing.setMySupplierID(myDirectPurchasingOrder.getMySupplierID());
					myEditDirectPurchasing.show();
					myScrollLayout.snapToScreen(1);
				}
				break;
			case R.id.btnAdd://添加
				// Lines cannot be added before a supplier is chosen; a prompt is shown instead.
				if(myTvShowWho.getText().toString().equals(""))//未选择供应商
				{
					String title = myContext.getResources().getString(R.string.PleaseChooseSupplier);
					new OKClew(myContext, title);
				}
				else
				{
					myEditDirectPurchasing.setMyID(0);
					myEditDirectPurchasing.setMySupplierID(myDirectPurchasingOrder.getMySupplierID());
					myEditDirectPurchasing.show();
					myScrollLayout.snapToScreen(1);
				}
				break;
		}
	}
	private void showSupplier(int id) //在输入框显示供应商
	{
		// The ID is stored on the order so it is saved with it and passed to the edit screen.
		myDirectPurchasingOrder.setMySupplierID(id);
		myTvShowWho.setText(new supplier(myContext, myDirectPurchasingOrder.getMySupplierID()).getMyName());
	}
	private void setScrollListener()
	{
		myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener(){
			@Override
			public void doAction(int whichScreen)
			{
				// Coming back to the list screen reloads the lines, so lines saved on the edit
				// screen appear with new totals.
				if(whichScreen == 0)
				{
					show();
				}
				//强制隐藏键盘
				InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden on every screen change, not only on the return to the
				// list.
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(),0);
			}
		};
		myScrollLayout.setOnScrollToScreen(scrollListener);//屏幕滑动事件监听
	}
	
	private void addOperatingRecord()//添加到operatingRecord表中
	{
		operatingRecord Operating = new operatingRecord(myContext);
		Operating.setMyFoundSource(new foundSource(myContext).directPurchasing);
		// The amount is stored as negative money leaving the business: a total of 150.00 becomes
		// -150.0. A total text that is not a number throws NumberFormatException.
		Operating.setMyTotalFound(Double.valueOf(myEtTotalprice.getText().toString())*-1);
		Operating.add();
		baseSelect base = new baseSelect(myContext, "operatingRecord"); 
		// The new record's ID is taken as the table's highest ID after the insert; the order, fund
		// and inventory steps all link to it, so this method must run first.
		myOperatingRecordID = base.getMaxID();
	}
	
	private void setOrder()//设置直购订单
	{		
		// The generated serial number becomes the order name, which the fund and inventory entries
		// then copy as their serial number.
		myDirectPurchasingOrder.setMyName(myTVSerialNumber.getText().toString());
		myDirectPurchasingOrder.setMyOperatingRecordID(myOperatingRecordID);
		myDirectPurchasingOrder.setMyRemarks("");
		// Subtotal, discount and total are parsed from the on-screen text, so each must hold a
		// plain number.
		myDirectPurchasingOrder.setMySubtotal(Double.valueOf(myTVSubtotal.getText().toString()));
		myDirectPurchasingOrder.setMyTaxRate(myTaxRate);
		myDirectPurchasingOrder.setMyTotalDiscount(Double.valueOf(myTVDiscount.getText().toString()));
		myDirectPurchasingOrder.setMyTotalPrice(Double.valueOf(myEtTotalprice.getText().toString()));
		myDirectPurchasingOrder.add();
	}
	
	private void addFund()//添加到资金表
	{
		fund myFund = new fund(myContext); //基金表 
		// Reads the total stored on the order by setOrder(), so that call must come first; the
		// amount is negated as in addOperatingRecord().
		myFund.setMyAmount(myDirectPurchasingOrder.getMyTotalPrice()*-1);
		myFund.setMyName(new foundSource(myContext).directPurchasing);
		myFund.setMySerialNumber(myDirectPurchasingOrder.getMyName());
		myFund.setMyopeartingRecord(myOperatingRecordID);
		myFund.setMyRemarks("");
		myFund.add();
	}
	
	private void operatingInventory()
	{
		operatingInventory myInventory = new operatingInventory(myContext);
		myInventory.setMyName(new foundSource(myContext).directPurchasing);
		myInventory.setMyopeartingRecord(myOperatingRecordID);
		myInventory.setMyRemarks("");
		myInventory.setMySerialNumber(myDirectPurchasingOrder.getMyName());
		myInventory.add();
	}
	private void inventory()
	{
		inventory insertStore = new inventory(myContext); 
		// One inventory object is reused, with its fields overwritten for each draft line before
		// addInventory(); a count that is not a whole number throws NumberFormatException.
		for(int x = 0; x < myAdapter.listItems.size(); x++)
		{
			insertStore.setMyPartsID(Integer.valueOf(myAdapter.listItems.get(x).get("partsID").toString()));
			insertStore.setMyStoreID(Integer.valueOf(myAdapter.listItems.get(x).get("storeID").toString()));
			insertStore.setMyNormalCount(Integer.valueOf(myAdapter.listItems.get(x).get("count").toString()));
			insertStore.addInventory();
		}
	}
	private void delete()//从表中删除记录
	{
		// Targets the draft order ID, the table's highest ID plus one, so only unconfirmed lines
		// are removed and posted orders stay.
		baseSelect base = new baseSelect(myContext, myDirectPurchasingOrder.getMyTableName());
		directPurchasing myDirectPurchasing = new directPurchasing(myContext);
		myDirectPurchasing.deleteOrder(base.getMaxID() + 1);
	}	
	/*
	 * 覆写baseOperating方法
	 */
	@Override
	protected boolean addSomething()
	{
		// After setOrder() adds the order row, the draft ID moves on by one, so the show() below
		// loads an empty list for the next order.
		addOperatingRecord();
		setOrder();
		addFund();
		operatingInventory();
		inventory();
		show();
		// Clearing the supplier field forces a new supplier choice before lines can be added to
		// the next order.
		myTvShowWho.setText("");
		return true;
	}
	
	@Override
	protected boolean deteleSomething()
	{
		// Deletes the pending lines and resets the list and supplier, discarding the draft order.
		delete();
		show();
		myTvShowWho.setText("");
		return true;
	}
	
	@Override
	protected void searchView()
	{
		Drawable myColor = myContext.getResources().getDrawable(
			R.drawable.shape1);
		myLinearLayout.setBackgroundDrawable(myColor);
	}

	@Override
	protected void addHead() 
	{
		// The header reuses the row layout, so its columns line up with the list rows.
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_directpurchasing, null);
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

	public void findViewById(View v)
	{
		// Looks up the six column TextViews inside the given view and stores them in the outer
		// fields, used for both the header and the rows.
		tvPartsName = (TextView) v.findViewById(R.id.tvPartsName);
		tvStoreName = (TextView) v.findViewById(R.id.tvStoreName);
		tvUnit = (TextView) v.findViewById(R.id.tvunitprice);
		tvTotal =  (TextView) v.findViewById(R.id.tvtotal);
		tvSerialNumber = (TextView) v.findViewById(R.id.tvSerialNumber);
		tvTotalPrice = (TextView) v.findViewById(R.id.tvTotalPrice);
	}
	
	public class directPurchasingAdapter extends baseAdapter
	{
		/**
		 * Summed from every loaded line while the list is built; for lines of 20.5 and 30 it
		 * becomes 50.5.
		 */
		private double myTotalPrice = 0; 
		Context myContext;
		public directPurchasingAdapter(Context context)
		{
			super(context);
			myContext = context;
			// Loading the list also sets the order's ID to the draft ID, which the long-click and
			// delete paths depend on.
			listItems = getListItems();
		}
		public double getMyTotalPrice()
		{
			return myTotalPrice;
		}
		public void setMyTotalPrice(double totalPrice)
		{
			myTotalPrice = totalPrice;
		}
		
		public List<Map<String, Object>> getListItems()
		{
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			databaseOperating databaseOperating = new databaseOperating(myContext);
			baseSelect base = new baseSelect(myContext, myDirectPurchasingOrder.getMyTableName());
			myDirectPurchasingOrder.setMyID(base.getMaxID() + 1);
			// Lines are ordered by ID, so they show in the order they were saved; with no lines
			// the list is empty and the total stays 0.
			String mySelectAll = "select * from directPurchasing where directPurchasingOrderID = " + myDirectPurchasingOrder.getMyID() + " order by ID";
			Cursor cur = databaseOperating.select(mySelectAll);
			while(cur.moveToNext())
			{
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("totalprice", cur.getString(cur.getColumnIndex("totalprice")));
				map.put("partsID", cur.getString(cur.getColumnIndex("partsID")));
				map.put("count", cur.getString(cur.getColumnIndex("count")));
				map.put("unitprice", cur.getString(cur.getColumnIndex("unitprice")));
				map.put("storeID", cur.getString(cur.getColumnIndex("storeID")));
				map.put("ID", cur.getString(cur.getColumnIndex("ID")));
				map.put("directPurchasingOrderID", cur.getString(cur.getColumnIndex("directPurchasingOrderID")));
				listItems.add(map);
				// Column values are kept as strings for display and later parsing, while the total
				// is read as a double for the sum.
				myTotalPrice = myTotalPrice + cur.getDouble(cur.getColumnIndex("totalprice"));
			}
			cur.close();
			// The cursor and database are closed before returning, so the returned maps are the
			// only copy of the loaded rows.
			databaseOperating.closeDatabase();
			return listItems;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup arg2)//显示功能界面
		{
			View view = listContainer.inflate(R.layout.list_directpurchasing, null);
			// The row's view ID carries the line's record ID, which onItemLongClick() hands to the
			// edit screen.
			view.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			findViewById(view);
			
			// The part and store names are looked up from their IDs for every row that is built.
			parts myParts = new parts(myContext, Integer.valueOf(listItems.get(position).get("partsID").toString()));
			tvPartsName.setText(myParts.getMyPartsName());
			tvStoreName.setText(new store(myContext, Integer.valueOf(listItems.get(position).get("storeID").toString())).getMyName());
			tvUnit.setText((String) listItems.get(position).get("unitprice"));
			tvTotal.setText((String) listItems.get(position).get("count"));
			tvSerialNumber.setText(myParts.getMySerialID());
			tvTotalPrice.setText((String) listItems.get(position).get("totalprice"));
			return view;
		}
	}
}
