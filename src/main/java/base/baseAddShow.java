/*
 * Base for a list page that is not itself an Activity. Given the host Activity and a
 * myClickScroll, the constructor inflates its own layout into myView, binds the views and
 * listeners, then runs the subclass hooks addHead(), searchView() and search("123"). A footer with
 * a progress bar is attached to the list. When the user scrolls to the end, a background task
 * loads the next VIEW_COUNT items and appends them to the adapter. The isUpdating flag keeps a
 * second load from starting while one is still running.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

import myInterface.baseInterface;

/**
 * 基础ListView显示Activity。
 * 定制说明:myAdapter在定制文件里实例化,myTitle,myLayout重实例化,可改其它方法如addHead()
 */
public abstract class baseAddShow implements baseInterface,OnScrollListener{
	/**
	 * 标题Title显示
	 */
	protected TextView myTextView;
	
	/**
	 * 添加按钮
	 */
	protected Button myBtnAdd;
	
	/**
	 * 搜索按钮
	 */
	protected Button myBtnSearch;
	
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
	 * 查询列表的适配器
	 */
	protected baseAdapter myAdapter;
	
	/**
	 * 标题
	 */
	protected String myTitle;
	
	/**
	 * 主窗体布局文件
	 */
	protected int myLayout = R.layout.mainaddshow;
	
	/**
	 * 主载体
	 */
	protected Activity myActivity;
	
	/**
	 * 主窗体布局
	 */
	protected myClickScroll myScrollLayout;
	
	/**
	 *  主视图
	 */
	protected View myView;
	
	/**
	 * 界面显示数量
	 */
	public int VIEW_COUNT=10;
	
	/**
	 * 共有多少项
	 */
	protected int totalCount;
	
	/**
	 * 底部进度条布局
	 */
	protected LinearLayout footerProgressBarLayout;
	
	/**
	 * 视图界面载体
	 */
	protected View myFooterView;
	
	/**
	 * 是否正在加载
	 */
    public boolean isUpdating = false;

	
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
	 * 构造
	 * @param activity 主载体
	 * @param scrollLayout 主仓体布局
	 */
	public baseAddShow(Activity activity,myClickScroll scrollLayout){
		myActivity=activity;
		myScrollLayout=scrollLayout;
		LayoutInflater listContainer = LayoutInflater.from(myActivity);
		// The layout is inflated with no parent; the host obtains it through getMyView() to place
		// it.
		myView=listContainer.inflate(myLayout, null);
		/* 声明。 */
		findViewById();
		/* 添加脚布。 */
		setloading();
		/* 监听。 */
		setListener();
		/* 添加头部。 */
		addHead();
		/* 加载信息。 */
		searchView();
		/* 初始查询。 */
		search("123");
		/* 隐藏键盘。 */
		InputMethodManager imm = (InputMethodManager)myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	/**
	 * 声明。
	 */
	private void findViewById(){
		// This must run first in the constructor, because setloading, setListener and the subclass
		// hooks all use these fields.
		myListView = (ListView) myView.findViewById(R.id.list_main);
		myBtnAdd = (Button) myView.findViewById(R.id.btnAdd);
		myBtnSearch = (Button) myView.findViewById(R.id.btnSearch);
		myLinearLayout = (LinearLayout) myView.findViewById(R.id.search);
		myTextView = (TextView) myView.findViewById(R.id.tvshow);
		myLinearLayoutTitle = (LinearLayout) myView.findViewById(R.id.linearLayoutTitle);
	}
	
	/**
	 * 监听。
	 */
	private void setListener(){
    	// This object receives add-button clicks and list item clicks and long clicks through
    	// baseInterface.
    	myBtnAdd.setOnClickListener(this);
		myListView.setOnItemClickListener(this);
    	myListView.setOnItemLongClickListener(this);
	}
	
	/**
	 * 底部进度条。
	 */
	private void setloading() {
		myFooterView = LayoutInflater.from(myActivity).inflate(R.layout.list_more, null);
		footerProgressBarLayout = (LinearLayout) myFooterView.findViewById(R.id.linearlayout);
		// The footer starts hidden; onScroll shows it when the end of the list is reached, and
		// onPostExecute hides it again.
		footerProgressBarLayout.setVisibility(View.GONE);
		// The footer is added before the subclass hooks run, and so before any adapter they may
		// set.
		myListView.addFooterView(myFooterView);
		myListView.setOnScrollListener(this);
	}

	/**
	 * 添加头。
	 */
	protected abstract void addHead();

	/**
	 * 搜索显示。
	 */
	protected abstract void searchView();
	
	/**
	 * 查询。
	 * 
	 * @param key 关键字。
	 */
	protected abstract void search(String key);
	
	/**
	 * 异步任务,用于页面item加载。
	 */
	class AsyncUpdateDatasTask extends AsyncTask<Integer, Void, List<Map<String, Object>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isUpdating = true;
		}

		@Override
		protected List<Map<String, Object>> doInBackground(Integer... params) {
			isUpdating = true;

			// params[0] is the number of items already shown; it is passed together with
			// VIEW_COUNT to the adapter's getListItems, and the query runs off the UI thread.
			int lastCount = params[0];
			List<Map<String, Object>> newList = new ArrayList<Map<String, Object>>();
			newList = myAdapter.getListItems(VIEW_COUNT, lastCount);
			return newList;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			super.onPostExecute(result);
			// This runs on the UI thread, where the adapter's list is extended and the ListView is
			// told to redraw.
			myAdapter.listItems.addAll(result);
			// 每次刷新一个UI组件的显示。
	        myAdapter.notifyDataSetChanged();
	        isUpdating = false;
			footerProgressBarLayout.setVisibility(View.GONE);
		}
	}
	
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// 是否滑到底部
	    if (totalItemCount != 0 && visibleItemCount != 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// 是否到达数据总量
	    	if (totalItemCount < totalCount + 1) {
	        	// The footer is shown even while a load is already running; the running task hides
	        	// it when it finishes.
	        	footerProgressBarLayout.setVisibility(View.VISIBLE);
	    		if (!isUpdating) {
	    			int currentCount = 0;
	    			// currentCount stays 0 when no adapter has been set yet.
	    			if (myAdapter != null)
	    				currentCount = myAdapter.getCount();
	    			AsyncUpdateDatasTask myUpdate = new AsyncUpdateDatasTask();
	    			// An AsyncTask instance can be executed only once, so a new one is created for
	    			// each load.
	    			myUpdate.execute(currentCount);
	    		}
			}
		}
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
