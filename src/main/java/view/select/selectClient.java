/*
 * Adapter over every row of the client table, loaded once in the constructor into the inherited
 * listItems. Each map holds all eight text columns. getView shows only the name and discount. It
 * also tags each row view with the client's ID so that a click handler can recover it.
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

public class selectClient extends baseAdapter {
	public selectClient(Context pContext){
		super(pContext);
		// Rows are read only here; later table changes are not seen until the list is rebuilt and
		// assigned.
		listItems = getListItems();
	}
	public List<Map<String, Object>> getListItems() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		
		databaseOperating database = new databaseOperating(myContext);
		// Ordering by ID ties list positions to ascending client IDs.
		String mySelectAll = "select * from client order by ID";// 查询所有CLIENT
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
			 // Discount is read as a string, so it is displayed exactly as stored, without number
			 // formatting.
			 map.put("discount", mycursor.getString(mycursor.getColumnIndex("discount")));
			 listItems.add(map);
		}
		database.closeDatabase();   
		return listItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// Inflates a new row on each call rather than recycling convertView.
		final View Item = listContainer.inflate(R.layout.date_list_client, null);
		// Parsed back from the stored string. A null or non-numeric ID throws
		// NumberFormatException.
		Item.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
		((TextView)Item.findViewById(R.id.tvclient)).setText((String)listItems.get(position).get("name"));
		((TextView)Item.findViewById(R.id.tvDiscount)).setText((String)listItems.get(position).get("discount"));
		return Item;
	}
}
