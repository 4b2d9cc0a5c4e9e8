/*
 * Base for a detail page inside a myClickScroll that shows one record's header values (serial
 * number, handler, supplier, totals and discount) above a list, with a back button. The
 * constructor inflates the showoperating layout into myView, looks up the views, and registers
 * this object for item clicks and for the back button. It then calls the subclass hooks addHead()
 * and searchView() to fill the page. Pressing back snaps the scroll container to the screen before
 * the current one. myID only has a getter and setter here, and the constructor's hooks run before
 * any caller can set it.
 */
package base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import iStore.generalscan.R;

import myControl.myClickScroll;

import myInterface.baseInterface;

/**
 * 基础ListView编辑返回设置
 * 定制说明:myTitle,myLayout重实例化
 */
public abstract class baseBackList implements baseInterface {
	/**
	 * 详细列表
	 */
	protected ListView myListView;
	
	/**
	 * 标题详细
	 */
	protected TextView myTvTitle;
	
	/**
	 * 经办人
	 */
	protected TextView myTvWho;
		
	/**
	 * 总数量
	 */
	protected TextView myTvSubtotal;
	
	/**
	 * 总金额
	 */
	protected TextView myTvTotalPrice;
	
	/**
	 * 总金额title
	 */
	protected TextView myTitleTotalPrice;
	
	/**
	 * 总数量title
	 */
	protected TextView myTitleSubtotal;
	
	/**
	 * 供应商
	 */
	protected TextView myTvSupplier;
	
	/**
	 * 折扣
	 */
	protected TextView myTvTotalDiscount;
	
	/**
	 * 折扣title
	 */
	protected TextView myTitleTotalDiscount;
	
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
	protected int myLayout = R.layout.showoperating;
	
	/**
	 * ID
	 */
	protected int myID;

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
	public baseBackList(Context context,myClickScroll scrollLayout){
		myContext=context;
		myScrollLayout=scrollLayout;
		LayoutInflater listContainer = LayoutInflater.from(myContext);
		// The layout is inflated with no parent; hosts obtain it through getMyView().
		myView=listContainer.inflate(myLayout, null);
		/* 声明。 */
		findViewById();
		/* 监听。 */
		setListener();
		/* 添加头部。 */
		addHead();
		/* 加载信息。 */
		searchView();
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
		// textView1, textView2 and textView3 are bound to the title fields for total price,
		// discount and subtotal respectively, separate from the value fields.
		myTvWho = (TextView) myView.findViewById(R.id.TextView_who);
		myTvSupplier = (TextView) myView.findViewById(R.id.tvsupplier);
		myTvTitle = (TextView) myView.findViewById(R.id.TextView_serialNumber);
		myTvSubtotal = (TextView) myView.findViewById(R.id.textView_subtotal);
		myTvTotalDiscount = (TextView) myView.findViewById(R.id.textView_discount);
		myTvTotalPrice = (TextView) myView.findViewById(R.id.textView_totalprice);
		myListView = (ListView) myView.findViewById(R.id.list_operating);
		myTitleTotalPrice = (TextView) myView.findViewById(R.id.textView1);
		myTitleTotalDiscount = (TextView) myView.findViewById(R.id.textView2);
		myTitleSubtotal = (TextView) myView.findViewById(R.id.textView3);
		myLinearLayoutTitle = (LinearLayout) myView.findViewById(R.id.linearLayoutTitle);
		myLinearLayout = (LinearLayout) myView.findViewById(R.id.search);
		// The back button is wired here rather than in setListener; it is the only click this
		// class handles itself.
		Button btnBack = (Button) myView.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
	}
	
	/**
	 * 监听。
	 */
	private void setListener(){
		// Item clicks go through baseInterface; this list gets no long-click listener, unlike the
		// other list bases.
		myListView.setOnItemClickListener(this);
	}

	/**
	 * 添加头。
	 */
	protected abstract void addHead();

	/**
	 * 显示。
	 */
	protected abstract void searchView();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			/* 返回前页。 */
			myScrollLayout.snapToScreen(myScrollLayout.getCurScreen()-1);
		break;
		}
	}
}
