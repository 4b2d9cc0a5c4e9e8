/*
 * Adapter over all rows of the store table, read once when the adapter is built. Each row view
 * shows the store name and address. The view id is set to the store's ID, so a selection can be
 * mapped back to a store.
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

public class selectStore extends baseAdapter {
	public selectStore(Context pContext){
		super(pContext);
		// The inherited listItems is filled once here and read by getView.
		listItems = getListItems();
	}
	public List<Map<String, Object>> getListItems() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		
		databaseOperating database = new databaseOperating(myContext);
		// Sorted by ID, so positions follow ascending store IDs.
		String mySelectAll = "select * from store order by ID";// 查询所有STORE
		Cursor mycursor = database.select(mySelectAll);
		while(mycursor.moveToNext()){
		     Map<String, Object> map=new HashMap<String, Object>();
		     map.put("remarks", mycursor.getString(mycursor.getColumnIndex("remarks")));
			 map.put("address", mycursor.getString(mycursor.getColumnIndex("address")));
			 map.put("name", mycursor.getString(mycursor.getColumnIndex("name")));
			 map.put("ID", mycursor.getString(mycursor.getColumnIndex("ID")));
			 listItems.add(map);
		}
		database.closeDatabase();   
		return listItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// A new view is inflated for every position; convertView is ignored.
		final View Item = listContainer.inflate(R.layout.date_list_store, null);
		// The ID column is kept as a string in the map and parsed here. A null or non-numeric
		// value throws NumberFormatException.
		Item.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
		((TextView)Item.findViewById(R.id.tvstore)).setText((String)listItems.get(position).get("name"));
		((TextView)Item.findViewById(R.id.tvAddress)).setText((String)listItems.get(position).get("address"));
		return Item;
	}
}
