/*
 * Lists rows of the client table in pages and lets the user open one in an edit page on the second
 * screen of the same scroll layout. The list sits at child 0 and the edit view at child 1, and
 * both show() and the edit view's own show depend on that order. mySelectAll holds the SQL query.
 * The search dialogs rewrite it, and the adapter wraps it for counting and paging. Each show()
 * call rebuilds the adapter so a new query takes effect. A long press on a row, or the click
 * handler, moves to screen 1. Scrolling back to screen 0 reloads the list.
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

public  class clientView extends baseAddShow{
	
	// 定义查询语句
	String mySelectAll = "select * from client order by ID";
	// 修改布局
	editClientView myEditClient = new editClientView(myActivity, myScrollLayout);
	
	public clientView(Activity activity,myClickScroll scrollLayout) 
	{
		super(activity, scrollLayout);
		
		// Add order matters: show() reads child 0 as the list, and snapToScreen(1) must land on
		// the edit view added second.
		myScrollLayout.addView(myView);
		myScrollLayout.addView(myEditClient.getMyView()) ;
		
		show();
		
		setScrollListener();
	}
	
	/**
	 * Recreates the adapter, which rereads the first 20 rows of mySelectAll, so each call reflects
	 * the latest query and database contents.
	 */
	public void show() 
	{
		myView = myScrollLayout.getChildAt(0);
		myAdapter = new clientAdapter(myActivity);
		myListView.setAdapter(myAdapter);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
		// The row view's ID is the client ID that getView stored with setId, so it selects the
		// record to edit; returning true consumes the long press.
		myEditClient.setMyID(view.getId());
		myEditClient.show();	
		myScrollLayout.snapToScreen(1);
		return true;
		
	}
	
	public void onClick(View v) 
	{

		// Opens the edit page with ID 0 instead of a row's ID, so the edit view builds its client
		// object for ID 0.
		myEditClient.setMyID(0);
		myEditClient.show();	
		myScrollLayout.snapToScreen(1);
		
	}

	/**
	 * 用于当布局页面改变时执行操作
	 */
	private void setScrollListener()
	{
		myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener()
		{

			public void doAction(int whichScreen) {
				// Coming back to the list reloads it so changes saved on the edit page show up;
				// the soft keyboard is hidden on every screen change, whichever screen is reached.
				if( whichScreen == 0)
				{
					show();
				}
				
				InputMethodManager imm = (InputMethodManager)myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);     
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0); 
			}

		};
		myScrollLayout.setOnScrollToScreen(scrollListener);
	}

	protected void search(String search) 
	{
		// The query only changes when the user picks an option in this dialog; the button itself
		// just opens it.
		myBtnSearch.setOnClickListener(new View.OnClickListener() 
		{

			// Kept in the listener instance, so reopening the dialog preselects the option chosen
			// last time.
			int checkedID = 0;

			public void onClick(View v) 
			{
				String[] itemStrings = { "查询所有客户","按客户查询" };

				AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
				builder.setTitle("查询")
						.setIcon(R.drawable.icon_4_n)
						.setSingleChoiceItems(itemStrings, checkedID, new DialogInterface.OnClickListener() 
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which) 
							{
								checkedID = which;
								switch (which) 
								{
								case 0:
									// Restores the unfiltered query ordered by ID.
									mySelectAll = "select * from client order by ID";
									show();
									break;
								case 1:
									LayoutInflater inflater = LayoutInflater.from(myActivity);
									View mySearchView = inflater.inflate(R.layout.select_search, null);
									final EditText myEnterText = (EditText) mySearchView.findViewById(R.id.editText_search);
									final AlertDialog builder = new AlertDialog.Builder(myActivity).create();
									builder.setTitle("请输入客户");
									builder.setIcon(null);
									builder.setView(mySearchView);
									builder.setButton("查询",new DialogInterface.OnClickListener() 
									{

										public void onClick(DialogInterface dialog,int which) 
										{
											String mySearchText = myEnterText.getText().toString();
											// Matches the name exactly; each single quote is
											// doubled so the text stays inside the SQL literal,
											// e.g. a'b becomes where name = 'a''b'.
											mySearchText = "select * from client where name = '"+ mySearchText.replace("'", "''") + "'";
											
											mySelectAll = mySearchText;
											
											show();
										}
									});
									builder.setButton2("取消",new DialogInterface.OnClickListener() 
									{

										public void onClick(DialogInterface dialog,int which) 
										{
											dialog.cancel();
										}
									});
									builder.show();
									builder.setCancelable(true);
									
									myEnterText.setOnKeyListener(new View.OnKeyListener() {

										public boolean onKey(View v, int keyCode,KeyEvent event) 
										{
											// Enter runs the same search as the button and closes
											// the input dialog; returning false lets the key event
											// continue to normal handling.
											if(keyCode == KeyEvent.KEYCODE_ENTER)
											{
												String mySearchText = myEnterText.getText().toString();
												mySearchText = "select * from client where name = '"+ mySearchText.replace("'", "''") + "'";
												
												mySelectAll = mySearchText;
												
												show();
												
												builder.cancel();
												
											}
											return false;
										}
										
									});
									break;
								}
								// Closes the choice dialog right after any pick; the name dialog
								// opened in case 1 is a separate dialog and stays open.
								dialog.cancel();
							}
						}).create().show();
				builder.setCancelable(true);
			}

		});
	}

	protected void addHead() 
	{
		// The header reuses the row layout so its column titles line up with the list cells.
		myHeadView = LayoutInflater.from(myActivity).inflate(R.layout.date_list_client, null);
		((TextView)myHeadView.findViewById(R.id.tvclient)).setText(R.string.client);
		((TextView)myHeadView.findViewById(R.id.tvDiscount)).setText(R.string.discount);
		myHeadView.setBackgroundColor(myActivity.getResources().getColor(R.color.colorhead1));
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	protected void searchView() {
		myTextView.setText(R.string.client);
		Drawable myColor = myActivity.getResources().getDrawable(R.drawable.shape5);
		myLinearLayout.setBackgroundDrawable(myColor);
	}

/************************************************************************************************************
 * 
 *                                            下拉适配器及其函数
 *************************************************************************************************************/
	/* 自定义适配器 */
	public class clientAdapter extends baseAdapter 
	{
		public clientAdapter(Context context) 
		{
			super(context);
			// Loads only the first page: 20 rows at offset 0.
			listItems = getListItems(20, 0);
		}

		public List<Map<String, Object>> getListItems(int limit, int offset) 
		{
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			
			databaseOperating database = new databaseOperating(myContext);
			
			/* 得到总记录数 */
			String selectCount = "select count(*) from (" + mySelectAll + ")";	
			Cursor cursorCount = database.select(selectCount);
			if (cursorCount.moveToNext()) 
			{
				// totalCount is the row count of the current query.
				clientView.this.totalCount = cursorCount.getInt(0);
			}

			
			// With limit 20 and offset 40 this gives select * from client order by ID  limit 20
			// offset 40, i.e. rows 41 to 60.
			String select = mySelectAll + "  limit " + limit + " offset " + offset;
			Cursor cursor = database.select(select);
			while (cursor.moveToNext()) 
			{
				// Each row becomes a map from column name to its string value; ID and discount
				// stay text until getView parses or shows them.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("remarks",cursor.getString(cursor.getColumnIndex("remarks")));
				map.put("email",cursor.getString(cursor.getColumnIndex("email")));
				map.put("address",cursor.getString(cursor.getColumnIndex("address")));
				map.put("phone",cursor.getString(cursor.getColumnIndex("phone")));
				map.put("contact",cursor.getString(cursor.getColumnIndex("contact")));
				map.put("name",cursor.getString(cursor.getColumnIndex("name")));
				map.put("ID",cursor.getString(cursor.getColumnIndex("ID")));				
				map.put("discount",cursor.getString(cursor.getColumnIndex("discount")));				
				listItems.add(map);
			}

			// Closed only after both the count and the page have been read.
			database.closeDatabase();
			return listItems;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null) 
			{
				convertView = listContainer.inflate(R.layout.date_list_client,null);
			}
			
			// The ID string is parsed to an int and set as the view ID, which onItemLongClick
			// reads back to pick the record.
			convertView.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
			((TextView) convertView.findViewById(R.id.tvclient)).setText((String) listItems.get(position).get("name"));
			((TextView) convertView.findViewById(R.id.tvDiscount)).setText((String) listItems.get(position).get("discount"));

			return convertView;
		}
	}
}
