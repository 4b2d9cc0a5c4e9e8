/*
 * Drives the edit screen for one direct-purchasing line: it ties the form fields to a
 * directPurchasing record loaded by myID and keeps that record in step as the user types.
 * Unit-price and count edits recompute the total, and pressing Enter in the serial field looks up
 * a part within mySupplierID. The parts and store fields open picker dialogs, which fill the form
 * through showParts and showStore. setValues copies the typed numbers back into the record before
 * add, update or delete hand the work to it.
 */
package view.purchasing;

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

import alrilor.directPurchasing;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

import view.select.partsFromSupplierDialog;
import view.select.selectStore;

public class editDirectPurchasingView extends baseEdit{
	/**
	 * Field IDs and label string IDs are paired by index (parts, unit price, count, store, total
	 * price), and both arrays are handed to the base class in the constructor.
	 */
	private int[]myEditID={R.id.editText_parts,R.id.editText_unitprice,R.id.editText_count,R.id.editText_store,R.id.editText_totalprice};
	private int[]myNameID={R.string.parts,R.string.unitprice,R.string.count,R.string.storename,R.string.totalprice};

	private directPurchasing myDirectPurchasing;
	/**
	 * Scopes both the serial lookup and the parts picker, so callers set it through
	 * setMySupplierID before the user scans or picks.
	 */
	private int mySupplierID;

	private EditText edtParts;
	private EditText edtUnitPrice;
	private EditText edtCount;
	private EditText edtStore;
	private EditText edtTotalPrice;
	private EditText edtSerialNumber;

	public editDirectPurchasingView(Context Context,myClickScroll ScrollLayout) {
		super(Context,ScrollLayout);
		EditID=myEditID;
		NameID=myNameID;
		// This inflated layout is replaced in show() by the scroll layout's second child, which is
		// the view the later findViewById lookups search.
		myView=LayoutInflater.from(myContext).inflate(R.layout.detaildirectpurchasing,null);
	}

	public int getMySupplierID() {
		return mySupplierID;
	}

	public void setMySupplierID(int mySupplierID) {
		this.mySupplierID = mySupplierID;
	}

	@Override
	protected void show() {
		// The record is loaded from myID before delegating, because showDetail, the watchers and
		// setValues all read myDirectPurchasing.
		myView=myScrollLayout.getChildAt(1);
		myDirectPurchasing=new directPurchasing(myContext,myID);
		super.show();
	}

	@Override
	protected void findViewById() {
		this.edtParts=(EditText)myView.findViewById(R.id.editText_parts);
		this.edtUnitPrice=(EditText)myView.findViewById(R.id.editText_unitprice);
		this.edtCount=(EditText)myView.findViewById(R.id.editText_count);
		this.edtStore=(EditText)myView.findViewById(R.id.editText_store);
		this.edtTotalPrice=(EditText)myView.findViewById(R.id.editText_totalprice);
		this.edtSerialNumber=(EditText)myView.findViewById(R.id.editText_serialID);

		Log.d("Parts", "发现控件成功");

		this.setListener();
		Log.d("Parts", "添加监听器成功");
		
		// Focus starts on the serial field so that scanned text and its Enter key reach the serial
		// key listener.
		this.edtSerialNumber.requestFocus(View.FOCUS_DOWN);
	}

	public void setListener(){
		// Each edit recomputes the total as unit price times the record's current count, so 2.5
		// with a count of 4 gives 10.0. Empty text and a lone "." are skipped because
		// Double.valueOf cannot parse them.
		this.edtUnitPrice.addTextChangedListener(new TextWatcher() {
			private int decimalPlace=2;
			
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!edtUnitPrice.getText().toString().equals("")&&!edtUnitPrice.getText().toString().equals(".")){
					myDirectPurchasing.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
					myDirectPurchasing.setMyTotalPrice(myDirectPurchasing.getMyUnitPrice()*myDirectPurchasing.getMyCount());
					edtTotalPrice.setText(String.valueOf(myDirectPurchasing.getMyTotalPrice()));
				}
			}
		});

		this.edtCount.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A count of zero only shows a notice and leaves the record's count and total as
				// they were. Any other whole number updates both, so 3 at a unit price of 1.5
				// gives 4.5.
				if(!edtCount.getText().toString().equals("")){
					if(Integer.valueOf(edtCount.getText().toString()).equals(0)){
						String message=myContext.getResources().getString(R.string.CountNotZero);
						new OKClew(myContext,message);
					}else{
						myDirectPurchasing.setMyCount(Integer.valueOf(edtCount.getText().toString()));
						myDirectPurchasing.setMyTotalPrice(myDirectPurchasing.getMyUnitPrice()*myDirectPurchasing.getMyCount());
						edtTotalPrice.setText(String.valueOf(myDirectPurchasing.getMyTotalPrice()));
					}
				}
			}
		});
		
		this.edtSerialNumber.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int arg1, KeyEvent arg2) {
				boolean bn=false;
				// Only Enter is handled, and returning true consumes it. A part ID of 0 from
				// selectFormSerialID means no part with that serial was found for mySupplierID, so
				// the form is cleared and a toast is shown.
				if(arg1==KeyEvent.KEYCODE_ENTER){
					String SerialID=edtSerialNumber.getText().toString();
					parts myParts=new parts(myContext);
					int myPartsID=myParts.selectFormSerialID(SerialID,mySupplierID);
					if(myPartsID!=0){
						showParts(myPartsID);
						// showParts writes the part's stored serial into the field, and this puts
						// back the text exactly as it was scanned.
						edtSerialNumber.setText(SerialID);
						edtCount.requestFocus(View.FOCUS_DOWN);
					}else{
						edtSerialNumber.requestFocus(View.FOCUS_DOWN);
						String message=myContext.getResources().getString(R.string.NoSerialID);
						Toast.makeText(myContext, message, Toast.LENGTH_SHORT).show();
						cleanDetail();
					}
					bn=true;
				}
				return bn;
			}
		});

		// Parts and store are chosen through the dialogs in onClick rather than typed.
		this.edtParts.setOnClickListener(this);
		this.edtStore.setOnClickListener(this);
	}

	@Override
	protected void showDetail() {
		// The part's serial and name and the store's name are resolved from the record's IDs; the
		// numeric fields show the record's values directly.
		this.edtSerialNumber.setText(new parts(myContext,myDirectPurchasing.getMyPartsID()).getMySerialID());
		this.edtParts.setText(new parts(myContext,myDirectPurchasing.getMyPartsID()).getMyPartsName());
		this.edtUnitPrice.setText(String.valueOf(myDirectPurchasing.getMyUnitPrice()));
		this.edtCount.setText(String.valueOf(myDirectPurchasing.getMyCount()));
		this.edtStore.setText(new store(myContext,myDirectPurchasing.getMyStoreID()).getMyName());
		this.edtTotalPrice.setText(String.valueOf(myDirectPurchasing.getMyTotalPrice()));
	}
	
	@Override
	protected void cleanDetail() {
		// Clearing fires the text watchers, but they skip empty text, so the record keeps its
		// values.
		this.edtSerialNumber.setText(null);
		this.edtParts.setText(null);
		this.edtUnitPrice.setText(null);
		this.edtCount.setText(null);
		this.edtStore.setText(null);
		this.edtTotalPrice.setText(null);
	}

	@Override
	public ContentValues setValues() {
		// All three fields must hold parseable numbers at this point. The total is read back from
		// its field rather than recomputed.
		this.myDirectPurchasing.setMyCount(Integer.valueOf(edtCount.getText().toString()));
		this.myDirectPurchasing.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
		this.myDirectPurchasing.setMyTotalPrice(Double.valueOf(edtTotalPrice.getText().toString()));
		return this.myDirectPurchasing.setValues();
	}

	@Override
	protected boolean add() {
		
		// A direct purchase is saved straight through the record, with no stock check.
		return this.myDirectPurchasing.add();
	}

	@Override
	protected boolean update() {
		return this.myDirectPurchasing.update();
	}

	@Override
	protected boolean delete() {
		return this.myDirectPurchasing.delete();
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder=new AlertDialog.Builder(myContext);
		// The base class sees the click first, and the switch then opens a picker only for the
		// parts and store fields.
		super.onClick(v);
		switch(v.getId()){
			case R.id.editText_parts:
				// The list is limited to mySupplierID. A choice fills the form through showParts
				// and closes the dialog.
				final partsFromSupplierDialog parts=new partsFromSupplierDialog(myContext,mySupplierID);
				parts.setSelectPartsListener(new partsFromSupplierDialog.OnSelectPartsListener() {
					
					@Override
					public void getPartsID(int PartsID) {
						showParts(PartsID);
						parts.cancel();
					}
				});
				parts.setTitle(myContext.getResources().getString(R.string.PleaseChooseParts));
				parts.show();
				break;
			case R.id.editText_store:
				final ListAdapter adapter=new selectStore(myContext);
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The row view is rebuilt at the chosen item's ID, and that view's ID is
						// used as the store ID.
						View myview=adapter.getView((int)adapter.getItemId(which),null,null);
						showStore(myview.getId());
						dialog.cancel();
					}
				});
				builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseStore));
				builder.create().show();
				builder.setCancelable(true);
				break;
		}
	}

	private void showParts(int id){
		// Picking a part resets the line to one unit at the part's purchase price. Setting the
		// unit-price text fires its watcher with the old count, then setting the count to 1 fires
		// the count watcher, and the explicit total of unit price times 1 settles the result. A
		// price of 12.0 therefore ends with a total of 12.0.
		this.myDirectPurchasing.setMyPartsID(id);
		parts partsDetail=new parts(myContext,this.myDirectPurchasing.getMyPartsID());
		this.edtParts.setText(partsDetail.getMyPartsName());
		this.myDirectPurchasing.setMyUnitPrice(partsDetail.getMyPurchasePrice());
		this.edtUnitPrice.setText(String.valueOf(this.myDirectPurchasing.getMyUnitPrice()));
		this.myDirectPurchasing.setMyCount(1);
		this.edtCount.setText(String.valueOf(this.myDirectPurchasing.getMyCount()));
		this.myDirectPurchasing.setMyTotalPrice(this.myDirectPurchasing.getMyUnitPrice());
		this.edtTotalPrice.setText(String.valueOf(this.myDirectPurchasing.getMyTotalPrice()));
		
		this.edtSerialNumber.setText(partsDetail.getMySerialID());
	}

	private void showStore(int id){
		// Only the store ID goes into the record; the field shows the store's name looked up by
		// that ID.
		this.myDirectPurchasing.setMyStoreID(id);
		this.edtStore.setText(new store(myContext,this.myDirectPurchasing.getMyStoreID()).getMyName());
	}
}
