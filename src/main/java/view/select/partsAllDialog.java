/*
 * Lists every row of the parts table in a dialog with pinned section headers, a page at a time,
 * and reports the tapped row to a caller's listener. onCreate inflates select_parts and wraps its
 * PinnedHeaderListView in the inner paging list. That list's getListItems sets the inherited
 * totalCount and returns one map per part, with the category name as its section. Clicks are
 * handled by the dialog itself.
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

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.ListView.PinnedHeaderListView;
import myControl.ListView.myHeadListView;

public class partsAllDialog extends Dialog implements AdapterView.OnItemClickListener{
	private Context myContext;
	private myListView myListView;
	private OnSelectPartsListener mySelectPartsListener=null;
	/**
	 * Callback for a selection. It receives the clicked row view's id.
	 */
	public interface OnSelectPartsListener
	{		
		public void getPartsID(int partsID);
	}
 
	public partsAllDialog(Context context){
        super(context); 
        myContext = context;
	}// 构造
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setContentView(LayoutInflater.from(myContext).inflate(R.layout.select_parts, null));
		PinnedHeaderListView  myHeaderListView =  (PinnedHeaderListView) findViewById(R.id.section_list_view);  
		// The header list is looked up only after setContentView, because findViewById finds
		// nothing before the layout is inflated.
		myListView = new myListView(myContext,myHeaderListView);
		myListView.myHeaderListView.setOnItemClickListener(this);
	}
 
	public void setSelectPartsListener(OnSelectPartsListener selectListener){
		mySelectPartsListener=selectListener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the clicked row view's id, not position or the id argument. A click made before
		// setSelectPartsListener is silently dropped.
		if(mySelectPartsListener!=null)mySelectPartsListener.getPartsID(view.getId());
	}	
	
	class myListView extends myHeadListView{

		public myListView(Context context,PinnedHeaderListView myheaderListView) {
			super(context,myheaderListView);
		}

		@Override
		public List<Map<String, Object>> getListItems(int pagesize,int startposition) {
			databaseOperating database = new databaseOperating(myContext);
			String myCount = "select count(*) from parts";
			Cursor mycursor = database.select(myCount);
			// count(*) always returns one row, so totalCount becomes the size of the whole table,
			// not of this page.
			if (mycursor.moveToNext()){
				totalCount = mycursor.getInt(0);
			}
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			// Ordering by categoryID keeps each category's rows together, so they share one
			// section header. For example, pagesize 20 with startposition 40 returns rows 41 to
			// 60.
			String mySelectAll = "select * from parts order by categoryID  "+
					" limit "+pagesize+" offset "+startposition;
			Cursor partsCursor = database.select(mySelectAll);

			while (partsCursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("serialID",
						partsCursor.getString(partsCursor.getColumnIndex("serialID")));
				map.put(
						"partsName",
						partsCursor.getString(partsCursor
								.getColumnIndex("partsName")));
				map.put("ID", partsCursor.getString(partsCursor.getColumnIndex("ID")));
				int categoryID = partsCursor.getInt(partsCursor.getColumnIndex("categoryID"));
				map.put("section", new category(myContext,categoryID).getMyCategory());
				listItems.add(map);
			}
			database.closeDatabase();// 关闭DATABASE
			return listItems;
		}
	}
}
