/*
 * Shows, for the part myID, one row for each store that stocks it, listing the store name, its
 * normal and scrap counts as "normal/scrap", and a value equal to the purchase price times (normal
 * + scrap). show puts the part name in the title, takes the scroll layout's child at index 1 and
 * attaches a FromPartsInventoryAdapter built for myID, so setMyID must be called before show. Item
 * clicks do nothing, and long clicks return true so they go no further. addHead builds the header
 * row from the same row layout, filled with column labels.
 */
package view.inventory;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import base.baseAdapter;
import base.baseBackShow;

import base_data.parts;
import base_data.store;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class fromPartsInventoryView extends baseBackShow
{
	private int  myID;


	public int getMyID() {
		return myID;
	}


	public void setMyID(int myID) {
		this.myID = myID;
	}


	public fromPartsInventoryView(Context context,
			myClickScroll scrollLayout) {
		super(context, scrollLayout);
		
	}

	
	public void show()
	{
		myTvTitle.setText(myContext.getResources().getString(R.string.partsname)
				+":"+new parts(myContext, myID).getMyPartsName());
		myView=myScrollLayout.getChildAt(1);
        FromPartsInventoryAdapter myAdapter=new FromPartsInventoryAdapter(myContext, myID);
		myListView.setAdapter(myAdapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3)
	{
		return true;
	}

	
	@Override
	protected void addHead()
	{
		myHeadView = LayoutInflater.from(myContext).inflate(
				R.layout.list_inventoryfromparts, null);
		myHeadView.setBackgroundColor(myContext.getResources().getColor(
				R.color.colorhead1));

		TextView tvStoreName = (TextView) myHeadView
				.findViewById(R.id.tvStoreName);
		tvStoreName.setText(myContext.getResources().getString(R.string.storename));
		TextView tvNormal = (TextView) myHeadView.findViewById(R.id.tvNormal);
		tvNormal.setText(myContext.getResources().getString(R.string.ShowCount));
		TextView tvScrap = (TextView) myHeadView.findViewById(R.id.tvScrap);
		// This third column holds the computed stock value, not a unit price.
		tvScrap.setText(myContext.getResources().getString(R.string.PartsPrice));

		// Clearing the listener means the header row does not react to clicks.
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
		
	}
	

	@Override
	protected void searchView() {

		Drawable myColor = myContext.getResources().getDrawable(R.drawable.shape2);
		myLinearLayout.setBackgroundDrawable(myColor);
	}
	
	
	public class FromPartsInventoryAdapter extends baseAdapter 
	{
		private int myPartsID;
		
		/**
		 * This constructor leaves myPartsID at 0, so the query matches partsID = 0.
		 */
		public FromPartsInventoryAdapter(Context context) 
		{
			super(context);
			listItems = getListItems();
		}

		public FromPartsInventoryAdapter(Context context, int PartsID) 
		{
			super(context);
			myPartsID = PartsID;
			listItems = getListItems();
		}

		public List<Map<String, Object>> getListItems() 
		{
			// One map is built per inventory row of the part. Each map holds storeID as a string,
			// the three counts, and "price" = purchase price × (normal + scrap), so abnormal stock
			// is stored but left out of the value. For example, a price of 3 with 4 normal and 1
			// scrap gives 15.
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			databaseOperating database = new databaseOperating(myContext);
			String mySelectAll = "select * from inventory where partsID = "
				                + myPartsID;
			Cursor cursor = database.select(mySelectAll);

			while (cursor.moveToNext()) 
			{
				Map<String, Object> map = new HashMap<String, Object>();

				map.put("storeID",
						cursor.getString(cursor.getColumnIndex("storeID")));
				map.put("normalCount",
						cursor.getInt(cursor.getColumnIndex("normalCount")));
				map.put("abnormalCount",
						cursor.getInt(cursor.getColumnIndex("abnormalCount")));
				map.put("scrapCount",
						cursor.getInt(cursor.getColumnIndex("scrapCount")));
				int normalCount = cursor.getInt(cursor.getColumnIndex("normalCount"));
				int scrapCount = cursor.getInt(cursor.getColumnIndex("scrapCount"));
				// A new parts lookup runs for every row, although the part is the same each time.
				map.put("price", new parts(myContext, myPartsID)
						.getMyPurchasePrice()
						* (normalCount + scrapCount));
				listItems.add(map);
			}
			// The cursor is closed before the database, after all rows have been read into the
			// list.
			cursor.close();
			database.closeDatabase();
			return listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated on every call and convertView is not reused. The row's view id
			// is set to the store id, and the store name is looked up for each row.
			convertView = listContainer.inflate(
					R.layout.list_inventoryfromparts, null);
			convertView.setId((Integer.valueOf(listItems.get(position).get(
					"storeID").toString())));

			int storeID = Integer.valueOf(listItems.get(position).get("storeID")
					.toString());
				
				((TextView) convertView.findViewById(R.id.tvStoreName))
					.setText(new store(myContext, storeID).getMyName());
				((TextView) convertView.findViewById(R.id.tvNormal))
						.setText(listItems.get(position).get("normalCount")
								.toString()
								+ "/"
								+ listItems.get(position).get("scrapCount")
										.toString());
				((TextView) convertView.findViewById(R.id.tvScrap))
						.setText(listItems.get(position).get("price")
								.toString());
				return convertView;
			}
	}

}
