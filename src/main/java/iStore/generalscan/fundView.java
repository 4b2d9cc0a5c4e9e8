/*
 * Builds the fund tab by inflating tab_fund and showing the today-fund page in its myClickScroll
 * at construction, then swaps that page when one of the radio buttons is checked. Each swap
 * empties the scroll layout through setShow before the new page is built, and the soft keyboard is
 * hidden afterwards.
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

import view.fund.addIncomeView;
import view.fund.todayFundView;

/**
 * 功能描述:资金管理
 */
public class fundView implements CompoundButton.OnCheckedChangeListener {
	private Context myContext;

	private myClickScroll myScrollLayout;

	protected View myView;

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

	public fundView(Context context) {
		super();
		myContext = context;
		myView = LayoutInflater.from(myContext)
				.inflate(R.layout.tab_fund, null);
		myScrollLayout = (myClickScroll) myView
				.findViewById(R.id.ScrollLayout_fund);

		myScrollLayout.removeAllViews();
		// Built against the scroll layout right after it is cleared; the page object is not kept.
		new todayFundView(myContext,myScrollLayout);

		initRadios();

		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	private void initRadios() {
		// The buttons are kept only as locals because, unlike basedateView, nothing here recolors
		// them later.
		RadioButton rtnTodayFund = (RadioButton) myView
				.findViewById(R.id.rtn_todayfund);
		RadioButton rtnIncome = (RadioButton) myView
				.findViewById(R.id.rtn_income);
		RadioButton rtnPayment = (RadioButton) myView
				.findViewById(R.id.rtn_payment);
		rtnTodayFund.setOnCheckedChangeListener(this);
		rtnIncome.setOnCheckedChangeListener(this);
		rtnPayment.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// rtn_todayfund and rtn_income rebuild the page. Checking rtn_payment leaves the current
		// content in place and only hides the keyboard.
		if (isChecked) {
			switch (buttonView.getId()) {
				case R.id.rtn_todayfund:
					setShow();
					new todayFundView(myContext,myScrollLayout);
					break;
				case R.id.rtn_income:
					setShow();
					// Throws ClassCastException if the context given to the constructor is not an
					// Activity.
					new addIncomeView((Activity) myContext,myScrollLayout);
					break;
	
				default:
					break;
			}
		}
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
	}

	/**
	 * Returns to screen 0 and removes all views, so the next page starts on an empty first screen.
	 */
	private void setShow() {
		myScrollLayout.snapToScreen(0);
		myScrollLayout.removeAllViews();

	}
}
