/*
 * Hosts the main screen, where six bottom radio buttons pick a module: purchasing, sale,
 * inventory, fund, report or base data. The module's main view is built fresh each time and placed
 * as the only child of a ViewFlipper. Every switch goes through isHasPrivilege, which loads the
 * current user's privilege ids and shows a prompt when the module's id is missing. onStart wires
 * the buttons, reads the current user id and loads purchasing into an empty flipper. Module views
 * can register callbacks that onActivityResult calls, and Back must be pressed twice within 3000
 * ms to exit.
 */
package iStore.generalscan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import base_data.currentUser;
import base_data.user;

import clew.OKClew;

import com.mobclick.android.MobclickAgent;

/**
 * 类名 maintabActivity 功能说明：为控制各个界面的处理
 */
public class maintabActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
	
	RadioButton myRtnPurchasing;
	RadioButton myRtnSale;
	RadioButton myRtnInventory;
	RadioButton myRtnFund;
	RadioButton myRtnReport;
	RadioButton myRtnData;
	TextView myTvTitle;
	private Context myContext;
	/**
	 * Privilege ids, 1 to 6, that isHasPrivilege looks for in the user's privilege array. Each
	 * bottom button is checked against one of them.
	 */
	private static final int pruchasing = 1;// 采购
	private static final int sale = 2;// 销售
	private static final int inventory = 3;// 库存
	private static final int fund = 4;// 资金
	private static final int report = 5;// 报表
	private static final int data = 6;// 基础数据
	/**
	 * Replaced in onStart with the current user's id before onStart's own privilege check.
	 */
	private int myUserId = 1;
	/**
	 * Holds at most one module view, because onCheckedChanged empties it before adding and onStart
	 * adds only when it is empty.
	 */
	private ViewFlipper myLayout;// 重要层，放各模块的主视图
	/**
	 * Set in onStart and passed to basedateView, which takes an Activity rather than a Context.
	 */
	private Activity myActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myContext = this;
		
		// Has to be called before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.maintabs);

	}

	/**
	 * Runs on every return to the foreground as well as the first start. Each run re-registers the
	 * button listeners and reads the current user id again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 初始化控件
		initRadios();

		// 实例化局布
		myLayout = (ViewFlipper) findViewById(R.id.viewFlipper_main);
		currentUser myCurrentUser = new currentUser(myContext);
		myUserId = myCurrentUser.getCurrentUserID(); // 取现用户id
		// Without purchasing privilege the flipper stays empty and isHasPrivilege has already
		// shown the no-privilege prompt. On a restart the module already shown stays.
		if (myLayout.getChildCount() == 0 && isHasPrivilege(pruchasing))
			// 加载采购视图
			myLayout.addView(new purchasingView(myContext).getMyView());

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		myActivity = this;
		
		
	}

	/**
	 * 初始化主控制栏的控件
	 */
	private void initRadios() {
		myRtnPurchasing = (RadioButton) findViewById(R.id.radio_button0);
		myRtnPurchasing.setOnCheckedChangeListener(this);
		myRtnSale = (RadioButton) findViewById(R.id.radio_button1);
		myRtnSale.setOnCheckedChangeListener(this);
		myRtnInventory = (RadioButton) findViewById(R.id.radio_button2);
		myRtnInventory.setOnCheckedChangeListener(this);
		myRtnFund = (RadioButton) findViewById(R.id.radio_button3);
		myRtnFund.setOnCheckedChangeListener(this);
		myRtnReport = (RadioButton) findViewById(R.id.radio_button4);
		myRtnReport.setOnCheckedChangeListener(this);
		myRtnData = (RadioButton) findViewById(R.id.radio_button5);
		myRtnData.setOnCheckedChangeListener(this);

		myTvTitle = (TextView) findViewById(R.id.tvTitle);
	}

	/**
	 * 主控制栏按钮点击时的事件处理
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {// 如果选择状态为选择。这里只处理选择的情况

			// Emptied before the privilege check, so a denied module leaves the flipper blank,
			// with all buttons dark and the title unchanged.
			myLayout.removeAllViews();// 先清空回收内存再来添加
			// All six icons are reset to their _dark drawables and all texts to first_title. Only
			// the allowed case below switches its own button to the bright icon and white text.
			myRtnPurchasing.setCompoundDrawablesWithIntrinsicBounds(null,
					myContext.getResources().getDrawable(
							R.drawable.purchasing_dark), null, null);

			myRtnSale.setCompoundDrawablesWithIntrinsicBounds(null, myContext
					.getResources().getDrawable(R.drawable.sale_dark), null,
					null);

			myRtnInventory.setCompoundDrawablesWithIntrinsicBounds(null,
					myContext.getResources()
							.getDrawable(R.drawable.inventory_dark), null, null);

			myRtnFund.setCompoundDrawablesWithIntrinsicBounds(null, myContext
					.getResources().getDrawable(R.drawable.fund_dark), null,
					null);

			myRtnReport.setCompoundDrawablesWithIntrinsicBounds(null, myContext
					.getResources().getDrawable(R.drawable.report_dark), null,
					null);

			myRtnData.setCompoundDrawablesWithIntrinsicBounds(null, myContext
					.getResources().getDrawable(R.drawable.date_dark), null,
					null);
			myRtnPurchasing.setTextColor(myContext.getResources().getColor(
					R.color.first_title));
			myRtnSale.setTextColor(myContext.getResources().getColor(
					R.color.first_title));
			myRtnInventory.setTextColor(myContext.getResources().getColor(
					R.color.first_title));
			myRtnFund.setTextColor(myContext.getResources().getColor(
					R.color.first_title));
			myRtnReport.setTextColor(myContext.getResources().getColor(
					R.color.first_title));
			myRtnData.setTextColor(myContext.getResources().getColor(
					R.color.first_title));
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				// For example, with privilege ids {1, 3}, checking radio_button1 calls
				// isHasPrivilege(2). That returns false and shows the prompt, so nothing is added.
				if (isHasPrivilege(pruchasing)) {
					myRtnPurchasing.setCompoundDrawablesWithIntrinsicBounds(
							null, myContext.getResources().getDrawable(
									R.drawable.purchasing), null, null);
					myRtnPurchasing.setTextColor(Color.parseColor("#ffffff"));
					myTvTitle.setText(myContext.getResources().getString(
							R.string.purchase));
					// 加载采购视图
					myLayout.addView(new purchasingView(myContext).getMyView());
				}
				break;
			case R.id.radio_button1:
				if (isHasPrivilege(sale)) {
					myRtnSale.setCompoundDrawablesWithIntrinsicBounds(null,
							myContext.getResources()
									.getDrawable(R.drawable.sale), null, null);
					myRtnSale.setTextColor(Color.parseColor("#ffffff"));
					myTvTitle.setText(myContext.getResources().getString(
							R.string.sale));
					myLayout.addView(new saleView(myContext).getMyView());
				}
				break;
			case R.id.radio_button2:
				if (isHasPrivilege(inventory)) {
					myRtnInventory.setCompoundDrawablesWithIntrinsicBounds(null,
							myContext.getResources().getDrawable(
									R.drawable.inventory), null, null);
					myRtnInventory.setTextColor(Color.parseColor("#ffffff"));
					myTvTitle.setText(myContext.getResources().getString(
							R.string.inventory));
					myLayout.addView(new inventoryView(myContext).getMyView());
				}
				break;
			case R.id.radio_button3:
				if (isHasPrivilege(fund)) {
					myRtnFund.setCompoundDrawablesWithIntrinsicBounds(null,
							myContext.getResources()
									.getDrawable(R.drawable.fund), null, null);
					myRtnFund.setTextColor(Color.parseColor("#ffffff"));
					myTvTitle.setText(myContext.getResources().getString(
							R.string.TitleFund));
					myLayout.addView(new fundView(myContext).getMyView());
				}
				break;
			case R.id.radio_button4:
				if (isHasPrivilege(report)) {
					myRtnReport.setCompoundDrawablesWithIntrinsicBounds(null,
							myContext.getResources().getDrawable(
									R.drawable.report), null, null);
					myRtnReport.setTextColor(Color.parseColor("#ffffff"));
					myTvTitle.setText(myContext.getResources().getString(
							R.string.report));
					myLayout.addView(new reportView(myContext).getMyView());
				}
				break;
			case R.id.radio_button5:
				if (isHasPrivilege(data)) {
					myRtnData.setCompoundDrawablesWithIntrinsicBounds(null,
							myContext.getResources()
									.getDrawable(R.drawable.date), null, null);
					myRtnData.setTextColor(Color.parseColor("#ffffff"));
					myTvTitle.setText(myContext.getResources().getString(
							R.string.data));
					// Built with myActivity, which stays null until onStart has run.
					basedateView myBaseDate = new basedateView(myActivity);// 新建资料版块主视图
					myLayout.addView(myBaseDate.getMyView());				
				}
				break;
			default:
				break;
			}
		}
		// 全局关闭软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myLayout.getWindowToken(), 0);// 导航的左右画面，而非软件区左右画面
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 活动界面的软键盘关闭
	}

	/**
	 * Builds a new user object on each call and loads privileges for myUserId, then scans the id
	 * array for a match. If the array is empty, no match is found, so the prompt is shown and
	 * false is returned. Every denial shows a prompt as a side effect.
	 */
	private boolean isHasPrivilege(int privilege) {
		boolean hasPrivilege = false;
		user myUser = new user(myContext);
		// 获取用户权限资料
		myUser.getprivilege(myUserId);
		for (int x = 0; x < myUser.getMyPrivilegeID().length; x++) {
			if (myUser.getMyPrivilegeID()[x] == privilege) {
				hasPrivilege = true;
				break;
			}
		}
		if (hasPrivilege == false) {
			String strMsg = myContext.getResources().getString(
					R.string.NotPurview);// 获取"没有操作权限"提示信息
			new OKClew(myContext, strMsg);// 弹出提示框
		}
		return hasPrivilege;
	}

	/**
	 * Only one listener of each kind is kept. A later set call replaces the earlier one, and null
	 * turns the callback off.
	 */
	public interface OnSetPicturePathListener {
		void refreshPicturePath(String path, Uri uri);
	}

	private OnSetPicturePathListener mMyselectPictureListener = null;

	public void setPicturePathListener(
			OnSetPicturePathListener selectPictureListener) {
		mMyselectPictureListener = selectPictureListener;
	}

	public interface OnSetRefreshListener {
		void refresh();
	}

	private OnSetRefreshListener myRefreshListener = null;

	public void setRefreshListener(OnSetRefreshListener refreshListener) {
		myRefreshListener = refreshListener;
	}

	/**
	 * on activity reuslt;
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception thrown anywhere in this method, including from a listener, is caught by
		// the outer catch and ignored.
		try {
			String strPath = null;
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			// Request code 1 only calls the refresh listener and does not look at resultCode.
			case 1:// 基本资料返回时需要刷新listview,其它界面未知
				if (myRefreshListener != null)
					myRefreshListener.refresh();
			
				break;

			default:
				break;
			}
			


			// Request code 0 with RESULT_OK is treated as a picture pick, and the returned content
			// URI is turned into a file path.
			if (requestCode == 0 && resultCode == RESULT_OK) {
				final Uri mUri = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Queried with no projection. managedQuery ties the cursor's lifecycle to this
				// activity.
				Cursor cursor = managedQuery(mUri, null, null, null,
						null);

				int column_index = 0;
				// If the URI's provider has no DATA column, getColumnIndexOrThrow throws. The user
				// is then asked to pick from the system album and no listener is called.
				try {
					column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				} catch (Exception ex) {
					String strMsg = "请从系统相册中选择";// 提示从系统相册选择图片

					new OKClew(myContext, strMsg);// 弹出提示框
					return;
				}
				// Only the first row is read, since a single picked image gives one row.
				cursor.moveToFirst();

				strPath = cursor.getString(column_index);
				Log.e("123", strPath);
				if (mMyselectPictureListener != null)
					mMyselectPictureListener.refreshPicturePath(strPath, mUri);
			}
		} catch (Exception ex) {
			;
		}
	}

	/**
	 * Static, so the flag belongs to the class rather than to one activity instance.
	 */
	private static Boolean isExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For example, a press at 0 s sets the flag and shows the toast, and a second press at 2 s
		// finishes and calls System.exit(0). If the second press comes at 4 s, the flag was
		// already cleared at 3 s, so the toast shows again. The method returns false for every key
		// without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				// 提示再按一次返回键
				Toast.makeText(
						this,
						myContext.getResources().getString(R.string.BackLogin),
						Toast.LENGTH_SHORT).show();
				// 利用handler延迟3秒发送更改状态信息
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isExit = false;
					}
				}, 3000);
			} else {
				this.finish();
				System.exit(0);
			}
		}
		return false;

	}
	// 友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
