/*
 * Shows a fixed list of three database actions: back up, clean and restore. Backup and restore run
 * on worker threads that call AESencryptFile with the app database file and a folder on external
 * storage. A thread posts to myHandler only when that call returns true, and the handler shows the
 * result and, for a backup, records it. Clean copies the asset database over the live file and is
 * allowed only after a backup succeeded in this same instance. The static DB_FILE is set by the
 * constructor and read by both threads, so it must be set before either starts.
 */
package view.basedata;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.baseAdapter;
import base.baseAddShow;

import clew.OKClew;

import encryption.AESencryptFile;

import iStore.generalscan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myControl.myClickScroll;

public class dataManageView extends baseAddShow
{
	/**
	 * Set only by the backup-success message, so it starts false for each new instance and
	 * cleaning is refused until a backup completes here.
	 */
	private boolean isBackup = false; //是否备份了数据
	/**
	 * Static so the static thread classes can read it; holds the path of the app's iStore.db.
	 */
	private static String DB_FILE; //数据库文件路径
	TextView myTvCategory, myTvUnit; 

	public dataManageView(Activity activity, myClickScroll scrollLayout) 
	{
		super(activity, scrollLayout);
		DB_FILE = activity.getDatabasePath("iStore.db").getPath();
		
		myScrollLayout.addView(myView);
		// The action list is fixed, so the add button is hidden.
		myBtnAdd.setVisibility(View.GONE);
		myActivity = activity;
		show();
	}
	
	public void show() 
	{
		myView = myScrollLayout.getChildAt(0);
		myAdapter = new categoryAdapter(myActivity);
		myListView.setAdapter(myAdapter);	
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		// getView set each row's view ID to the item's ID, 1 to 3, and that ID picks the action
		// here.
		switch(view.getId())
		{
			case 1:
				// A new thread is created on each click, since a Thread object can be started only
				// once.
				mySaveThread = new SaveThread(myHandler);
				mySaveThread.start();
				break;
			case  2:
				// If cleaning throws IOException, only the stack trace is printed and no message
				// is shown.
				if(isBackup)
				{
					try {
						cleanData();
						new OKClew(myActivity,myActivity.getResources().getString(R.string.SucceeClean));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				else
					new OKClew(myActivity,myActivity.getResources().getString(R.string.PleaseBackup));
				break;
			case 3:
				myReadThread = new ReadThread(myHandler);
				myReadThread.start();
				break;
		}
		
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return true;
	}

	public void onClick(View v) 
	{
	
		
	}
	
	private Thread myReadThread ,mySaveThread;
	/**
	 * A Handler built without a Looper binds to the thread that creates it, so the workers'
	 * messages are handled on the thread that built this view.
	 */
	private Handler myHandler = new Handler(){
		
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 1:  //备份成功
					// Built from the same expression the threads use, so the message names the
					// folder the backup went to.
					String resultFilepath = Environment.getExternalStorageDirectory() + "/Generalscan/iStore";		

					new OKClew(myActivity,myActivity.getResources().getString(R.string.SucceeBackup)+resultFilepath);
					isBackup = true;
					break;
				case 2: //读取成功
					new OKClew(myActivity,myActivity.getResources().getString(R.string.SucceeReadBackup));
					break;
			}
		}
	};
	
    /**
     * 读取保存的加密数据库
     */
	private static final class ReadThread extends Thread
	{
	    /**
	     * The thread class is static and keeps no reference to the view; its only link back is
	     * this handler.
	     */
	    private final Handler handler;
	    ReadThread(Handler handler)
	    {
	        this.handler = handler;
	    }
	    public void run()
	    {
		    	String resultFilepath = Environment.getExternalStorageDirectory() + "/Generalscan/iStore";	    
		    	String outFileName = resultFilepath + "/iStore.db";
		    	File myOutput = null,backupDir = new File(resultFilepath);	        
				if (!backupDir.exists()) {
					backupDir.mkdirs();
				}
				
				myOutput = new File(outFileName);
				try {
					// Passes the backup file first and DB_FILE second, the reverse of SaveThread,
					// so the saved copy is written to the live database path; a false result or an
					// exception posts no message.
					boolean flag = AESencryptFile.DecryptFile("<BACKUP_PASSWORD>", myOutput, new File(DB_FILE));
				
					if(flag)
					{
				        Message message = Message.obtain(handler);
				        message.what = 2;
				        message.sendToTarget();

					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				 
	    }
	}
	
    /**
     * 保存加密的数据库
     */
	private static final class SaveThread extends Thread
	{
	    private final Handler handler;
	    SaveThread(Handler handler)
	    {
	        this.handler = handler;
	    }
	    public void run()
	    {
		    	String resultFilepath = Environment.getExternalStorageDirectory() + "/Generalscan/iStore";	    
		    	String outFileName = resultFilepath + "/iStore.db";
		    	File myOutput = null,backupDir = new File(resultFilepath);	        
				// The backup folder is created if missing, here and in ReadThread alike.
				if (!backupDir.exists()) {
					backupDir.mkdirs();
				}
				
				myOutput = new File(outFileName);
				try {
					// Encrypts the file at DB_FILE into iStore.db inside the backup folder.
					boolean flag = AESencryptFile.EncryptFile("<BACKUP_PASSWORD>", new File(DB_FILE), myOutput);
				
					if(flag)
					{
				        Message message = Message.obtain(handler);
				        // what = 1 marks a backup, which the handler turns into isBackup = true.
				        message.what = 1;
				        message.sendToTarget();

					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				 
	    }
	}


   /**
    * 用 assets 中的空数据库覆盖当前数据库
    */
   private void cleanData() throws IOException
   {
       // Replaces the live database by copying the iStore.db asset over DB_FILE.
       InputStream myInput = myActivity.getResources().getAssets().open("iStore.db"); 
	   String outFileName = DB_FILE;  
	
	   OutputStream myOutput = null;
	   try {
		myOutput = new FileOutputStream(outFileName);
	   } catch (IOException e) {
		Log.d("123",e.toString());
	   }
	
	   byte[] buffer=new byte[1024];  
	   int length;  
  
       // Copies in 1024-byte chunks until read returns -1 at end of stream.
       while ((length = myInput.read(buffer))>0)
       {  
		    myOutput.write(buffer, 0, length);  
	   }
	   myOutput.flush();
	   myOutput.close();
	   myInput.close();  
	   
   }
	
	/**
	 * Points the shared fields myTvCategory and myTvUnit at the views inside v; call it before
	 * writing to those fields, which afterwards refer to the last view passed in.
	 */
	private void findViewById(View v)
	{
		myTvCategory = (TextView)v.findViewById(R.id.tvcategory);
		myTvUnit = (TextView)v.findViewById(R.id.tvunit);
	}
	
	protected void addHead() 
	{
		myHeadView = LayoutInflater.from(myActivity).inflate(R.layout.date_list_category, null);
		findViewById(myHeadView);
		myHeadView.setBackgroundColor(myActivity.getResources().getColor(R.color.colorhead1));
		myTvCategory.setText(myActivity.getResources().getString(R.string.operateData));
		myTvUnit.setText(null);
		((LinearLayout)myTvUnit.getParent()).setVisibility(View.GONE);
		myHeadView.setOnClickListener(null);
		myLinearLayoutTitle.addView(myHeadView);
	}

	protected void searchView() {
		myTextView.setText(myActivity.getResources().getString(R.string.operateData));
		Drawable myColor = myActivity.getResources().getDrawable(R.drawable.shape1);
		myLinearLayout.setBackgroundDrawable(myColor);
	}

	protected void search(String search) {
		
	}

/************************************************************************************************************
 * 
 *                                            下拉适配器及其函数
 *************************************************************************************************************/
	/* 自定义适配器 */
	public class categoryAdapter extends baseAdapter 
	{
		public categoryAdapter(Context context) 
		{
			super(context);
			// getListItems returns the same three entries whatever limit and offset are.
			listItems = getListItems(VIEW_COUNT, 0);
		}

		public List<Map<String, Object>> getListItems(int limit, int offset) 
		{
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			
			Map<String,Object> backupItem = new HashMap<String,Object>();
			backupItem.put("name", myActivity.getResources().getString(R.string.Backup));
			// IDs 1, 2 and 3 must match the cases in onItemClick.
			backupItem.put("ID", 1);
			
			Map<String,Object> cleanItem = new HashMap<String,Object>();
			cleanItem.put("name", myActivity.getResources().getString(R.string.Clean));
			cleanItem.put("ID", 2);
			
			Map<String,Object> readBackupItem = new HashMap<String,Object>();
			readBackupItem.put("name", myActivity.getResources().getString(R.string.ReadBackup));
			readBackupItem.put("ID", 3);
			
			listItems.add(backupItem);
			listItems.add(cleanItem);
			listItems.add(readBackupItem);

			return listItems;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if (convertView == null) 
			{
				convertView = listContainer.inflate(R.layout.date_list_category,null);
			}
			// Rebinds the shared fields to this row before its text is set.
			findViewById(convertView);
			// The ID is stored as an Integer; toString and valueOf turn it into the int passed to
			// setId.
			int id = Integer.valueOf(listItems.get(position).get("ID").toString());
			convertView.setId(id);
			myTvCategory.setText((String) listItems.get(position).get("name"));
			myTvUnit.setText(null);
			return convertView;
		}
	}
}
