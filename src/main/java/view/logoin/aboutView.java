/*
 * Builds the about page by inflating login_about and filling one text view with the install
 * document string and another with the installed version name of the package iStore.generalscan.
 * findViewById must run before setText, because setText writes to the view it finds.
 */
package view.logoin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import iStore.generalscan.R;

import myControl.ScrollLayout;

public class aboutView {
	protected int myLayout=R.layout.login_about;

	protected View myView;
	protected ScrollLayout myScroll;
	protected Context myContext;
	TextView myTvInstall;

	public aboutView(Context context,ScrollLayout scrollLayout){
		this.myContext=context;
		this.myScroll=scrollLayout;

		LayoutInflater listContainer = LayoutInflater.from(myContext);
		myView =listContainer.inflate(myLayout, null);
		findViewById();
		setText();

		InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the window token of the inflated page.
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}
	/**获得界面    */
	public View getMyView() {
		return myView;
	}
	/** 设置要显示的界面*/
	public void setMyView(View myView) {
		this.myView = myView;
	}
	/**设置控件    */
	private void findViewById(){
		myTvInstall=(TextView)myView.findViewById(R.id.tvInstall);
	}
	/** 设置数据    */
	private void setText(){
		myTvInstall.setText(InstallAllow());

		PackageManager pm = myContext.getPackageManager();
		PackageInfo pi = null;
		try {
			// Flags 0 ask only for basic package info, which is enough to read versionName. A
			// lookup failure is only printed.
			pi = pm.getPackageInfo("iStore.generalscan", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView versionNumber = (TextView) myView.findViewById(R.id.TextView01);
		versionNumber.setText(pi.versionName);
	}
	/** 国际化 */
	private String InstallAllow(){
		// Read from resources, so the text follows the device language.
		String text=myContext.getResources().getString(R.string.InstallDocument);
		return text;
	}
}
