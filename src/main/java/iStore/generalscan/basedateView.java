/*
 * Builds the base-data tab by inflating tab_date and filling its myClickScroll with one page at a
 * time, chosen by seven radio buttons. The category page is built at construction. Checking a
 * button calls setShow to reset every button's color and empty the scroll layout, then colors that
 * button as selected and builds the matching page against the scroll layout; the page objects
 * themselves are not kept. The soft keyboard is hidden after construction and after each check
 * change.
 */
package iStore.generalscan;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import myControl.myClickScroll;

import view.basedata.categoryView;
import view.basedata.clientView;
import view.basedata.dataManageView;
import view.basedata.partsView;
import view.basedata.storeView;
import view.basedata.supplierView;
import view.basedata.userView;

/**
 * 功能描述:基础数据管理
 */
public class basedateView implements CompoundButton.OnCheckedChangeListener{
	private Activity myActivity;
	protected View myView;
	/**
	 * The only container passed to the page constructors; setShow empties it before each new page
	 * is built.
	 */
	private myClickScroll myScrollLayout;
	
	public myClickScroll getMyScrollLayout() {
		return myScrollLayout;
	}

	public void setMyScrollLayout(myClickScroll myScrollLayout) {
		this.myScrollLayout = myScrollLayout;
	}
	  
	 
	public View getMyView() {
		return myView;
	}

	public void setMyView(View myView) {
		this.myView = myView;
	}
	public basedateView(Activity activity){
		myActivity = activity;
		myView = LayoutInflater.from(myActivity).inflate(R.layout.tab_date, null);
		myScrollLayout = (myClickScroll) myView.findViewById(R.id.ScrollLayout_data);
		// Cleared so the first page starts from an empty container, whatever the layout declared
		// inside it.
		myScrollLayout.removeAllViews();
		new categoryView(myActivity,myScrollLayout);
		initRadios();
		
		InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(myView.getWindowToken(),0);
	}
	
	
	
	private void initRadios() {
		myRtnCategory = (RadioButton) myView.findViewById(R.id.radio_button_category);
		myRtnParts  = (RadioButton) myView.findViewById(R.id.radio_button_parts);
		myRtnSupplier = (RadioButton) myView.findViewById(R.id.radio_button_supplier);
		myRtnClient = (RadioButton) myView.findViewById(R.id.radio_button_client);
		myRtnUser = (RadioButton) myView.findViewById(R.id.radio_button_user);
		myRtnStore = (RadioButton) myView.findViewById(R.id.radio_button_store);
		myRtnData = (RadioButton) myView.findViewById(R.id.radio_button_data);
		
		myRtnCategory.setOnCheckedChangeListener(this);
		myRtnParts.setOnCheckedChangeListener(this);
		myRtnSupplier.setOnCheckedChangeListener(this);
		myRtnClient.setOnCheckedChangeListener(this);
		myRtnUser.setOnCheckedChangeListener(this);
		myRtnStore.setOnCheckedChangeListener(this);
		myRtnData.setOnCheckedChangeListener(this);
	}

	/**
	 * Kept as fields because setShow and onCheckedChanged recolor all seven of them.
	 */
	RadioButton myRtnCategory,myRtnParts,myRtnSupplier,myRtnClient,myRtnUser,myRtnStore,myRtnData;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the call for a button being unchecked skips the
		// switch and only hides the keyboard.
		if(isChecked){
			switch (buttonView.getId()) {
				case R.id.radio_button_category:
					// In every case setShow comes before the selected color, because it resets all
					// seven colors and would otherwise undo the highlight.
					setShow(); 
					myRtnCategory.setTextColor(myActivity.getResources().getColor(R.color.second_title_selected));
					new categoryView(myActivity,myScrollLayout);
					break;
				case R.id.radio_button_parts:
					setShow();
					myRtnParts.setTextColor(myActivity.getResources().getColor(R.color.second_title_selected));
					// This partsView is the view.basedata page, not LoginActivity's
					// view.logoin.PartsView.
					new partsView(myActivity,myScrollLayout);
					break;
				case R.id.radio_button_supplier:
					setShow(); 
					myRtnSupplier.setTextColor(myActivity.getResources().getColor(R.color.second_title_selected));
					new supplierView(myActivity,myScrollLayout);
					break;
				case R.id.radio_button_store:
					setShow(); 
					myRtnStore.setTextColor(myActivity.getResources().getColor(R.color.second_title_selected));
					new storeView(myActivity,myScrollLayout);
					break;
				case R.id.radio_button_client:
					setShow(); 
					myRtnClient.setTextColor(myActivity.getResources().getColor(R.color.second_title_selected));
					new clientView(myActivity,myScrollLayout);
					break;	
				case R.id.radio_button_user:
					setShow(); 
					myRtnUser.setTextColor(myActivity.getResources().getColor(R.color.second_title_selected));
					new userView(myActivity,myScrollLayout);
					break;	
				case R.id.radio_button_data:
					setShow(); 
					myRtnData.setTextColor(myActivity.getResources().getColor(R.color.second_title_selected));
					new dataManageView(myActivity,myScrollLayout);
					break;
				default:
					break;
			}
		}
		// Runs for checks and unchecks alike.
		InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(),0);
	}
	
	/**
	 * Resets the seven buttons to second_title, returns the scroll layout to screen 0 and removes
	 * its views, so each new page starts on an empty first screen.
	 */
	private void setShow()
	{
		myRtnCategory.setTextColor(myActivity.getResources().getColor(R.color.second_title));
		myRtnParts.setTextColor(myActivity.getResources().getColor(R.color.second_title));
		myRtnSupplier.setTextColor(myActivity.getResources().getColor(R.color.second_title));
		myRtnClient.setTextColor(myActivity.getResources().getColor(R.color.second_title));
		myRtnUser.setTextColor(myActivity.getResources().getColor(R.color.second_title));
		myRtnStore.setTextColor(myActivity.getResources().getColor(R.color.second_title));
		myRtnData.setTextColor(myActivity.getResources().getColor(R.color.second_title));
		myScrollLayout.snapToScreen(0);
		myScrollLayout.removeAllViews();
		
	}
}
