/*
 * Lists each category whose total stock is at or beyond its alarm limits, with its normal/scrap
 * counts and stock value. The adapter's constructor walks every category, every part in it and
 * every inventory row of each part. It sums counts and purchase-price value, then keeps only
 * categories whose total is at or above highalarm or at or below lowalarm. show builds that
 * adapter and binds it to the page's list, and refreshShow repeats the whole walk. The report
 * takes no date range, so the constructor hides the time and search controls.
 */
package view.report;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseShow;

import base_data.category;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class inventoryAlarm extends baseShow
{

	public inventoryAlarm(Context context, myClickScroll scrollLayout) 
	{
		super(context, scrollLayout);
		myScrollLayout.addView(myView);
		((LinearLayout)myView.findViewById(R.id.linearLayout1)).setVisibility(View.GONE);
		// Hides the time-range and search controls, since the queries here take no dates.
		myTvTimeArea.setVisibility(View.GONE);
		myBtnSelectTime.setVisibility(View.GONE);
		myBtnSearch.setVisibility(View.GONE);
		myArrayList.remove(0);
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
		myView = myScrollLayout.getChildAt(0);//第一个
		// Each new adapter runs all queries in its constructor, so show is the reload point.
		myAdapter = new opeartingRecordAdapter(myContext);
		myListView = (ListView)myScrollLayout.getChildAt(0).findViewById(R.id.list_main);	//获取当前页面的listview	   
		myListView.setAdapter(myAdapter);			
	}

	

	@Override
	protected void refreshShow() 
	{		
		// Refreshing re-runs every category, part and inventory query.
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
		myHeadView = LayoutInflater.from(myContext).inflate(R.layout.title_three_one, null);
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		((TextView)myHeadView.findViewById(R.id.textView_first)).setText(myContext.getResources().getString(R.string.category));
		((TextView)myHeadView.findViewById(R.id.textView_second)).setText(myContext.getResources().getString(R.string.ShowCount));
		((TextView)myHeadView.findViewById(R.id.textView_third)).setText(myContext.getResources().getString(R.string.totalprice));
		myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
		// Removes any click listener from the header row.
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView); //添加表头布局列表
	}

	@Override
	protected void searchView() 
	{
		myTextView.setText(myContext.getResources().getString(R.string.AlarmInventory));
		Drawable myColor=myContext.getResources().getDrawable(R.drawable.shape2);
		myLinearLayout.setBackgroundDrawable(myColor);
	}
	
	/*********************************
	 * 
	 * 
	 * The internal class used to show the categories whose inventory is outside the alarm limits
	 * 
	 * 内部类：
	 *  库存告警适配器
	 *  
	 *********************************/
	public class opeartingRecordAdapter extends baseAdapter
	{
		public opeartingRecordAdapter(Context context) 
		{
			super(context);
			// The full list is computed once here; no paging is applied.
			listItems = getListItems();
		}


		public List<Map<String, Object>> getListItems() 	//获取页面listview内容
		{
			databaseOperating myDatabaseOperating = new databaseOperating(myContext);//实例化
			List<Map<String, Object>> listItems = new ArrayList<Map<String,Object>>();
			Map<String, Object> map;
			int myCategoryID,myHighAlarm,myLowAlarm;
			int myNomalCounts,myScrapCounts;
			
			double myToalAll;
			
			double myPurchasePrice;
			int myNormal,myScrap;
			
			// Outer loop, one pass per category; this cursor is read again for the alarm limits
			// after the part totals are summed.
			String mySelectAll = "select * from category ";		
			Cursor cursor = myDatabaseOperating.select(mySelectAll);
			
			while(cursor.moveToNext())
			{
				map = new HashMap<String, Object>();
				
				myCategoryID = cursor.getInt(cursor.getColumnIndex("ID"));
				
				mySelectAll = "select * from parts where categoryID = " + myCategoryID;
				Cursor cursorParts = myDatabaseOperating.select(mySelectAll);
				
				// Category totals restart at zero for each category.
				myNomalCounts = 0;
				myScrapCounts = 0;
				myToalAll = 0;
				
				while(cursorParts.moveToNext())
				{
					// One inventory query per part, so the number of queries grows with the number
					// of parts.
					mySelectAll = "select *  from inventory where partsID = " + cursorParts.getString(cursorParts.getColumnIndex("ID"));					
					
					Cursor cursorTotal = myDatabaseOperating.select(mySelectAll);
					// Per-part counters, reset for each part and used only to price that part's
					// stock.
					myNormal = 0;
					myScrap = 0;
										
					while(cursorTotal.moveToNext())
					{
						myNormal += cursorTotal.getInt(cursorTotal.getColumnIndex("normalCount"));
						myScrap += cursorTotal.getInt(cursorTotal.getColumnIndex("scrapCount"));
						
						myNomalCounts += cursorTotal.getInt(cursorTotal.getColumnIndex("normalCount"));//分类的正品数量
						
						myScrapCounts += cursorTotal.getInt(cursorTotal.getColumnIndex("scrapCount"));//分类的次品数量
					}
							
					myPurchasePrice = cursorParts.getDouble(cursorParts.getColumnIndex("purchasePrice"));					
					// Value counts scrap as well as normal stock at the part's purchase price.
					// E.g. price 2.5 with inventory rows of 3 normal/1 scrap and 2 normal/0 scrap
					// gives myNormal 5, myScrap 1 and adds 2.5 × 6 = 15.0.
					myToalAll = myToalAll + (myPurchasePrice * (myNormal + myScrap));
				}
					
				myHighAlarm = cursor.getInt(cursor.getColumnIndex("highalarm"));//获取分类的告警最大值
				myLowAlarm = cursor.getInt(cursor.getColumnIndex("lowalarm"));//获取分类的告警最小值				
				// The test uses normal plus scrap and includes both limits. E.g. with highalarm
				// 100 and lowalarm 10, a total of 10 or 100 is listed and 50 is not. A category
				// with no parts or inventory totals 0 and is listed whenever lowalarm is 0 or
				// more.
				if(((myNomalCounts + myScrapCounts) >= myHighAlarm) || ((myNomalCounts + myScrapCounts) <= myLowAlarm))
				{
					// categoryID is stored as a string; getView parses it back to an int.
					map.put("categoryID",cursor.getString(cursor.getColumnIndex("ID")));
					map.put("normalCount", myNomalCounts);
					map.put("scrapCount", myScrapCounts);
					map.put("totalPrice", myToalAll);
					listItems.add(map);
				}
			}
			myDatabaseOperating.closeDatabase();
			return listItems;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				// Rows use the same three-column layout as the header.
				convertView = listContainer.inflate(R.layout.title_three_one, null);
			}
						
			//自定义视图ID
			convertView.setId(Integer.valueOf(listItems.get(position).get("categoryID").toString()));
			// The row's view id is set to the category ID, and the same ID builds a category
			// object whose name fills the first column. The second column shows normal/scrap, e.g.
			// "5/1", and the third the stored double, e.g. "15.0".
			int myID = Integer.valueOf(listItems.get(position).get("categoryID").toString());
			
			((TextView)convertView.findViewById(R.id.textView_first)).setText((new category(myContext,myID)).getMyCategory());
			((TextView)convertView.findViewById(R.id.textView_second)).setText(listItems.get(position).get("normalCount").toString() + "/" + listItems.get(position).get("scrapCount").toString());
			((TextView)convertView.findViewById(R.id.textView_third)).setText(String.valueOf(listItems.get(position).get("totalPrice")));
			
			return convertView;
		}
	}
}
