/*
 * Base for a read-only list page inside a myClickScroll, with a title, a search button and a back
 * button. The constructor inflates mainbackshow into myView, binds the views, and sends list
 * clicks and long clicks to this object. It then runs the subclass hooks addHead() and
 * searchView(). Pressing back snaps the container one screen back.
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
 * 基础ListView只显示设置
 * 定制说明:myTitle,myLayout重实例化,可改其它方法如addHead()
 */
public abstract class baseBackShow implements baseInterface{
	/**
	 * 查询列表
	 */
	protected ListView myListView;
	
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
	protected int myLayout = R.layout.mainbackshow;
	
	/**
	 * 标题Title显示
	 */
	protected TextView myTvTitle;
	
	/**
	 * 搜索按钮
	 */
	protected Button myBtnSearch;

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
	public baseBackShow(Context context,myClickScroll scrollLayout){
		myContext=context;
		myScrollLayout=scrollLayout;
		LayoutInflater listContainer = LayoutInflater.from(myContext);
		// The layout is inflated with no parent; callers take it through getMyView().
		myView=listContainer.inflate(myLayout, null);
		/* 声明。 */
		findViewById();
		/* 监听。 */
		setListener();
		/* 添加标题头。 */
		addHead();
		/* 加载信息。 */
		searchView();
		/* 隐藏键盘。 */
		InputMethodManager imm = (InputMethodManager)myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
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
		myTvTitle = (TextView) myView.findViewById(R.id.tvTitle);
		myListView = (ListView) myView.findViewById(R.id.list_main);
		myLinearLayoutTitle = (LinearLayout) myView.findViewById(R.id.linearLayoutTitle);
		myBtnSearch = (Button) myView.findViewById(R.id.btnSearch);
		myLinearLayout = (LinearLayout) myView.findViewById(R.id.search);
		Button btnBack = (Button) myView.findViewById(R.id.btn_back);
		// Only the back button gets a listener in this class; myBtnSearch is looked up but given
		// no listener here.
		btnBack.setOnClickListener(this);
	}
	
	/**
	 * 监听。
	 */
	private void setListener(){
		myListView.setOnItemClickListener(this);
		// Both item callbacks come through baseInterface, and their handling is left to
		// subclasses.
		myListView.setOnItemLongClickListener(this);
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
