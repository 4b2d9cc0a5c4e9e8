/*
 * Base screen for a business operation on a list of goods, with a responsible person and a total
 * price. Construction inflates the layout, finds the widgets, registers this object as listener,
 * calls the subclass hooks searchView() and addHead(), and hides the keyboard. OK needs a
 * non-empty list, a chosen person and a total, and then a confirm dialog calls addSomething().
 * cancel asks for confirmation and then calls deteleSomething(). Editing the total recomputes the
 * discount shown, using the total, myTaxRate and the subtotal text.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.show.baseConfigure;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.myClickScroll;

import myInterface.baseInterface;

/**
 * 类名：baseOperating 作用：作为所有关联操作(操作差异)的基类，完成商品的显示及基本的操作 使用方法：通过此类可以建立一个新的类实现对应的操作界面。
 */

public abstract class baseOperating implements baseInterface {
	//获取当前业务相应的功能的ID值
	public int getMyID() {
		return myID;
	}
	//设置当前业务相应的功能的ID值
	public void setMyID(int myID) {
		this.myID = myID;
	}
	// 获取当前视图
	public View getMyView() {
		return myView;
	}
	// 设置当前视图
	public void setMyView(View myView) {
		this.myView = myView;
	}
		
	// 当前业务对应的表格里面的ID值，用于与其他表格关联
	protected int myID = 0;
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
	protected LinearLayout myLinearLayoutBottom;
	//人员按钮
	protected Button myBtnWho;
	//显示人员
	protected TextView myTvShowWho;
	protected Button myBtnOK;
	protected Button myBtnCancel;
	protected EditText myEtTotalprice;

	// 显示数据列表的ListView
	protected ListView myListView;
	// 显示折扣的TextView
	protected TextView myTVDiscount;
	// 显示小计的TextView
	protected TextView myTVSubtotal;
	/**
	 * Label beside the person field; its text starts the warning shown when no person is chosen.
	 */
	protected TextView myTVWho;

	// 显示头部扩展视图
	protected View myHeadView;

	protected TextView myTVSerialNumber;

	// 显示折扣率
	protected Double myTaxRate = 0.0;

	/**
	 * Set by this class's field initializer, so it already holds this layout when the constructor
	 * inflates it.
	 */
	protected int myLayout = R.layout.mainoperatingshow;

	public baseOperating(Context context, myClickScroll scrollLayout) {
		// 初始化上下文
		myContext = context;
		myScrollLayout = scrollLayout;
		
		//设置当前对象显示的视图
		LayoutInflater listContainer = LayoutInflater.from(myContext);
		// Every later step reads widgets from this view, so it must be inflated before
		// findViewById() and the subclass hooks.
		myView = listContainer.inflate(myLayout, null);
		
		//查找指定组件，得到组件对象
		findViewById();
		
		//设置组件的属性值
		//注册事件监听
		setListener();
		//显示当前业务所操作的具体内容
		searchView();
		//显示对应的视图
		addHead();
		
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the new view's window token.
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	// 设置当前操作的记录信息
	// 自定义函数，显示当前操作的本身相关的内容
	protected abstract void searchView();
	
	//查找指定组件，得到组件对象
	private void findViewById() {
		myListView = (ListView) myView.findViewById(R.id.list_operating);
		myTVSerialNumber = (TextView) myView
				.findViewById(R.id.TextView_serialNumber);
		myTVSubtotal = (TextView) myView.findViewById(R.id.textView_subtotal);
		myTVDiscount = (TextView) myView.findViewById(R.id.textView_discount);

		myTVWho = (TextView) myView.findViewById(R.id.TextView_who);
		myEtTotalprice = (EditText) myView
				.findViewById(R.id.editText_totalprice);
		myBtnOK = (Button) myView.findViewById(R.id.btn_OK);
		myBtnCancel = (Button) myView.findViewById(R.id.btn_cancel);
		myLinearLayout = (LinearLayout) myView.findViewById(R.id.search);
		myLinearLayoutTitle = (LinearLayout) myView.findViewById(R.id.linearLayoutTitle);
		myBtnWho = (Button) myView.findViewById(R.id.button_who);
		myTvShowWho = (TextView) myView.findViewById(R.id.tvShowWho);
		
		myLinearLayoutBottom = (LinearLayout) myView.findViewById(R.id.linearLayout_bottom);
		
		// The add control here is an ImageButton. Its clicks, like those of the person button,
		// reach onClick, whose switch handles only the OK and cancel ids.
		ImageButton btnAdd = (ImageButton) myView.findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
	}
	
	//设置组件的属性值
	//注册事件监听
	private void setListener() {
		myListView.setOnItemClickListener(this);
		myListView.setOnItemLongClickListener(this);
		myBtnOK.setOnClickListener(this);
		myBtnCancel.setOnClickListener(this);
		// The person button's id has no case in onClick's switch, so clicking it does nothing in
		// this class.
		myBtnWho.setOnClickListener(this);
		editTextListener();
	}
	
	// 设置当前视图上方的Head视图信息
	// 添加于当前业务相关的统计信息业务内容
	protected abstract void addHead();

	//实现父类的接口函数
	@Override
	//点击事件
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_OK:
			if (isValidity()) {
				// The data is saved only after the user confirms, and only once all three validity
				// checks pass.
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

	//是否合法
	private boolean isValidity() {
		String str = "";
		
		// Checks run in order and stop at the first failure with one warning: an empty list, then
		// no person shown, then an empty total. The person and total warnings begin with the text
		// of their labels, followed by the not-null text.
		if (myListView.getCount() == 0) {
			str = myContext.getResources().getString(R.string.listnotnull);
			new OKClew(myContext, str);
			return false;
		} else if (myTvShowWho.getText().toString().equals("")) {
			str = ((TextView) myView.findViewById(R.id.TextView_who)).getText
					().toString()
					+ myContext.getResources().getString(R.string.notnull);
			new OKClew(myContext, str);
			return false;
		} else if (myEtTotalprice.getText().toString().equals("")) {
			str = ((TextView) myView.findViewById(R.id.TextView_totalprice))
					.getText().toString()
					+ myContext.getResources().getString(R.string.notnull);
			new OKClew(myContext, str);
			return false;
		}
		return true;
	}

	//Add listener for EditTextView 
	private void editTextListener() {
		myEtTotalprice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			//增加数据处理
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text and a lone "." are skipped because Double.valueOf would throw on
				// either while the user is still typing.
				if (myEtTotalprice.getText().toString().equals("")) {
					return;
				} else if (myEtTotalprice.getText().toString().equals(".")) {
				} else {
					String tot = myEtTotalprice.getText().toString();
					double total = Double.valueOf(tot);
					// The total divided by (1 + myTaxRate), minus the number in the subtotal view,
					// becomes the discount. For example, total 110, rate 0.1 and subtotal 95 give
					// 110 / 1.1 - 95 = 5. The subtotal text must therefore parse as a number.
					double discount = total / (1 + myTaxRate)
							- Double.valueOf(myTVSubtotal.getText().toString());
					myTVDiscount.setText(baseConfigure.setPoints(discount));
				}
			}
		});

	}

	// 添加当前业务数据到数据库
	protected abstract boolean addSomething();

	// 删除当前业务的数据
	protected abstract boolean deteleSomething();

}
