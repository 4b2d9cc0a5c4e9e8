/*
 * Base screen for adding, editing or deleting one record. onCreate reads the record ID from the
 * Intent extra "ID". A subclass that has set its layout then calls show(), which inflates the
 * OK/cancel/delete bar, binds its views through findViewById(), and either clears or fills the
 * fields. On OK, every EditText in EditID must be non-empty; then setValues() copies the input and
 * update() or add() runs, depending on whether the ID is zero. The screen closes only when that
 * call returns true.
 */
package activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import clew.OKClew;

import iStore.generalscan.R;

import myInterface.setContentValues;

/**
 * 基础详细编辑Activity 
 * 定义了一些常用的预留函数
 * 定制说明:EditID与NameID需一一对应,才可自动检测是否为空
 */
public abstract class BaseEditActivity extends Activity implements OnClickListener,setContentValues{
	/**
	 * EditText ID数组,检测时需与NameID对应
	 */
	protected int EditID[];
	
	/**
	 * string name ID数组,检测时需与EditID对应
	 */
	protected int NameID[];
	
	/**
	 * 记录的ID号,====0是添加，非0为修改
	 */
	protected int myID = 0;


	public int getMyID() {
		return myID;
	}

	public void setMyID(int myID) {
		this.myID = myID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any content view is set, which is why subclasses set their layout
		// only after calling super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 默认为0(添加)。
		myID = getIntent().getIntExtra("ID", 0);
		// 隐藏键盘。
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * 显示按钮栏及内容，子类重写时需调用super.show()
	 */
	protected void show(){
		// The lookup searches the content the subclass has already set, so show() must run after
		// the layout is in place.
		LinearLayout myLinearLayout=(LinearLayout) this.findViewById(R.id.linearLayout1);
		View btnView=LayoutInflater.from(BaseEditActivity.this).inflate(R.layout.btn, null);
		myLinearLayout.setGravity(Gravity.CENTER);
		// Clearing the container first means a repeated show() call replaces the button bar
		// instead of adding a second one.
		myLinearLayout.removeAllViews();
		myLinearLayout.addView(btnView);
		LinearLayout myLinearLayoutTitle=(LinearLayout) this.findViewById(R.id.linearLayoutTitle);
		myLinearLayoutTitle.setVisibility(LinearLayout.VISIBLE);
		Button mybtnOK=(Button) btnView.findViewById(R.id.btn_OK);
		mybtnOK.setOnClickListener(this);
		Button mybtnCancel=(Button) btnView.findViewById(R.id.btn_cancel);
		mybtnCancel.setOnClickListener(this);
		Button mybtnDelete=(Button) btnView.findViewById(R.id.btn_delete);
		mybtnDelete.setOnClickListener(this);
		// 声明。
		findViewById();
		// 添加删除--隐藏/显示。
		if (myID==0) {
			// ID 0 means a new record: the fields start empty and the delete button is hidden but
			// still keeps its space, since INVISIBLE is used rather than GONE.
			cleanDetail();
			((Button)this.findViewById(R.id.btn_delete)).setVisibility(View.INVISIBLE);
		}else {
			// A non-zero ID loads the existing record into the fields and makes delete available.
			showDetail();
			((Button)this.findViewById(R.id.btn_delete)).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 检测所有输入是否非空
	 */
	private boolean setString(){
		// 所有的值不为空，才确认。
		for (int x = 0; x < EditID.length; x++) {
			// The loop stops at the first empty field, so only one prompt appears even when
			// several fields are empty. NameID is read at the same index as EditID, so it must be
			// at least as long. Empty arrays pass the check.
			if (getString(EditID[x],NameID[x])==null) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 获取字符
	 * @param Editid 控件ID
	 * @param Nameid string的ID
	 * @return 字符，为空时提示并返回null
	 */
	private String getString(int Editid,int Nameid){
        String string = null;
        // Only an exactly empty string counts as missing, so a field holding spaces passes; the
        // prompt is the field's label followed by the notnull text.
        if (((EditText)BaseEditActivity.this.findViewById(Editid)).getText().toString().equals("")) {
        	String title=BaseEditActivity.this.getResources().getString(Nameid)+BaseEditActivity.this.getResources().getString(R.string.notnull);
			new OKClew(BaseEditActivity.this,title);
		}else {
			string=((EditText)BaseEditActivity.this.findViewById(Editid)).getText().toString();
		}
        return string;
	}
	
	/**
	 * 声明。（一般仅需声明）
	 */
	protected abstract void findViewById();
	
	/**
	 * 显示内容。
	 */
	protected abstract void showDetail();
	
	/**
	 * 清除内容。
	 */
	protected abstract void cleanDetail();
	
	/**
	 * 添加。
	 */
	protected abstract boolean add();
	
	/**
	 * 修改。
	 */
	protected abstract boolean update();
	
	/**
	 * 删除。
	 */
	protected abstract boolean delete();
	
	@Override
	public void onClick(View v) {
		String title="";
		switch (v.getId()) {
		case R.id.btn_cancel:
		// 退出。
			finish();
		break;
		case R.id.btn_OK:
			// 保存。
			if (setString()) {
				// Its return value is not used here; it must run before update() or add() so they
				// work on the entered values.
				setValues();
				// 若重复或为空，不退出或不执行。
				if (myID!=0) {
					// When update(), add() or delete() returns false, the activity stays open with
					// the input intact, so the user can correct it.
					if (update()) {
						title=getResources().getString(R.string.update)+getResources().getString(R.string.success);
						Toast.makeText(BaseEditActivity.this, title, Toast.LENGTH_SHORT).show();
						
						finish();
					}
				}else {
					if (add()) {
						title=getResources().getString(R.string.add)+getResources().getString(R.string.success);
						Toast.makeText(BaseEditActivity.this, title, Toast.LENGTH_SHORT).show();
						
						finish();
					}
				}
			}
		break;
		case R.id.btn_delete:
			// 删除。
			if (delete()) {
				title=getResources().getString(R.string.delete)+getResources().getString(R.string.success);
				Toast.makeText(BaseEditActivity.this, title, Toast.LENGTH_SHORT).show();
				
				finish();
			}
		break;
		}
	}
}
