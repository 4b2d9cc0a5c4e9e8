/*
 * Shows a table of operation records whose datetime lies in the chosen start/end range, on a page
 * of the inherited scroll layout. The constructor adds the inherited page view, and show builds an
 * inner adapter that queries the database on creation and binds it to the page's list. refreshShow
 * calls show again, so each refresh re-queries with the current range. The header uses the row
 * layout so the operation, user and date columns align. Clicks, long clicks and search are left
 * empty.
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

public class operatingReportView extends baseShow
{

	public operatingReportView(Context context, myClickScroll scrollLayout) 
	{
		super(context, scrollLayout);
		// show later reads this view back as child 0, so it must be added first.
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
		// Expects child 0 of the scroll layout to be the page added in the constructor, and finds
		// its list.
		myView = myScrollLayout.getChildAt(0);//第一个
		// Constructing the adapter runs the queries, so each show reloads the records.
		myAdapter = new opeartingRecordAdapter(myContext);
		myListView = (ListView)myScrollLayout.getChildAt(0).findViewById(R.id.list_main);	//获取当前页面的listview	   
		myListView.setAdapter(myAdapter);			
	}

	

	@Override
	protected void refreshShow() 
	{		
		// Rebuilds the adapter with the current start and end times.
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
			// Loads the first page at construction; limit 1 and offset 0 return at most one
			// record.
			listItems = getListItems(1, 0);
		}


		@Override
		public List<Map<String, Object>> getListItems(int limit, int offset) 	//获取页面listview内容
		{
			List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>();
			databaseOperating databaseOperating = new databaseOperating(myContext);
			String mySelectAll, myCount, mySelectUser;
			Map<String, Object> map;
			
			// Records must fall strictly after midnight of the start date and strictly before
			// 23:59:59 of the end date, newest ID first. E.g. start and end on the same day select
			// that day's records, except any exactly at the bounds.
			mySelectAll = "select *  from operatingRecord where "
					+ "datetime(datetime) < datetime('" + operatingReportView.this.myEndTime + " 23:59:59') and datetime(datetime) > datetime('"+operatingReportView.this.myStartTime+"') order by ID desc  limit " + limit + " offset " + offset;
			// Counts all matching records, without limit or offset, into the outer totalCount, so
			// the total spans the whole range.
			myCount = "select count(*) from operatingRecord where "
					+ "datetime(datetime) < datetime('" + operatingReportView.this.myEndTime + " 23:59:59') and datetime(datetime) > datetime('"+operatingReportView.this.myStartTime+"') order by ID desc";
			
			    Cursor cursorCount = databaseOperating.select(myCount);
				// If the count cursor has no row, totalCount keeps its earlier value.
				if(cursorCount.moveToNext())
				{
					operatingReportView.this.totalCount=cursorCount.getInt(0);
				}
				cursorCount.close();
			Cursor cursor = databaseOperating.select(mySelectAll);
			while(cursor.moveToNext())
			{
				map = new HashMap<String, Object>();
				map.put("fundSource", cursor.getString(cursor.getColumnIndex("fundSource")));
				map.put("datetime", cursor.getString(cursor.getColumnIndex("datetime")));

				// Each record needs a second query for its user name; without a match "userName"
				// stays absent and getView reads null.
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
			// The database is closed only after all cursors are closed.
			databaseOperating.closeDatabase();
			
			return listItems;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflates a row only when no recycled view is passed in.
			if (convertView == null)
			{
				convertView = listContainer.inflate(R.layout.list_order, null);
			}
						
			// Points the three adapter fields at this row's TextViews; the next getView call
			// replaces them.
			findViewByID(convertView);//获取视图对应的控件
			
			myName.setText((String) listItems.get(position).get("fundSource"));
			myTvUserName.setText((String) listItems.get(position).get("userName"));
			// datetime is read with toString, so a record without a datetime value cannot be
			// shown.
			myTvDateTime.setText(listItems.get(position).get("datetime").toString());
			
			return convertView;
		}
		
		
	    /**
	     * Per-row text view holders, valid only during the getView that set them.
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
