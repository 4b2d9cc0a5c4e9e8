/*
 * Adapter over all rows of the category table, read once in the constructor into the inherited
 * listItems. Each row view shows the category and unit columns. Its view id is set to the row's
 * ID, so click handlers can recover the category from the view.
 */
package view.select;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.baseAdapter;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class selectCategory extends baseAdapter {
	/**
	 * Sorted by ID, so list positions follow ascending category ID.
	 */
	private String selectAllCategory="select * from category order by ID";
	TextView myTextView;
	public selectCategory(Context pContext){
		super(pContext);
		// getListItems returns a fresh list, so the adapter changes only when that list is
		// assigned here; calling it alone does not refresh the adapter.
		listItems = getListItems();
	}
	public List<Map<String, Object>> getListItems() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		databaseOperating database = new databaseOperating(myContext);
		Cursor mycursor = database.select(selectAllCategory);
		while(mycursor.moveToNext()){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("category", mycursor.getString(mycursor.getColumnIndex("category"))); 
			map.put("unit", mycursor.getString(mycursor.getColumnIndex("unit")));
			map.put("ID", mycursor.getString(mycursor.getColumnIndex("ID")));
			listItems.add(map);
		}
		database.closeDatabase(); 
		return listItems;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// A new view is inflated on every call; convertView is not reused.
		final View Item = listContainer.inflate(R.layout.date_list_category, null);
		// Integer.valueOf throws NumberFormatException if ID is null or not numeric.
		Item.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
		// The same field is reused for both text views in turn.
		myTextView= (TextView)Item.findViewById(R.id.tvcategory);   
		myTextView.setText((String)listItems.get(position).get("category"));
		myTextView= (TextView)Item.findViewById(R.id.tvunit);   
		myTextView.setText((String)listItems.get(position).get("unit"));
		return Item;
	}
}
