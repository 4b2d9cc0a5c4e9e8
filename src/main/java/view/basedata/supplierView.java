/*
 * Shows the supplier table as a paged list on the first screen of a two-screen scroll layout, with
 * an edit screen for one supplier on the second. show() builds a new adapter that counts and loads
 * the first 20 rows of the query in mySelectAll. The search button replaces that query with either
 * the full table or an exact name match and reloads. Long press sends the row's ID to the edit
 * screen, the add button sends 0, and both snap to screen 1; returning to screen 0 reloads the
 * list.
 */
package view.basedata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import base.baseAdapter;
import base.baseAddShow;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class supplierView extends baseAddShow {
	/**
	 * Base query for the list; the adapter appends limit and offset and wraps it in a count, so it
	 * must not carry its own limit.
	 */
	String mySelectAll ="select * from supplier order by ID";
	editSupplierView myEditSupplier;

	@SuppressLint("InflateParams")
	public supplierView(Activity myActivity, myClickScroll scrollLayout) {
		super(myActivity, scrollLayout);
		//create the edit screen shown beside the list
				myEditSupplier = new editSupplierView(myActivity, myScrollLayout);			
				// Added before the edit view so the list is screen 0 and editing is screen 1, the
				// indices used by snapToScreen and the scroll listener.
				myScrollLayout.addView(myView);
				myScrollLayout.addView(myEditSupplier.getMyView());		
				//add myView's content
				show();
				setScrollListener();		
	}
	
	//reload the list with the current query
	public void show()
	{
		// Screen 0 of the layout, placed there by the constructor before this first call.
		myView =myScrollLayout.getChildAt(0);
		// Each call creates a new adapter whose constructor queries the database again with the
		// current mySelectAll.
		myAdapter = new supplierAdapter(myActivity);
		myListView.setAdapter(myAdapter);			
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	/**
	 * long press opens the item for editing
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row view's id was set to the supplier's ID in getView, so it identifies the pressed
		// row.
		myEditSupplier.setMyID(view.getId());
		myEditSupplier.show();
		myScrollLayout.snapToScreen(1);
		// true marks the long press as handled.
		return true;
	}
	/**
	 * add a new item
	 */
	@Override
	public void onClick(View v) {
		// No row is selected here, so 0 is handed over instead of an ID.
		myEditSupplier.setMyID(0);
		myEditSupplier.show();
		myScrollLayout.snapToScreen(1);
	}
	
	/**
	 *  when the screen is switched ,the overrided function does what it should do
	 */
	private void setScrollListener()
	{
		myClickScroll.OnScrollToScreenListener scrollListener = new myClickScroll.OnScrollToScreenListener() {		
			@Override
			public void doAction(int whichScreen) {
				// Reload only when arriving back at the list, so edits saved on screen 1 appear.
				if (whichScreen==0) 
				{
					show();
				}				
				//to hide the software keyboard
				InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden on every screen switch.
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);  	
			}
		};	
		myScrollLayout.setOnScrollToScreen(scrollListener);	
	}
	
	//search by supplier name
	@Override
	protected void search(String mySearchText) {
		myBtnSearch.setOnClickListener(new View.OnClickListener() {
			// Held by the button's listener, so each new choice dialog opens with the option
			// picked last time; it starts at 0.
			int checkedID =0;
			@Override
			public void onClick(View v) {
				final String[] itemStrings = {"查询所有供货商","按供货商查询"};	
				AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
				builder.setTitle("查询")
				       .setIcon(R.drawable.icon_4_n)
				       .setSingleChoiceItems(itemStrings,checkedID,new DialogInterface.OnClickListener() {							
						@Override
						public void onClick(DialogInterface dialog, int which) {
							checkedID = which;
							// Option 0 restores the full table; option 1 asks for a supplier name
							// in a second dialog.
							switch (which) {
							case 0:
								mySelectAll ="select * from supplier order by ID";
								show();
								break;
							case 1:
								//ask for the search text
								final View mySearchView = LayoutInflater.from(myActivity).inflate(R.layout.select_search, null);					
								final EditText myEnterText = (EditText) mySearchView.findViewById(R.id.editText_search);
								
								final AlertDialog builder = new AlertDialog.Builder(myActivity).create();
								builder.setTitle("请输入供货商");
								builder.setIcon(null);
								builder.setView(mySearchView);
								builder.setButton("查询", new DialogInterface.OnClickListener() {									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										String mySearchText = myEnterText.getText().toString();										
										// Quotes in the typed text are doubled to stay inside the
										// SQL string, so a'b becomes 'a''b'; only exact name
										// matches are listed.
										mySelectAll ="select * from supplier where name = '"+mySearchText.replace("'", "''")+"'";
										show();		
									}
								});
								builder.setButton2("取消", new DialogInterface.OnClickListener() {								
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								builder.show();
								builder.setCancelable(true);
								myEnterText.setOnKeyListener(new View.OnKeyListener() {								
									@Override
									public boolean onKey(View v, int keyCode, KeyEvent event) {
										// Enter runs the same search as the button and closes the
										// text dialog.
										if(keyCode == KeyEvent.KEYCODE_ENTER)
										{
											String mySearchText = myEnterText.getText().toString();											
											mySelectAll ="select * from supplier where name = '"+mySearchText.replace("'", "''")+"'";
											show();
											builder.cancel();
										}
										// false leaves the key event to the field's default
										// handling.
										return false;
									}
								});
							}
							// The choice dialog closes after either option is picked.
							dialog.cancel();
						}
					}).create()
					  .show();				
			builder.setCancelable(true);
			}
		});
		
	}
	@SuppressLint("InflateParams")
	@Override
	protected void addHead() {
		//add the head view and set listener
		myHeadView = LayoutInflater.from(myActivity).inflate(R.layout.date_list_supplier, null);
		// Header reuses the row layout, so its label sits in the same column as the supplier
		// names.
		TextView tvsupplier = (TextView)myHeadView.findViewById(R.id.tvsupplier);	
		tvsupplier.setText(R.string.supplier);		
		myHeadView.setBackgroundColor(myActivity.getResources().getColor(R.color.colorhead1));
		// Giving the header a click listener stops taps on it from passing to the views behind it.
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);		
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void searchView() {
		myTextView.setText(myActivity.getResources().getString(R.string.supplier));
	    Drawable myColor = myActivity.getResources().getDrawable(R.drawable.shape4);	    
	    myLinearLayout.setBackgroundDrawable(myColor);
	}

	/**
	 * Fills itself with the first 20 rows of the current query when constructed.
	 */
	public class supplierAdapter extends baseAdapter{

		public supplierAdapter(Context context) {
			super(context);
			listItems = getListItems(20, 0);
		}
		@Override
		public List<Map<String, Object>> getListItems(int limit,int offset) {
			List<Map<String,Object>> listItems = new ArrayList<Map<String,Object>>();
			databaseOperating dbOperating = new databaseOperating(myContext);
			//count the items			
			String selectCount = "select count(*) from ("+mySelectAll+")";
			Cursor cursorCount = dbOperating.select(selectCount);
			// totalCount keeps its old value if no row comes back.
			if (cursorCount.moveToNext()) {
				// Stored on the enclosing view; it keeps its old value if the count returns no
				// row.
				supplierView.this.totalCount = cursorCount.getInt(0);
			}
			//select one page of rows
			String select=mySelectAll+"  limit "+limit+" offset "+offset;
			Cursor cursor = dbOperating.select(select);				
			while (cursor.moveToNext()) 
			{
				Map<String, Object> map = new HashMap<String, Object>();				
				// All listed columns are copied into the row map as strings, though only name is
				// shown in the row.
				map.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));
				map.put("email", cursor.getString(cursor.getColumnIndex("email")));
				map.put("address", cursor.getString(cursor.getColumnIndex("address")));
				map.put("phone", cursor.getString(cursor.getColumnIndex("phone")));
				map.put("contact", cursor.getString(cursor.getColumnIndex("contact")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));
				
				listItems.add(map);
				
			}		
			// Both cursors are closed before the database.
			cursorCount.close();
			cursor.close();
			dbOperating.closeDatabase();
			return listItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//set text to the item
			if (convertView == null) 
			{
				// A row is inflated only when no recycled view is available.
				convertView = listContainer.inflate(R.layout.date_list_supplier, null);
			}
        	// Parses the string ID back to an int and tags the row view with it for the long-press
        	// handler.
        	int id = Integer.valueOf(listItems.get(position).get("ID").toString());
        	convertView.setId(id);
			
			// Looked up fresh on each call, since recycled views may come from any earlier
			// position.
			TextView tvsupplier = (TextView)convertView.findViewById(R.id.tvsupplier);
			tvsupplier.setText((String) listItems.get(position).get("name"));
			
			return convertView;
		}
		
	}

}
