/*
 * Edits one store record. show() takes the scroll layout's second child as the form and loads a
 * store model for the current ID. showDetail and cleanDetail fill or empty the name, address and
 * remarks fields, and setValues copies them back into the model, whose add, update and delete do
 * the writing.
 */
package view.basedata;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import base.baseEdit;

import base_data.store;

import iStore.generalscan.R;

import myControl.myClickScroll;

/**
 * 仓库信息页
 */
public class editStoreView extends baseEdit {
	
	EditText edtStore, edtAddress, edtRemarks;

	/**
	 * Only the name field and its label go to the base class, in matching order.
	 */
	private int[] myEditID = { R.id.editText_store};
	private int[] myNameID = { R.string.storename};

	private store myStore;

	public editStoreView(Context context, myClickScroll ScrollLayout) {
		super(context, ScrollLayout);
		EditID = myEditID;
		NameID = myNameID;
		myView=LayoutInflater.from(myContext).inflate(R.layout.detailstore,
				null);
	}

	@Override
	protected void show() {
		// myStore is created before super.show() because the later methods read it.
		myView=myScrollLayout.getChildAt(1);
		myStore = new store(myContext, myID);
		super.show();
	}

	@Override
	protected void findViewById() {
		edtStore = (EditText) myView.findViewById(R.id.editText_store);
		edtAddress = (EditText) myView.findViewById(R.id.editText_address);
		edtRemarks = (EditText) myView.findViewById(R.id.editText_remarks);
		edtStore.clearFocus();
	}

	@Override
	protected void showDetail() {
		edtStore.setText(myStore.getMyName());
		edtAddress.setText(myStore.getMyAddress());
		edtRemarks.setText(myStore.getMyRemarks());

	}

	@Override
	protected void cleanDetail() {
		edtStore.setText(null);
		edtAddress.setText(null);
		edtRemarks.setText(null);
	}

	
	public ContentValues setValues() {
		myStore.setMyName(edtStore.getText().toString());
		myStore.setMyAddress(edtAddress.getText().toString());
		myStore.setMyRemarks(edtRemarks.getText().toString());
		return myStore.setValues();
	}

	@Override
	protected boolean add() {
		return myStore.add();
	}

	@Override
	protected boolean update() {
		return myStore.update();
	}

	@Override
	protected boolean delete() {
		return myStore.delete();
	}

}
