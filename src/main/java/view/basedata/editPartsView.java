/*
 * Edits one part record. show() takes the form from the scroll layout's second child and loads a
 * parts model for the current ID; the other methods read both, so show() has to run first. The
 * form is filled from the model, and before add, update or delete its text is copied back into the
 * model. Category and supplier are picked from list dialogs that put the chosen ID on the model. A
 * picture is picked through the hosting activity, copied to external storage, shown, and the
 * copy's path is stored on the model.
 */
package view.basedata;

import MyTool.SaveAndRead.Save;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import base.baseEdit;

import base_data.category;
import base_data.parts;
import base_data.supplier;

import clew.OKClew;

import iStore.generalscan.R;
import iStore.generalscan.maintabActivity;

import java.io.File;

import myControl.myClickScroll;

import myInterface.setListener;

import view.select.selectCategory;
import view.select.selectSupplier;

/**
 * 材料信息页
 */
public class editPartsView extends baseEdit implements setListener {
	
	EditText edtCategory, edtParts, edtPurchaseprice, edtSaleprice, edtSupplier, edtSerialID,
	     edtRemarks;

	
	/**
	 * Field IDs and their label string IDs for the base class; both arrays list the fields in the
	 * same order, so index 2 pairs editText_serialID with serialid.
	 */
	private int[] myEditID = { R.id.editText_category, R.id.editText_parts,
			R.id.editText_serialID, R.id.editText_supplier, R.id.editText_purchaseprice,
			R.id.editText_saleprice };
	private int[] myNameID = { R.string.category, R.string.partsname,
			R.string.serialid, R.string.supplier, R.string.purchaseprice,
			R.string.saleprice };

	/**
	 * Model for the record being edited. It is replaced on each show() and shared by the display,
	 * picker and save methods.
	 */
	private parts myParts;
	
	ImageView myImage; 
	Button myButton;
	/**
	 * Bitmap now shown in myImage; the old one is recycled before another is decoded, so only one
	 * is held at a time.
	 */
	private Bitmap myBitmap;

	public void setMyBitmap(Bitmap myBitmap) {
		this.myBitmap = myBitmap;
	}

	maintabActivity myActivity ;

	public editPartsView(Context context, myClickScroll ScrollLayout) {
		super(context, ScrollLayout);
		// The context must be a maintabActivity or this cast throws ClassCastException; the
		// activity is needed later to start the picture picker.
		myActivity= (maintabActivity) context;
		EditID = myEditID;
		NameID = myNameID;
		myView=LayoutInflater.from(myContext).inflate(R.layout.detailparts,
				null);
	}

	@Override
	protected void show() {
		// Child 1 is the form screen. Both it and the model are set before super.show() so the
		// base class finds them ready.
		myView=myScrollLayout.getChildAt(1);
		myParts = new parts(myContext, myID);
		super.show();
	}

	@Override
	protected void findViewById() {
		edtCategory = (EditText) myView.findViewById(R.id.editText_category);
		edtParts = (EditText) myView.findViewById(R.id.editText_parts);
		edtPurchaseprice = (EditText) myView
				.findViewById(R.id.editText_purchaseprice);
		edtSaleprice = (EditText) myView.findViewById(R.id.editText_saleprice);
		edtSupplier = (EditText) myView.findViewById(R.id.editText_supplier);
		edtSerialID = (EditText) myView.findViewById(R.id.editText_serialID);
		edtRemarks = (EditText) myView.findViewById(R.id.editText_remarks);
		myImage = (ImageView) myView.findViewById(R.id.imageViewParts);
		myButton = (Button) myView.findViewById(R.id.btnSelectPicture);
		setListener();
		edtCategory.clearFocus();
	}

	public void setListener(){
		edtCategory.setOnClickListener(this);
		edtSupplier.setOnClickListener(this);
		myImage.setOnClickListener(this);
		myButton.setOnClickListener(this);
	}
	
	@Override
	protected void showDetail() {
		// The record stores category and supplier as IDs, so their names are read through new
		// category and supplier models.
		edtCategory.setText(new category(myContext, myParts
				.getMyCategoryID()).getMyCategory());
		edtParts.setText(myParts.getMyPartsName());
		edtPurchaseprice.setText(String.valueOf(myParts.getMyPurchasePrice()));
		edtSaleprice.setText(String.valueOf(myParts.getMySalePrice()));
		edtSupplier.setText(new supplier(myContext, myParts
				.getMySupplierID()).getMyName());
		edtSerialID.setText(myParts.getMySerialID());
		edtRemarks.setText(myParts.getMyRemarks());
		
		// The previous bitmap is recycled first to free its memory. decodeFile returns null for a
		// file it cannot decode, which empties the ImageView. Any exception is swallowed, and the
		// text fields stay filled.
		try {
			if (myBitmap!=null &&!myBitmap.isRecycled()) {  
				myBitmap.recycle();  
				myBitmap=null;
	        }  
			System.gc();
			myBitmap = BitmapFactory
					 .decodeFile(myParts.getMypicturePath());
			 // 将bitmap显示在ImageView中
			 myImage.setImageBitmap(myBitmap);
		} catch (Exception e) {
		}
		
	}

	@Override
	protected void cleanDetail() {
		edtCategory.setText(null);
		edtParts.setText(null);
		edtPurchaseprice.setText(null);
		edtSaleprice.setText(null);
		edtSupplier.setText(null);
		edtSerialID.setText(null);
		edtRemarks.setText(null);
		myImage.setImageBitmap(null);
	}

	/**
	 * Copies the typed text into the model and returns the model's ContentValues; category,
	 * supplier and picture were already set when picked. Double.valueOf throws
	 * NumberFormatException for a price such as "" or "12a", and the exception reaches the caller.
	 */
	public ContentValues setValues() {
		myParts.setMyPartsName(edtParts.getText().toString());
		myParts.setMyPurchasePrice(Double.valueOf(edtPurchaseprice
				.getText().toString()));
		myParts.setMySalePrice(Double.valueOf(edtSaleprice.getText()
				.toString()));
		myParts.setMySerialID(edtSerialID.getText().toString());
		myParts.setMyRemarks(edtRemarks.getText().toString());
		return myParts.setValues();
	}

	@Override
	protected boolean add() {
		return myParts.add();
	}

	@Override
	protected boolean update() {
		return myParts.update();
	}

	@Override
	protected boolean delete() {
		return myParts.delete();
	}

	public void onClick(View v) {
		// The base class handles its own clicks first; the switch then handles this form's
		// pickers.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.editText_category:
			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
			final ListAdapter adapter = new selectCategory(myContext);
			builder.setAdapter(adapter,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The clicked row's item id is passed to getView as the position, and
							// the returned view's id is taken as the category ID; the supplier
							// dialog below works the same way.
							View myview = adapter.getView((int)adapter
									.getItemId(which), null,null);
							showCategory(myview.getId());
							dialog.cancel();
						}
					}).setTitle(
					myContext.getResources().getString(R.string.category));
			builder.create().show();
			builder.setCancelable(true);
			break;
		case R.id.editText_supplier:
			AlertDialog.Builder builderSupplier = new AlertDialog.Builder(myContext);
			final ListAdapter adapterSupplier = new selectSupplier(myContext);
			builderSupplier.setAdapter(adapterSupplier,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							View myview = adapterSupplier.getView((int)adapterSupplier
									.getItemId(which), null,null);
							showSupplier(myview.getId());
							dialog.cancel();
						}
					}).setTitle(
					myContext.getResources().getString(R.string.supplier));
			builderSupplier.create().show();
			builderSupplier.setCancelable(true);
			break;
		case R.id.btnSelectPicture:
			int IMAGE_CODE=0;
			Intent intent = new Intent();  
			intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);  
            myActivity.startActivityForResult(intent, IMAGE_CODE);              
            
            try{  
            	// Registers a callback on the activity for the chosen picture's path. Nothing
            	// below runs until that callback is called.
            	myActivity.setPicturePathListener(new maintabActivity.OnSetPicturePathListener() {					
					public void refreshPicturePath(String mypicturePath,Uri myPicturePathUri) {
						try{
							Save     mySave   =   new   Save();  
					        // The chosen picture is copied into this folder on external storage,
					        // and the record stores the copy's path. FileName is the text after
					        // the last '/', e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg". A name already
					        // taken there gets a leading '_' until it is free, so no stored picture is
					        // overwritten.
					        String   OutputPath   =   Environment.getExternalStorageDirectory()+ "/Generalscan/iStore";  //图片复制到的目录  
					        String   FileName  =   mypicturePath.substring(mypicturePath.lastIndexOf("/")+1);  
					        while (new File(OutputPath, FileName).exists()) FileName = "_" + FileName;
					        mySave.CopyData(mypicturePath,   OutputPath,   FileName);  
					        OutputPath=OutputPath+"/"+FileName;                       						 						
							
							// Same recycle-then-decode order as showDetail, but this decodes the
							// copy, not the source file.
							if (myBitmap!=null &&!myBitmap.isRecycled()) {  
								myBitmap.recycle();  
								myBitmap=null;
					        }  
							System.gc();
							myBitmap = BitmapFactory
									 .decodeFile(OutputPath);
							 // 将bitmap显示在ImageView中
							 myImage.setImageBitmap(myBitmap);
							 // The new path lives only in myParts until the model is written.
							 myParts.setMypicturePath(OutputPath);
						}catch (Exception e) {
							// An exception while copying or showing the picture shows a message
							// and leaves the model's path unchanged.
							new OKClew(myContext, "选择的图片不符合要求");
						}
								
					}
				});
            }catch (Exception e) {
            	Log.e("false", e.toString());
            }
			
			
		}
	}


	/**
	 * Stores the picked ID on the model, then shows the name read back for that ID.
	 */
	protected void showSupplier(int id) {
		myParts.setMySupplierID(id);
		edtSupplier.setText(new supplier(myContext, myParts
				.getMySupplierID()).getMyName());
	}

	private void showCategory(int id) {
		myParts.setMyCategoryID(id);
		edtCategory.setText(new category(myContext, myParts
				.getMyCategoryID()).getMyCategory());
	}
}
