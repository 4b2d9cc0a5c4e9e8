/*
 * Drives the edit screen for one line that returns purchased parts to a supplier, using the same
 * layout and flow as the direct-purchasing screen. A purchasingReturn record loaded by myID is
 * kept in step with the form. Unit-price and count edits recompute the total, Enter in the serial
 * field looks up a part within mySupplierID, and dialogs pick the part and store. Unlike direct
 * purchasing, a unit price of zero is refused, and add and update first check that the return fits
 * the stock left after sales. setValues copies the typed numbers into the record before saving.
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

import dranerix.inventory;

import alrilor.purchasingReturn;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

import view.select.partsFromSupplierDialog;
import view.select.selectStore;

public class editPurchasingReturnView extends baseEdit {
	/**
	 * Field and label resource IDs are paired by index and handed to the base class in the
	 * constructor.
	 */
	private int[]myEditID={R.id.editText_parts,R.id.editText_unitprice,R.id.editText_count,R.id.editText_store,R.id.editText_totalprice};
	private int[]myNameID={R.string.parts,R.string.unitprice,R.string.count,R.string.storename,R.string.totalprice};

	private purchasingReturn myPurchasingReturn;
	/**
	 * Filters both the serial lookup and the parts dialog, so it is set through setMySupplierID
	 * before use.
	 */
	private int mySupplierID;
	
	private EditText edtParts;
	private EditText edtUnitPrice;
	private EditText edtCount;
	private EditText edtStore;
	private EditText edtTotalPrice;
	private EditText edtSerialNumber;

	public editPurchasingReturnView(Context context,myClickScroll ScrollLayout) {
		super(context,ScrollLayout);
		EditID=myEditID;
		NameID=myNameID;
		// show() later replaces this with the scroll layout's second child, and findViewById
		// searches that child.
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
		// The return record is created before delegating, because showDetail, the watchers and
		// setValues all read it.
		myView=myScrollLayout.getChildAt(1);
		myPurchasingReturn=new purchasingReturn(myContext, myID);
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
	}

	public void setListener(){
		// A final local copy of the context, used by the unit-price notice inside the anonymous
		// watcher.
		final Context context=myContext;
		this.edtUnitPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!edtUnitPrice.getText().toString().equals("")&&!edtUnitPrice.getText().toString().equals(".")){
					// A zero price only shows a notice and leaves the record's price and total
					// unchanged. Otherwise the total becomes price times count, so 4.0 with a
					// count of 3 gives 12.0. Empty text or a lone "." is skipped before parsing.
					if(Double.valueOf(edtUnitPrice.getText().toString()).equals(0.0)){
						String message=myContext.getResources().getString(R.string.unitNotZero);
						new OKClew(context,message);
					}else{
						myPurchasingReturn.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
						myPurchasingReturn.setMyTotalPrice(myPurchasingReturn.getMyUnitPrice()*myPurchasingReturn.getMyCount());
						edtTotalPrice.setText(String.valueOf(myPurchasingReturn.getMyTotalPrice()));
					}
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
				if(!edtCount.getText().toString().equals("")){
					// Zero is refused with a notice. Any other whole number updates the count and
					// total, so 2 at 5.0 gives 10.0.
					if(Integer.valueOf(edtCount.getText().toString()).equals(0)){
						String message=myContext.getResources().getString(R.string.CountNotZero);
						new OKClew(myContext,message);
					}else{
						myPurchasingReturn.setMyCount(Integer.valueOf(edtCount.getText().toString()));
						myPurchasingReturn.setMyTotalPrice(myPurchasingReturn.getMyUnitPrice()*myPurchasingReturn.getMyCount());
						edtTotalPrice.setText(String.valueOf(myPurchasingReturn.getMyTotalPrice()));
					}
				}
			}
		});
		
		this.edtSerialNumber.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int arg1, KeyEvent arg2) {
				boolean bn=false;
				// Enter is consumed by returning true. A part ID of 0 means no part with that
				// serial was found for mySupplierID, so the form is cleared and a toast is shown.
				if(arg1==KeyEvent.KEYCODE_ENTER){
					String SerialID=edtSerialNumber.getText().toString();
					parts myParts=new parts(myContext);
					int myPartsID=myParts.selectFormSerialID(SerialID,mySupplierID);
					if(myPartsID!=0){
						showParts(myPartsID);
						// This puts back the scanned text after showParts has written the part's
						// stored serial.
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
		// Parts and store fields open pickers through onClick.
		this.edtParts.setOnClickListener(this);
		this.edtStore.setOnClickListener(this);
	}

	@Override
	protected void showDetail() {
		// Names and serial are looked up from the record's part and store IDs; the numbers are
		// shown as stored.
		this.edtSerialNumber.setText(new parts(myContext, this.myPurchasingReturn.getMyPartsID()).getMySerialID());
		this.edtParts.setText(new parts(myContext,myPurchasingReturn.getMyPartsID()).getMyPartsName());
		this.edtUnitPrice.setText(String.valueOf(myPurchasingReturn.getMyUnitPrice()));
		this.edtCount.setText(String.valueOf(myPurchasingReturn.getMyCount()));
		this.edtStore.setText(new store(myContext,myPurchasingReturn.getMyStoreID()).getMyName());
		this.edtTotalPrice.setText(String.valueOf(myPurchasingReturn.getMyTotalPrice()));
	}
	
	@Override
	protected void cleanDetail() {
		// The watchers ignore empty text, so clearing leaves the record's values in place.
		this.edtSerialNumber.setText(null);
		this.edtParts.setText(null);
		this.edtUnitPrice.setText(null);
		this.edtCount.setText(null);
		this.edtStore.setText(null);
		this.edtTotalPrice.setText(null);
	}

	@Override
	public ContentValues setValues() {
		// Each field must hold a parseable number. The total is taken as typed rather than
		// recomputed.
		this.myPurchasingReturn.setMyCount(Integer.valueOf(edtCount.getText().toString()));
		this.myPurchasingReturn.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
		this.myPurchasingReturn.setMyTotalPrice(Double.valueOf(edtTotalPrice.getText().toString()));
		return this.myPurchasingReturn.setValues();
	}

	/**
	 * 退货数量不能大于当前库存和销售被退数目，剩余的差额；
	 */
	@Override
	protected boolean add() {
		// Available stock is the inventory of this part in this store minus listSaleCount. With 10
		// in stock and 3 counted, 7 are available, so returning 8 is refused with a notice ending
		// in 7, while returning 7 goes ahead.
		int currentCount=myPurchasingReturn.getMyCount();
		inventory myInventroy=new inventory(myContext);
		myInventroy.setMyPartsID(myPurchasingReturn.getMyPartsID());
		myInventroy.setMyStoreID(myPurchasingReturn.getMyStoreID());
		
		int inventoryCount=myInventroy.getInventoryCount();
		
		inventoryCount-=(this.myPurchasingReturn.listSaleCount());
		
		if(currentCount>inventoryCount){
			String message=myContext.getResources().getString(R.string.CurrectInventory)+inventoryCount;
			new OKClew(myContext,message);
			return false;
		}else{
			return this.myPurchasingReturn.add();
		}
	}

	@Override
	protected boolean update() {
		// Uses the same available-stock check as add before the record is updated, so 10 in stock
		// with 3 counted still caps an edited return at 7.
		int currentCount=myPurchasingReturn.getMyCount();
		inventory myInventroy=new inventory(myContext);
		myInventroy.setMyPartsID(myPurchasingReturn.getMyPartsID());
		myInventroy.setMyStoreID(myPurchasingReturn.getMyStoreID());
		
		int inventoryCount=myInventroy.getInventoryCount();
		
		inventoryCount-=(this.myPurchasingReturn.listSaleCount());
		
		if(currentCount>inventoryCount){
			String message=myContext.getResources().getString(R.string.CurrectInventory)+inventoryCount;
			new OKClew(myContext,message);
			return false;
		}else{
			return this.myPurchasingReturn.update();
		}
	}

	@Override
	protected boolean delete() {
		// Deleting a return goes straight to the record, without the stock check.
		return this.myPurchasingReturn.delete();
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder=new AlertDialog.Builder(myContext);
		// The base class handles the click first, and the switch then opens the parts or store
		// picker.
		super.onClick(v);
		switch(v.getId()){
			case R.id.editText_parts:
				// The dialog lists only mySupplierID's parts. A choice fills the form through
				// showParts and closes the dialog.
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
						// The view ID of the row rebuilt at the item's ID becomes the store ID.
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
		// A chosen part resets the line to one unit at its purchase price. The unit-price and
		// count text changes fire both watchers, and the explicit total of price times 1 then
		// fixes the result, so a price of 8.0 gives a total of 8.0.
		this.myPurchasingReturn.setMyPartsID(id);
		parts partsDetail=new parts(myContext,this.myPurchasingReturn.getMyPartsID());
		this.edtParts.setText(partsDetail.getMyPartsName());
		this.myPurchasingReturn.setMyUnitPrice(partsDetail.getMyPurchasePrice());
		this.edtUnitPrice.setText(String.valueOf(this.myPurchasingReturn.getMyUnitPrice()));
		this.myPurchasingReturn.setMyCount(1);
		this.edtCount.setText(String.valueOf(this.myPurchasingReturn.getMyCount()));
		this.myPurchasingReturn.setMyTotalPrice(this.myPurchasingReturn.getMyUnitPrice());
		this.edtTotalPrice.setText(String.valueOf(this.myPurchasingReturn.getMyTotalPrice()));
		
		this.edtSerialNumber.setText(partsDetail.getMySerialID());
	}

	private void showStore(int id){
		// The record keeps the store ID while the field shows the store's name.
		this.myPurchasingReturn.setMyStoreID(id);
		this.edtStore.setText(new store(myContext,this.myPurchasingReturn.getMyStoreID()).getMyName());
	}
}
