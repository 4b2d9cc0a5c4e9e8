/*
 * Builds the sale tab. It inflates tab_sale, takes its myClickScroll container as the shared
 * content area and builds a directSaleView on it as the default page. Four field radio buttons
 * switch between direct sale, sale return and the two list pages. On a check, setShow resets their
 * colors and rewinds and empties the container, then the chosen button is highlighted and the
 * matching view is constructed with the container. Each view object is only constructed, never
 * kept or called further. The soft keyboard is hidden after construction and after each check
 * change.
 */
package iStore.generalscan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import myControl.myClickScroll;

import view.sale.directSaleListView;
import view.sale.directSaleView;
import view.sale.saleReturnListView;
import view.sale.saleReturnView;

public class saleView implements CompoundButton.OnCheckedChangeListener {
	protected View myView = null;
	private myClickScroll myScrollLayout;
	private Context myContext;

	RadioButton myRtnDirectSale;
	RadioButton myRtnSaleReturn;
	RadioButton myRtnDirectSaleList;
	RadioButton myRtnSaleReturnList;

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

	public saleView(Context context) {
		// 获取LayoutInflater对象
		myContext = context;
		myView = LayoutInflater.from(myContext).inflate(R.layout.tab_sale,
				null);

		myScrollLayout = (myClickScroll) myView
				.findViewById(R.id.ScrollLayout_sale);

		myScrollLayout.removeAllViews();
		new directSaleView(context, myScrollLayout);
		// initRadios runs after the default page is built, so no listener is attached while that
		// page is constructed.
		initRadios();
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	private void initRadios() {
		myRtnDirectSale = (RadioButton) myView
				.findViewById(R.id.rtn_directSale);
		myRtnSaleReturn = (RadioButton) myView
				.findViewById(R.id.rtn_saleReturn);
		myRtnDirectSaleList = (RadioButton) myView
				.findViewById(R.id.rtn_directSaleList);
		myRtnSaleReturnList = (RadioButton) myView
				.findViewById(R.id.rtn_saleReturnList);

		myRtnDirectSale.setOnCheckedChangeListener(this);
		myRtnSaleReturn.setOnCheckedChangeListener(this);
		myRtnDirectSaleList.setOnCheckedChangeListener(this);
		myRtnSaleReturnList.setOnCheckedChangeListener(this);

		// These two are locals rather than fields, so setShow does not recolor them, but they
		// still send their check changes to onCheckedChanged.
		RadioButton myRtnSaleExchange; // 销售换货
		RadioButton rtnSaleOrder; // 销售订单
		myRtnSaleExchange = (RadioButton) myView
				.findViewById(R.id.rtn_saleExchange);
		rtnSaleOrder = (RadioButton) myView.findViewById(R.id.rtn_saleOrder);

		myRtnSaleExchange.setOnCheckedChangeListener(this);
		rtnSaleOrder.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also arrives here. With isChecked false only the keyboard is hidden, so the
		// switch does its work once, for the newly checked button.
		if (isChecked) {
			// An id with no case here, such as rtn_saleExchange or rtn_saleOrder, leaves the
			// container and colors as they were.
			switch (buttonView.getId()) {
			case R.id.rtn_directSale:
				// Must precede the highlight, since setShow resets all four field buttons to
				// second_title.
				setShow();
				myRtnDirectSale.setTextColor(myContext.getResources().getColor(
						R.color.second_title_selected));
				new directSaleView(myContext, myScrollLayout);
				break;
			case R.id.rtn_saleReturn:
				setShow();
				myRtnSaleReturn.setTextColor(myContext.getResources().getColor(
						R.color.second_title_selected));
				new saleReturnView(myContext, myScrollLayout);
				break;
			case R.id.rtn_directSaleList:
				setShow();
				myRtnDirectSaleList.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new directSaleListView(myContext, myScrollLayout);
				break;
			case R.id.rtn_saleReturnList:
				setShow();
				myRtnSaleReturnList.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new saleReturnListView(myContext, myScrollLayout);
				break;
			}
		}

		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	/**
	 * Only the four field buttons are recolored. Emptying the container at screen 0 lets the next
	 * page be built on a blank first screen.
	 */
	private void setShow() {
		myRtnDirectSale.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myRtnSaleReturn.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myRtnDirectSaleList.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myRtnSaleReturnList.setTextColor(myContext.getResources().getColor(
				R.color.second_title));

		myScrollLayout.snapToScreen(0);
		myScrollLayout.removeAllViews();
	}
}
