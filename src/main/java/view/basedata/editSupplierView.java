/*
 * Edits one counterparty record: name, contact, phone, email, address and remarks. show() reads
 * the form from the scroll layout's second child and loads a supplier model for the current ID.
 * showDetail copies the model into the six fields and cleanDetail blanks them. setValues copies
 * the fields back and returns the model's ContentValues. add, update and delete hand the work to
 * the model.
 */
package view.basedata;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import base.baseEdit;

import base_data.supplier;

import iStore.generalscan.R;

import myControl.myClickScroll;

/**
 * 进出货单位信息页
 */
public class editSupplierView extends baseEdit {
	
	private EditText edtSupplier, edtContact, edtPhone, edtEmail, edtAddress,
			edtRemarks;

	/**
	 * Only the name field and its label go to the base class; the trailing comma adds no element.
	 */
	private int[] myEditID = { R.id.editText_supplier, };
	private int[] myNameID = { R.string.supplier };

	private supplier mySupplier;

	public editSupplierView(Context context, myClickScroll ScrollLayout) {
		super(context, ScrollLayout);
		EditID = myEditID;
		NameID = myNameID;
		myView=LayoutInflater.from(myContext).inflate(R.layout.detailsupplier,
				null);
	}

	@Override
	protected void show() {
		// The model is built for myID before the base class runs, so it is in place for showDetail
		// and setValues.
		myView=myScrollLayout.getChildAt(1);
		mySupplier = new supplier(myContext, myID);
		super.show();
	}

	@Override
	protected void findViewById() {
		edtSupplier = (EditText) myView.findViewById(R.id.editText_supplier);
		edtContact = (EditText) myView.findViewById(R.id.editText_contact);
		edtPhone = (EditText) myView.findViewById(R.id.editText_phone);
		edtEmail = (EditText) myView.findViewById(R.id.editText_email);
		edtAddress = (EditText) myView.findViewById(R.id.editText_address);
		edtRemarks = (EditText) myView.findViewById(R.id.editText_remarks);
		edtSupplier.clearFocus();
	}

	@Override
	protected void showDetail() {
		edtSupplier.setText(mySupplier.getMyName());
		edtContact.setText(mySupplier.getMyContact());
		edtPhone.setText(mySupplier.getMyPhone());
		edtEmail.setText(mySupplier.getMyEmail());
		edtAddress.setText(mySupplier.getMyAddress());
		edtRemarks.setText(mySupplier.getMyRemarks());
	}

	@Override
	protected void cleanDetail() {
		edtSupplier.setText(null);
		edtContact.setText(null);
		edtPhone.setText(null);
		edtEmail.setText(null);
		edtAddress.setText(null);
		edtRemarks.setText(null);
	}

	
	/**
	 * All six fields are copied as plain text with no parsing, so an empty field becomes an empty
	 * string.
	 */
	public ContentValues setValues() {
		mySupplier.setMyName(edtSupplier.getText().toString());
		mySupplier.setMyContact(edtContact.getText().toString());
		mySupplier.setMyPhone(edtPhone.getText().toString());
		mySupplier.setMyEmail(edtEmail.getText().toString());
		mySupplier.setMyAddress(edtAddress.getText().toString());
		mySupplier.setMyRemarks(edtRemarks.getText().toString());
		return mySupplier.setValues();
	}

	@Override
	protected boolean add() {
		return mySupplier.add();
	}

	@Override
	protected boolean update() {
		return mySupplier.update();
	}

	@Override
	protected boolean delete() {
		return mySupplier.delete();
	}

}
