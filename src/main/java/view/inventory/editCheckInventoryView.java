/*
 * Edits one stock-check detail, which holds a part, its book ("paper") normal and scrap counts,
 * the counted ("real") counts and a reason. show loads a checkInventoryDetail by myID,
 * findViewById binds the fields and wires the listeners, and showDetail or cleanDetail fill or
 * blank them. setValues copies the field text back into the detail object before add, update or
 * delete persist it. A part is chosen either by typing a serial number and pressing Enter or
 * through the parts dialog for myStoreID, and both routes end in showParts, which reads the book
 * counts for that store, so myStoreID must be set first.
 */
package view.inventory;

import android.content.ContentValues;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import base.baseEdit;

import base_data.parts;

import dranerix.checkInventoryDetail;
import dranerix.inventory;

import iStore.generalscan.R;

import myControl.myClickScroll;

import view.select.partsFromStoreDialog;

public class editCheckInventoryView extends baseEdit{
	private checkInventoryDetail myCheckInventoryDetail;
	private EditText edtSerialNumber,edtParts,paperNormalCount,realNormalCount,
					paperScrapCount,realScrapCount,reason;
	private int  myStoreID;
	
	/**
	 * Paired by index with myNameID: each edit-text id matches the label string at the same
	 * position. Both arrays go to the base class in the constructor, so they must keep the same
	 * length and order.
	 */
	private int[] myEditID={
			R.id.editText_parts,R.id.editText_realNormalCount,
			R.id.editText_realScrapCount,R.id.editText_reason,
			};
	private int[] myNameID={
			R.string.parts,R.string.realNormalCount,
			R.string.realScrapCount,R.string.reason,
	};

	public int getMyStoreID() {
		return myStoreID;
	}

	public void setMyStoreID(int myStoreID) {
		this.myStoreID = myStoreID;
	}

	public editCheckInventoryView(Context context,myClickScroll scrollLayout) {
		super(context,scrollLayout);
		EditID=myEditID;
		NameID=myNameID;
		myView=LayoutInflater.from(myContext).inflate(R.layout.detailcheckinventory, null);
	}
	
	@Override
	protected void show()
	{
		// The view inflated in the constructor is replaced here by the scroll layout's child at
		// index 1. The detail is built from myID before super.show() so that any code reading
		// myCheckInventoryDetail finds it set.
		myView = myScrollLayout.getChildAt(1);
		myCheckInventoryDetail = new checkInventoryDetail(myContext, myID);
		super.show();
	}
	
	@Override
	protected void findViewById() 
	{
		edtParts=(EditText) myView.findViewById(R.id.editText_parts);
		paperNormalCount=(EditText) myView.findViewById(R.id.editText_paperNormalCount);
		realNormalCount=(EditText) myView.findViewById(R.id.editText_realNormalCount);
		paperScrapCount=(EditText) myView.findViewById(R.id.editText_paperScrapCount);
		realScrapCount=(EditText) myView.findViewById(R.id.editText_realScrapCount);
		reason=(EditText) myView.findViewById(R.id.editText_reason);
		edtSerialNumber=(EditText) myView.findViewById(R.id.editText_serialID);	
		setListener();
	}
	
	private void setListener()
	{
		/**
		 * check and listen to the serial id
		 */
		edtSerialNumber.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) 
			{
				boolean handled=false;
				// Both the down and up events of Enter return true so the key goes no further, but
				// only ACTION_DOWN runs the lookup, so one press searches once. Other keys return
				// false and are handled normally.
				if(arg1==KeyEvent.KEYCODE_ENTER)
				{
					handled=true;
					if(arg2.getAction()!=KeyEvent.ACTION_DOWN)
						return handled;
					String serialID=edtSerialNumber.getText().toString();
					parts myParts=new parts(myContext);
					int id=myParts.selectFormSerialID(serialID);
					// An id of 0 is treated as no part matching the typed serial.
					if(id!=0)
					{
						showParts(id);
						// showParts has just written the part's stored serial into this field, so
						// the typed text is put back.
						edtSerialNumber.setText(serialID);
						
					}else
					{
						edtSerialNumber.requestFocus(View.FOCUS_DOWN);
						String message=myContext.getResources().getString(R.string.NoSerialID);
						Toast.makeText(myContext, message, Toast.LENGTH_SHORT).show();
						// cleanDetail blanks every field, including the serial just typed, after
						// the message is shown.
						cleanDetail();
					}
				}
				return handled;
			}
		});
		
		edtParts.setOnClickListener(this);
	}
	
	@Override
	protected void showDetail() {
		edtSerialNumber.setText(new parts(myContext,
				myCheckInventoryDetail.getMyPartsID()).getMySerialID());
		edtParts.setText(new parts(myContext, 
				myCheckInventoryDetail.getMyPartsID()).getMyPartsName());
		paperNormalCount.setText(String.valueOf(myCheckInventoryDetail.getMyOldNormalCount()));
		realNormalCount.setText(String.valueOf(myCheckInventoryDetail.getMyNewNormalCount()));
		paperScrapCount.setText(String.valueOf(myCheckInventoryDetail.getMyOldScrapCount()));
		realScrapCount.setText(String.valueOf(myCheckInventoryDetail.getMyNewScrapCount()));
		reason.setText(myCheckInventoryDetail.getMyReason());
	}

	@Override
	protected void cleanDetail() {	
		edtSerialNumber.setText(null);
		edtParts.setText(null);
		paperNormalCount.setText(null);
		realNormalCount.setText(null);
		paperScrapCount.setText(null);
		realScrapCount.setText(null);
		reason.setText(null);
	}

	@Override
	public ContentValues setValues() {
		// Each count field must hold an integer, because Integer.valueOf throws
		// NumberFormatException on empty or non-numeric text, for example after cleanDetail has
		// set the fields to null. The book counts are re-read from their fields, so they follow
		// whatever showParts or showDetail put there.
		myCheckInventoryDetail.setMyNewNormalCount(Integer.valueOf(realNormalCount.getText().toString()));
		myCheckInventoryDetail.setMyNewScrapCount(Integer.valueOf(realScrapCount.getText().toString()));
		myCheckInventoryDetail.setMyReason(reason.getText().toString());
		myCheckInventoryDetail.setMyOldNormalCount(Integer.valueOf(paperNormalCount.getText().toString()));
		myCheckInventoryDetail.setMyOldScrapCount(Integer.valueOf(paperScrapCount.getText().toString()));
		return myCheckInventoryDetail.setValues();
	}

	@Override
	protected boolean add() {

		return myCheckInventoryDetail.add();
	}

	@Override
	protected boolean update() {

		return myCheckInventoryDetail.update();
	}

	@Override
	protected boolean delete() {

		return myCheckInventoryDetail.delete();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.editText_parts:

			// The dialog lists the parts of myStoreID. On a pick it fills the form through
			// showParts and then closes itself.
			final partsFromStoreDialog parts = new partsFromStoreDialog(myContext,myStoreID);
			parts.setSelectPartsListener(new partsFromStoreDialog.OnSelectPartsListener() {
				
				@Override
				public void getPartsID(int PartsID) {
                    showParts(PartsID);
                    parts.cancel();
				}
			});
			
			parts.setTitle(myContext.getResources().getString(R.string.PleaseChooseParts));
			parts.show();
			break;
		default:
			break;
		}
	}
		
	/**
	 * Stores the part id, then looks up the stock record for the pair (myStoreID, id) and copies
	 * its inventory and scrap counts into the detail as the book counts and into their fields. For
	 * example, a stock of 12 normal and 2 scrap shows "12" and "2". The real counts and the reason
	 * are left untouched.
	 */
	private void showParts(int id) {
		
		myCheckInventoryDetail.setMyPartsID(id);
		parts partsDetail = new parts(myContext, myCheckInventoryDetail.getMyPartsID());
		edtParts.setText(partsDetail.getMyPartsName());
		
		inventory myInventory = new inventory(myContext);
		myInventory.setMyStoreID(myStoreID);
		myInventory.setMyPartsID(id);
		
		myCheckInventoryDetail.setMyOldNormalCount(myInventory.getInventoryCount());
		paperNormalCount.setText(String.valueOf(myCheckInventoryDetail.getMyOldNormalCount()));
	
		myCheckInventoryDetail.setMyOldScrapCount(myInventory.getScrapCount());
		paperScrapCount.setText(String.valueOf(myCheckInventoryDetail.getMyOldScrapCount()));
	
		edtSerialNumber.setText(partsDetail.getMySerialID());
	}
	
}
