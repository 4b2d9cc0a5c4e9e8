/*
 * Dialog list, a page at a time, of the parts held by one store, driven by its inventory rows and
 * grouped under pinned category headers. The store id is fixed at construction and used in both
 * the count and the page query, so totalCount matches the rows being paged. For each inventory
 * row, getListItems loads the part's details and its category name. The dialog forwards item
 * clicks to a listener set through setSelectPartsListener.
 */
package view.select;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import base_data.category;
import base_data.parts;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.ListView.PinnedHeaderListView;
import myControl.ListView.myHeadListView;

public class partsFromStoreDialog  extends Dialog implements AdapterView.OnItemClickListener{
	private Context myContext;
	private myListView myListView;
	private OnSelectPartsListener mySelectPartsListener=null;
	private  int myStroeID ;
	public interface OnSelectPartsListener
	{		
		public void getPartsID(int partsID);
	}
 
	/**
	 * StroeID filters both queries. A store with no inventory yields totalCount 0 and empty pages.
	 */
	public partsFromStoreDialog(Context context,int StroeID){
        super(context); 
        myContext = context;
        myStroeID = StroeID;
	}// 构造
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setContentView(LayoutInflater.from(myContext).inflate(R.layout.select_parts, null));
		PinnedHeaderListView  myHeaderListView =  (PinnedHeaderListView) findViewById(R.id.section_list_view);  
		myListView = new myListView(myContext,myHeaderListView);
		// Must come after setContentView, since findViewById needs the inflated layout.
		myListView.myHeaderListView.setOnItemClickListener(this);
	}
 
	public void setSelectPartsListener(OnSelectPartsListener selectListener){
		mySelectPartsListener=selectListener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Forwards the clicked view's id. A null listener means the click is ignored.
		if(mySelectPartsListener!=null)mySelectPartsListener.getPartsID(view.getId());
	}	
	
	class myListView extends myHeadListView{

		public myListView(Context context,PinnedHeaderListView myheaderListView) {
			super(context,myheaderListView);
		}

		@Override
		public List<Map<String, Object>> getListItems(int pagesize,int startposition) {
			databaseOperating database = new databaseOperating(myContext);
			String myCount = "select count(*) from inventory where storeID = "+myStroeID;
			Cursor mycursor = database.select(myCount);
			if (mycursor.moveToNext()){
				totalCount = mycursor.getInt(0);
			}
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			// Inventory has no category column, so the subquery sorts each row by its part's
			// categoryID. Rows of one category then stay together under one header. With pagesize
			// 20 and startposition 0, the first 20 such rows come back.
			String mySelectAll = "select * from inventory where storeID = "+myStroeID+" order by (select categoryID from parts where parts.ID = inventory.partsID) "+
					" limit "+pagesize+" offset "+startposition;
			Cursor inventoryCursor = database.select(mySelectAll);

			while (inventoryCursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				int partsID = inventoryCursor.getInt(inventoryCursor.getColumnIndex("partsID"));
				// Each inventory row costs one parts lookup here and one category lookup below, so
				// a page of 20 rows makes 40 extra object loads.
				parts myPartsDetail =  new parts(myContext, partsID);
				map.put("serialID",
						myPartsDetail.getMySerialID());
				map.put(
						"partsName",
						myPartsDetail.getMyPartsName());
				// Stored as an Integer taken from inventory, whereas the other dialogs store a
				// String read from the parts table.
				map.put("ID", partsID);
				int categoryID = myPartsDetail.getMyCategoryID();
				map.put("section", new category(myContext,categoryID).getMyCategory());
				listItems.add(map);
			}
			// Both cursors are closed before the database so that no cursor is left open on it.
			mycursor.close();
			inventoryCursor.close();
			database.closeDatabase();// 关闭DATABASE
			return listItems;
		}
	}
}
