/*
 * Base for a stock-count page placed in a myClickScroll, holding a list of counted items, a serial
 * number, a handler picked through a button, remarks, and OK/cancel buttons. The constructor
 * inflates checkinventory into myView, binds the views, registers this object for list and button
 * events, then calls searchView() before addHead(), which is the reverse of the other list bases.
 * OK first checks that the list is non-empty and a handler is shown, then asks for confirmation
 * before calling addSomething(). Cancel asks for confirmation before calling deteleSomething().
 * Each shows a success toast only when the subclass method returns true.
 */
package base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
 * 基础ListView盘点Activity。
 * 定制说明:myTitle,myLayout重实例化
 */
public abstract class baseCheckInventory implements baseInterface {
	/**
	 * ID
	 */
	protected int myID = 0;
	
	/**
	 * 详细列表
	 */
	protected ListView myListView;
	
	/**
	 * 序号
	 */
	protected TextView myTVSerialNumber;
	
	/**
	 * 操作记录ID
	 */
	protected int myOperatingRecordID;
	
	/**
	 * 取消
	 */
	protected Button myBtnCancel;
	
	/**
	 * 备注
	 */
	protected EditText myEtRemarks;
	
	/**
	 * 确定
	 */
	protected Button myBtnOK;
	
	/**
	 * 税率
	 */
	protected Double myTaxRate = 0.00;
	
	/**
	 * 经办人显示
	 */
	protected TextView myTvShowWho;
	
	/**
	 * 主窗体布局
	 */
	protected LinearLayout myLinearLayout;
	
	/**
	 * 主窗体标题布局
	 */
	protected LinearLayout myLinearLayoutTitle;
	
	/**
	 * 查询列表的头部显示
	 */
	protected View myHeadView;
	
	/**
	 * 标题
	 */
	protected String myTitle;
	
	/**
	 * 主窗体布局文件
	 */
	protected int myLayout = R.layout.checkinventory;

	/**
	 * 主载体
	 */
	protected Context myContext;
	
	/**
	 * 主窗体布局
	 */
	protected myClickScroll myScrollLayout;
	
	/**
	 *  主视图
	 */
	protected View myView;
	
	/**
	 * 构造
	 * @param context 主载体
	 * @param scrollLayout 主仓体布局
	 */
	public baseCheckInventory(Context context,myClickScroll scrollLayout){
		myContext=context;
		myScrollLayout=scrollLayout;
		LayoutInflater listContainer = LayoutInflater.from(myContext);
		// The layout is inflated with no parent; callers take it through getMyView().
		myView=listContainer.inflate(myLayout, null);
		/* 声明。 */
		findViewById();
		/* 监听。 */
		setListener();
		/* 显示顶部。 */
		searchView();
		/* 添加头部。 */
		addHead();
		/* 隐藏键盘。 */
		InputMethodManager imm = (InputMethodManager)myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}
	
	/**
	 * 得到ID
	 * @return ID
	 */
	public int getMyID() {
		return myID;
	}
	
	/**
	 * 设置ID
	 * @param myID ID
	 */
	public void setMyID(int myID) {
		this.myID = myID;
	}

	/**
	 * 得到主窗体布局
	 * @return 主窗体布局
	 */
	public View getMyView() {
		return myView;
	}
	
	/**
	 * 设置主窗体布局
	 * @param myView 主窗体布局
	 */
	public void setMyView(View myView) {
		this.myView = myView;
	}

	/**
	 * 声明。
	 */
	private void findViewById(){
		myListView = (ListView) myView.findViewById(R.id.list_operating);
		myTVSerialNumber = (TextView) myView.findViewById(R.id.TextView_serialNumber);
		myTvShowWho = (TextView) myView.findViewById(R.id.tvShowWho);
		myEtRemarks = (EditText) myView.findViewById(R.id.editText_remarks);
		myBtnOK = (Button) myView.findViewById(R.id.btn_OK);
		myBtnCancel = (Button) myView.findViewById(R.id.btn_cancel);
		myLinearLayout = (LinearLayout) myView.findViewById(R.id.search);
		myLinearLayoutTitle = (LinearLayout) myView.findViewById(R.id.linearLayoutTitle);
		Button btnWho = (Button) myView.findViewById(R.id.button_who);
		// The handler button's clicks come to this object, but onClick below has no case for its
		// ID, so handling it needs an override.
		btnWho.setOnClickListener(this);
	}
	
	/**
	 * 监听。
	 */
	private void setListener(){
		// List clicks and long clicks arrive through baseInterface; OK and cancel are handled by
		// onClick below.
		myListView.setOnItemClickListener(this);
		myListView.setOnItemLongClickListener(this);
		myBtnOK.setOnClickListener(this);
		myBtnCancel.setOnClickListener(this);
	}

	/**
	 * 显示。
	 */
	protected abstract void searchView();

	/**
	 * 添加头。
	 */
	protected abstract void addHead();
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_OK:
			/* 检测。 */
			if (isValidity()) {
				/* 提示添加。 */
				AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
				// The confirmation dialog's title and positive button both use R.string.Confirm.
				builder.setTitle(R.string.Confirm);
				builder.setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						/* 确定后添加。 */
						if (addSomething()) {
							// A toast appears only on success; when addSomething() returns false
							// nothing is shown here, so any message is up to the subclass.
							String title=myContext.getResources().getString(R.string.add)+myContext.getResources().getString(R.string.success);
							Toast.makeText(myContext, title, Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cancel() closes the dialog without running addSomething().
						dialog.cancel();
					}
				});

				// Being cancelable means the Back key also closes the dialog without adding
				// anything.
				builder.setCancelable(true);
				builder.create().show();
			}
			break;
		case R.id.btn_cancel: {
			/* 提示删除。 */
			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
			// Cancelling the whole count also goes through a confirmation dialog; its positive
			// button uses R.string.OK and its negative one R.string.cancel.
			builder.setTitle(R.string.cancel);
			builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					/* 确定后删除。 */
					if (deteleSomething()) {
						// The success text combines the cancel and success strings, and it appears
						// only when deteleSomething() returns true.
						String title=myContext.getResources().getString(R.string.cancel)+myContext.getResources().getString(R.string.success);
						Toast.makeText(myContext, title, Toast.LENGTH_SHORT).show();
					}
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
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
	}
	
	/**
	 * 检测。
	 * @return 正确性
	 */
	private boolean isValidity() {
		// ListView.getCount() counts any header or footer rows added to the list as well as data
		// rows.
		if (myListView.getCount()==0) {
			String title=myContext.getResources().getString(R.string.listnotnull);
			new OKClew(myContext,title);
			return false;
		}
		if (myTvShowWho.getText().toString().equals("")) {
			// The prompt is the label text of TextView_who, read from the layout, followed by the
			// notnull string; an exactly empty handler text fails, while spaces pass.
			String title=((TextView)myView.findViewById(R.id.TextView_who)).getText().toString()+myContext.getResources().getString(R.string.notnull);
			new OKClew(myContext,title);
			return false;
		}
		return true;
	}
	
	/**
	 * 确定后添加。
	 */
	protected abstract boolean addSomething();
	
	/**
	 * 确定后删除。
	 */
	protected abstract boolean deteleSomething();
}
