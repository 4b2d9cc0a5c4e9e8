/*
 * Adapter over the operatingUser table that keeps only each user's name and ID. It reuses the
 * supplier row layout, so names appear in the tvsupplier text view. Each row view's id is the
 * user's ID, so a click yields that user.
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

public class selectUserName extends baseAdapter {
	public selectUserName(Context pContext){
		super(pContext);
		listItems = getListItems();
	}
	public List<Map<String, Object>> getListItems() {
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		
		databaseOperating database = new databaseOperating(myContext);
		String mySelectAll = "select * from operatingUser order by ID";// 查询所有USER
		Cursor mycursor = database.select(mySelectAll);
		while(mycursor.moveToNext()){
		     Map<String, Object> map=new HashMap<String, Object>();
			 map.put("name", mycursor.getString(mycursor.getColumnIndex("name")));
			 map.put("ID", mycursor.getString(mycursor.getColumnIndex("ID")));
			 listItems.add(map);
		}
		// The cursor is closed before the database once all rows are copied into maps.
		mycursor.close();
		database.closeDatabase();   
		return listItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// The supplier row layout is shared; its single text view holds the user name.
		final View Item = listContainer.inflate(R.layout.date_list_supplier, null);
		// A null or non-numeric ID makes Integer.valueOf throw NumberFormatException.
		Item.setId(Integer.valueOf(listItems.get(position).get("ID").toString()));
		((TextView)Item.findViewById(R.id.tvsupplier)).setText((String)listItems.get(position).get("name"));
		return Item;
	}
}
