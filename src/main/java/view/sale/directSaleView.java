/*
 * Runs the direct-sale screen for an order that is not yet saved. Its ID is taken as the order
 * table's highest ID plus one, and the screen shows that order's detail rows, a subtotal, a
 * discounted total and a generated serial number. The scroll layout holds this view as screen 0
 * and the detail editor as screen 1. Long-press, the add button and the client button open screen
 * 1, and scrolling back to screen 0 calls show() to reload. Confirming writes an operating record,
 * the order, a fund entry, a stock-movement record and per-row stock deductions in that order,
 * because later steps read the record ID and order values set by earlier ones.
 */
package view.sale;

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
import base_data.client;
import base_data.operatingRecord;
import base_data.parts;
import base_data.store;

import solvavan.fund;

import dranerix.inventory;
import dranerix.operatingInventory;

import quatenor.directSale;
import quatenor.directSaleOrder;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

import myInterface.foundSource;

import view.select.selectClient;

/** 直接销售主界面
 *
 */
public class directSaleView extends baseOperating {
	
	/**
	 * Column views for one row; findViewById rebinds all six to whichever row or header view it is
	 * given, so they point at the last view bound.
	 */
	private TextView tvPartsName;			//顶层
	private TextView tvStoreName;			
	private TextView tvUnit;			
	private TextView tvTotal;			
	private TextView tvSerialNumber;			
	private TextView tvTotalPrice;	
	
	private directSaleAdapter myAdapter;
	private editDirectSaleView myEditDirectSale;		//编辑销售明细视图
	private directSaleOrder myDirectSaleOrder;  	//直接销售订单
	private baseSelect myBaseSelect;
	
	/**
	 * Discount in tenths of full price: 10.0 means no discount, and the total is subtotal ×
	 * discount / 10, so 8.5 turns a subtotal of 200 into 170.
	 */
	private Double myDiscount = 10.0;
	
	
	public directSaleView(Context context, myClickScroll scrollLayout) {
		super(context,scrollLayout);
		
		myBtnOK.setText(myContext.getResources().getString(R.string.Confirm));//"确 定"
		myBtnCancel.setText(myContext.getResources().getString(R.string.cancel));//"清 空"

		myTVWho.setText(myContext.getResources().getString(R.string.client));//"客户："
		myBtnWho.setText(myContext.getResources().getString(R.string.add));//"添加"

		myEditDirectSale = new editDirectSaleView(myContext,myScrollLayout);    //编辑销售明细视图
		myDirectSaleOrder = new directSaleOrder(myContext);        //直接销售订单
		myBaseSelect = new baseSelect(myContext,"directSaleOrder");
		
		// The order of these two adds matters, because show() fetches screen 0 and the editor
		// fetches screen 1 by position.
		myScrollLayout.addView(myView);                      				//主视图加入到gallery
		myScrollLayout.addView(myEditDirectSale.getMyView());   		//编辑明细视图加入到gallery
		show();
		setScrollListener();  									//gallery视图的监听
	}
	
	public void show() {
		myView = myScrollLayout.getChildAt(0);					//展示主视图
		// A new adapter reloads rows from the database and starts its running total at zero, so
		// the subtotal covers only the current pending order.
		myAdapter = new directSaleAdapter(myContext);
		myListView.setAdapter(myAdapter);	
		baseConfigure myConfigure = new baseConfigure(); //计算类
		myTVSubtotal.setText(myConfigure.setPoints(myAdapter.getMyTotalPrice()));
		// Total after discount; e.g. subtotal 120 with discount 9.0 gives 120 × 9.0 / 10 = 108.
		myEtTotalprice.setText(myConfigure.setPoints(myAdapter.getMyTotalPrice()*myDiscount/10));
		// The serial number is regenerated on each show, from the prefix ZJXS and the order table
		// name.
		myTVSerialNumber.setText(myBaseSelect.setSerialNumber("ZJXS", myDirectSaleOrder.getMyTableName()));
	}
	
	/**
	 * Adapter over the pending order's detail rows; each row is a map from column name to the
	 * string read from directSale, and the totalprice values are summed into myTotalPrice.
	 */
	public class directSaleAdapter extends baseAdapter {

		private double myTotalPrice = 0;
		
		public directSaleAdapter(Context context) {
			super(context);
			
			listItems = getListItems();
		}
		
		public double getMyTotalPrice() {
			return myTotalPrice;
		}

		public void setMyTotalPrice(double myTotalPrice) {
			this.myTotalPrice = myTotalPrice;
		}

		/**
		 * 获取当前直接销售订单的所有明细
		 * @return 当前订单的明细
		 */
		public List<Map<String,Object>> getListItems(){			
			List<Map<String,Object>> listItems = new ArrayList<Map<String,Object>>();
			
			baseSelect myBaseselect = new baseSelect(myContext,myDirectSaleOrder.getMyTableName());//订单表最大ID
			// The pending order has no row yet, so its ID is predicted as the current maximum plus
			// one and details are looked up under it; once an order row with this ID exists, the
			// next call looks for the ID after it.
			myDirectSaleOrder.setMyID(myBaseselect.getMaxID() + 1);//当前订单ID为最大ID加1
		
			//查询当前订单的明细
			databaseOperating databaseOp = new databaseOperating(myContext);
			// The order ID is an int concatenated into the SQL, and ordering by ID lists the rows
			// in ascending ID order.
			String mySelectAll = "select * from directSale " + "where " + 
								"directSaleOrderID = " + myDirectSaleOrder.getMyID() + 
								" order by ID";
			Cursor cursor = databaseOp.select(mySelectAll);
			
			while(cursor.moveToNext()){
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("totalprice", cursor.getString(cursor.getColumnIndex("totalprice")));
				map.put("partsID", cursor.getString(cursor.getColumnIndex("partsID")));
				map.put("count", cursor.getString(cursor.getColumnIndex("count")));
				map.put("unitprice", cursor.getString(cursor.getColumnIndex("unitprice")));
				map.put("storeID", cursor.getString(cursor.getColumnIndex("storeID")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				map.put("directSaleOrderID", cursor.getString(cursor.getColumnIndex("directSaleOrderID")));
				listItems.add(map);
				
				// The sum accumulates on the field, not a local, so it is right only for a freshly
				// built adapter; show() builds a new one each time.
				myTotalPrice += cursor.getDouble(cursor.getColumnIndex("totalprice"));
			}
			cursor.close();
			databaseOp.closeDatabase();
			
			return listItems;
		}
		
		
		/**
		 * Inflates a fresh row on every call without reusing convertView, and gives it the detail
		 * row's ID so onItemLongClick can pass that ID to the editor.
		 */
		public  View getView(int position, View convertView, ViewGroup parent) {//用什么样的界面去装载什么样的数据
			// 填充传入列表项视图
			View view = listContainer.inflate(R.layout.list_directpurchasing, null);
			view.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			
			// Must run before the setText calls below, since it points the shared column fields at
			// this row's views.
			findViewById(view);
			
			//从表获值
			parts myParts = new parts(myContext,
					Integer.valueOf(listItems.get(position).get("partsID").toString()));
			tvPartsName.setText(myParts.getMyPartsName());
			
			store myStore = new store(myContext,
					Integer.valueOf(listItems.get(position).get("storeID").toString()));
			tvStoreName.setText(myStore.getMyName());

			tvUnit.setText((String)listItems.get(position).get("unitprice"));
			tvTotal.setText((String)listItems.get(position).get("count"));
			tvSerialNumber.setText(myParts.getMySerialID());

			tvTotalPrice.setText((String) listItems.get(position).get("totalprice"));
			
			return view;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	
		
		
	}

	//长按打开修改视图
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// The row view's ID is the detail record's ID (set in getView), so the editor opens that
		// record for changes.
		myEditDirectSale.setMyID(view.getId());	//设置修改视图的ID
		myEditDirectSale.show();
		myScrollLayout.snapToScreen(1);
	
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnAdd:			//添加修改视图,与dialog无关
			// ID 0 makes the editor load an empty record for a new detail.
			myEditDirectSale.setMyID(0);    
			myEditDirectSale.show();
			myScrollLayout.snapToScreen(1);
			break;
		case R.id.button_who:	//选择客户
			// An empty client name means no client has been chosen for this order; addSomething
			// and deteleSomething clear it after each order.
			if (myTvShowWho.getText().toString().equals("")) {
				// 当没有选定客户时，选择客户。
				AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
				final selectClient adapter = new selectClient(myContext);
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 根据用户选择的选项装载对应的视图
						View myview = adapter.getView((int)adapter.getItemId(which),null,null);					
						// The chosen row's view ID is used as the client ID.
						showClient(myview.getId());
						dialog.cancel();
						//一体化动作 
						myEditDirectSale.setMyID(0);    
						myEditDirectSale.show();
						myScrollLayout.snapToScreen(1);
					}
				});
				//提示
				builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseClient));//"请选择客户"
				builder.create().show();
				builder.setCancelable(true);
			} else {
				// 已选定客户时，直接添加明细
				myEditDirectSale.setMyID(0);    
				myEditDirectSale.show();
				myScrollLayout.snapToScreen(1);
			}
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 获取全局的客户并展示与EditText中和设置类
	 * @param id
	 */
	private void showClient(int id) {
		// Stores the client on the order, then reads that client's discount so the displayed total
		// is recomputed with it at once.
		myDirectSaleOrder.setMyClientID(id);
		
		client myClient = new client(myContext,myDirectSaleOrder.getMyClientID());//获取全局的myClient
		myDiscount = myClient.getMyDiscount(); //折扣

		myTvShowWho.setText(myClient.getMyName());//显示客户名字
		baseConfigure myConfigure = new baseConfigure(); //计算类
		myEtTotalprice.setText(myConfigure.setPoints(myAdapter.getMyTotalPrice()*myDiscount/10));
	}
	
	
	/**
	 * 监听直接销售滚动视图 包括键盘
	 */
	private void setScrollListener(){
		// 设置滚动时监听器
		myClickScroll.OnScrollToScreenListener listener = new myClickScroll.OnScrollToScreenListener() {

			@Override
			public void doAction(int whichScreen) {
				// 切换回到主视图时，刷新数据
				if (whichScreen == 0) {
					show();
				}
				//在移动过程中始终保证收起键盘
				InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
			}
		};

		myScrollLayout.setOnScrollToScreen(listener);		
	}
	
	//--------------------------数据库操作--------------------------------------------------------------------------
	/** 添加一条操作记录，用于资金系统 
	 * 
	 */
	private void addOperatingRecord(){
		/*1 operatingRecord*/
		operatingRecord Operating = new operatingRecord(myContext);
		Operating.setMyFoundSource(new foundSource(myContext).directSale);  	//来源
		// The recorded amount is the discounted total as displayed; Double.valueOf throws if that
		// text is not a number.
		Operating.setMyTotalFound(Double.valueOf(myEtTotalprice.getText().toString()));
		Operating.add();            //添加一条操作记录，用于资金系统
	
		baseSelect base = new baseSelect(myContext,"operatingRecord");
		// The new record's ID is taken as the table's highest ID after the insert; setOrder,
		// addFund and operatingInventory all read myOperatingRecordID, so this must run first.
		myOperatingRecordID = base.getMaxID();
	}
	
	/**
	 * 添加订单
	 */
	private void setOrder(){
		// The order's name is the displayed serial number, which addFund and operatingInventory
		// then reuse as their reference.
		myDirectSaleOrder.setMyName(myTVSerialNumber.getText().toString());						//流水号        
		myDirectSaleOrder.setMyOperatingRecordID(myOperatingRecordID);      //操作记录ID
		myDirectSaleOrder.setMyRemarks("");												//备注信息
		// Subtotal, discount and total are parsed back from the displayed texts, so the saved
		// order matches what the user sees.
		myDirectSaleOrder.setMySubtotal(Double.valueOf(myTVSubtotal.getText().toString()));  //小计
		myDirectSaleOrder.setMyTaxRate(myTaxRate);  				//税率
		myDirectSaleOrder.setMyTotalDiscount(Double.valueOf(myTVDiscount.getText().toString()));	//折扣
		myDirectSaleOrder.setMyTotalPrice(Double.valueOf(myEtTotalprice.getText().toString()));  		//总计
		myDirectSaleOrder.add();       											//添加订单
	}
	
	/** fund
	 * 
	 */
	private void addFund(){
		/*2 fund*/
		fund myFund = new fund(myContext);
		// Reads the total that setOrder stored, so this must run after it.
		myFund.setMyAmount(myDirectSaleOrder.getMyTotalPrice());					//金额，与订单总价一致    
		myFund.setMyName(new foundSource(myContext).directSale);			//来源
		myFund.setMySerialNumber(myDirectSaleOrder.getMyName());				//引用流水号，与订单流水号一致
		myFund.setMyopeartingRecord(myOperatingRecordID);   		//操作记录ID
		myFund.setMyRemarks("");												//备注信息
		myFund.add();         	//增加一条资金记录
	}
	
	/** operatingInventory
	 * 
	 */
	private void operatingInventory(){
		/*3 operatingInventory*/
		operatingInventory myInventory = new operatingInventory(myContext);
		myInventory.setMyName(new foundSource(myContext).directSale);					//来源
		myInventory.setMyopeartingRecord(myOperatingRecordID);         						//操作记录ID
		myInventory.setMyRemarks("");												//备注信息
		myInventory.setMySerialNumber(myDirectSaleOrder.getMyName());					//引用流水号
		myInventory.add();             			//增加一条出入库操作记录
	}
	
	/**更新库存
	 * 
	 */
	private void inventory(){
		/*4 inventory   更新库存表*/
		inventory deleteStore = new inventory(myContext);
		// Subtracts each pending row's count from stock for its part and store, reusing one
		// inventory object whose three values are overwritten on every pass; with no rows, stock
		// is untouched.
		for (int x = 0; x < myAdapter.listItems.size(); x++) {
			deleteStore.setMyPartsID(Integer.valueOf(myAdapter.listItems.get(x).get("partsID").toString()));
			deleteStore
					.setMyStoreID(Integer.valueOf(myAdapter.listItems.get(x)
							.get("storeID").toString()));
			deleteStore.setMyNormalCount(Integer.valueOf(myAdapter.listItems.get(x).get("count").toString()));
			deleteStore.subtractInventory();  		 		//调用减函数
		}
	}
	
	/**删除当前直接销售订单的明细
	 * 
	 */
	private void delete(){
		// Deletes details under the same predicted pending-order ID that getListItems uses, maxID
		// + 1.
		baseSelect base = new baseSelect(myContext,myDirectSaleOrder.getMyTableName());//销售订单ID 
		directSale myDirectSale = new directSale(myContext);
		myDirectSale.deleteOrder(base.getMaxID()+1);                 // 删除当前订单下的所有明细记录

	}
	
	@Override
	protected boolean addSomething() {
		// The order of these calls matters: the record ID and the order's name and total feed the
		// later steps.
		addOperatingRecord();
		setOrder();
		addFund();
		operatingInventory();
		inventory();

		// Rebuilds the list, totals and serial number for the next pending order.
		show();
		// Clearing the client name makes the next click on the client button ask for a client
		// again; the discount goes back to full price until one is chosen.
		myTvShowWho.setText("");
		myDiscount = 10.0;
		return true;
	}

	@Override
	protected boolean deteleSomething() {
		delete();
		
		show();
		myTvShowWho.setText("");
		myDiscount = 10.0;
		return true;
	}

	@Override
	protected void searchView() {
		//设置查询界面背景
		Drawable myColor =  myContext.getResources().getDrawable(
								R.drawable.shape1);
		myLinearLayout.setBackgroundDrawable(myColor);
	}
	
	@Override
	protected void addHead() {
		// The header reuses the row layout so its columns line up with the rows; findViewById
		// binds the shared column fields to it while the titles are set.
		myHeadView = LayoutInflater.from(myContext).
				inflate(R.layout.list_directpurchasing, null);

		findViewById(myHeadView);
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));  //设置单据头部背景		
		
		tvPartsName.setText(myContext.getResources().getString(R.string.partsname));			//"零件名称"
		tvStoreName.setText(myContext.getResources().getString(R.string.storename));			//"库名"
		tvUnit.setText(myContext.getResources().getString(R.string.PartsPrice));				//"单价"
		tvTotal.setText(myContext.getResources().getString(R.string.SaleCount));					//"数量"
		tvSerialNumber.setText(myContext.getResources().getString(R.string.partsSerialNumber));	//"零件码"
		tvTotalPrice.setText(myContext.getResources().getString(R.string.partsTotalPrice));		//"总价"
		
		// With no listener, taps on the header do nothing.
		myHeadView.setOnClickListener(null);												//设置头部无监听		
		myLinearLayoutTitle.addView(myHeadView);

	}
	
	/**添加所有View中组件
	 * @param v
	 */
	public void findViewById(View v) {
		tvPartsName = (TextView) v.findViewById(R.id.tvPartsName); 		//零件名称
		tvStoreName = (TextView) v.findViewById(R.id.tvStoreName); 		//库名
		tvUnit = (TextView) v.findViewById(R.id.tvunitprice); 			//单价
		tvTotal = (TextView) v.findViewById(R.id.tvtotal); 				//数量
		tvSerialNumber = (TextView) v.findViewById(R.id.tvSerialNumber);//零件码
		tvTotalPrice = (TextView) v.findViewById(R.id.tvTotalPrice); 	//零件总价
	}
}
