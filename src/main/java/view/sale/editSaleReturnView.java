/*
 * Edits one sale-return line, held in a saleReturn object that show() loads for myID. findViewById
 * binds the six text fields and then attaches the listeners. The price and count watchers write
 * typed values back into that object and refresh the total. Pressing Enter on a serial number, or
 * picking from the parts dialog, fills in the part, its sale price, a count of one and the total.
 * The store dialog sets the store. setValues copies count, price and total from the fields into
 * the record, and add, update and delete pass straight to it.
 */
package view.sale;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Toast;

import base.baseEdit;

import base_data.parts;
import base_data.store;

import quatenor.saleReturn;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

import view.select.partsAllDialog;
import view.select.selectStore;

public class editSaleReturnView extends baseEdit {

	/**
	 * Bound in findViewById; they stay null until then, and every listener and display method
	 * dereferences them.
	 */
	private EditText edtStore, edtSerialNumber, edtParts, edtUnitPrice,
			edtCount, edtTotalPrice;
	
	/**
	 * The line being edited, rebuilt on every show(); the watchers, the serial lookup and both
	 * pickers all write into whichever instance is current.
	 */
	private saleReturn mySaleReturn;
	
	/**
	 * Listed in the same order as myNameID, so position i in one array matches position i in the
	 * other; the constructor hands both to the base fields EditID and NameID.
	 */
	private int[] myEditID = new int[] { R.id.editText_parts,
			R.id.editText_unitprice, R.id.editText_count, R.id.editText_store,
			R.id.editText_totalprice };
	
	private int[] myNameID = new int[] { R.string.parts, R.string.unitprice,
			R.string.count, R.string.storename, R.string.totalprice };

	/**
	 * The layout inflated here is replaced in show() by child 1 of the scroll layout.
	 */
	public editSaleReturnView(Context context, myClickScroll myScrollLayout) {
		super(context, myScrollLayout);
		EditID = myEditID;
		NameID = myNameID;
		myView = LayoutInflater.from(myContext).inflate(
				R.layout.detaildirectpurchasing, null);
	}

	@Override
	protected void show() {
		// The record is built before super.show() runs, so the base display step finds the line
		// for the current myID already loaded.
		myView = myScrollLayout.getChildAt(1);
		mySaleReturn = new saleReturn(myContext, myID);
		super.show();
	}

	@Override
	protected void findViewById() {
		edtParts = (EditText) myView.findViewById(R.id.editText_parts);
		edtUnitPrice = (EditText) myView.findViewById(R.id.editText_unitprice);
		edtCount = (EditText) myView.findViewById(R.id.editText_count);
		edtStore = (EditText) myView.findViewById(R.id.editText_store);
		edtTotalPrice = (EditText) myView.findViewById(R.id.editText_totalprice);
		edtSerialNumber = (EditText) myView.findViewById(R.id.editText_serialID);
		
		Log.d("Parts", "发现控件成功");
		// Listeners are attached only after all six fields are found, because setListener
		// dereferences each of them.
		setListener();	
		Log.d("Parts", "添加监听器成功");
	}
	
	public void setListener(){
		final Context context = myContext;
		edtUnitPrice.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {	
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {			
				// An empty field or a lone "." or "-" is skipped, so clearing the form or starting a
				// number does not try to parse it. A zero price only raises the prompt and leaves the
				// stored price unchanged. Otherwise the total is recomputed, for example 2.5 × 4 = 10.0.
				if (!edtUnitPrice.getText().toString().equals("") && !edtUnitPrice.getText().toString().equals(".") && !edtUnitPrice.getText().toString().equals("-")) {
					if (Double.valueOf(edtUnitPrice.getText().toString())
							.equals(0.0)) {
						String title = myContext.getResources().getString(
								R.string.unitNotZero);
						new OKClew(context, title);
					} else{
						mySaleReturn.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
						mySaleReturn.setMyTotalPrice(mySaleReturn.getMyUnitPrice()*mySaleReturn.getMyCount());
						edtTotalPrice.setText(String.valueOf(mySaleReturn.getMyTotalPrice()));
					}
				}
			}	
		});
		
		edtCount.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {			
				// Only an empty field is skipped here. A count of zero raises the prompt and
				// leaves the stored count as it was. Otherwise total = stored unit price × count,
				// for example 3.0 × 2 = 6.0.
				if (!edtCount.getText().toString().equals("")) {
					if (Integer.valueOf(edtCount.getText().toString())
							.equals(0)) {
						String title = myContext.getResources().getString(
								R.string.CountNotZero);
						new OKClew(myContext, title);
					} else{
						mySaleReturn.setMyCount(Integer.valueOf(edtCount.getText().toString()));
						mySaleReturn.setMyTotalPrice(mySaleReturn.getMyUnitPrice()*mySaleReturn.getMyCount());
						edtTotalPrice.setText(String.valueOf(mySaleReturn.getMyTotalPrice()));	
					}
				}
			}	
		});
		
		edtSerialNumber.setOnKeyListener(new View.OnKeyListener() {				
			@Override
			public boolean onKey(View v, int arg1, KeyEvent arg2) {
				// Only Enter runs the lookup, and returning true consumes it; any other key
				// returns false and goes through normal handling.
				boolean result = false;
				if (arg1 == KeyEvent.KEYCODE_ENTER) {
					String serialNumber = edtSerialNumber.getText().toString();
					parts myParts = new parts(myContext);
					// An ID of 0 is taken as "no part has this serial". The form is then cleared
					// and focus stays on the serial field.
					int myPartsID = myParts.selectFormSerialID(serialNumber);
					if (myPartsID != 0) {
						showParts(myPartsID);
						// showParts writes the part's stored serial into this field; this line
						// puts back the text as it was entered.
						edtSerialNumber.setText(serialNumber);
						edtCount.requestFocus(View.FOCUS_DOWN);
					} else {
						edtSerialNumber.requestFocus(View.FOCUS_DOWN);
						String show = myContext.getResources().getString(R.string.NoSerialID);
						Toast.makeText(myContext, show, Toast.LENGTH_SHORT).show();
						cleanDetail();
					}
					result = true;
				}
				return result;
				
			}
		});
		
		// Part and store are chosen through the pickers in onClick rather than typed.
		edtParts.setOnClickListener(this);
		edtStore.setOnClickListener(this);			
	}

	@Override
	protected void showDetail() {
		// Setting the price and count text fires the watchers above. When both values are non-zero
		// they overwrite the record's total with unit price × count, so the last line shows that
		// product.
		edtSerialNumber.setText(new parts(myContext, mySaleReturn.getMyPartsID()).getMySerialID());
		edtParts.setText(new parts(myContext, mySaleReturn.getMyPartsID()).getMyPartsName());
		edtUnitPrice.setText(String.valueOf(mySaleReturn.getMyUnitPrice()));
		edtCount.setText(String.valueOf(mySaleReturn.getMyCount()));
		edtStore.setText(new store(myContext, mySaleReturn.getMyStoreID()).getMyName());
		edtTotalPrice.setText(String.valueOf(mySaleReturn.getMyTotalPrice()));
	}

	@Override
	protected void cleanDetail() {
		// Null text leaves each field empty, which both watchers skip, so clearing the form raises
		// no zero prompt.
		edtSerialNumber.setText(null);
		edtParts.setText(null);
		edtUnitPrice.setText(null);
		edtCount.setText(null);
		edtStore.setText(null);
		edtTotalPrice.setText(null);
	}

	@Override
	public ContentValues setValues() {
		// Each field is parsed directly, so all three must hold numbers at this point. The total
		// is taken as shown rather than recomputed.
		mySaleReturn.setMyCount(Integer.valueOf(edtCount.getText().toString()));
		mySaleReturn.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
		mySaleReturn.setMyTotalPrice(Double.valueOf(edtTotalPrice.getText().toString()));
		return mySaleReturn.setValues();
	}

	@Override
	protected boolean add() {
		return mySaleReturn.add();
	}

	@Override
	protected boolean update() {
		return mySaleReturn.update();
	}

	@Override
	protected boolean delete() {
		return mySaleReturn.delete();
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
		super.onClick(v);
		// The base class handles the click first; only the store and parts fields get a picker
		// here, and other IDs fall through.
		switch (v.getId()) {
		case R.id.editText_store:
			final ListAdapter adapter;
			adapter = new selectStore(myContext);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The row view carries the store ID as its view ID. The clicked position goes
					// through getItemId and is cast to int to choose the row.
					View myview = adapter.getView(
							(int) adapter.getItemId(which), null, null);
					showStore(myview.getId());
					dialog.cancel();
				}
			});
			String titleStore = myContext.getResources().getString(
					R.string.PleaseChooseStore);
			builder.setTitle(titleStore);
			builder.create().show();
			builder.setCancelable(true);
			break;
			
		case R.id.editText_parts:			
			final partsAllDialog parts = new partsAllDialog(myContext);
			parts.setSelectPartsListener(new partsAllDialog.OnSelectPartsListener() {	
				@Override
				public void getPartsID(int PartsID) {
					// The chosen part fills the form before the dialog is closed.
					showParts(PartsID);
					parts.cancel();
				}
			});
			String titleParts = myContext.getResources().getString(R.string.PleaseChooseParts);
			parts.setTitle(titleParts);
			parts.show();
			break;
		}
	}
	
	/**
	 * Fills the form from the part's record. Setting the price and count text also fires the
	 * watchers, and a sale price of zero raises the unit-price prompt. Because the count is reset
	 * to 1, the total equals the sale price: a price of 12.0 gives count 1 and total 12.0.
	 */
	private void showParts(int id){
		mySaleReturn.setMyPartsID(id);
		parts partsDetail = new parts(myContext, mySaleReturn.getMyPartsID());
		edtParts.setText(partsDetail.getMyPartsName());
		mySaleReturn.setMyUnitPrice(partsDetail.getMySalePrice());
		edtUnitPrice.setText(String.valueOf(mySaleReturn.getMyUnitPrice()));
		mySaleReturn.setMyCount(1);
		edtCount.setText(String.valueOf(mySaleReturn.getMyCount()));
		mySaleReturn.setMyTotalPrice(mySaleReturn.getMyUnitPrice());
		edtTotalPrice.setText(String.valueOf(mySaleReturn.getMyTotalPrice()));
		edtSerialNumber.setText(partsDetail.getMySerialID());
	}
	
	private void showStore(int id){
		// The ID is stored first, and the name shown is read back from the store record for that
		// ID.
		mySaleReturn.setMyStoreID(id);
		edtStore.setText(new store(myContext, mySaleReturn.getMyStoreID()).getMyName());
	}
}
