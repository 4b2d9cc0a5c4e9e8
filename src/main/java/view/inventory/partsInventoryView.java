/*
 * Lists every part with its stock summed over all stores, grouped by category in a pinned-header
 * list that is loaded a page at a time through limit and offset. Clicking a part hands the clicked
 * view's ID to a detail page on screen 1, and scrolling back to screen 0 rebuilds the list. The
 * time, search and filter controls of the base page are hidden.
 */
package view.inventory;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.baseShow;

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

/**
 * 配件库存
 */
public class partsInventoryView extends baseShow {	
	/**
	 * Added as the second child of the scroll layout, so snapToScreen(1) brings it up.
	 */
	fromPartsInventoryView myFromPartsInventory = new fromPartsInventoryView(myContext,myScrollLayout);

	/**
	 * Replaced on every show(), so the list is reloaded from the database each time screen 0 is
	 * shown.
	 */
	private myListView myHeaderListView;
	
	public partsInventoryView(Context context, myClickScroll scrollLayout) {
		super(context, scrollLayout);

		myScrollLayout.addView(myView);
		myScrollLayout.addView(myFromPartsInventory.getMyView());	
		
		show();
		setScrollListener();
		
        ((LinearLayout)myView.findViewById(R.id.linearLayout1)).setVisibility(View.GONE);
		myTvTimeArea.setVisibility(View.GONE);
		myBtnSelectTime.setVisibility(View.GONE);
		myBtnSearch.setVisibility(View.GONE);
		
		myArrayList.remove(0);		
	}

	public void show(){
		myView = myScrollLayout.getChildAt(0);
		// The pinned-header list comes from the same layout as the base plain list; the plain one
		// is hidden and this one shown.
		PinnedHeaderListView HeaderListView = (PinnedHeaderListView)myView.findViewById(R.id.section_list_view);
		
        myListView.setVisibility(View.GONE); 
        HeaderListView.setVisibility(View.VISIBLE); 
		
        myHeaderListView = new myListView(myContext,HeaderListView);
        // Clicks go to this class's onItemClick, which passes the clicked view's ID to the detail
        // page.
        myHeaderListView.myHeaderListView.setOnItemClickListener(this);
	}
	
	class myListView extends myHeadListView{
		
		
		public myListView(Context context, PinnedHeaderListView HeaderListView) {
			super(context, HeaderListView);

		}
		
		@Override
		public List<Map<String, Object>> getListItems(int limit,int offset){
			databaseOperating databaseOperating = new databaseOperating(myContext);
			
			String selectCount = "select count(*) from parts";
			Cursor cursorCount = databaseOperating.select(selectCount);
			// If the count query returns no row, totalCount keeps its earlier value.
			if(cursorCount.moveToNext())
				totalCount = cursorCount.getInt(0);
			cursorCount.close();
			
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			
			String mySelectAll = "select * from parts order by categoryID    limit " + limit + " offset " + offset;
			Cursor cursor = databaseOperating.select(mySelectAll);
			
			while(cursor.moveToNext()){
				Map<String, Object> map = new HashMap<String, Object>();
				
				map.put("categoryID", cursor.getString(cursor.getColumnIndex("categoryID")));
				map.put("partsName", cursor.getString(cursor.getColumnIndex("partsName")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				
				int categoryID = cursor.getInt(cursor.getColumnIndex("categoryID"));
				// The section label is the category name, looked up once per part.
				map.put("section", new category(myContext,categoryID).getMyCategory());
				
				// One extra query per part on the same open database, which is closed only after
				// the loop.
				String mySelectTotal = "select *  from inventory where partsID = " + cursor.getString(cursor.getColumnIndex("ID"));
				Cursor cursorTotal = databaseOperating.select(mySelectTotal);
				
				int normalCount = 0;
				int scrapCount = 0;
				while(cursorTotal.moveToNext()){
					normalCount += cursorTotal.getInt(cursorTotal.getColumnIndex("normalCount"));
					scrapCount += cursorTotal.getInt(cursorTotal.getColumnIndex("scrapCount"));
				}
				cursorTotal.close();
				
				map.put("serialID",normalCount + "/" + scrapCount);
				// The value counts normal plus scrap units; abnormal units are not included.
				map.put("purchasePrice", cursor.getDouble(cursor.getColumnIndex("purchasePrice")) * (normalCount + scrapCount));

				listItems.add(map);
			}
			cursor.close();
			
			databaseOperating.closeDatabase();
			
			return listItems;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		myFromPartsInventory.setMyID(view.getId());
		myFromPartsInventory.show();
		myScrollLayout.snapToScreen(1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}

	@Override
	protected void setChoose(int which) {
		
	}
	
	private void setScrollListener(){
		myClickScroll.OnScrollToScreenListener listener = new myClickScroll.OnScrollToScreenListener() {
			
			@Override
			public void doAction(int whichScreen) {
				if(whichScreen == 0)
					show();
				
				InputMethodManager imm = (InputMethodManager)myContext.getSystemService( 
						Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);//强制隐藏键盘
			}
		};
		myScrollLayout.setOnScrollToScreen(listener);
	}
	
	@Override
	protected void refreshShow() {
		
	}

	@Override
	protected void search(String search) {
		
	}
	

	@Override
	protected void addHead() {
        // Header columns are part name, normal/scrap count and total value, matching the keys
        // filled in getListItems.
        myHeadView = LayoutInflater.from(myContext).inflate(R.layout.title_three_one, null);
        myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));
        ((TextView)(myHeadView.findViewById(R.id.textView_first))).setText(myContext.getResources().getString(R.string.partsname));
        ((TextView)(myHeadView.findViewById(R.id.textView_second))).setText(myContext.getResources().getString(R.string.ShowCount));
        ((TextView)(myHeadView.findViewById(R.id.textView_third))).setText(myContext.getResources().getString(R.string.totalprice));
        myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));        
        myHeadView.setOnClickListener(null);
        myLinearLayoutTitle.addView(myHeadView);
	}

	@Override
	protected void searchView() {
		myTextView.setText(myContext.getResources().getString(R.string.PartsInventory));
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape1);
		myLinearLayout.setBackgroundDrawable(myColor);
	}
}
