/*
 * Builds the inventory module's main view and swaps the sub-view shown in its myClickScroll area
 * whenever one of six radio buttons is checked. The constructor inflates tab_inventory, empties
 * the area, creates partsInventoryView with it, and then wires the buttons. When a button is
 * checked, setShow resets all six text colours, calls snapToScreen(0) and empties the area. The
 * checked button then gets the selected colour, and a new sub-view object is created with the
 * context and the area. Sub-view objects are not kept in any field.
 */
package iStore.generalscan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import myControl.myClickScroll;

import view.inventory.checkInventoryListView;
import view.inventory.checkInventoryView;
import view.inventory.inventoryAllocationListView;
import view.inventory.inventoryAllocationView;
import view.inventory.partsInventoryView;
import view.inventory.storeIventoryView;

/**
 * One instance acts as the listener for all six buttons and tells them apart by view id.
 */
public class inventoryView implements CompoundButton.OnCheckedChangeListener {
	private Context myContext;
	// 定义一个View类型变量myView
	protected View myView;
	/**
	 * Shared by the constructor, onCheckedChanged and setShow. Every sub-view is created with this
	 * same area.
	 */
	private myClickScroll myScrollLayout;
	RadioButton myRtnPartsInventory;
	RadioButton myRtnStoreInventroy;
	RadioButton myRtnInventoryAllocate;
	RadioButton myRtnInventoryCheck;
	RadioButton myRtnInventoryAllocateOrder;
	RadioButton myRtnInventoryCheckOrder;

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
	 * The context is used for inflation, colour lookup, getting the input method service and
	 * creating sub-views, so it must stay valid while this view is shown.
	 */
	public inventoryView(Context context) {
		myContext = context;
		// 加载主视图布局
		myView = LayoutInflater.from(myContext).inflate(R.layout.tab_inventory,
				null);
		// 获取副布局
		myScrollLayout = (myClickScroll) myView
				.findViewById(R.id.ScrollLayout_inventory);
		// 清空副布局内容
		myScrollLayout.removeAllViews();
		// 默认显示商品库存
		new partsInventoryView(myContext, myScrollLayout);
		// Listeners are attached only after the first sub-view exists, and no colour is set here.
		// The buttons keep their layout colours until the first check.
		initRadios();

		// 全局关闭软键盘
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	private void initRadios() {
		myRtnPartsInventory = (RadioButton) myView
				.findViewById(R.id.rtn_partsInventory);
		myRtnStoreInventroy = (RadioButton) myView
				.findViewById(R.id.rtn_storeInventroy);
		myRtnInventoryAllocate = (RadioButton) myView
				.findViewById(R.id.rtn_inventoryAllocate);
		myRtnInventoryCheck = (RadioButton) myView
				.findViewById(R.id.rtn_inventoryCheck);
		myRtnInventoryAllocateOrder = (RadioButton) myView
				.findViewById(R.id.rtn_inventoryAllocateOrder);
		myRtnInventoryCheckOrder = (RadioButton) myView
				.findViewById(R.id.rtn_inventoryCheckOrder);
		myRtnPartsInventory.setOnCheckedChangeListener(this);
		myRtnStoreInventroy.setOnCheckedChangeListener(this);
		myRtnInventoryAllocate.setOnCheckedChangeListener(this);
		myRtnInventoryCheck.setOnCheckedChangeListener(this);
		myRtnInventoryAllocateOrder.setOnCheckedChangeListener(this);
		myRtnInventoryCheckOrder.setOnCheckedChangeListener(this);
	}

	/**
	 * Called for a button becoming unchecked as well as checked. Only the checked call switches
	 * the sub-view, while the keyboard is hidden on both calls.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// An id not listed falls to default, which leaves the sub-view and colours unchanged.
			switch (buttonView.getId()) {
			case R.id.rtn_partsInventory:
				// setShow has to run before the selected colour is set, because it resets every
				// button, including this one, to second_title.
				setShow();
				myRtnPartsInventory.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				// The area has already been emptied by setShow at this point, so the new sub-view
				// is created against an empty layout.
				new partsInventoryView(myContext, myScrollLayout);
				break;
			case R.id.rtn_storeInventroy:
				setShow();
				myRtnStoreInventroy.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new storeIventoryView(myContext, myScrollLayout);
				break;
			case R.id.rtn_inventoryAllocate:
				setShow();
				myRtnInventoryAllocate.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new inventoryAllocationView(myContext, myScrollLayout);
				break;
			case R.id.rtn_inventoryCheck:
				setShow();
				myRtnInventoryCheck.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new checkInventoryView(myContext, myScrollLayout);
				break;
			case R.id.rtn_inventoryAllocateOrder:
				setShow();
				myRtnInventoryAllocateOrder.setTextColor(myContext
						.getResources().getColor(R.color.second_title_selected));
				new inventoryAllocationListView(myContext, myScrollLayout);
				break;
			case R.id.rtn_inventoryCheckOrder:
				setShow();
				myRtnInventoryCheckOrder.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				new checkInventoryListView(myContext, myScrollLayout);
				break;
			default:
				break;
			}

		}
		// 全局关闭软键盘
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the scroll area's window token here, while the constructor uses the main view's
		// token.
		imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
	}

	/**
	 * Leaves all six buttons in the unselected colour and the area empty. Each case in
	 * onCheckedChanged then restores exactly one selected colour and one sub-view.
	 */
	private void setShow() {
		myRtnPartsInventory.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myRtnStoreInventroy.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myRtnInventoryAllocate.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myRtnInventoryCheck.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myRtnInventoryAllocateOrder.setTextColor(myContext.getResources()
				.getColor(R.color.second_title));
		myRtnInventoryCheckOrder.setTextColor(myContext.getResources()
				.getColor(R.color.second_title));
		// 恢复副布局到第一屏
		myScrollLayout.snapToScreen(0);
		// 垃圾清理
		myScrollLayout.removeAllViews();// 先清空回收内存再来添加
	}
}
