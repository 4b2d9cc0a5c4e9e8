/*
 * Edits one purchasing order detail line, with its part, unit price, count and total, using scroll
 * screen 2 as the view. Watchers on unit price and count keep the total equal to unit price times
 * count, both in the line and in its field. A serial number typed with a dot is looked up, and a
 * match fills in the part with its purchase price and a count of 1. setValues reads count, unit
 * price and total back from the fields. add and update refuse a line whose count or unit price is
 * zero.
 */
package view.purchasing.order;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import base.baseEdit;

import base_data.parts;

import alrilor.purchasingOrderDetail;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

public class editPurchasingOrderView extends baseEdit{
	private purchasingOrderDetail myPurchasingOrderDetail ;
	private EditText edtParts,edtUnitPrice,edtCount,edtTotalPrice,edtSerialNumber;
	/**
	 * The serial field is not in these arrays; findViewById finds it on its own.
	 */
	private int [] myEditID ={ R.id.editText_parts,R.id.editText_unitprice,R.id.editText_count,R.id.editText_totalprice};
	private int [] myNameID ={ R.string.parts,R.string.unitprice,R.string.count,R.string.totalprice};
	 public editPurchasingOrderView(Context context,myClickScroll scrollLayout) {
		super(context,scrollLayout);
		EditID = myEditID;
		NameID = myNameID;
		myView = LayoutInflater.from(myContext).inflate(R.layout.detailpurchasingorder, null);
	}

	@Override
	protected void show( ) {
		// This matches the snapToScreen(2) that dealPurchasingOrderView calls before opening the
		// editor.
		myView = myScrollLayout.getChildAt(2);
		myPurchasingOrderDetail = new purchasingOrderDetail(myContext, myID);
		super.show();
	}

	@Override
	protected void findViewById() {
		edtParts = ((EditText)myView.findViewById(R.id.editText_parts));
		edtUnitPrice  = ((EditText)myView.findViewById(R.id.editText_unitprice));
		edtCount = ((EditText)myView.findViewById(R.id.editText_count));
		edtTotalPrice= ((EditText)myView.findViewById(R.id.editText_totalprice));
		edtSerialNumber = ((EditText)myView.findViewById(R.id.editText_serialID));
		Log.d("Parts", "发现控件成功");
		setListener();
		Log.d("Parts", "添加监听器成功");						
	}

	public void setListener(){
		
		// A final local copy, so the anonymous watchers can use the context.
		final Context context = myContext;
		edtUnitPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text and a lone "." are skipped, and 0 shows a prompt and leaves the line
				// unchanged. Otherwise the total is recomputed as unit price times the current
				// count, e.g. 2.5 × 4 = 10.0.
				if(!edtUnitPrice.getText().toString().equals("")&&!edtUnitPrice.getText().toString().equals("."))
				if(Double.valueOf(edtUnitPrice.getText().toString()).equals((double)0)){
					String title = "单价不能为零，请输入非零数据";
					new OKClew(context, title);
				}else{
					myPurchasingOrderDetail.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
					myPurchasingOrderDetail.setMyTotalPrice(myPurchasingOrderDetail.getMyUnitPrice() * myPurchasingOrderDetail.getMyCount());
					edtTotalPrice.setText(String.valueOf(myPurchasingOrderDetail.getMyTotalPrice()));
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
		
		edtCount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// With a unit price of 3.0 already set, typing 5 gives a total of 15.0; a zero
				// count shows a prompt and keeps the old count and total.
				if(!edtCount.getText().toString().equals(""))
				if(Integer.valueOf(edtCount.getText().toString()).equals(0)){
					String title = "数量不能为零，请输入非零数据";
					new OKClew(myContext, title);
				}else{
					 myPurchasingOrderDetail.setMyCount(Integer.valueOf(edtCount.getText().toString()));
					 myPurchasingOrderDetail.setMyTotalPrice(myPurchasingOrderDetail.getMyUnitPrice() * myPurchasingOrderDetail.getMyCount());
					 // The total field has no watcher, so setting its text does not fire another
					 // recompute.
					 edtTotalPrice.setText(String.valueOf(myPurchasingOrderDetail.getMyTotalPrice()));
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
		edtSerialNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 序列号以"."结尾时，去掉"."后查找对应商品
				if (!edtSerialNumber.getText().toString().equals(""))
					if(s.toString().contains(".")){	
					String serialNumber = s.toString().substring(0, s.length() - 1);	
						parts myParts = new parts(myContext);
						// A result of 0 means no matching part was found.
						int myPartsID = myParts.selectFormSerialID(serialNumber);

						if (myPartsID != 0) {
							showParts(myPartsID);
							// Setting the text fires this watcher again, but the text no longer
							// holds a dot, so the lookup does not repeat; the "" in the else
							// branch is skipped by the empty-text check.
							edtSerialNumber.setText(serialNumber);
							
						} else {
							String title = "您输入的商品序列号不存在";
							new OKClew(myContext, title);
							edtSerialNumber.setText("");
						}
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
		

		edtParts.setOnClickListener(this);
	
	
		
	}
	protected void showDetail(){
		// Two separate part lookups by the same ID, one for the serial and one for the name.
		edtSerialNumber.setText(new parts(myContext, myPurchasingOrderDetail.getMyPartsID()).getMySerialID());
		edtParts.setText(new parts(myContext, myPurchasingOrderDetail.getMyPartsID()).getMyPartsName());
		edtUnitPrice.setText(String.valueOf(myPurchasingOrderDetail.getMyUnitPrice()));
		edtCount.setText(String.valueOf(myPurchasingOrderDetail.getMyCount()));
		edtTotalPrice.setText(String.valueOf(myPurchasingOrderDetail.getMyTotalPrice()));
	}
	protected void cleanDetail(){
		edtSerialNumber.setText(null);
		edtParts.setText(null);
		edtUnitPrice.setText(null);
		edtCount.setText(null);
		edtTotalPrice.setText(null);
	}
	
	/**
	 * 将输入的数量、单价和总价设置进myPurchasingOrderDetail中，并返回要保存的值
	 */
	public ContentValues setValues(){
		// The total is read from its field and not recomputed; for example, fields "4", "2.5" and
		// "10.0" store those three values.
		myPurchasingOrderDetail.setMyCount(Integer.valueOf(edtCount.getText().toString()));
		myPurchasingOrderDetail.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
		myPurchasingOrderDetail.setMyTotalPrice(Double.valueOf(edtTotalPrice.getText().toString()));
		return myPurchasingOrderDetail.setValues();
	}
	
	protected boolean add(){return isNotZero()&&myPurchasingOrderDetail.add();}
	protected boolean update(){return isNotZero()&&myPurchasingOrderDetail.update();}
	// setValues takes the count and price from their fields, so a 0 the watchers only warned of is
	// refused here with the same prompt.
	private boolean isNotZero(){
		// Count is checked before unit price, so when both are zero only the count prompt appears.
		if(myPurchasingOrderDetail.getMyCount()==0)
			new OKClew(myContext, "数量不能为零，请输入非零数据");
		else if(myPurchasingOrderDetail.getMyUnitPrice()==0)
			new OKClew(myContext, "单价不能为零，请输入非零数据");
		else
			return true;
		return false;
	}
	protected boolean delete(){return myPurchasingOrderDetail.delete();}
	
	@Override
	public void onClick(View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	/**
	 * Picking a part resets the line: unit price becomes the part's purchase price, count becomes
	 * 1, and the total equals that price, e.g. 8.0 gives 8.0.
	 */
	private void showParts(int id){
		myPurchasingOrderDetail.setMyPartsID(id);
		parts partsDetail = new parts(myContext, myPurchasingOrderDetail.getMyPartsID());	
		edtParts.setText(partsDetail.getMyPartsName());
		myPurchasingOrderDetail.setMyUnitPrice(partsDetail.getMyPurchasePrice());
		// This setText fires the unit price watcher, which recomputes the total with the old count
		// before count is set to 1; a purchase price of 0 shows the zero prompt.
		edtUnitPrice.setText(String.valueOf(myPurchasingOrderDetail.getMyUnitPrice()));		
		myPurchasingOrderDetail.setMyCount(1);
		// This fires the count watcher, which recomputes the total again, now with count 1.
		edtCount.setText(String.valueOf(myPurchasingOrderDetail.getMyCount()));
		myPurchasingOrderDetail.setMyTotalPrice(myPurchasingOrderDetail.getMyUnitPrice() * myPurchasingOrderDetail.getMyCount());
		edtTotalPrice.setText(String.valueOf(myPurchasingOrderDetail.getMyTotalPrice()));	
		// The serial watcher acts on this text only if it contains a dot.
		edtSerialNumber.setText(partsDetail.getMySerialID());
	}
}
