/*
 * Builds the purchasing module's main view and swaps the sub-view shown in its myClickScroll area
 * when a radio button is checked. The constructor inflates tab_purchasing, empties the area,
 * creates directPurchasingView with it, and then wires six buttons. Only four of them are kept in
 * fields, and only those four are recoloured by setShow. For a handled button, setShow resets the
 * colours, calls snapToScreen(0) and empties the area before a new sub-view object is created with
 * the context and the area.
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

import view.purchasing.directPurchasingListView;
import view.purchasing.directPurchasingView;
import view.purchasing.purchasingReturnListView;
import view.purchasing.purchasingReturnView;
import view.purchasing.order.purchasingOrderListView;

/**
 * One instance listens to all six purchasing buttons and tells them apart by view id.
 */
public class purchasingView implements CompoundButton.OnCheckedChangeListener {

	private Context myContext;
	// 定义一个View类型变量myView
	protected View myView;
	/**
	 * Shared by the constructor, onCheckedChanged and setShow. Every sub-view is created with this
	 * area.
	 */
	private myClickScroll myScrollLayout;
	RadioButton myRtnDirectpurchasing;
	RadioButton myRtnPurchasingreturn;
	RadioButton myRtnDirectpurchasingList;
	RadioButton myRtnPurchasingReturnList;

	// 将ScrollLayout传给myScrollLayout
	public myClickScroll getMyScrollLayout() {
		return myScrollLayout;
	}

	/**
	 * Replaces the layout that setShow clears and that new sub-views are given.
	 */
	public void setMyScrollLayout(myClickScroll myScrollLayout) {
		this.myScrollLayout = myScrollLayout;
	}

	// 返回视图对象
	public View getMyView() {
		return myView;
	}

	public void setMyView(View myView) {
		this.myView = myView;
	}

	/**
	 * When the order button is checked, the context is cast to Activity, so a context that is not
	 * an Activity would throw ClassCastException there.
	 */
	public purchasingView(Context context) {
		myContext = context;
		// 加载主视图布局
		myView = LayoutInflater.from(myContext).inflate(
				R.layout.tab_purchasing, null);
		// 获取副布局
		myScrollLayout = (myClickScroll) myView
				.findViewById(R.id.ScrollLayout_purchasing);
		// 清空副布局内容
		myScrollLayout.removeAllViews();
		// 默认显示直接采购
		new directPurchasingView(myContext, myScrollLayout);
		// Listeners are attached only after the default sub-view exists, and no button colour is
		// set here.
		initRadios();

		// 全局关闭软键盘
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	private void initRadios() {
		myRtnDirectpurchasing = (RadioButton) myView
				.findViewById(R.id.radio_button_directpurchasing);
		myRtnPurchasingreturn = (RadioButton) myView
				.findViewById(R.id.radio_button_purchasingreturn);
		myRtnDirectpurchasingList = (RadioButton) myView
				.findViewById(R.id.radio_button_directpurchasingList);
		myRtnPurchasingReturnList = (RadioButton) myView
				.findViewById(R.id.radio_button_purchasingReturnList);
		// The exchange button gets this listener too but has no case below. Checking it leaves
		// the previous sub-view and colours in place and only hides the keyboard.
		myRtnDirectpurchasing.setOnCheckedChangeListener(this);
		((RadioButton) myView.findViewById(R.id.radio_button_purchasingexchange))
				.setOnCheckedChangeListener(this);
		myRtnPurchasingreturn.setOnCheckedChangeListener(this);
		((RadioButton) myView.findViewById(R.id.radio_button_purchasingorder))
				.setOnCheckedChangeListener(this);
		myRtnDirectpurchasingList.setOnCheckedChangeListener(this);
		myRtnPurchasingReturnList.setOnCheckedChangeListener(this);
	}

	/**
	 * Also called when a button becomes unchecked. That call only hides the keyboard.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button_directpurchasing:
				// setShow runs first, so the selected colour set next is not reset.
				setShow();
				myRtnDirectpurchasing.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new directPurchasingView(myContext, myScrollLayout);
				break;
			case R.id.radio_button_purchasingreturn:
				setShow();
				myRtnPurchasingreturn.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new purchasingReturnView(myContext, myScrollLayout);
				break;
			case R.id.radio_button_directpurchasingList:
				setShow();
				myRtnDirectpurchasingList.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new directPurchasingListView(myContext, myScrollLayout);
				break;
			case R.id.radio_button_purchasingReturnList:
				setShow();
				myRtnPurchasingReturnList.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new purchasingReturnListView(myContext, myScrollLayout);
				break;
			// The order button has no field, so after setShow all four recoloured buttons show
			// second_title and none is marked as selected.
			case R.id.radio_button_purchasingorder:
				setShow();
				new purchasingOrderListView((Activity) myContext, myScrollLayout);
				break;
			default:
				break;
			}

		}
		// 全局关闭软键盘
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the main view's window token, while inventoryView uses its scroll area's token
		// here.
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	/**
	 * Resets only the four buttons held in fields. The exchange and order buttons keep their
	 * colours.
	 */
	private void setShow() {
		myRtnDirectpurchasing.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myRtnPurchasingreturn.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myRtnDirectpurchasingList.setTextColor(myContext.getResources()
				.getColor(R.color.second_title));
		myRtnPurchasingReturnList.setTextColor(myContext.getResources()
				.getColor(R.color.second_title));
		// 恢复副布局到第一屏
		myScrollLayout.snapToScreen(0);
		// 垃圾清理
		myScrollLayout.removeAllViews();// 先清空回收内存再来添加
	}
}
