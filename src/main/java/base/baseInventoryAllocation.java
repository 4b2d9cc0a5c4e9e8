/*
 * Base screen for an operation on a list of goods. The constructor inflates myLayout, looks up the
 * list, total price box and buttons, and registers this object as click, item-click and long-click
 * listener. It then lets the subclass fill the record in searchView() and the header in addHead().
 * OK runs a validity check and a confirm dialog that calls addSomething(); cancel opens a confirm
 * dialog that calls deteleSomething(). Each action shows a toast when the subclass reports
 * success.
 */
package base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

import myInterface.baseInterface;

/**
 * 类名：baseInventoryAllocation 作用：作为所有关联操作(操作差异)的基类，完成商品的显示及基本的操作 使用方法：通过此类可以建立一个新的类实现对应的操作界面。
 */
public abstract class baseInventoryAllocation implements baseInterface {
	// 当前业务对应的表格里面的ID值，用于与其他表格关联
	protected int myOperatingRecordID;
	// 业务的具体名称，指示其业务名称
	protected String myTitle;
	// 产生当前类对象的上下文环境
	protected Context myContext;
	// 显示当前类对象的视图
	protected View myView;
	/**
	 * Paged container passed in at construction and exposed to subclasses.
	 */
	protected myClickScroll myScrollLayout;

	protected LinearLayout myLinearLayoutTitle;
	protected LinearLayout myLinearLayout;
	protected Button myBtnOK;
	protected Button myBtnCancel;
	protected EditText myEtTotalprice;

	// 显示数据列表的ListView
	protected ListView myListView;

	// 显示头部扩展视图
	protected View myHeadView;

	protected TextView myTVSerialNumber;

	// 显示折扣率
	protected Double myTaxRate = 0.0;

	/**
	 * Set by this class's field initializer, so it already holds this layout when the constructor
	 * inflates it.
	 */
	protected int myLayout = R.layout.maininventoryallocation;

	public View getMyView() {
		return myView;
	}

	public void setMyView(View myView) {
		this.myView = myView;
	}

	public baseInventoryAllocation(Context context,
			myClickScroll scrollLayout) {
		// 初始化上下文
		myContext = context;
		myScrollLayout = scrollLayout;

		// 产生当前类对象的视图
		LayoutInflater listContainer = LayoutInflater.from(myContext);
		// The view is inflated with no parent. The widget lookup, listener setup and both subclass
		// hooks that follow all depend on it, so they must run after this.
		myView = listContainer.inflate(myLayout, null);

		// 查找视图
		findViewById();

		// 注册事件监听
		setListener();

		// 显示当前操作的记录信息
		searchView();

		// 设置当前视图上方的Head视图信息
		addHead();

		// Hides the soft keyboard using the new view's window token.
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	// 设置当前操作的记录信息
	protected abstract void searchView();

	private void findViewById() {
		myListView = (ListView) myView.findViewById(R.id.list_operating);
		myTVSerialNumber = (TextView) myView
				.findViewById(R.id.TextView_serialNumber);
		myEtTotalprice = (EditText) myView
				.findViewById(R.id.editText_totalprice);
		myBtnOK = (Button) myView.findViewById(R.id.btn_OK);
		myBtnCancel = (Button) myView.findViewById(R.id.btn_cancel);
		myLinearLayoutTitle = (LinearLayout) myView
				.findViewById(R.id.linearLayoutTitle);
		myLinearLayout = (LinearLayout) myView.findViewById(R.id.search);
		// The add button's clicks reach onClick, but this class's switch handles only the OK and
		// cancel ids, so an add click does nothing here.
		Button btnAdd = (Button) myView.findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
	}

	private void setListener() {
		// These calls compile only because baseInterface includes the AdapterView item-click and
		// long-click listener types; their handlers come from a subclass.
		myListView.setOnItemClickListener(this);
		myListView.setOnItemLongClickListener(this);
		myBtnOK.setOnClickListener(this);
		myBtnCancel.setOnClickListener(this);
		editTextListener();
	}

	// 设置当前视图上方的Head视图信息
	protected abstract void addHead();

	// 实现父类的接口函数
	@Override
	// 点击事件
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_OK:
			if (isValidity()) {
				// Saving happens only after the user confirms in this dialog, and only once the
				// list has passed the validity check.
				AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
				builder.setTitle(R.string.Confirm);
				builder.setPositiveButton(R.string.Confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 添加当前业务数据到数据库
								if (addSomething()) {
									String showMessage = myContext
											.getResources().getString(
													R.string.add)
											+ myContext.getResources()
													.getString(
															R.string.success);
									Toast.makeText(myContext, showMessage,
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 注意该处是dialog 捕获事件，而不是view
								dialog.cancel();
							}
						});

				// A cancelable dialog can be dismissed with back, which runs neither button's
				// action.
				builder.setCancelable(true);
				builder.create().show();
			}
			break;

		case R.id.btn_cancel:
			// Cancel also asks for confirmation, because confirming calls deteleSomething() to
			// remove the current operation's data.
			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
			builder.setTitle(R.string.cancel);
			builder.setPositiveButton(R.string.OK,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 删除当前业务数据
							if (deteleSomething()) {
								String showMessage = myContext.getResources()
										.getString(R.string.cancel)
										+ myContext.getResources().getString(
												R.string.success);
								Toast.makeText(myContext, showMessage,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}

					});
			builder.setCancelable(true);
			builder.create().show();
			break;
		}
	}

	// 是否合法
	private boolean isValidity() {
		// A list with no rows blocks saving and shows a warning dialog. An empty total price is
		// filled with "0", so the total saved is never blank.
		if (myListView.getCount() == 0) {
			String str = myContext.getResources().getString(R.string.listnotnull);
			new OKClew(myContext, str);
			return false;
		}
		if (myEtTotalprice.getText().toString().equals("")) {
			myEtTotalprice.setText("0");
		}
		return true;
	}

	// Add listener for EditTextView
	private void editTextListener() {
		// Watches the total price box; on empty text it returns at once, and the callbacks here
		// change no other views.
		myEtTotalprice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (myEtTotalprice.getText().toString().equals("")) {
					return;
				} else if (myEtTotalprice.getText().toString().equals(".")) {
				}
			}
		});

	}

	// 添加当前业务数据到数据库
	protected abstract boolean addSomething();

	// 删除当前业务的数据
	protected abstract boolean deteleSomething();

}
