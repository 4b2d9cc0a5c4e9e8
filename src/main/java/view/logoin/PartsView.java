/*
 * Builds a page for the scroll layout from login_parts, with a button that opens a fixed web
 * address and a list whose rows each show a picture, text and a button for that row's address. The
 * constructor inflates the layout, then finds the controls, attaches listeners and fills the list.
 * The later steps use the controls found first, so this order must hold. ClickListener is shared
 * by the top button and every list row.
 */
package view.logoin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.baseAdapter;

import iStore.generalscan.R;

import myControl.ScrollLayout;

public class PartsView {
	/**
	 * Layout inflated by the constructor; any replacement must still contain list_main and
	 * button1, or findViewById returns null and the next steps fail.
	 */
	protected int myLayout= R.layout.login_parts;    //定义导入布局

	protected View myView;                  //获取界面
	protected ScrollLayout myScroll;
	protected Context myContext;

	private Button myBtnWeb;
	private ListView myListView;

	/**构造函数*/
	public PartsView(Context context,ScrollLayout scrollLayout) {
		this.myContext=context;
		this.myScroll=scrollLayout;

		LayoutInflater listContainer = LayoutInflater.from(myContext);
		// Inflated without a parent, so the page is attached by whoever takes it from getMyView.
		myView =listContainer.inflate(myLayout, null);

		findViewById();
		setListener();
		setDate();

		// Hides the soft keyboard using the window token of the freshly inflated page.
		InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	/** 获取布局界面 */
	public View getMyView() {
		return myView;
	}
	/** 设置布局界面 */
	public void setMyView(View myView) {
		this.myView = myView;
	}
	/** 获取控件 */
	private void findViewById(){
		myListView=(ListView)myView.findViewById(R.id.list_main);
		myBtnWeb=(Button)myView.findViewById(R.id.button1);
	}
	/** 设置监听器 */
	private void setListener(){
		// Uses the same listener class as the list rows, fixed to one address.
		myBtnWeb.setOnClickListener(new ClickListener("http://www.vendor.example"));
	}
	/** 设置数据  */
	private void setDate(){
		myListView.setAdapter(new HelpAdapter(myContext));
	}

	/***
	 * 内部类：
	 * 功  能：用户操作logo链接
	 */
	public class ClickListener implements View.OnClickListener {
		String  myUri=null;
		/** 构造函数   */
		public ClickListener(String Uri){
			this.myUri=Uri;
		}
		public void onClick(View v) {
			try{
				// Tries the stock browser activity first. If the package manager resolves nothing
				// for that component, clearing the component lets the system choose any app that
				// handles the VIEW intent.
				Intent it = new Intent("android.intent.action.VIEW", Uri.parse(myUri));
				it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				if (myContext.getPackageManager().resolveActivity(it, 0) == null) it.setComponent(null);
				// Any exception from parsing the address or starting the activity is caught, and
				// the click then does nothing.
				myContext.startActivity(it);
			}catch(Exception e){
			}
		}
	}//内部类结束

	/***
	 * 内部类
	 * 功  能：创建界面数据适配器
	 */
	public class HelpAdapter extends baseAdapter {
		/**
		 * The three arrays are read by position and must stay the same length, because getCount
		 * uses only myImages. Each has one entry here, so the list shows one row.
		 */
		private int[] myImages={R.drawable.gs_m300bt_1};
		/**
		 * Field initializers read the outer class's myContext, which is why this adapter is an
		 * inner class.
		 */
		private String[] myUri={myContext.getResources().getString(R.string.H1000uri)};
		private String[] myText={"GS-M300BT\r\n\r\n"+myContext.getResources().getString(R.string.GSH1000)};

		/** 构造函数 */
		public HelpAdapter(Context context) {
			super(context);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is; only a new row is inflated.
			if (convertView == null){
				convertView =listContainer.inflate(R.layout.login_list_scaner, null);
			}
			ImageView imageView=(ImageView) convertView.findViewById(R.id.imageView1);
			imageView.setImageResource(myImages[position]);

			TextView myTextView_Show=(TextView) convertView.findViewById(R.id.textView_scaner);
			myTextView_Show.setText(myText[position]);

			Button myBtn_uri=(Button) convertView.findViewById(R.id.btn_uri);
			// A new listener is attached on every call, so a recycled row always opens the address
			// for its current position.
			myBtn_uri.setOnClickListener(new ClickListener(myUri[position]));
			return convertView;
		}
		@Override
		public int getCount() {
			return this.myImages.length;
			}
	}//内部类结束 adapter

}
