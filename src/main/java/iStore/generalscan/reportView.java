/*
 * Builds the report tab. It inflates tab_report, takes its myClickScroll container as the shared
 * content area and fills it first with a todayManagementView. Three radio buttons share this class
 * as their listener. When one becomes checked, setShow resets the buttons and empties the
 * container, then the chosen button is highlighted and a new report view is built on the container
 * and shown. The soft keyboard is hidden after construction and after every check change.
 */
package iStore.generalscan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import myControl.myClickScroll;

import view.report.inventoryAlarm;
import view.report.operatingReportView;
import view.report.todayManagementView;

public class reportView implements CompoundButton.OnCheckedChangeListener {
	protected View myView = null;
	private myClickScroll myScrollLayout;
	private Context myContext;

	RadioButton rtnManagement;
	RadioButton rtnOpeartingRecord;
	RadioButton rtnAlarmInventory;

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

	public reportView(Context context) {
		// 获取LayoutInflater对象
		myContext = context;
		myView = LayoutInflater.from(myContext).inflate(R.layout.tab_report,
				null);
		
		myScrollLayout = (myClickScroll) myView
				.findViewById(R.id.ScrollLayout_report);

		// Clears whatever the layout put in the container, so the default report view is built on
		// an empty container.
		myScrollLayout.removeAllViews();
		todayManagementView management = new todayManagementView(myContext,
				myScrollLayout);
		management.show();
		// Listeners are attached only after the default view is built, so nothing done above can
		// reach onCheckedChanged.
		findViewById();
		setListener();
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}
	private void findViewById() {
		rtnManagement = (RadioButton) myView.findViewById(R.id.rtnManagement);
		rtnOpeartingRecord = (RadioButton) myView.findViewById(R.id.rtnOperatingRecord);
		rtnAlarmInventory = (RadioButton) myView.findViewById(R.id.rtnAlarmInventory);
	}

	private void setListener() {
		rtnManagement.setOnCheckedChangeListener(this);
		rtnOpeartingRecord.setOnCheckedChangeListener(this);
		rtnAlarmInventory.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rtnManagement:
				// setShow must come before the highlight, since it resets all three buttons to
				// second_title and would undo a color set earlier.
				setShow();
				rtnManagement.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				todayManagementView management = new todayManagementView(
						myContext, myScrollLayout);
				management.show();
				break;
			case R.id.rtnOperatingRecord:
				setShow();
				rtnOpeartingRecord.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				operatingReportView myOperatingRecord = new operatingReportView(
						myContext, myScrollLayout);
				myOperatingRecord.show();
				break;
			case R.id.rtnAlarmInventory:
				setShow();
				rtnAlarmInventory.setTextColor(myContext.getResources()
						.getColor(R.color.second_title_selected));
				inventoryAlarm myInventoryAlarm = new inventoryAlarm(
						myContext, myScrollLayout);
				myInventoryAlarm.show();
				break;
			}
		}
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(), 0);
	}

	/**
	 * Returns every button to the unselected color, then rewinds the container to screen 0 and
	 * removes its children, so each case starts from a blank first screen.
	 */
	private void setShow() {
		rtnManagement.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		rtnOpeartingRecord.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		rtnAlarmInventory.setTextColor(myContext.getResources().getColor(
				R.color.second_title));
		myScrollLayout.snapToScreen(0);
		myScrollLayout.removeAllViews();
	}
}
