/*
 * Edits one stock transfer between two stores: the source ("current") store, the target
 * ("designated") store, a part, and normal, abnormal and scrap quantities. show loads an
 * inventoryAllocate by myID, findViewById binds the fields, sets the counts to "0" and wires the
 * listeners, and setValues copies the counts back before add, update or delete persist it. The
 * store pickers keep source and target apart, and picking a new source clears the part and counts.
 * The parts picker opens only once a source is set. While typing, the normal and scrap counts are
 * capped at what the source store holds minus what listSaleCount reports for that column.
 */
package view.inventory;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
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
import dranerix.inventoryAllocate;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

import view.select.partsFromStoreDialog;
import view.select.selectStore;

public class editInventoryAllocationView extends baseEdit {

	private inventoryAllocate myInventoryAllocate;
	private EditText edtParts, edtCurrentStore, edtDesignateStore,
			edtNormalCount, edtAbnormalCount, edtScrapCount ,edtSerialNumber;

	/**
	 * Paired by index with myNameID, so each edit-text id matches the label at the same position.
	 * Both arrays go to the base class in the constructor and must stay aligned.
	 */
	private int[] myEditID = new int[] { R.id.editText_currentStore,
			R.id.editText_designatedStore, R.id.editText_parts,
			R.id.editText_normal, R.id.editText_abnormal, R.id.editText_scrap

	};
	private int[] myNameID = new int[] { R.string.currentStore,
			R.string.designatedStore, R.string.parts, R.string.normal,
			R.string.abnormal, R.string.scrap

	};

	public editInventoryAllocationView(Context context, myClickScroll scrollLayout) {
		super(context, scrollLayout);
		EditID = myEditID;
		NameID = myNameID;
		myView = LayoutInflater.from(myContext).inflate(
				R.layout.detailintentoryallocate, null);
	}

	@Override
	protected void show() {		
		// The view inflated in the constructor is replaced here by the scroll layout's child at
		// index 1. The allocation object is built from myID before super.show() so that the
		// listeners and showDetail find it set.
		myView = myScrollLayout.getChildAt(1);
		myInventoryAllocate = new inventoryAllocate(myContext, myID);
		
		super.show();
	}

	@Override
	protected void findViewById() 
	{
		edtParts = (EditText) myView.findViewById(R.id.editText_parts);
		edtCurrentStore = (EditText) myView.findViewById(R.id.editText_currentStore);
		edtDesignateStore = (EditText) myView.findViewById(R.id.editText_designatedStore);
		edtNormalCount = (EditText) myView.findViewById(R.id.editText_normal);
		edtAbnormalCount = (EditText) myView.findViewById(R.id.editText_abnormal);
		edtScrapCount = (EditText) myView.findViewById(R.id.editText_scrap);
		edtSerialNumber=(EditText) myView.findViewById(R.id.editText_serialID);	
		
		// The counts start as "0" so that setValues can parse them even if the user never edits
		// them.
		edtNormalCount.setText("0");
		edtScrapCount.setText("0");
		edtAbnormalCount.setText("0");
		
		setListener();
	}
	
	
	
	public void setListener()
	{
		edtParts.setOnClickListener(this);
		edtCurrentStore.setOnClickListener(this);
		edtDesignateStore.setOnClickListener(this);
		
		edtNormalCount.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable arg0) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The available amount is the normal stock of the chosen part at the source store
				// minus listSaleCount("normalCount"). If the typed number is larger, a message
				// shows the available amount and the field is rewritten to it. For example, a
				// stock of 10 with 3 listed gives 7; typing 9 shows the message and sets "7".
				// Writing "7" triggers this callback again, but 7 is not greater than 7, so it
				// stops there.
				if (!edtNormalCount.getText().toString().equals("")) 
				{
					inventory myInventory = new inventory(myContext);
					myInventory.setMyPartsID(myInventoryAllocate.getMyPartsID());
					myInventory.setMyStoreID(myInventoryAllocate.getMyCurrentStore());
					int Count = myInventory.getInventoryCount();
					int listedCount = myInventoryAllocate.listSaleCount("normalCount");
					Count = Count - listedCount;
					int count=Integer.valueOf(edtNormalCount.getText().toString()).intValue();
					if(Count<count)
					{
						String title = myContext.getResources().getString(R.string.CurrectInventory)+Count;
						new OKClew(myContext,title);
						edtNormalCount.setText(String.valueOf(Count));
					}
				}
				
				
			}
			
		});
		
		edtScrapCount.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				// Applies the same cap as the normal count, but uses the scrap stock and
				// listSaleCount("scrapCount"). For example, a scrap stock of 4 with 1 listed caps
				// the field at 3.
				if (!edtScrapCount.getText().toString().equals("")) 
				{
					inventory myInventory = new inventory(myContext);
					myInventory.setMyPartsID(myInventoryAllocate.getMyPartsID());
					myInventory.setMyStoreID(myInventoryAllocate.getMyCurrentStore());
					int Count = myInventory.getScrapCount();
					int listedCount = myInventoryAllocate.listSaleCount("scrapCount");
					Count = Count - listedCount; 
					
					int count=Integer.valueOf(edtScrapCount.getText().toString()).intValue();
					if(Count<count)
					{
						String title = myContext.getResources().getString(R.string.CurrectInventory)+Count;
						new OKClew(myContext,title);
						edtScrapCount.setText(String.valueOf(Count));
					}
				}
				
			}
			
		});
		
		/**
		 * check and listen to the serial id
		 */
		edtSerialNumber.setOnKeyListener(new View.OnKeyListener()
		{

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) 
			{
				boolean handled=false;
				// Enter returns true on both the down and up events, and only ACTION_DOWN runs the
				// lookup, so one press searches once. A result of 0 counts as no match, and
				// showParts does not check whether a source store is set.
				if(arg1==KeyEvent.KEYCODE_ENTER)
				{
					handled=true;
					if(arg2.getAction()!=KeyEvent.ACTION_DOWN)
						return handled;
					String serialID=edtSerialNumber.getText().toString();
					parts myParts=new parts(myContext);
					int id=myParts.selectFormSerialID(serialID);
					if(id!=0)
					{
						showParts(id);
						// showParts wrote the part's stored serial into this field, so the typed
						// text is restored.
						edtSerialNumber.setText(serialID);
					}else
					{
						edtSerialNumber.requestFocus(View.FOCUS_DOWN);
						String message=myContext.getResources().getString(R.string.NoSerialID);
						Toast.makeText(myContext, message, Toast.LENGTH_SHORT).show();
						// Only the fields are reset; the store and part ids already held by
						// myInventoryAllocate keep their values.
						cleanDetail();
					}
				}
				return handled;
			}
			
		});
	}
	
	@Override
	protected void showDetail() {
		edtParts.setText(new parts(myContext, myInventoryAllocate.getMyPartsID()).getMyPartsName());
		edtCurrentStore.setText(new store(myContext, myInventoryAllocate.getMyCurrentStore()).getMyName());
		edtDesignateStore.setText(new store(myContext, 
				myInventoryAllocate.getMyDesignatedStore()).getMyName());

		edtNormalCount.setText(String.valueOf(myInventoryAllocate.getMyNormalCount()));
		edtAbnormalCount.setText(String.valueOf(myInventoryAllocate.getMyAbnormalCount()));
		edtScrapCount.setText(String.valueOf(myInventoryAllocate.getMyScrapCount()));
		edtSerialNumber.setText(new parts(myContext,
				myInventoryAllocate.getMyPartsID()).getMySerialID());
	}

	@Override
	protected void cleanDetail() {

		edtParts.setText(null);
		edtCurrentStore.setText(null);
		edtDesignateStore.setText(null);

		// The counts go back to "0" rather than null so that setValues still parses them.
		edtNormalCount.setText("0");
		edtAbnormalCount.setText("0");
		edtScrapCount.setText("0");
		edtSerialNumber.setText(null);
	}


	@Override
	public ContentValues setValues() {
		// Only the three counts are copied here, because the pickers have already written the
		// store and part ids into myInventoryAllocate. Each field must hold an integer or
		// Integer.valueOf throws NumberFormatException.
		myInventoryAllocate.setMyNormalCount(Integer.valueOf(edtNormalCount.getText().toString()));
		myInventoryAllocate.setMyAbnormalCount(Integer.valueOf(edtAbnormalCount.getText().toString()));
		myInventoryAllocate.setMyScrapCount(Integer.valueOf(edtScrapCount.getText().toString()));
		
		return myInventoryAllocate.setValues();
	}

	@Override
	protected boolean add() {
		return myInventoryAllocate.add();
	}

	@Override
	protected boolean update() {
	
		return myInventoryAllocate.update();
	}

	@Override
	protected boolean delete() {
		
		return myInventoryAllocate.delete();
	}


	@Override
	public void onClick(View v)
	{
		// One builder is created per click and used by whichever store case runs.
		final AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.editText_parts:
			
			// A source store id of 0 means none is chosen, which is also the value
			// showCurrentStore sets after a clash. The part list depends on the source store, so
			// the user is asked to pick one first.
			if(myInventoryAllocate.getMyCurrentStore()!=0)
			{
				final partsFromStoreDialog parts = new partsFromStoreDialog(myContext,myInventoryAllocate.getMyCurrentStore());
				parts.setSelectPartsListener(new partsFromStoreDialog.OnSelectPartsListener() 
				{
					
					@Override
					public void getPartsID(int PartsID) 
					{
	                    showParts(PartsID);
						parts.cancel();
					}
				});
				
				parts.setTitle(myContext.getResources().getString(R.string.PleaseChooseParts));
				parts.show();
			}else
			{
				String title = myContext.getResources().getString(R.string.PleaseChooseCurrectStore);
				new OKClew(myContext,title);
			}
			
			break;

		case R.id.editText_currentStore:
		{
			final ListAdapter adapter = new selectStore(myContext);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() 
			{

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The item id is used as the position, and the store id is taken from the id
					// of the row view the adapter builds for it.
					View myview = adapter.getView((int) adapter.getItemId(which),
							null, null);
					showCurrentStore(myview.getId());
					dialog.cancel();
				}
			});
			
			builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseCurrectStore));
			builder.create().show();
			builder.setCancelable(true);
			
			break;
		}
		
		case R.id.editText_designatedStore:
		{
			// A fresh selectStore adapter is used here, the same as for the source store; only the
			// handler and the title differ.
			final ListAdapter adapter = new selectStore(myContext);
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() 
			{

				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					View myview = adapter.getView((int) adapter.getItemId(which),
							null, null);
					showDesignatedStore(myview.getId());
					dialog.cancel();
				}
			});
			
			builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseTargetStore));
			builder.create().show();
			builder.setCancelable(true);
			break;
		}
		default:
			break;
		}
	}

	private void showParts(int id) {
		
		myInventoryAllocate.setMyPartsID(id);
		parts partsDetail = new parts(myContext, myInventoryAllocate.getMyPartsID());
		edtParts.setText(partsDetail.getMyPartsName());
		edtSerialNumber.setText(partsDetail.getMySerialID());
	}

	/**
	 * Picking the target store as the source shows a message, clears the field and resets the
	 * source id to 0. Otherwise the new source is stored and named. The part and the counts are
	 * then reset, because the part list and the stock caps both depend on the source store.
	 */
	private void showCurrentStore(int id) {
	
		if (myInventoryAllocate.getMyDesignatedStore() == id) 
		{
			String title = myContext.getResources().getString(
					R.string.AllocateStoreNotSame);
			new OKClew(myContext,title);
			
			edtCurrentStore.setText(null);
			myInventoryAllocate.setMyCurrentStore(0);
		} else {
			myInventoryAllocate.setMyCurrentStore(id);

			edtCurrentStore.setText(new store(myContext, myInventoryAllocate.getMyCurrentStore()).getMyName());
			
			edtParts.setText(null);
			myInventoryAllocate.setMyPartsID(0);
			edtNormalCount.setText("0");
			edtAbnormalCount.setText("0");
			edtScrapCount.setText("0");
			edtSerialNumber.setText(null);
		}
		
	}

	/**
	 * The target is rejected with a message, and reset to 0, when it equals the source. The part
	 * and counts are kept because neither the part list nor the stock caps depend on the target
	 * store.
	 */
	private void showDesignatedStore(int id) {
		if (myInventoryAllocate.getMyCurrentStore()== id) {
			String title = myContext.getResources().getString(
					R.string.AllocateStoreNotSame);
			new OKClew(myContext,title);
			edtDesignateStore.setText(null);
			myInventoryAllocate.setMyDesignatedStore(0);
		} else {
			myInventoryAllocate.setMyDesignatedStore(id);
			edtDesignateStore.setText(new store(myContext,
					myInventoryAllocate.getMyDesignatedStore()).getMyName());
		}

	}

}
