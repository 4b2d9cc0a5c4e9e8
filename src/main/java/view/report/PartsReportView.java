/*
 * Shows a table of operation records whose datetime falls in the chosen start/end range, on a page
 * of the inherited scroll layout. The constructor adds the inherited page view. show then builds
 * an inner adapter that queries the database and binds it to that page's list, and refreshShow
 * repeats this, so every refresh re-runs the queries. The header reuses the row layout so the
 * operation, user and date columns line up. Click, long-click and search do nothing here.
 */
package view.report;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseShow;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class PartsReportView extends baseShow
{

	public PartsReportView(Context context, myClickScroll scrollLayout) 
	{
		super(context, scrollLayout);
		// The page view must be in the scroll layout before show runs, because show reads it back
		// as child 0.
		myScrollLayout.addView(myView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
	
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
		return false;
	}

	public void show() 
	{
		// Expects the first child of the scroll layout to be the page added in the constructor,
		// and finds the list inside it.
		myView = myScrollLayout.getChildAt(0);//第一个
		// A new adapter runs its queries in its constructor, so each call reloads the data.
		myAdapter = new opeartingRecordAdapter(myContext);
		myListView = (ListView)myScrollLayout.getChildAt(0).findViewById(R.id.list_main);	//获取当前页面的listview	   
		myListView.setAdapter(myAdapter);			
	}

	

	@Override
	protected void refreshShow() 
	{		
		// Rebuilds the adapter, re-querying records with the current start and end times.
		show();
	}

	@Override
	protected void search(String searchText) 
	{
	
	}

	@Override
	protected void addHead() 
	{
		//添加表头
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.list_order, null);
		((TextView)myHeadView.findViewById(R.id.tvSerialNumber)).setText(myContext.getResources().getString(R.string.operateName));
		((TextView)myHeadView.findViewById(R.id.tvFund)).setText(myContext.getResources().getString(R.string.operatingUser));
		((TextView)myHeadView.findViewById(R.id.tvDate)).setText(myContext.getResources().getString(R.string.date));
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		// Removes any click listener from the header row.
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView); //添加表头布局列表
	}

	@Override
	protected void searchView() 
	{
		myTextView.setText(myContext.getResources().getString(R.string.operateReport));
		Drawable myColor=myContext.getResources().getDrawable(R.drawable.shape2);
		myLinearLayout.setBackgroundDrawable(myColor);
	}
	
	/*********************************
	 * 
	 * 
	 * The internal class used to show the operatingRecord list
	 * 
	 * 内部类：
	 *  操作记录适配器
	 *  
	 *********************************/
	public class opeartingRecordAdapter extends baseAdapter
	{
		public opeartingRecordAdapter(Context context) 
		{
			super(context);
			// Loads the first page at construction; with limit 1 and offset 0 the select returns
			// at most one record.
			listItems = getListItems(1, 0);
		}


		@Override
		public List<Map<String, Object>> getListItems(int limit, int offset) 	//获取页面listview内容
		{
			List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>();
			databaseOperating databaseOperating = new databaseOperating(myContext);
			String mySelectAll, myCount, mySelectUser;
			Map<String, Object> map;
			
			// The end date gets " 23:59:59" appended so records during the whole end day count,
			// while the start date alone compares as its midnight; both bounds are strict. Records
			// come newest first by ID. E.g. start and end set to the same day select records after
			// that midnight and before 23:59:59.
			mySelectAll = "select *  from operatingRecord where "
					+ "datetime(datetime) < datetime('" + PartsReportView.this.myEndTime + " 23:59:59') and datetime(datetime) > datetime('"+PartsReportView.this.myStartTime+"') order by ID desc  limit " + limit + " offset " + offset;
			// Counts every matching record, ignoring limit and offset, so totalCount covers the
			// whole range while the list holds one page.
			myCount = "select count(*) from operatingRecord where "
					+ "datetime(datetime) < datetime('" + PartsReportView.this.myEndTime + " 23:59:59') and datetime(datetime) > datetime('"+PartsReportView.this.myStartTime+"') order by ID desc";
			
			    Cursor cursorCount = databaseOperating.select(myCount);
				// An empty count cursor leaves the outer totalCount unchanged.
				if(cursorCount.moveToNext())
				{
					PartsReportView.this.totalCount=cursorCount.getInt(0);
				}
				cursorCount.close();
			Cursor cursor = databaseOperating.select(mySelectAll);
			while(cursor.moveToNext())
			{
				map = new HashMap<String, Object>();
				map.put("fundSource", cursor.getString(cursor.getColumnIndex("fundSource")));
				map.put("datetime", cursor.getString(cursor.getColumnIndex("datetime")));

				// The user name is looked up per record by operatingUserID; with no match the map
				// gets no "userName" key and getView reads null for it.
				mySelectUser = "select name from operatingUser where ID = " + cursor.getInt(cursor.getColumnIndex("operatingUserID"));
				Cursor cursorUsername = databaseOperating.select(mySelectUser);
				if(cursorUsername.moveToNext())
				{
					map.put("userName", cursorUsername.getString(cursorUsername.getColumnIndex("name")));
				}
				cursorUsername.close();
				listItems.add(map);
			}
			cursor.close();
			// Each cursor is closed before the database is closed.
			databaseOperating.closeDatabase();
			
			return listItems;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row view and inflates one only when the list offers none.
			if (convertView == null)
			{
				convertView = listContainer.inflate(R.layout.list_order, null);
			}
						
			// Fills the three adapter fields with this row's TextViews; they are overwritten on
			// every getView call.
			findViewByID(convertView);//获取视图对应的控件
			
			myName.setText((String) listItems.get(position).get("fundSource"));
			myTvUserName.setText((String) listItems.get(position).get("userName"));
			// Unlike the other two columns, datetime goes through toString, so each record must
			// carry a datetime value.
			myTvDateTime.setText(listItems.get(position).get("datetime").toString());
			
			return convertView;
		}
		
		
	    /**
	     * Holders for the current row's three text views, valid only within the getView call that
	     * set them.
	     */
	    TextView myName;
	    TextView myTvUserName;
	    TextView myTvDateTime;
		private void findViewByID(View view)	//获取界面指定控件
		{
			myName = (TextView)view.findViewById(R.id.tvSerialNumber);
			myTvUserName = (TextView)view.findViewById(R.id.tvFund);
			myTvDateTime = (TextView)view.findViewById(R.id.tvDate);
		}
	}
}
