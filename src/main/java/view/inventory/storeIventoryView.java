/*
 * Lists each store that has inventory rows, with its normal and scrap counts summed and its stock
 * valued at purchase price. Clicking a store passes its ID to a detail page on screen 1, and
 * scrolling back to screen 0 rebuilds the list from the database. The time and search controls of
 * the base page are hidden.
 */
package view.inventory;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.baseAdapter;
import base.baseShow;
import base.show.baseConfigure;

import base_data.parts;
import base_data.store;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

/**
 * 仓库库存
 */
public class storeIventoryView extends baseShow {
	/**
	 * Added as the second child of the scroll layout, so snapToScreen(1) brings it up.
	 */
	fromStoreIventoryView myFromStoreInventory = new fromStoreIventoryView(myContext,myScrollLayout);
	
	public storeIventoryView(Context context, myClickScroll scrollLayout) {
		super(context, scrollLayout);

		// The list page must be child 0, since show() reads getChildAt(0).
		myScrollLayout.addView(myView);
		myScrollLayout.addView(myFromStoreInventory.getMyView());	
		
		show();
		setScrollListener();
		
        ((LinearLayout)myView.findViewById(R.id.linearLayout1)).setVisibility(View.GONE);
		myTvTimeArea.setVisibility(View.GONE);
		myBtnSelectTime.setVisibility(View.GONE);
		myBtnSearch.setVisibility(View.GONE);
	}

	public void show(){
		myView = myScrollLayout.getChildAt(0);

		// A new adapter is built on each show(), and it queries the database in its constructor.
		storeIventoryAdapter myAdapter = new storeIventoryAdapter(myContext);
		myListView.setAdapter(myAdapter);
	}
	
	public class storeIventoryAdapter extends baseAdapter {

		public storeIventoryAdapter(Context context) {
			super(context);
			listItems = getListItems();
		}

		/**
		 * Reads each distinct storeID, then all of that store's inventory rows. The value is the
		 * sum over rows of the part's purchase price times normal plus scrap, then passed through
		 * baseConfigure.setPoints. Example: part A at 4 with (2, 1) and part B at 10 with (1, 0)
		 * give counts 3/1 and value 4 × 3 + 10 × 1 = 22 before formatting.
		 */
		public List<Map<String, Object>> getListItems() {
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			
			databaseOperating databaseOperating = new databaseOperating(myContext);

			String mySelectAll = "select distinct(storeID) as storeID from inventory  order by " + "storeID";
			Cursor cursor = databaseOperating.select(mySelectAll);
			
			while(cursor.moveToNext()){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("storeID", cursor.getString(cursor.getColumnIndex("storeID")));
				
				String mySelectTotal = "select *  from inventory where storeID = " + cursor.getString(cursor.getColumnIndex("storeID"));
				Cursor cursorTotal = databaseOperating.select(mySelectTotal);
				
				int normalCount = 0;
				int scrapCount = 0;
				double totalPrice = 0;
				while(cursorTotal.moveToNext()){
					// The two counts are read once here for the value and again below for the
					// totals.
					int normal = cursorTotal.getInt(cursorTotal.getColumnIndex("normalCount"));
					int scrap = cursorTotal.getInt(cursorTotal.getColumnIndex("scrapCount"));
					
					normalCount += cursorTotal.getInt(cursorTotal.getColumnIndex("normalCount"));
					scrapCount += cursorTotal.getInt(cursorTotal.getColumnIndex("scrapCount"));
					
					// Builds a parts object for every inventory row to get its purchase price.
					totalPrice += new parts(myContext,cursorTotal.getInt(cursorTotal.getColumnIndex("partsID"))).getMyPurchasePrice()*(normal + scrap);
				}
				cursorTotal.close();
				
				map.put("totalPrice",baseConfigure.setPoints(totalPrice));
				map.put("normalCount", normalCount);
				map.put("scrapCount", scrapCount);
				listItems.add(map);
			}
			cursor.close();
			databaseOperating.closeDatabase();
			
			return listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused; its ID and all three texts are overwritten below, so no
			// data from an earlier row is left.
			if(convertView == null)
				convertView = listContainer.inflate(R.layout.title_three_one, null);
			
			// The store ID becomes the view ID, which onItemClick passes to the detail page.
			convertView.setId(Integer.valueOf(listItems.get(position).get("storeID").toString()));
			
			int StoreID = Integer.valueOf(listItems.get(position).get("storeID").toString());
			((TextView)(convertView.findViewById(R.id.textView_first))).setText(new store(myContext,StoreID).getMyName());
			((TextView)(convertView.findViewById(R.id.textView_second))).setText( listItems.get(position).get("normalCount").toString() + "/" + listItems.get(position).get("scrapCount").toString() );
			((TextView)(convertView.findViewById(R.id.textView_third))).setText( String.valueOf(listItems.get(position).get("totalPrice")));

			return convertView;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		myFromStoreInventory.setMyID(view.getId());
		myFromStoreInventory.show();
		myScrollLayout.snapToScreen(1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}

	/**
	 * The empty override does not call super, so the base class click handling does not run here.
	 */
	@Override
	public void onClick(View v) {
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
        // The header uses the same layout as the rows, so its store name, count and total value
        // columns line up with the data.
        myHeadView = LayoutInflater.from(myContext).inflate(R.layout.title_three_one, null);
        ((TextView)(myHeadView.findViewById(R.id.textView_first))).setText(myContext.getResources().getString(R.string.storename));
        ((TextView)(myHeadView.findViewById(R.id.textView_second))).setText(myContext.getResources().getString(R.string.ShowCount));
        ((TextView)(myHeadView.findViewById(R.id.textView_third))).setText(myContext.getResources().getString(R.string.totalprice));
        myHeadView.setBackgroundColor(myContext.getResources().getColor(R.color.colorhead1));        
        myHeadView.setOnClickListener(null);
        myLinearLayoutTitle.addView(myHeadView);
	}

	@Override
	protected void searchView() {
		myTextView.setText(myContext.getResources().getString(R.string.StoreInventory));
		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape2);
		myLinearLayout.setBackgroundDrawable(myColor);
	}
}
