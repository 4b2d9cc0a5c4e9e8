/*
 * Runs the purchase-return screen: a list of the return lines for the pending order, plus an edit
 * screen on the second page of the scroll layout. The pending order is the one whose ID is one
 * past the highest ID in the order table. Choosing a supplier or pressing add opens the edit
 * screen for a new line, and a long press opens it for an existing line. Scrolling back to the
 * first page reloads the list through show(). Confirming writes an operating record, the order, a
 * fund entry and an inventory operation that share one record ID and serial number, then takes
 * each line's count out of stock.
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

import alrilor.purchasingReturn;
import alrilor.purchasingReturnOrder;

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

//采购退货  view
public class purchasingReturnView extends baseOperating{
	
	/**
	 * Rebuilt on every show(); its listItems feed the totals, the supplier lookup in the
	 * constructor and the stock subtraction in inventory().
	 */
	private purchasingReturnAdapter myAdapter;
	private editPurchasingReturnView myEditPurchasingReturn;
	/**
	 * Holds the supplier ID handed to the edit view, and receives the pending order ID each time
	 * the adapter loads.
	 */
	private purchasingReturnOrder myPurchasingReturnOrder;
	private baseSelect myBaseSelect;
	
	/**
	 * The main view is added before the edit view so they become screens 0 and 1, which is what
	 * getChildAt(0) in show() and snapToScreen(1) rely on.
	 */
	public purchasingReturnView(Context context, myClickScroll scrollLayout) {
		super(context,scrollLayout);
		myEditPurchasingReturn = new editPurchasingReturnView(myContext,myScrollLayout);
		myPurchasingReturnOrder = new purchasingReturnOrder(myContext);
		myBaseSelect = new baseSelect(myContext, "purchasingReturnOrder");
		myScrollLayout.addView(myView);//添加显示
		myScrollLayout.addView(myEditPurchasingReturn.getMyView());//添加编辑界面
		show();
		setScrollListener();
		//列表不为空时，根据第一条配件设置供应商
		if (myListView.getCount()!=0) {
			// Lines already stored under the pending order get their supplier back from the first
			// line's part, so the add button works without choosing again.
			int supplierID = new parts(myContext,Integer.valueOf(myAdapter.listItems.get(0).get("partsID").toString())).getMySupplierID();
			showSupplier(supplierID);
		}
		myBtnOK.setText(myContext.getResources().getString(R.string.Confirm));
		myBtnCancel.setText(myContext.getResources().getString(R.string.cancel));
		//选择供应商
		myTVWho.setText(myContext.getResources().getString(R.string.supplier));
		myBtnWho.setText(myContext.getResources().getString(R.string.add));
	}
	
	//显示
	public void show(){
		myView = myScrollLayout.getChildAt(0);
		myAdapter = new purchasingReturnAdapter(myContext);
		myListView.setAdapter(myAdapter);
		// The subtotal and the editable total both start as the sum of the line totals;
		// addSomething later parses the edited total, not this sum.
		myTVSubtotal.setText(baseConfigure.setPoints(myAdapter.getMyTotalPrice()));
		myEtTotalprice.setText(baseConfigure.setPoints(myAdapter.getMyTotalPrice()));
		//显示流水号
		myTVSerialNumber.setText(myBaseSelect.setSerialNumber("CGTH", myPurchasingReturnOrder.getMyTableName()));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long thisId) {}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,long arg3) {
		// getView set each row view's ID to the line's database ID, so the edit view opens that
		// line; the add paths pass 0 instead.
		myEditPurchasingReturn.setMyID(v.getId());
		myEditPurchasingReturn.setMySupplierID(myPurchasingReturnOrder.getMySupplierID());
		myEditPurchasingReturn.show();
		myScrollLayout.snapToScreen(1);
		return true;
	}

	//按钮监听
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_who:	
			//未选择供应商时，先弹出供应商选择对话框
			if (myTvShowWho.getText().toString().equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
				//定义一个变量，泛指任何继承自BaseAdapter的对象
				final selectSupplier adapter = new selectSupplier(myContext);
				//builder添加adapter
				builder.setAdapter(adapter,new DialogInterface.OnClickListener() {
					//点击对话框，找到供应商
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The supplier ID is the ID of the view that the selection adapter builds
						// for the position returned by getItemId.
						View myview = adapter.getView((int)adapter.getItemId(which), null, null); 
						//给姓名赋值
						showSupplier(myview.getId());
						//取消对话框
						dialog.cancel();
						//显示添加信息界面
						myEditPurchasingReturn.setMyID(0);
						myEditPurchasingReturn.setMySupplierID(myPurchasingReturnOrder.getMySupplierID());
						myEditPurchasingReturn.show();
						myScrollLayout.snapToScreen(1);
					}
				});
				//对话框名称
				builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseSupplier));
				builder.create().show();
				builder.setCancelable(true);
			}else {
				//显示添加信息界面
				myEditPurchasingReturn.setMyID(0);
				myEditPurchasingReturn.setMySupplierID(myPurchasingReturnOrder.getMySupplierID());
				myEditPurchasingReturn.show();
				myScrollLayout.snapToScreen(1);
			}
			break;
		case R.id.btnAdd:
			// Unlike button_who, the add button does not open a chooser; with no supplier shown it
			// only displays a prompt.
			if (myTvShowWho.getText().toString().equals("")) {
				String title = myContext.getResources().getString(R.string.PleaseChooseSupplier);
				new OKClew(myContext, title);
			}else {
				//显示添加信息界面
				myEditPurchasingReturn.setMyID(0);
				myEditPurchasingReturn.setMySupplierID(myPurchasingReturnOrder.getMySupplierID());
				myEditPurchasingReturn.show();
				myScrollLayout.snapToScreen(1);
			}
			break;
		default:
			break;
		}
	}

	//显示供应商
	private void showSupplier(int id){
		myPurchasingReturnOrder.setMySupplierID(id);
		// The label is read back from the stored ID, so the name shown matches the ID later passed
		// to the edit view.
		myTvShowWho.setText(new supplier(myContext,myPurchasingReturnOrder.getMySupplierID()).getMyName());
	}
	
	//设置切换监听，显示主界面数据，隐藏键盘
	private void setScrollListener(){
		myClickScroll.OnScrollToScreenListener scrollListener=new myClickScroll.OnScrollToScreenListener() {
			@Override
			public void doAction(int whichScreen) {
				// The list reloads only on returning to the main screen, so lines saved on screen
				// 1 appear there; the keyboard is hidden on every switch.
				if (whichScreen==0) {
					show();
				}
				//隐藏键盘
				InputMethodManager imm = (InputMethodManager)myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0); //强制隐藏键盘
			}
		};
		myScrollLayout.setOnScrollToScreen(scrollListener);
	}
	
	//采购退货  operatingRecord
	private void addOperatingRecord(){
		// Must run first: the highest operating-record ID read after add() becomes
		// myOperatingRecordID, which the order, fund and inventory-operation rows all store.
		operatingRecord Operating = new operatingRecord(myContext);
		Operating.setMyFoundSource(new foundSource(myContext).purchasingReturn);
		// Double.valueOf throws NumberFormatException if the edited total is empty or not a
		// number, which stops addSomething before any other row is written.
		Operating.setMyTotalFound(Double.valueOf(myEtTotalprice.getText().toString())*1);//入账
		Operating.add();
		baseSelect base = new baseSelect(myContext,"operatingRecord");
		myOperatingRecordID = base.getMaxID();
	}
	
	//采购退货单  purchasingReturnOrder
	private void setOrder(){
		// The order's name is the displayed serial number; addFund and operatingInventory copy it
		// through getMyName, so setOrder has to run before them.
		myPurchasingReturnOrder.setMyName(myTVSerialNumber.getText().toString());
		myPurchasingReturnOrder.setMyOperatingRecordID(myOperatingRecordID);
		myPurchasingReturnOrder.setMyRemarks("");
		myPurchasingReturnOrder.setMySubtotal(Double.valueOf(myTVSubtotal.getText().toString()));
		myPurchasingReturnOrder.setMyTaxRate(myTaxRate);
		// Subtotal and discount are parsed from their text views, so they must hold plain numbers
		// when the order is confirmed.
		myPurchasingReturnOrder.setMyTotalDiscount(Double.valueOf(myTVDiscount.getText().toString()));
		myPurchasingReturnOrder.setMyTotalPrice(Double.valueOf(myEtTotalprice.getText().toString()));
		myPurchasingReturnOrder.add();
	}
	
	//基金  fund 入账
	private void addFund(){
		fund myFund = new fund(myContext);
		// The fund amount is taken from the order just saved, not re-read from the screen, so it
		// equals the parsed total.
		myFund.setMyAmount(myPurchasingReturnOrder.getMyTotalPrice()*1);
		myFund.setMyName(new foundSource(myContext).purchasingReturn);
		myFund.setMySerialNumber(myPurchasingReturnOrder.getMyName());
		myFund.setMyopeartingRecord(myOperatingRecordID);
		myFund.setMyRemarks("");
		myFund.add();
	}
	
	// operatingInventory 
	private void operatingInventory(){
		operatingInventory myInventory = new operatingInventory(myContext);
		myInventory.setMyName(new foundSource(myContext).purchasingReturn);
		myInventory.setMyopeartingRecord(myOperatingRecordID);
		myInventory.setMyRemarks("");
		myInventory.setMySerialNumber(myPurchasingReturnOrder.getMyName());
		myInventory.add();
	}
	
	//inventory
	private void inventory(){
		inventory insertStore = new inventory(myContext);
		// For each line, its count is subtracted from the stock of its part in its store; all
		// three values are stored as strings and parsed here.
		for (int x=0;x<myAdapter.listItems.size();x++) {
			insertStore.setMyPartsID(Integer.valueOf(myAdapter.listItems.get(x).get("partsID").toString()));
			insertStore.setMyStoreID(Integer.valueOf(myAdapter.listItems.get(x).get("storeID").toString()));
			insertStore.setMyNormalCount(Integer.valueOf(myAdapter.listItems.get(x).get("count").toString()));
			insertStore.subtractInventory();
		}
	}
	
	//删除采购退货    传入ID是相加后的
	private void delete(){
		// Uses the same highest-ID-plus-one rule as the adapter, so it targets the pending order
		// whose lines are shown.
		baseSelect base = new baseSelect(myContext, myPurchasingReturnOrder.getMyTableName());
		purchasingReturn mypurchasingReturn = new purchasingReturn(myContext);
		mypurchasingReturn.deleteOrder(base.getMaxID()+1);
	}
	
//基类抽象函数重载
	//添加采购退货信息
	@Override
	protected boolean addSomething() {
		//添加  operatingRecord
		addOperatingRecord();
		//添加   PurchasingReturnOrder
		setOrder();
		//添加  myFund
		addFund();
		//添加operatingInventory
		operatingInventory();
		//更新 inventory
		inventory();
		// Once the order is saved, the highest ID moves up, so show() loads the next, empty order
		// and shows a fresh serial number and a zero total.
		show();
		myTvShowWho.setText("");
		return true;
	}
	
	//删除采购退货 信息
	@Override
	protected boolean deteleSomething() {
		//删除   PurchasingReturnOrder
		delete();
		show();
		myTvShowWho.setText("");
		return true;
	}
	
	//更改背景
	@Override
	protected void searchView() {
		Drawable myColor =myContext.getResources().getDrawable(R.drawable.shape2);
		myLinearLayout.setBackgroundDrawable(myColor);
		myLinearLayoutBottom.setBackgroundDrawable(myColor);
	}
	
	//添加头信息
	@Override
	protected void addHead() {
		//添加头信息
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_directpurchasing, null);
		// The header reuses the row layout; findViewById points the shared fields at the header's
		// views so the column titles can be set.
		findViewById(myHeadView);
		myHeadView.setBackgroundColor( myContext.getResources().getColor(R.color.colorhead1));//更改头部颜色
		tvPartsName.setText(myContext.getResources().getString(R.string.partsname));
		tvStoreName.setText(myContext.getResources().getString(R.string.storename));
		tvUnit.setText(myContext.getResources().getString(R.string.PartsPrice));
		tvTotal.setText(myContext.getResources().getString(R.string.ReturnCount));
		tvSerialNumber.setText(myContext.getResources().getString(R.string.partsSerialNumber));
		tvTotalPrice.setText(myContext.getResources().getString(R.string.totalprice));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}
	
	//找到对应的item
	private TextView tvPartsName;
	private TextView tvStoreName;
	private TextView tvUnit;
	private TextView tvTotal;
	private TextView tvSerialNumber;
	private TextView tvTotalPrice;
	/**
	 * Reassigns the six shared fields on every call; getView calls it for each row, so after the
	 * list draws they refer to the last row built, not the header.
	 */
	public void findViewById(View v) {
		tvPartsName = (TextView) v.findViewById(R.id.tvPartsName);
		tvStoreName = (TextView) v.findViewById(R.id.tvStoreName);
		tvUnit = (TextView) v.findViewById(R.id.tvunitprice);
		tvTotal = (TextView) v.findViewById(R.id.tvtotal);
		tvSerialNumber = (TextView) v.findViewById(R.id.tvSerialNumber);
		tvTotalPrice = (TextView) v.findViewById(R.id.tvTotalPrice);
	}
	

	//内部类，主界面显示当前单据的退货明细
	public class purchasingReturnAdapter extends baseAdapter{
		/**
		 * Summed in getListItems without being reset; show() creates a new adapter each time, so
		 * the total does not carry over between loads.
		 */
		private double myTotalPrice = 0;
		Context myContext;
		
		public purchasingReturnAdapter(Context context) {
			super(context);
			this.myContext = context;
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
			baseSelect base = new baseSelect(myContext,myPurchasingReturnOrder.getMyTableName());
			// Side effect: loading the list also sets the order object's ID to the pending ID.
			myPurchasingReturnOrder.setMyID(base.getMaxID()+1);
			String mySelectAll = "select * from purchasingReturn where purchasingReturnOrderID = "+myPurchasingReturnOrder.getMyID()+" order by ID";
			Cursor cursor =database.select(mySelectAll);
			while (cursor.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
				map.put("totalprice", cursor.getString(cursor.getColumnIndex("totalprice")));
				map.put("partsID", cursor.getString(cursor.getColumnIndex("partsID")));
				map.put("count", cursor.getString(cursor.getColumnIndex("count")));
				map.put("unitprice", cursor.getString(cursor.getColumnIndex("unitprice")));
				map.put("storeID", cursor.getString(cursor.getColumnIndex("storeID")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				map.put("purchasingReturnOrderID", cursor.getString(cursor.getColumnIndex("purchasingReturnOrderID")));
				listItems.add(map);
				// The total adds the column as a double while the map keeps the cursor's string,
				// so the displayed values and the sum come from the same column.
				myTotalPrice += cursor.getDouble(cursor.getColumnIndex("totalprice"));
			}
			cursor.close();
			database.closeDatabase();
			return listItems;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call; convertView is not reused.
			View view = listContainer.inflate(R.layout.list_directpurchasing, null);
			// The line's database ID is stored as the view ID, which onItemLongClick reads to pick
			// the line to edit.
			view.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			findViewById(view);
			parts myParts = new  parts(myContext,Integer .valueOf(listItems.get(position).get("partsID").toString()));
			tvPartsName.setText(myParts.getMyPartsName());
			tvStoreName.setText(new store(myContext,Integer .valueOf(listItems.get(position).get("storeID").toString())).getMyName());
			tvUnit.setText((String) listItems.get(position).get("unitprice"));
			tvTotal.setText((String) listItems.get(position).get("count"));
			tvSerialNumber.setText(myParts.getMySerialID());
			tvTotalPrice.setText((String) listItems.get(position).get("totalprice"));
			return view;
		}
	}
}
