/*
 * Edit page for one client record, placed at child 1 of the scroll layout by clientView. show()
 * builds a client object for myID, and the field methods copy between seven edit boxes and that
 * object. add, update and delete pass straight to it. Only the name and discount boxes are
 * registered with the base class through EditID and NameID.
 */
package view.basedata;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import base.baseEdit;

import base_data.client;

import iStore.generalscan.R;

import myControl.myClickScroll;

public class  editClientView extends baseEdit
{
	private client myClient;  /* 客户类 */
	
	private EditText edtClient,edtContact,edtPhone,edtEmail,edtAddress,edtRemarks,edtDiscount;
	/**
	 * Only name and discount are paired with labels for the base class; contact, phone, email,
	 * address and remarks are not listed.
	 */
	private int[] myEditID = {R.id.editText_client,R.id.editText_discount};
	private int[] myNameID = {R.string.client,R.string.discount};
	
	public editClientView(Context context,myClickScroll scrollLayout) 
	{
		super(context,scrollLayout);
		
		EditID = myEditID;
		NameID = myNameID;
		
		myView = LayoutInflater.from(myContext).inflate(R.layout.detailclient,null);

	}

	protected void show() 
	{
		myView = myScrollLayout.getChildAt(1);
		// Loads the client for the myID that clientView set just before calling show, prior to
		// super.show().
		myClient = new client(myContext,myID);
		super.show();
	}
	
	protected void findViewById() 
	{
		edtClient = (EditText) myView.findViewById(R.id.editText_client);
		edtContact = (EditText) myView.findViewById(R.id.editText_contact);
		edtPhone = (EditText) myView.findViewById(R.id.editText_phone);
		edtEmail = (EditText) myView.findViewById(R.id.editText_email);
		edtAddress = (EditText) myView.findViewById(R.id.editText_address);
		edtRemarks = (EditText) myView.findViewById(R.id.editText_remarks);
		edtDiscount = (EditText) myView.findViewById(R.id.editText_discount);
		
		// Puts 10 in the discount box as soon as the views are found, the same default cleanDetail
		// restores.
		initializeDate();
		
		edtClient.clearFocus();
	}

	private void initializeDate() {
		edtDiscount.setText("10");
	}

	protected void showDetail() 
	{
		edtClient.setText(myClient.getMyName());
		edtContact.setText(myClient.getMyContact());
		edtPhone.setText(myClient.getMyPhone());
		edtEmail.setText(myClient.getMyEmail());
		edtAddress.setText(myClient.getMyAddress());
		edtRemarks.setText(myClient.getMyRemarks());
		edtDiscount.setText(String.valueOf(myClient.getMyDiscount()));
		
	}

	protected void cleanDetail() 
	{
		edtClient.setText(null);
		edtContact.setText(null);
		edtPhone.setText(null);
		edtEmail.setText(null);
		edtAddress.setText(null);
		edtRemarks.setText(null);
		// Discount is reset to 10 instead of cleared, so an untouched box still parses on save.
		edtDiscount.setText("10");
	}

	public ContentValues setValues() 
	{
		myClient.setMyName(edtClient.getText().toString());
		// Double.valueOf turns "8.5" into 8.5 but throws NumberFormatException on an empty box,
		// which the default of 10 avoids when the field is left alone.
		myClient.setMyDiscount(Double.valueOf(edtDiscount.getText().toString()));
		myClient.setMyContact(edtContact.getText().toString());
		myClient.setMyPhone(edtPhone.getText().toString());
		myClient.setMyEmail(edtEmail.getText().toString());
		myClient.setMyAddress(edtAddress.getText().toString());
		myClient.setMyRemarks(edtRemarks.getText().toString());
		
		return myClient.setValues();
	}


	protected boolean add() 
	{
		return myClient.add();
	}

	protected boolean update() 
	{
		return myClient.update();
	}

	protected boolean delete()
	{
		return myClient.delete();
	}
}
