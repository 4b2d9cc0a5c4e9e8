/*
 * Lists parts in pages grouped by category and opens editPartsView for a new or existing part. The
 * constructor puts this list at child 0 and the editor at child 1 of the scroll layout, so show()
 * and editPartsView.show() can take their views by those indices. A long-press opens a row's part
 * and onClick opens ID 0. Scrolling back to screen 0 rebuilds the list so saved changes appear.
 */
package view.basedata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseAddShow;

import base_data.category;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.ListView.PinnedHeaderListView;
import myControl.ListView.myHeadListView;
import myControl.myClickScroll;

import myInterface.baseInterface;

/**
 * 材料管理入口页
 */
public class partsView extends baseAddShow implements baseInterface,AbsListView.OnScrollListener  {

	private myListView myHeaderListView;
	editPartsView myEditParts;

	public partsView(Activity activity,myClickScroll myScrollLayout) {
		super(activity,myScrollLayout);
		this.myEditParts = new editPartsView(activity, myScrollLayout);
		this.myScrollLayout.addView(myView);
		this.myScrollLayout.addView(myEditParts.getMyView());		
		show();
		setScrollListener();
	}
	
	public void show(){
		myView=myScrollLayout.getChildAt(0);
		PinnedHeaderListView HeaderListView = (PinnedHeaderListView) myView
				.findViewById(R.id.section_list_view);
		// The base list is hidden and the pinned-header list shown instead; each call makes a new
		// wrapper around it.
		myListView.setVisibility(View.GONE);
		HeaderListView.setVisibility(View.VISIBLE);
		
		myHeaderListView=new myListView(myActivity, HeaderListView);
		myHeaderListView.myHeaderListView.setOnItemLongClickListener(this);
		myHeaderListView.myHeaderListView.setOnItemClickListener(this);
	}
	
    class myListView extends myHeadListView
    {

		public myListView(Context context, PinnedHeaderListView myListView) {
			super(context, myListView);
		}

		/**
		 * Called with a page size and a start row; e.g. limit 20 and offset 40 gives rows 41 to
		 * 60. The total count is read into totalCount first. Ordering by categoryID keeps each
		 * category's rows together, and the category's name becomes the row's section. Each map
		 * holds serialID, partsName and ID as strings.
		 */
		@Override
		public List<Map<String, Object>> getListItems(int limit, int offset) {
			databaseOperating databaseOperating = new databaseOperating(
					myContext);
			// 获取数据总数
			String selectCount = "select count(*) from parts";
			Cursor cursorCount = databaseOperating.select(selectCount);

			if (cursorCount.moveToNext()) {
				totalCount=cursorCount.getInt(0);
			}
			
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

			// 查询语句
			String mySelectAll = "select * from parts order by categoryID   limit "
					+ limit + " offset " + offset;
			Cursor cursor = databaseOperating.select(mySelectAll);
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("serialID",
						cursor.getString(cursor
								.getColumnIndex("serialID")));
				map.put("partsName", cursor.getString(cursor
						.getColumnIndex("partsName")));
				map.put("ID", cursor.getString(cursor
						.getColumnIndex("ID")));
				
				// One category lookup is made per row to get the section name.
				int categoryID= cursor.getInt(cursor.getColumnIndex("categoryID"));			
				
				map.put("section",
						new category(myContext, categoryID).getMyCategory());

				listItems.add(map);

			}
			databaseOperating.closeDatabase();

			return listItems;
		}
		}
    
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * 长按事件：进入详细页，不添加信息
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row view's id is taken as the part ID to open.
		myEditParts.setMyID(arg1.getId());
		myEditParts.show();
		myScrollLayout.snapToScreen(1);
		return true;
	}

	/**
	 * 【新建】 添加材料信息
	 */
	@Override
	public void onClick(View v) {
		// ID 0 replaces whatever part was opened before.
		myEditParts.setMyID(0);
		myEditParts.show();
		myScrollLayout.snapToScreen(1);
	}

	
	private void setScrollListener() {

		myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener() {
			public void doAction(int whichScreen) {
				// Rebuilding on return to the list shows changes made in the editor. The keyboard
				// is hidden on every screen change, including a move to the editor.
				if (whichScreen == 0) {
					partsView.this.show();
				}
				// 隐藏软件盘
				InputMethodManager imm = (InputMethodManager) myActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);

			}
		};
		this.myScrollLayout.setOnScrollToScreen(scrollListener);
	}
	@Override
	protected void search(String str) {
		// Only an empty search string reloads the full list; any other text does nothing here.
		if (str.equals("")) {
			show();
		}
	}
	@Override
	protected void addHead() {
		// listView添加标题
		myHeadView = LayoutInflater.from(myActivity).inflate(
				R.layout.date_list_partstitle, null);
		myHeadView.setBackgroundColor(myActivity.getResources().getColor(R.color.colorhead1));	
		
		// The part-name label goes into tvSerialNumber and the serial label into tvunit.
		TextView partsName = (TextView) myHeadView.findViewById(R.id.tvSerialNumber);
		TextView SerialID = (TextView) myHeadView.findViewById(R.id.tvunit);
		partsName.setText(myActivity.getResources().getString(R.string.partsname));
		SerialID.setText(myActivity.getResources().getString(R.string.partsSerialNumber));
		myHeadView.setOnClickListener(null);
		this.myLinearLayoutTitle.addView(myHeadView);
		
	}
	
	/**
	 * 【查找】界面信息
	 */
	@Override
	protected void searchView() {
		myTextView.setText(myActivity.getResources().getString(R.string.parts));
		Drawable myColor=myActivity.getResources().getDrawable(R.drawable.shape2);
		myLinearLayout.setBackgroundDrawable(myColor);
		
		
	}

}
