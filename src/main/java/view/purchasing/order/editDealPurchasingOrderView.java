/*
 * Edits one deal detail line: its part, count and store. show loads a purchasingOrderDealDetail
 * for myID, using scroll screen 1 as the view. The part and store fields open pickers, and each
 * choice sets the line's ID and shows the name. A watcher copies each nonzero count typed into the
 * line. add and update call the line's own add or update only after checking that the count is
 * nonzero, and delete passes straight through.
 */
package view.purchasing.order;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import base.baseEdit;

import base_data.parts;
import base_data.store;

import alrilor.purchasingOrderDealDetail;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

import view.select.partsAllDialog;
import view.select.selectStore;

public class editDealPurchasingOrderView extends baseEdit {
/**
 * Replaced on each show; every listener and add, update and delete act on it, so show must come
 * first.
 */
private purchasingOrderDealDetail myPurchasingOrderDealDetail ;
private EditText edtParts,edtCount,edtStore;
/**
 * The edit IDs and label strings are listed in the same order: part, count, store.
 */
private int [] myEditID ={ R.id.editText_parts,R.id.editText_count,R.id.editText_store};
private int [] myNameID ={ R.string.parts,R.string.count,R.string.storename};
	 public editDealPurchasingOrderView(Context context,myClickScroll scrollLayout) {
		super(context,scrollLayout);
		EditID = myEditID;
		NameID = myNameID;
		// show later replaces this inflated view with scroll child 1, and the fields are found
		// there.
		myView = LayoutInflater.from(myContext).inflate(R.layout.detaildealpurchasingorder, null);
	}

	@Override
	protected void show( ) {
		// myView and the loaded line are both set before super.show() runs.
		myView = myScrollLayout.getChildAt(1);
		myPurchasingOrderDealDetail = new purchasingOrderDealDetail(myContext, myID);
		super.show();
	}

	@Override
	protected void findViewById() {
		edtParts = ((EditText)myView.findViewById(R.id.editText_parts));
		edtCount  = ((EditText)myView.findViewById(R.id.editText_count));
		edtStore= ((EditText)myView.findViewById(R.id.editText_store));
		Log.d("Parts", "发现控件成功");
		setListener();
		Log.d("Parts", "添加监听器成功");						
	}

	public void setListener(){
		// A final local copy, so the anonymous watcher can use the context.
		final Context myContext = this.myContext;
		edtCount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text is skipped, and 0 shows a prompt and leaves the count as it was; text
				// Integer.valueOf cannot parse throws NumberFormatException.
				if(!edtCount.getText().toString().equals(""))
				if(Integer.valueOf(edtCount.getText().toString()).equals(0)){
					String title = "数量不能为零，请输入非零数据";
					new OKClew(myContext, title);
				}else{
					 myPurchasingOrderDealDetail.setMyCount(Integer.valueOf(edtCount.getText().toString()));
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		

		// Both fields send their clicks to this class's onClick, which opens the matching picker.
		edtParts.setOnClickListener(this);
		edtStore.setOnClickListener(this);			
		
	}

	/**
	 * Fills the fields from the loaded line, turning its part and store IDs into names.
	 */
	protected void showDetail(){
		edtParts.setText(new parts(myContext, myPurchasingOrderDealDetail.getMyPartsID()).getMyPartsName());
		edtCount.setText(String.valueOf(myPurchasingOrderDealDetail.getMyCount()));
		edtStore.setText(new store(myContext, myPurchasingOrderDealDetail.getMyStoreID()).getMyName());
	}
	/**
	 * Empties the fields only; the loaded line keeps its values.
	 */
	protected void cleanDetail(){
		edtParts.setText(null);
		edtCount.setText(null);
		edtStore.setText(null);
	}
	
	/**
	 * 将输入的数量设置进myPurchasingOrderDealDetail中，并返回要保存的值
	 */
	public ContentValues setValues(){
		// Text "12" sets a count of 12, and empty text throws NumberFormatException.
		myPurchasingOrderDealDetail.setMyCount(Integer.valueOf(edtCount.getText().toString()));
		return myPurchasingOrderDealDetail.setValues();
	}
	
	/**
	 * && short-circuits, so a zero count never reaches the line's add or update.
	 */
	protected boolean add(){return isNotZero()&&myPurchasingOrderDealDetail.add();}
	protected boolean update(){return isNotZero()&&myPurchasingOrderDealDetail.update();}
	// setValues takes the count from its field, so a 0 the watcher only warned of is refused here.
	private boolean isNotZero(){
		if(myPurchasingOrderDealDetail.getMyCount()!=0)
			return true;
		new OKClew(myContext, "数量不能为零，请输入非零数据");
		return false;
	}
	protected boolean delete(){return myPurchasingOrderDealDetail.delete();}

	
	@Override
	public void onClick(View v) {
		// Made before the switch, but used only by the store case.
		final AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.editText_parts:
			final partsAllDialog parts = new partsAllDialog(myContext);
			// The listener gets the chosen part ID, shows the part and then closes the picker.
			parts.setSelectPartsListener(new partsAllDialog.OnSelectPartsListener() {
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
			final selectStore adapter = new selectStore(myContext);
			builder.setAdapter(adapter,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The item ID is passed to getView as a position, and the store ID
							// used is the ID of the returned view.
							int id = (int) adapter.getItemId(which);
							View myview = adapter.getView(id, null, null);

							showStore(myview.getId());
							dialog.cancel();
						}
					});

			builder.create().show();
			builder.setCancelable(true);
			break;
		}
	}

	/**
	 * Sets the part ID first, then looks up the name by that stored ID.
	 */
	private void showParts(int id){
		myPurchasingOrderDealDetail.setMyPartsID(id);
		parts partsDetail = new parts(myContext, myPurchasingOrderDealDetail.getMyPartsID());	
		edtParts.setText(partsDetail.getMyPartsName());		
	}
	
	/**
	 * Sets the store ID first, then looks up the store by that stored ID to show its name.
	 */
	private void showStore(int id){
		myPurchasingOrderDealDetail.setMyStoreID(id);
		store myStore = new store(myContext, myPurchasingOrderDealDetail.getMyStoreID());
		edtStore.setText(myStore.getMyName());		
	}
}
