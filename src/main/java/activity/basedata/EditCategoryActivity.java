/*
 * Edit screen for a product category record: name, unit, and high and low alarm quantities, built
 * on BaseEditActivity. onCreate sets the detailcategory layout and passes the four field IDs with
 * their label IDs to the base check. It then calls show(), which loads a category for the current
 * ID before the base class binds the views and fills or clears them. Saving copies the fields into
 * that category, and add, update and delete are delegated to it.
 */
package activity.basedata;

import activity.base.BaseEditActivity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import base_data.category;

import iStore.generalscan.R;

/**
 * 基础资料 
 * 商品类别加载的详细编辑
 */
public class EditCategoryActivity extends BaseEditActivity{
	/**
	 * 商品类别
	 */
	private EditText edtCategory;
	
	/**
	 * 计量单位
	 */
	private EditText edtUnit;
	
	/**
	 * 最高警报量
	 */
	private EditText edtHighalarm;
	
	/**
	 * 最低警报量
	 */
	private EditText edtLowalarm;
	
	/**
	 * 商品类别实体
	 */
	private category myCategory;
	
	/**
	 * EditText ID数组,检测时需与NameID对应 
	 */
	private int myEditID[]={R.id.editText_category,R.id.editText_unit,R.id.editText_highalarm,R.id.editText_lowalarm};
	
	/**
	 * String NameID数组,检测时需与EditID对应 
	 */
	private int myNameID[]={R.string.category,R.string.unit,R.string.highalarm,R.string.lowalarm};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set after super.onCreate, which requests no title bar, and before show(),
		// which looks up views inside this layout.
		getWindow().setContentView(LayoutInflater.from(EditCategoryActivity.this).inflate(R.layout.detailcategory, null));
		// Both arrays use the same order, so an empty unit field is reported with the unit label.
		EditID=myEditID;
		NameID=myNameID;
		/* 显示输入数据的控件。 */
		show();
	}

	@Override
	protected void show() {
		// The category is created before super.show() because showDetail(), called from there,
		// reads it; it is built with myID for both new and existing records.
		myCategory=new category(EditCategoryActivity.this, myID);
		super.show();
	}
	
	@Override
	protected void findViewById() {
		edtCategory = (EditText) findViewById(R.id.editText_category);
		edtUnit = (EditText) findViewById(R.id.editText_unit);
		edtHighalarm = (EditText) findViewById(R.id.editText_highalarm);
		edtLowalarm = (EditText) findViewById(R.id.editText_lowalarm);
		edtCategory.clearFocus();
	}

	@Override
	protected void showDetail() {
		edtCategory.setText(myCategory.getMyCategory());
		edtUnit.setText(myCategory.getMyUnit());
		// Appending "" turns the numeric alarm values into text for the field.
		edtHighalarm.setText(myCategory.getMyHighalarm()+"");
		edtLowalarm.setText(myCategory.getMyLowalarm()+"");		
	}
	
	@Override
	protected void cleanDetail() {
		edtCategory.setText(null);
		edtUnit.setText(null);
		edtHighalarm.setText(null);
		edtLowalarm.setText(null);
	}
	
	@Override
	public ContentValues setValues() {
		myCategory.setMyCategory(edtCategory.getText().toString());
		myCategory.setMyUnit(edtUnit.getText().toString());
		// Integer.valueOf throws NumberFormatException for non-numeric text; empty text never
		// reaches here, because the base class calls setValues only after its non-empty check
		// passes.
		myCategory.setMyHighalarm(Integer.valueOf(edtHighalarm.getText().toString()));
		myCategory.setMyLowalarm(Integer.valueOf(edtLowalarm.getText().toString()));
		return myCategory.setValues();
	}
	

	@Override
	protected boolean add() {
		return myCategory.add();
	}

	@Override
	protected boolean update() {
		return myCategory.update();
	}

	@Override
	protected boolean delete() {
		return myCategory.delete();
	}
}
