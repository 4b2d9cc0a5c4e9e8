/*
 * Drives the screen where a new purchasing order is put together. show loads the order's detail
 * lines into a purchasingAdapter, puts the sum of their totalprice values into the subtotal and
 * total fields, and shows a serial number built with the prefix "CGDD". A long press on a line, or
 * the add button, opens editPurchasingOrderView on scroll screen 2. Choosing a supplier from a
 * dialog stores its ID on the shared purchasingOrder. addSomething writes an operating record
 * first and then the order, which takes that record's ID, so the two steps must stay in that
 * order.
 */
package view.purchasing.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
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

public class dealPurchasingOrderView extends baseOperating {

	private View myEditPurchasingOrderView;
	private editPurchasingOrderView myEditPurchasingOrder;
	/**
	 * Shared state: getListItems sets its ID, showSupplier sets its supplier, and setOrder fills
	 * the rest and saves it.
	 */
	private purchasingOrder mypurchasingOrder;
	private purchasingAdapter myAdapter;
	private  baseSelect myBaseSelect;
	

	public View getMyEditPurchasingOrderView() {
		return myEditPurchasingOrderView;
	}

	public void setMyEditPurchasingOrderView(View myEditPurchasingOrderView) {
		this.myEditPurchasingOrderView = myEditPurchasingOrderView;
	}


	/**
	 * Builds the editor, the order and the serial-number lookup on the purchasingOrder table; show
	 * depends on all three, so it must not run before this constructor.
	 */
	public dealPurchasingOrderView(Context context, myClickScroll scrollLayout) {
		super(context, scrollLayout);

		myBtnOK.setText("操作订单");
		myBtnCancel.setText("取消操作");

		myEditPurchasingOrder = new editPurchasingOrderView(myContext,
				myScrollLayout);

		mypurchasingOrder = new purchasingOrder(myContext);

		myBaseSelect = new baseSelect(myContext, "purchasingOrder");

		myEditPurchasingOrderView = myEditPurchasingOrder.getMyView();

	}

	// 显示界面
	public void show() {

		// This screen is child 1 of the scroll layout, the line editor is child 2, and screen 0 is
		// where add and delete return.
		myView = myScrollLayout.getChildAt(1);
		// A fresh adapter on each show restarts its running total at 0, so repeated shows do not
		// add the lines' sum twice.
		myAdapter = new purchasingAdapter(myContext);
		myListView.setAdapter(myAdapter);

		baseConfigure cf = new baseConfigure();
		// setOrder parses these texts back with Double.valueOf, so they must stay in a form
		// Double.valueOf accepts.
		myTVSubtotal.setText(cf.setPoints(myAdapter.getMyTotalPrice()));
		myEtTotalprice.setText(cf.setPoints(myAdapter.getMyTotalPrice()));
		// setOrder saves this text as the order's name.
		myTVSerialNumber.setText(myBaseSelect.setSerialNumber("CGDD", mypurchasingOrder.getMyTableName()));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// getView set each row view's ID to its detail row ID, so the editor opens the line that
		// was pressed.
		myEditPurchasingOrder.setMyID(view.getId());
		myEditPurchasingOrder.show();
		myScrollLayout.snapToScreen(2);

		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.button_who:

			// 新建一个dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
			final selectSupplier adapter = new selectSupplier(myContext);

			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The item ID is passed to getView as a position, and the supplier ID used is
					// the ID of the view that comes back.
					int id = (int) adapter.getItemId(which);
					View myview = adapter.getView(id, null, null);

					showSupplier(myview.getId());
					dialog.cancel();
				}
			});

			builder.create().show();
			builder.setCancelable(true);
			break;
		case R.id.btnAdd:
			// Unlike the long press, which passes a row's ID, this opens the editor with ID 0.
			myEditPurchasingOrder.setMyID(0);
			myEditPurchasingOrder.show();
			myScrollLayout.snapToScreen(2);

			break;
		}
	}

	/**
	 * Stores the supplier ID on the order, then looks up the supplier by that stored ID to show
	 * its name.
	 */
	private void showSupplier(int id) {
		mypurchasingOrder.setMySupplierID(id);
		supplier mySupplier = new supplier(myContext,
				mypurchasingOrder.getMySupplierID());
		myTvShowWho.setText(mySupplier.getMyName());
	}

	private void addOperatingRecord() {

		// 添加本此进货的操作记录
		operatingRecord Operating = new operatingRecord(myContext);
		foundSource mySource = new foundSource(myContext);
		Operating.setMyFoundSource(mySource.purchasingOrder);
		// 进货为支出，金额记为负数
		Operating.setMyTotalFound((Double.valueOf(myEtTotalprice.getText()
				.toString())) * -1);

		// With 120.5 in the total field, the record gets -120.5; text Double.valueOf cannot parse
		// throws NumberFormatException before add runs.
		Operating.add();

		// 得到操作记录表的最后一行，即最大ID的一行
		baseSelect base = new baseSelect(myContext, "operatingRecord");
		// This relies on the new record having the highest ID; setOrder reads the stored value, so
		// this method must run first.
		myOperatingRecordID = base.getMaxID();

	}

	/**
	 * Leaves the order's ID as getListItems set it, and takes every amount from the on-screen
	 * texts.
	 */
	private void setOrder() {

		// 确认进货订单
		mypurchasingOrder.setMyName(myTVSerialNumber.getText().toString());
		mypurchasingOrder.setMyOperatingRecordID(myOperatingRecordID);
		mypurchasingOrder.setMyRemarks("");
		// 设置小计
		mypurchasingOrder.setMySubtotal(Double.valueOf(myTVSubtotal.getText()
				.toString()));
		// 设置税率
		mypurchasingOrder.setMyTaxRate(myTaxRate);
		// 设置优惠
		mypurchasingOrder.setMyTotalDiscount(Double.valueOf(myTVDiscount
				.getText().toString()));
		// 设置总共
		mypurchasingOrder.setMyTotalPrice(Double.valueOf(myEtTotalprice
				.getText().toString()));

		// Empty or non-numeric subtotal, discount or total text throws NumberFormatException
		// before add is reached.
		mypurchasingOrder.add();

	}
	
	/**
	 * The order being built has no row yet. Its detail lines are keyed by the ID it will get, max
	 * ID plus one, the value getListItems queries for ID 0, so this removes those lines.
	 */
	private void delete(){
		baseSelect base = new baseSelect(myContext, mypurchasingOrder.getMyTableName());
		purchasingOrderDetail myPurchasingOrderDetail = new purchasingOrderDetail(myContext);
		myPurchasingOrderDetail.deleteOrder(base.getMaxID() + 1);
	}

	/**
	 * Always returns true; the record is written before the order because setOrder needs its ID.
	 */
	@Override
	protected boolean addSomething() {
		// 记录到操作记录表中
		addOperatingRecord();
		// 将现在的订单加入到进货总表中
		setOrder();
		myScrollLayout.snapToScreen(0);
		return true;
	}

	@Override
	protected boolean deteleSomething() {
		// 撤销订单
		delete();
		myScrollLayout.snapToScreen(0);
		return true;
	}

	@Override
	protected void addHead() {

	}

	@Override
	protected void searchView() {

	}

	/**
	 * An inner class, so it can read and set the outer mypurchasingOrder; its list is loaded once,
	 * in the constructor.
	 */
	public class purchasingAdapter extends baseAdapter {
		
		private TextView tvPartsName, tvStoreName, tvUnit, tvTotal;

		// 总价格
		private double myTotalPrice = 0;
		/**
		 * Hides the outer class's myContext inside the adapter.
		 */
		Context myContext;

		public purchasingAdapter(Context context) {
			super(context);
			myContext = context;
			listItems = getListItems();
		}

		public double getMyTotalPrice() {
			return myTotalPrice;
		}

		public void setMyTotalPrice(double myTotalPrice) {
			this.myTotalPrice = myTotalPrice;
		}

		/**
		 * Also sets mypurchasingOrder's ID to the chosen order's, or for ID 0 to max ID plus one,
		 * the ID the unsaved order will take, and adds each line's totalprice to myTotalPrice
		 * without resetting it, so a second call doubles the sum. No rows gives an empty list and leaves the sum unchanged.
		 */
		public List<Map<String, Object>> getListItems() {

			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

			databaseOperating database = new databaseOperating(myContext);

			baseSelect base = new baseSelect(myContext, mypurchasingOrder.getMyTableName());
			// With myID 0 and a highest order ID of 7, the query below asks for purchasingOrderID
			// = 8.
			mypurchasingOrder.setMyID(myID == 0 ? base.getMaxID() + 1 : myID);

			String mySelectAll = "select * from purchasingOrderDetail where purchasingOrderID = "
					+ mypurchasingOrder.getMyID() + " order by ID";

			Cursor cursor = database.select(mySelectAll);
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Every value is stored as a string; getView parses ID and partsID back with
				// Integer.valueOf.
				map.put("totalprice",
						cursor.getString(cursor.getColumnIndex("totalprice")));
				map.put("partsID",
						cursor.getString(cursor.getColumnIndex("partsID")));
				map.put("count", cursor.getString(cursor.getColumnIndex("count")));
				map.put("unitprice",
						cursor.getString(cursor.getColumnIndex("unitprice")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				map.put("purchasingOrderID",
						cursor.getString(cursor.getColumnIndex("purchasingOrderID")));

				listItems.add(map);

				// The sum reads the column as a double, apart from the string kept in the map.
				myTotalPrice += cursor.getDouble(cursor
						.getColumnIndex("totalprice"));
			}
			// The cursor is closed before its database.
			cursor.close();
			database.closeDatabase();

			return listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call; convertView is not reused.
			View view = listContainer.inflate(R.layout.list_directpurchasing, null);
			// onItemLongClick reads this ID to know which detail row to edit.
			view.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));

			// 获取相应的控件
			findViewById(view);

			// 设置控件集所需要显示的信息
			tvPartsName.setText(new parts(myContext, Integer.valueOf(listItems
					.get(position).get("partsID").toString())).getMyPartsName());
			// tvUnit shows the unit price and tvTotal shows the count.
			tvUnit.setText((String) listItems.get(position).get("unitprice"));
			tvTotal.setText((String) listItems.get(position).get("count"));

			return view;
		}

		/**
		 * Points the shared TextView fields at the current row; getView must call it before
		 * setting any text.
		 */
		public void findViewById(View v) {
			tvPartsName = (TextView) v.findViewById(R.id.tvPartsName);
			tvStoreName = (TextView) v.findViewById(R.id.tvStoreName);
			tvUnit = (TextView) v.findViewById(R.id.tvunit);
			tvTotal = (TextView) v.findViewById(R.id.tvtotal);

		}
	}
}
