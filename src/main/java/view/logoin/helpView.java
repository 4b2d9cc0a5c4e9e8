/*
 * Builds the help page by inflating login_help and filling its one text view with the HelpDocument
 * string from resources; it needs no listeners.
 */
package view.logoin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import iStore.generalscan.R;

import myControl.ScrollLayout;

public class helpView {
	protected int myLayout=R.layout.login_help;

	protected View myView;
	protected ScrollLayout myScroll;
	protected Context myContext;
	private TextView myTextView;
	public helpView(Context context,ScrollLayout scrollLayout){
		this.myContext=context;
		this.myScroll=scrollLayout;

		LayoutInflater listContainer = LayoutInflater.from(myContext);
		myView =listContainer.inflate(myLayout, null);
		findViewById();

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
		myTextView=(TextView)myView.findViewById(R.id.txvHelp);
		// The text is set during control lookup, so the constructor has no separate data step.
		myTextView.setText(setText());
	}
	/** 国际化 */
	private String setText(){
		return myContext.getResources().getString(R.string.HelpDocument);
	}
}
