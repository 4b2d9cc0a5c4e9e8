/*
 * Edit page for one category record, shown as the second screen of the scroll layout. show()
 * builds a category object for myID before the base show runs. The field methods copy values
 * between the four edit boxes and that object, and add, update and delete pass straight to it.
 */
package view.basedata;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import base.baseEdit;

import base_data.category;

import iStore.generalscan.R;

import myControl.myClickScroll;

/**
 * 编辑分类
 */
public class editCategoryView extends baseEdit
{

	private category myCategory;  
	private EditText edtCategory, edtUnit, edtHighalarm, edtLowalarm;
	//要设置的编辑框id
	private int[] myEditID = {R.id.editText_category,R.id.editText_unit,R.id.editText_highalarm,R.id.editText_lowalarm};
	private int[] myNameID = {R.string.category,R.string.unit,R.string.highalarm,R.string.lowalarm};

	public editCategoryView(Context context,myClickScroll scrollLayout) 
	{
		super(context,scrollLayout);
		EditID = myEditID;
		NameID = myNameID;
		myView = LayoutInflater.from(myContext).inflate(R.layout.detailcategory,null);
	}

	protected void show() 
	{
		// Takes child 1 of the scroll layout, the screen this edit view occupies.
		myView = myScrollLayout.getChildAt(1);
		// Built for the current myID before super.show(), so it matches that ID by the time the
		// base code runs.
		myCategory = new category(myContext,myID);
		super.show();
	}
	
	protected void findViewById() 
	{
		edtCategory = (EditText) myView.findViewById(R.id.editText_category);
		edtUnit = (EditText) myView.findViewById(R.id.editText_unit);
		edtHighalarm = (EditText) myView.findViewById(R.id.editText_highalarm);
		edtLowalarm = (EditText) myView.findViewById(R.id.editText_lowalarm);		
		
		edtCategory.clearFocus();
	}

	protected void showDetail() 
	{
		edtCategory.setText(myCategory.getMyCategory());
		edtUnit.setText(myCategory.getMyUnit());
		edtHighalarm.setText(String.valueOf(myCategory.getMyHighalarm()));
		edtLowalarm.setText(String.valueOf(myCategory.getMyLowalarm()));
		
	}   

	protected void cleanDetail() 
	{
		edtCategory.setText(null);
		edtUnit.setText(null);
		edtHighalarm.setText(null);
		edtLowalarm.setText(null);
	}

	public ContentValues setValues() 
	{
		myCategory.setMyCategory(edtCategory.getText().toString());
		myCategory.setMyUnit(edtUnit.getText().toString());
		// Integer.valueOf throws NumberFormatException on empty or non-integer text such as "" or
		// "2.5", so both alarm boxes must hold whole numbers before saving.
		myCategory.setMyHighalarm(Integer.valueOf(edtHighalarm.getText().toString()));
		myCategory.setMyLowalarm(Integer.valueOf(edtLowalarm.getText().toString()));
		
		return myCategory.setValues();
	}


	protected boolean add() 
	{
		return myCategory.add();
	}

	protected boolean update() 
	{
		return myCategory.update();
	}

	protected boolean delete()
	{
		return myCategory.delete();
	}
}
