/*
 * Lists operating users with their privileges as a paged list on the first screen of a two-screen
 * scroll layout, with an edit screen for one user on the second. show() builds a new adapter that
 * counts and loads the first 20 rows of the query in selectAll. The search button swaps that query
 * between all users and an exact name match and reloads. For each row, getView asks a user object
 * for the row's privilege IDs and turns them into labels from a string array. Long press and the
 * add button pass an ID to the edit screen and snap to it; returning to screen 0 reloads the list.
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

import base_data.user;

import database.databaseOperating;

import iStore.generalscan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class userView extends baseAddShow{

	/**
	 * Base query for the list; it is wrapped in a count and has limit and offset appended, so it
	 * must not carry its own limit.
	 */
	private String selectAll = "select * from operatingUser order by ID";
	editUserView myEditUser;

	public userView(Activity myActivity, myClickScroll scrollLayout) {
		super(myActivity, scrollLayout);
		//create the edit screen shown beside the list
				myEditUser= new editUserView(myActivity,myScrollLayout);			
				// Added first so the list is screen 0 and the edit view screen 1, matching the
				// indices used below.
				myScrollLayout.addView(myView);
				myScrollLayout.addView(myEditUser.getMyView());		
				//add myView's content
				show();
				setScrollListener();		
	}
	//reload the list with the current query
		public void show()
		{
			myView =myScrollLayout.getChildAt(0);
			// A new adapter per call, so its constructor reruns both queries against the current
			// selectAll.
			myAdapter = new userAdapter(myActivity);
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
			// getView tagged each row view with the user's ID, so this opens that user for
			// editing.
			myEditUser.setMyID(view.getId());
			myEditUser.show();
			myScrollLayout.snapToScreen(1);
			return true;
		}
		/**
		 * add a new item
		 */
		@Override
		public void onClick(View v) {
			// 0 stands in for an ID because no row was pressed.
			myEditUser.setMyID(0);
			myEditUser.show();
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
					// Reloading when the list comes back into view shows changes saved on the edit
					// screen.
					if (whichScreen==0) 
					{
						show();
					}				
					//to hide the software keyboard
					InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);  	
				}
			};	
			myScrollLayout.setOnScrollToScreen(scrollListener);	
		}
		//search by user name
		@Override
		protected void search(String mySearchText) {
			myBtnSearch.setOnClickListener(new View.OnClickListener() {
				// Remembers the last option picked so the choice dialog reopens with it selected;
				// starts at 0.
				int checkedID =0;
				@Override
				public void onClick(View v) {
					final String[] itemStrings = {"查询所有用户","按用户名查询"};	
					AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
					builder.setTitle("查询")
					       .setIcon(R.drawable.icon_4_n)
					       .setSingleChoiceItems(itemStrings,checkedID,new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								checkedID = which;
								// Option 0 restores the full user list; option 1 asks for a name
								// in a second dialog.
								switch (which) {
								case 0:
									selectAll ="select * from operatingUser order by ID";
									show();
									break;
								case 1:
									//ask for the search text
									final View mySearchView = LayoutInflater.from(myActivity).inflate(R.layout.select_search, null);					
									final EditText myEnterText = (EditText) mySearchView.findViewById(R.id.editText_search);
									
									final AlertDialog builder = new AlertDialog.Builder(myActivity).create();
									builder.setTitle("请输入仓库名称");
									builder.setIcon(null);
									builder.setView(mySearchView);
									builder.setButton("查询", new DialogInterface.OnClickListener() {									
										@Override
										public void onClick(DialogInterface dialog, int which) {
											String mySearchText = myEnterText.getText().toString();										
											// Doubling single quotes keeps the input inside the
											// SQL literal, e.g. a'b becomes 'a''b'; only exact
											// name matches are returned.
											selectAll ="select * from operatingUser where name = '"+mySearchText.replace("'", "''")+"'";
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
											// Enter applies the same query as the button and
											// closes the text dialog; returning false passes the
											// key on.
											if(keyCode == KeyEvent.KEYCODE_ENTER)
											{
												String mySearchText = myEnterText.getText().toString();											
												selectAll ="select * from operatingUser where name = '"+mySearchText.replace("'", "''")+"'";
												show();
												builder.cancel();
											}
											return false;
										}
									});
								}
								// Closes the choice dialog after either option is chosen.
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
			myHeadView = LayoutInflater.from(myActivity).inflate(R.layout.date_list_user, null);
			// The header reuses the row layout, so the name and privilege labels line up with the
			// row columns.
			TextView tvuser = (TextView)myHeadView.findViewById(R.id.tvuser);	
			tvuser.setText(R.string.userName);
			TextView tvpriviledge = (TextView)myHeadView.findViewById(R.id.tvPriviledge);	
			tvpriviledge.setText(R.string.privilege);
			
			myHeadView.setBackgroundColor(myActivity.getResources().getColor(R.color.colorhead1));
			myHeadView.setOnClickListener(null);
			myLinearLayoutTitle.addView(myHeadView);
			
		}
		@SuppressWarnings("deprecation")
		@Override
		protected void searchView() {
			myTextView.setText(myActivity.getResources().getString(R.string.userSetting));
		    Drawable myColor = myActivity.getResources().getDrawable(R.drawable.shape6);	    
		    myLinearLayout.setBackgroundDrawable(myColor);
		}
	
	/**
	 * Loads the first 20 rows of selectAll as soon as it is constructed.
	 */
	public class userAdapter extends baseAdapter{

		public userAdapter(Context context) {
			super(context);
			listItems = getListItems(20, 0);
		}
		@Override
		public List<Map<String, Object>> getListItems(int limit,int offset) {
			List<Map<String,Object>> listItems = new ArrayList<Map<String,Object>>();
			databaseOperating dbOperating = new databaseOperating(myContext);
			//count the items			
			String selectCount = "select count(*) from ("+selectAll+")";
			Cursor cursorCount = dbOperating.select(selectCount);
			// The count covers the rows of the current query.
			// totalCount keeps its old value if no row comes back.
			if (cursorCount.moveToNext()) {
				// Written to the enclosing view; it is left unchanged if the count returns no row.
				userView.this.totalCount = cursorCount.getInt(0);
			}
			//select one page of rows
			String select=selectAll+"  limit "+limit+" offset "+offset;
			Cursor cursor = dbOperating.select(select);				
			while (cursor.moveToNext()) 
			{
				Map<String, Object> map = new HashMap<String, Object>();				
				// Only name and ID are read; the privileges are looked up per row in getView.
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("ID", cursor.getString(cursor.getColumnIndex("ID")));				
				listItems.add(map);
			}	
			
			// Both cursors and the database are closed before the page is returned.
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
				convertView = listContainer.inflate(R.layout.date_list_user, null);
			}			
        	// The ID, stored as a string, is parsed and set as the row view's id for the
        	// long-press handler.
        	int id = Integer.valueOf(listItems.get(position).get("ID").toString());
        	convertView.setId(id);
        	
			TextView username = (TextView)convertView.findViewById(R.id.tvuser);
			username.setText((String) listItems.get(position).get("name"));
			
			
			// A new user object is created for every row shown, so each call also runs its
			// privilege lookup.
			user myUser = new user(myContext);			
			//show user privilege
			myUser.getprivilege(Integer.valueOf(listItems.get(position).get("ID").toString()));			
			String  myPrivilege="";
			List<Map<String, Object>> allPrivilege = myUser.getAllprivilege();
			
			// Labels come from the UserPrivilege array by position x in getAllprivilege, not by
			// privilege ID, so the two must list privileges in the same order.
			for(int x=0;x<allPrivilege.size();x++)
			{
				int privilegeID = Integer.valueOf(allPrivilege.get(x).get("ID").toString());
				for(int y=0;y<myUser.getMyPrivilegeID().length;y++)
				{
					// Example: getAllprivilege IDs 1, 2, 3 and this user's IDs 3, 1 give array
					// entries 0 and 2, in that order, each followed by a space.
					if(privilegeID == myUser.getMyPrivilegeID()[y])
					{
						// An ID listed twice in getMyPrivilegeID adds its label twice; a user with
						// no matches shows an empty string.
						myPrivilege+=myContext.getResources().getStringArray(R.array.UserPrivilege)[x]+" ";
					}
				}
			}
			
			TextView tvprivilege = (TextView)convertView.findViewById(R.id.tvPriviledge);
			tvprivilege.setText(myPrivilege);
			
			
			return convertView;
		}
		
	}
	
	
}
