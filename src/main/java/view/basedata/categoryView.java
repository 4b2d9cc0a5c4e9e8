/*
 * Shows product categories as a paged list inside a two-screen scroll layout: screen 0 holds the
 * list and screen 1 holds the editCategoryView form. The current SQL query lives in
 * selectAllCategory. The search dialog rewrites that query, and show() rebuilds the adapter from
 * it by first counting all matches and then loading a first page of 20. A long press passes the
 * row's database ID to the form, onClick passes 0, and scrolling back to screen 0 reloads the
 * list.
 */
package view.basedata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import base.baseAdapter;
import base.baseAddShow;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

/**
 * 商品类别
 *
 */
public class categoryView extends baseAddShow{
	TextView myTvCategory,myTvUnit;
	/**
	 * The adapter wraps this query in a count subquery and appends limit and offset, so it must
	 * remain a single SELECT with no limit of its own.
	 */
	private String selectAllCategory="select * from category order by ID";
		
	/**
	 * Field initializers run after the superclass constructor and before the constructor body
	 * below, so myActivity and myScrollLayout here hold whatever that superclass constructor set.
	 */
	private editCategoryView myEditCategory=new editCategoryView(myActivity,myScrollLayout);
	/**
	 * 构造函数
	 * @param activity
	 * @param scrollLayout
	 */
	public categoryView(Activity activity, myClickScroll scrollLayout){
		super(activity, scrollLayout);
		
		// Child order matters, because getChildAt(0) and snapToScreen(0)/(1) expect the list first
		// and the edit page second.
		myScrollLayout.addView(myView);//屏幕0为主页面
		myScrollLayout.addView(myEditCategory.getMyView());//屏幕1为添加、编辑商品类别页面
		
		// The first load happens here, before the scroll listener is registered.
		show();
		setScrollListener();
		
	}
	
	/**
	 * 显示商品类别,分页
	 */
	public void show(){
		
		myView = myScrollLayout.getChildAt(0);

		//读取记录
		myAdapter=new categoryAdapter(myActivity);
		// A new adapter is built on every call, which reruns the count and first-page queries
		// against the current selectAllCategory.
		myListView.setAdapter(myAdapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		
		// getView stored the row's table ID as the view ID, so the edit form receives the record
		// key of the pressed row.
		myEditCategory.setMyID(view.getId());
		myEditCategory.show();

		myScrollLayout.snapToScreen(1);
		return true;
	}

	@Override
	public void onClick(View v) {		
		// Passes 0 where a long press passes a row's ID.
		myEditCategory.setMyID(0);
		myEditCategory.show();
		
		myScrollLayout.snapToScreen(1);
		
	}

	/**
	 * 设置屏幕滑动监听器
	 */
	private void setScrollListener(){
		myClickScroll.OnScrollToScreenListener scrollListener=new myClickScroll.OnScrollToScreenListener() {					
			@Override
			public void doAction(int whichScreen) {

				// Returning to the list reloads it so that changes made on screen 1 appear; every
				// screen change also hides the soft keyboard.
				if(whichScreen == 0){
					show();
				}
				InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);     
			}
		};
		myScrollLayout.setOnScrollToScreen(scrollListener);	
	}

	/**
	 * Points the shared myTvCategory and myTvUnit fields at the views inside v, so they always
	 * refer to the header or row bound last. Callers must fill them right after this call.
	 */
	private void findViewById(View v) {
		myTvCategory=(TextView)v.findViewById(R.id.tvcategory);
		myTvUnit=(TextView)v.findViewById(R.id.tvunit);		
	}
	@Override
	protected void search(String search){
		//"查询监听器"
		myBtnSearch.setOnClickListener(new View.OnClickListener() {			
			// Held in the click listener, so the dialog reopens with the last chosen option
			// preselected.
			int checkedID=0;
			@Override
			public void onClick(View v) {

				final String[] itemStrings = { "查询所有信息","按商品类别查询"};
				AlertDialog.Builder builder=new AlertDialog.Builder(myActivity);
				builder.setTitle("查询").setIcon(R.drawable.icon_4_n)
				.setSingleChoiceItems(itemStrings, checkedID, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkedID=which;
						switch (checkedID) {
						// Option 1 opens a second dialog that asks for an exact category name.
						case 1:									
							final View mySearchView=LayoutInflater.from(myActivity).inflate(R.layout.select_search, null);
							final EditText myEnterText=(EditText)mySearchView.findViewById(R.id.editText_search);
							final AlertDialog builder=new AlertDialog.Builder(myActivity).create();
							builder.setTitle("请输入商品类别");
							builder.setIcon(null);
							builder.setView(mySearchView);
							builder.setButton("查询", new DialogInterface.OnClickListener() {												
								@Override
								public void onClick(DialogInterface dialog, int which) {
									String mySearchText = myEnterText.getText().toString();
									// Doubling each single quote keeps the typed text inside the
									// SQL string literal, e.g. Kid's becomes 'Kid''s'. The match
									// is on the whole name, not a substring.
									selectAllCategory ="select * from category where category = '"+ mySearchText.replace("'", "''") + "'";
									show();
								}
							});
							builder.setButton2("取消", new DialogInterface.OnClickListener() {											
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
							builder.show();
							builder.setCancelable(true);

							//设置监听器
							myEnterText.setOnKeyListener(new View.OnKeyListener() {
								@Override
								public boolean onKey(View v, int keyCode, KeyEvent event) {
									// Enter runs the same search as the button and closes the
									// dialog. Returning false leaves the key event to the EditText
									// as well.
									if(keyCode==KeyEvent.KEYCODE_ENTER){
										String mySearchText = myEnterText.getText().toString();
										selectAllCategory ="select * from category where category = '"+ mySearchText.replace("'", "''") + "'";
										show();
										builder.cancel();
									}
									return false;
								}
							});
							break;
						case 0:	
							// Option 0 restores the unfiltered query ordered by ID.
							selectAllCategory="select * from category order by ID";
							show();
							break;
						default:
							break;
						}				
						// Closes the choice list after every selection, including option 1, whose
						// input dialog is already showing on its own.
						dialog.cancel();//必须要有
					}
				}).create().show();

				builder.setCancelable(true);

			}
		});
	}
	/**
	 * 增加表项目
	 */
	@Override
	protected void addHead(){

		// The header reuses the row layout so that its columns line up with the rows below.
		myHeadView=LayoutInflater.from(myActivity).inflate(R.layout.date_list_category, null);
		//初始化界面	
		findViewById(myHeadView);

		myHeadView.setBackgroundColor(myActivity.getResources().getColor(R.color.colorhead1));

		myTvCategory.setText(myActivity.getResources().getString(R.string.category));
		myTvUnit.setText(myActivity.getResources().getString(R.string.unit));	

		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	@Override
	protected void searchView(){
		myTextView.setText(myActivity.getResources().getString(R.string.category));
		Drawable myColor = myActivity.getResources().getDrawable(R.drawable.shape1);
		myLinearLayout.setBackgroundDrawable(myColor);
	}

	public class categoryAdapter extends baseAdapter {
		public categoryAdapter(Context context) {
			super(context);	
			// Loads only 20 rows at offset 0; other pages come through getListItems with different
			// limit and offset values.
			listItems = getListItems(20,0);
		}

		@Override
		public List<Map<String, Object>> getListItems(int limit, int offset) {

			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

			databaseOperating database = new databaseOperating(myContext);
			// Counting over the wrapped query makes totalCount reflect every matching row, not
			// just one page. If the count cursor is empty, totalCount keeps its earlier value.
			String selectCount="select count(*) from ("+selectAllCategory+")"; //select count(*)获取记录总数
			Cursor cursorCount=database.select(selectCount);
			if(cursorCount.moveToNext()){
				totalCount = cursorCount.getInt(0);
			}
			// Selects one page, e.g. limit 20 offset 40 returns the 41st through 60th matching
			// rows.
			String select=selectAllCategory+"  limit "+limit+" offset "+offset;
			Cursor cursor=database.select(select);

			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Columns are looked up by name, so the query must return category, unit and ID.
				// ID is stored as a string and parsed again in getView.
				map.put("category", cursor.getString(cursor.getColumnIndex( "category")));
				map.put("unit", cursor.getString(cursor.getColumnIndex( "unit")));
				map.put("ID",cursor.getString(cursor.getColumnIndex("ID")));
				listItems.add(map);
			}
			// Both cursors are closed before the database itself is closed.
			cursorCount.close();
			cursor.close();
			database.closeDatabase();
			return listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled row view when one is given, but the shared TextView fields are
			// always rebound to it.
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.date_list_category, null);
			}

			findViewById(convertView);

			// The table ID becomes the view ID, which onItemLongClick reads back. An ID that is
			// not a number would throw NumberFormatException here.
			int id = Integer.valueOf(listItems.get(position).get("ID").toString());//获取表主键ID	
			convertView.setId(id);

			myTvCategory.setText((String) listItems.get(position).get("category"));
			myTvUnit.setText((String) listItems.get(position).get("unit"));


			return convertView;
		}
	}
}
