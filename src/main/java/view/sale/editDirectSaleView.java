/*
 * Edits one direct-sale detail record that sits on screen 1 of the shared scroll layout, and
 * show() loads the record for myID, which is 0 for a new one. A part is picked by typing its
 * serial number and pressing Enter, or through a parts dialog, and the store is picked from a list
 * dialog. Choosing a part fills in its name, its sale price, a count of 1 and the total. Edits to
 * unit price or count recompute the total as unit price × count on the record. add and update
 * refuse to save when the count exceeds stock minus unshipped sales.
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

import dranerix.inventory;

import quatenor.directSale;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

import view.select.partsAllDialog;
import view.select.selectStore;

/** 编辑直接销售明细视图
 *
 */
public class editDirectSaleView extends baseEdit {

	//控件定义
	private EditText edtParts;				//零件
	private EditText edtUnitPrice;			//单价
	private EditText edtCount;				//数量
	private EditText edtStore;				//库
	private EditText edtTotalPrice;			//总价
	private EditText edtSerialNumber;		//零件码
		
	//动作与对象
    private int[] myEditID = {R.id.editText_parts,R.id.editText_unitprice,
    				R.id.editText_count,R.id.editText_store,
    				R.id.editText_totalprice
    					};
	
    /**
     * Parallel to myEditID: entry i names the field at entry i, and the serial number field
     * appears in neither array.
     */
    private int[] myNameID = {R.string.parts,R.string.unitprice,R.string.count,
			R.string.storename,R.string.totalprice
				};
    
    
    /**
     * The record being edited, replaced on every show(); the listeners and the save methods all
     * read and write this object.
     */
    private directSale myDirectSale;     //直接销售详细单
 
	/**初始化自视图
	 * @param context
	 */
	public editDirectSaleView(Context context, myClickScroll scrollLayout) {
		super(context,scrollLayout);
		//设置编辑控件与中文名字
		EditID = myEditID;
		NameID = myNameID;
		
		// This inflated layout is the view directSaleView adds as screen 1, which show() fetches
		// back by position.
		myView = LayoutInflater.from(myContext).inflate(
				R.layout.detaildirectsale, null);//加载自视图
	}
	
	/**展示或者修改或者添加,id变了所以数据变了
	 * 
	 */
	protected void show() {
		
		myView = myScrollLayout.getChildAt(1);//当前视图
		
		// myID is 0 for a new detail and a row ID for an existing one, as set by the main view
		// before show().
		myDirectSale = new directSale(myContext,myID);//获得全局的mysale

		super.show();
		
	}
	
	@Override
	protected void findViewById(){//所有组件必须添加在此处

		edtParts = (EditText) myView.findViewById(R.id.editText_parts);
		edtUnitPrice = (EditText) myView.findViewById(R.id.editText_unitprice);
		edtCount = (EditText) myView.findViewById(R.id.editText_count);
		edtStore = (EditText) myView.findViewById(R.id.editText_store);
		edtTotalPrice = (EditText) myView.findViewById(R.id.editText_totalprice);
		edtSerialNumber = (EditText) myView.findViewById(R.id.editText_serialID);
		Log.d("Parts","发现控件成功");
		// Listeners are attached only after the fields are bound, since they refer to them.
		setListener();
		Log.d("Parts","添加监听器成功");
		//获取焦点
		edtSerialNumber.requestFocus(View.FOCUS_DOWN);

	}
	
	/**设置监听事件
	 * 
	 */
	public void setListener(){
		
		final Context context = myContext;
		
		edtUnitPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text and a lone "." or "-" are ignored until they parse. Zero only shows a
				// prompt and leaves the record unchanged.
				if (!edtUnitPrice.getText().toString().equals("") && !edtUnitPrice.getText().toString().equals(".") && !edtUnitPrice.getText().toString().equals("-")) {
					if (Double.valueOf(edtUnitPrice.getText().toString()).equals(0.0)) {
						String title = myContext.getResources().getString(R.string.unitNotZero);//"单价不能为零"
						new OKClew(context, title);
					} else {
						myDirectSale.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
						// E.g. unit price 12.5 with count 3 gives a total of 37.5, written back to
						// the total field.
						myDirectSale.setMyTotalPrice(myDirectSale.getMyUnitPrice()*myDirectSale.getMyCount());
						edtTotalPrice.setText(String.valueOf(myDirectSale.getMyTotalPrice()));
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
		edtCount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Empty text is skipped; Integer.valueOf throws on text that is not a whole
				// number.
				if (!edtCount.getText().toString().equals("")) {
					if (Integer.valueOf(edtCount.getText().toString()).equals(0)) {
						String title = myContext.getResources().getString(R.string.CountNotZero);//"数量不能为零"
						new OKClew(myContext, title);
					} else {
						myDirectSale.setMyCount(Integer.valueOf(edtCount.getText().toString()));
						myDirectSale.setMyTotalPrice(myDirectSale.getMyUnitPrice()*myDirectSale.getMyCount());  //单价*数量
						edtTotalPrice.setText(String.valueOf(myDirectSale.getMyTotalPrice()));
					}
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				

				
				
			}
		});
		
		
		edtSerialNumber.setOnKeyListener(new View.OnKeyListener(){
			   @Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean consumed = false;
			   //按是键盘时也就是回车的效果
			   //显示在edittext上
			   if(keyCode == KeyEvent.KEYCODE_ENTER){//键值66
				   //获取焦点并设置数量
				   String SerialNumber = edtSerialNumber.getText().toString();
				   parts myParts = new parts(myContext);
				   int partsID = myParts.selectFormSerialID(SerialNumber);
				   // selectFormSerialID yields 0 when no part has this code.
				   if(partsID != 0){
					   //存在
					   showParts(partsID);

					   //显示
					   edtSerialNumber.setText(SerialNumber);
					   //焦点
					   edtCount.requestFocus(View.FOCUS_DOWN);
					   
				   }else{
					   //不存在
					   //获取焦点重新进行键入
					   edtSerialNumber.requestFocus(View.FOCUS_DOWN);
					   String show = myContext.getResources().getString(R.string.NoSerialID);
					   Toast.makeText(myContext, show,  
			                    Toast.LENGTH_SHORT).show(); 
					   //清空详细内容
					   cleanDetail();
				   }

				   consumed = true;
			   }
			   return consumed;
			  }});
		
		
		// Part and store are chosen through the dialogs in onClick rather than typed.
		edtParts.setOnClickListener(this);
		edtStore.setOnClickListener(this);
		
	}

	/**展示详细
	 * 
	 */
	protected void showDetail() {
		//将详细内容与EditText映射
		edtParts.setText(new parts(myContext,myDirectSale.getMyPartsID())
				.getMyPartsName());  // 获取零件名字
		// Setting these texts fires the price and count watchers, which recompute the total from
		// the record before the stored total is shown below.
		edtUnitPrice.setText(String.valueOf(myDirectSale.getMyUnitPrice()));
		edtCount.setText(String.valueOf(myDirectSale.getMyCount()));
		edtStore.setText(new store(myContext,myDirectSale.getMyStoreID())
										.getMyName());	//获取库名字
		edtTotalPrice.setText(String.valueOf(myDirectSale.getMyTotalPrice()));
		
		edtSerialNumber.setText(new parts(myContext,myDirectSale.getMyPartsID()).getMySerialID());  // 零件码
		
	}
	
	@Override
	protected void cleanDetail() {
		edtParts.setText(null);
		edtUnitPrice.setText(null);
		edtCount.setText(null);
		edtStore.setText(null);
		edtTotalPrice.setText(null);
		edtSerialNumber.setText(null);
		
	}
	
	@Override
	public ContentValues setValues(){
		//设置类
		myDirectSale.setMyCount(Integer.valueOf(edtCount.getText().toString()));
		myDirectSale.setMyUnitPrice(Double.valueOf(edtUnitPrice.getText().toString()));
		myDirectSale.setMyTotalPrice(Double.valueOf(edtTotalPrice.getText().toString()));

		return myDirectSale.setValues();
		
	}

	@Override
	protected boolean add() {
		//判断逻辑
		int currectCount = myDirectSale.getMyCount();
		inventory myInventroy = new inventory(myContext); 
		myInventroy.setMyPartsID(myDirectSale.getMyPartsID());
		myInventroy.setMyStoreID(myDirectSale.getMyStoreID());
		int inventoryCount = myInventroy.getInventoryCount();//库存量
		int saleCount = myDirectSale.listSaleCount() ;	// 数据库中未出库的零件销售量
		// Available stock is the stored count minus sales recorded but not yet shipped; e.g. stock
		// 10 with 4 pending leaves 6, so a count of 7 is refused and 6 is accepted.
		inventoryCount -= saleCount;
		boolean OK = false;
		// On refusal the user sees the available figure and nothing is written.
		if(currectCount>inventoryCount){
			String title = myContext.getResources().getString(R.string.CurrectInventory)+inventoryCount;//"库存不足,当前库存为:"
			new OKClew(myContext, title);
			OK = false;
		}else{
			OK = myDirectSale.add();
		}
		return OK;
	}

	@Override
	protected boolean update() {
		//判断逻辑
		int currectCount = myDirectSale.getMyCount();
		inventory myInventroy = new inventory(myContext); 
		myInventroy.setMyPartsID(myDirectSale.getMyPartsID());
		myInventroy.setMyStoreID(myDirectSale.getMyStoreID());
		int inventoryCount = myInventroy.getInventoryCount();//库存量
		int saleCount = myDirectSale.listSaleCount() ;	// 数据库中未出库的零件销售量
		// Same stock check as add(), applied before the record is updated.
		inventoryCount -= saleCount;
		boolean OK = false;
		if(currectCount>inventoryCount){
			String title = myContext.getResources().getString(R.string.CurrectInventory)+inventoryCount;//"库存不足,当前库存为:"
			new OKClew(myContext, title);
			OK = false;
		}else{
			OK = myDirectSale.update();
		}
		return OK;
	}

	@Override
	protected boolean delete() {
		return myDirectSale.delete();
	}

	@Override
	public void onClick(View v) {
		// Created on every click but used only by the store case.
		AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.editText_parts:
			final partsAllDialog parts = new partsAllDialog(myContext);
			parts.setSelectPartsListener(new partsAllDialog.OnSelectPartsListener() {
				
				@Override
				public void getPartsID(int PartsID) {
					// Choosing a part also resets price, count and total.
					showParts(PartsID);
					parts.cancel();
				}
			});
			parts.setTitle(myContext.getResources().getString(R.string.PleaseChooseParts));//"请选择零件"
            parts.show();
            
            
			break;
		case R.id.editText_store:
			
			final ListAdapter adapter = new selectStore(myContext);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The chosen row's view ID is used as the store ID.
					View myview = adapter.getView((int)adapter.getItemId(which),null,null);					
					showStore(myview.getId());
					dialog.cancel();
				}
			});
			//提示请选择库
			builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseStore));//"请选择库"
			builder.create().show();
			builder.setCancelable(true);
			break;
		default:
			break;
		}
	}
	
	
	/**根据选定的partsID显示所有有关的信息
	 * @param partsID
	 */
	private void showParts(int partsID){
		myDirectSale.setMyPartsID(partsID);
		
		//根据ID显示其相关信息
		parts partsDetail = new parts(myContext,myDirectSale.getMyPartsID());
		edtParts.setText(partsDetail.getMyPartsName());
		
		
		//单价
		myDirectSale.setMyUnitPrice(partsDetail.getMySalePrice()); //单价为销售价
		edtUnitPrice.setText(String.valueOf(myDirectSale.getMyUnitPrice()));

		//数量
		myDirectSale.setMyCount(1); 	// 初始值为1 
		edtCount.setText(String.valueOf(myDirectSale.getMyCount()));
		
		//总价
		myDirectSale.setMyTotalPrice(myDirectSale.getMyUnitPrice()*myDirectSale.getMyCount());  //单价*数量
		edtTotalPrice.setText(String.valueOf(myDirectSale.getMyTotalPrice()));
		
		//零件码
		edtSerialNumber.setText(partsDetail.getMySerialID());  // 零件码
		
	}
	
	/**根据选定的storeID显示所有有关的信息
	 * @param storeID
	 */
	private void showStore(int storeID){
		// Only the store ID and name change; price, count and total stay as they were.
		myDirectSale.setMyStoreID(storeID);
		edtStore.setText(new store(myContext,myDirectSale.getMyStoreID()).getMyName());	//获取库名字
	}
	
}
