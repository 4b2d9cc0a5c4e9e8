/*
 * Drives an add-or-edit form. show() puts an OK, cancel and delete button bar into myView, lets
 * the subclass find its widgets, then clears or fills the form depending on whether myID is zero.
 * On OK, each edit box listed in EditID must be non-empty before setValues() runs; myID then picks
 * update() or add(). A successful save or delete, or a cancel, moves the myClickScroll one screen
 * back. myView and myID must be set before show(), and EditID and NameID must be filled with
 * matching lengths before OK is pressed.
 */
package base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

import myInterface.setContentValues;

/**
 * 类名：baseEdit 
 * 作用：对某个具体数据编辑时使用的类，完成了基本的功能，包括了保存编辑、删除当前编辑项、数据的格式验证等功能。
 * 使用方法：是一个抽象类，使用时需要建立有个新类继承自baseEdit 类， 子类要完成如下功能：
 * 1. 实现setContenValues 接口，把参与编辑的是哦具体数据加入到对象中。 
 * 2. 重写findViewById 和 showDetail 方法，在findViewById 中添加查找具体的视图对象，
 * 在showDetail 中设置视图对象和部分值。 
 * 3. 重写add 和 update 方法，说明在增加和更新项是的具体功能，如果增加和更新时对数据有什么影响，可以重写setValues 方法，
 * 加入对数据的进一步修改，这部分修改应该在自定义的类的成员中实现。 
 * 5. 重写 delete 和 cleanDetail 实现相关的功能。 
 * 4. 在调用show()之前设置myID等属性。 
 * 在继承时最好延续基类的函数命名方法，并对子类相关的属性参数进行设置，这样会更加方便和清晰。 
 */
public abstract class baseEdit implements View.OnClickListener, setContentValues {
	// 数据编辑项的ID，用于区分不同的数据
	protected int myID = 0;
	// 显示视图
	protected View myView;
	// 产生该类的上下文对象
	protected Context myContext;
	// 显示视图用的布局
	protected LinearLayout myLinearLayout;
	// 显示数据的编辑框ID
	protected int[] EditID;
	// 显示数据的项名称ID
	protected int[] NameID;
	/**
	 * Paged container the form returns to; each finished action snaps it to the screen before the
	 * current one.
	 */
	protected myClickScroll myScrollLayout;

	public int getMyID() {
		return myID;
	}

	public void setMyID(int myID) {
		this.myID = myID;
	}

	public View getMyView() {
		return myView;
	}

	public void setMyView(View myView) {
		this.myView = myView;
	}

	public baseEdit(Context context, myClickScroll scrollLayout) {
		myContext = context;
		myScrollLayout = scrollLayout;
	}

	//查找视图，最好使用下标方式进行查找，这样会比较方便。
	protected abstract void findViewById();

	// 根据指定的myID 值显示具体的编辑项
	protected abstract void showDetail();

	// 删除当前编辑的项
	protected abstract boolean delete();

	// 当myID == 0 时调用这个方法进行处理
	protected abstract void cleanDetail();

	// 添加当前项
	protected abstract boolean add();

	// 更新当前项
	protected abstract boolean update();

	// 显示数据
	protected void show() {
		// 进入增加或者编辑状态
		myLinearLayout = (LinearLayout) myView.findViewById(R.id.linearLayout1);
		View view = LayoutInflater.from(myContext).inflate(R.layout.btn, null);
		myLinearLayout.setGravity(Gravity.CENTER);

		// Clearing the layout first keeps repeated show() calls from stacking more button bars.
		myLinearLayout.removeAllViews();
		myLinearLayout.addView(view);
		((Button) view.findViewById(R.id.btn_OK)).setOnClickListener(this);
		((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(this);
		((Button) view.findViewById(R.id.btn_delete)).setOnClickListener(this);

		// 查找视图
		findViewById();

		// Zero means a new item, so the form is cleared and delete is hidden because there is no
		// stored row to remove; any other value loads that item and shows delete.
		if (myID == 0) {
			cleanDetail();
			((Button) myView.findViewById(R.id.btn_delete))
					.setVisibility(View.INVISIBLE);
		} else {
			showDetail();
			((Button) myView.findViewById(R.id.btn_delete))
					.setVisibility(View.VISIBLE);
		}
	}

	// 设置String 数据
	private boolean setString() {
		String str = "";
		// NameID[i] names the field in EditID[i]; checking stops at the first empty box, so only
		// one warning appears.
		for (int i = 0; i < EditID.length; i++) {
			str = getString(EditID[i], NameID[i]);
			if (str == null) {
				return false;
			}
		}
		return true;
	}

	// 获取String 数据
	private String getString(int id, int strid) {
		String str = ((EditText) myView.findViewById(id)).getText().toString();
		// An empty box produces a message made of the field's name followed by the not-null text,
		// and returning null tells setString the check failed.
		if (str.equals("")) {
			String warning = myContext.getResources().getString(R.string.notnull);
			str = myContext.getResources().getString(strid) + warning;
			new OKClew(myContext, str);
			return null;
		}
		str = ((EditText) myView.findViewById(id)).getText().toString();
		return str;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_delete:
			if (delete()) {
				String showMessage = myContext.getResources().getString(
						R.string.delete)
						+ myContext.getResources().getString(R.string.success);
				Toast.makeText(myContext, showMessage, Toast.LENGTH_SHORT)
						.show();
				// Stepping back one screen, for example from screen 2 to screen 1, leaves the
				// editor and returns to the page that opened it.
				myScrollLayout
				.snapToScreen(myScrollLayout.getCurScreen() - 1);
			}
			break;
		case R.id.btn_OK:
			// setValues() runs only after every field passes the check; then non-zero myID updates
			// the item and zero adds it.
			if (setString()) {
				setValues();
				if (myID != 0) {
					if (update()) {
						String showMessage = myContext.getResources().getString(
								R.string.update)
								+ myContext.getResources().getString(
										R.string.success);
						Toast.makeText(myContext, showMessage,
								Toast.LENGTH_SHORT).show();
						myScrollLayout
						.snapToScreen(myScrollLayout.getCurScreen() - 1);
					}
				} else {
					if (add()) {
						String showMessage = myContext.getResources().getString(
								R.string.add)
								+ myContext.getResources().getString(
										R.string.success);
						Toast.makeText(myContext, showMessage,
								Toast.LENGTH_SHORT).show();
						myScrollLayout
						.snapToScreen(myScrollLayout.getCurScreen() - 1);
					}
				}
			}
			break;
		case R.id.btn_cancel:
			myScrollLayout
			.snapToScreen(myScrollLayout.getCurScreen() - 1);
			break;
		}
	}

}
