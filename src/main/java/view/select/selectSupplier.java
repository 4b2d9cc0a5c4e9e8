/*
 * Adapter over all rows of the supplier table, loaded in the constructor. Seven columns are kept
 * per row, but each view shows only the name. Each row view's id is the supplier's ID, so callers
 * can read the chosen supplier from the clicked view.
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

public class selectSupplier extends baseAdapter {
	public selectSupplier(Context pContext){
		super(pContext);
		// The list is read once. Later inserts are not shown unless listItems is rebuilt.
		listItems = getListItems();
	}
	public List<Map<String, Object>> getListItems() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		
		databaseOperating database = new databaseOperating(myContext);
		// Ordered by ID, so positions follow ascending supplier IDs.
		String mySelectAll = "select * from supplier order by ID";// 查询所有SUPPLIER
		Cursor mycursor = database.select(mySelectAll);
		while(mycursor.moveToNext()){
		     Map<String, Object> map=new HashMap<String, Object>();
		     map.put("remarks", mycursor.getString(mycursor.getColumnIndex("remarks")));
			 map.put("email", mycursor.getString(mycursor.getColumnIndex("email")));
			 map.put("address", mycursor.getString(mycursor.getColumnIndex("address")));
			 map.put("phone", mycursor.getString(mycursor.getColumnIndex("phone")));
			 map.put("contact", mycursor.getString(mycursor.getColumnIndex("contact")));
			 map.put("name", mycursor.getString(mycursor.getColumnIndex("name")));
			 map.put("ID", mycursor.getString(mycursor.getColumnIndex("ID")));
			 listItems.add(map);
		}
		database.closeDatabase();   
		return listItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// Inflates a fresh row each time instead of reusing convertView.
		final View Item = listContainer.inflate(R.layout.date_list_supplier, null);
		// The stored string ID is parsed into the view id. Non-numeric or null values throw
		// NumberFormatException.
		Item.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
		((TextView)Item.findViewById(R.id.tvsupplier)).setText((String)listItems.get(position).get("name"));
		return Item;
	}
}
