/*
 * Builds the login page and handles sign-in. A name is picked from a dialog or the default is
 * kept, and the saved password for that name is filled in from the "data" preferences. The login
 * button or Enter then checks the pair; success opens the main tab activity, updates the
 * remembered password and records the chosen user ID as current. Login is refused while the
 * install-allow checkbox, whose state is also kept in "data", is unchecked. Controls must be found
 * before listeners are attached and saved state is loaded.
 */
package view.logoin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;

import base_data.currentUser;
import base_data.user;

import clew.OKClew;

import iStore.generalscan.R;
import iStore.generalscan.maintabActivity;

import myControl.ScrollLayout;

import view.select.selectUserName;

public class loginView {
	/**
	 * ID of the user chosen in the name dialog. It stays 1 until a choice is made and is not
	 * changed by typing a name, yet login stores it as the current user.
	 */
	private int myUserNameID=1;
	protected int myLayout=R.layout.login_login;

	protected View myView;
	protected ScrollLayout myScroll;
	protected Context myContext;
	protected Activity myActivity;
	/**
	 * One editor on the "data" preferences, shared by password saving and the install-allow
	 * listener; every write is committed at once.
	 */
	private SharedPreferences.Editor sharedata;
	private Button myBtnLogin,myBtnExit; //登录按钮
	private EditText myEdtUserName, myEdtPassWord;
	private CheckBox myCkbPassWord,myCkbInstallAllow;

	/**  构造函数     */
	public loginView(Activity activity,Context context,ScrollLayout scrollLayout) {
		this.myContext=context;
		this.myScroll=scrollLayout;
		this.myActivity=activity;

		LayoutInflater listContainer = LayoutInflater.from(myContext);
		myView =listContainer.inflate(myLayout, null);
		/** 共享编辑器 */
		sharedata = myContext.getSharedPreferences("data", 0).edit();
		findViewById();
		setListener();
		// Runs after setListener, so when the saved flag is true the checkbox change fires the
		// listener, which writes the same true back.
		IsInstallAllow();

		InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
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
		myBtnLogin = (Button)myView.findViewById(R.id.btnLogin);
		myBtnExit = (Button)myView.findViewById(R.id.btnExit);

		myEdtUserName = (EditText)myView.findViewById(R.id.edtUserName);
		myEdtPassWord = (EditText)myView.findViewById(R.id.edtPassWord);

		myCkbPassWord=(CheckBox)myView.findViewById(R.id.checkBox1);//记住密码复选框
		myCkbInstallAllow=(CheckBox)myView.findViewById(R.id.checkBox2);//是否允许安装软件
	}
	/** 设置监听器 */
	private void setListener() {
		myBtnLogin.setOnClickListener(new ListenerLogin());//登录按钮监听器
		myBtnExit.setOnClickListener(new ListenerExit());
		myEdtUserName.setOnClickListener(new ListenerUserName());//用户名文本框监听器
		myEdtPassWord.setOnKeyListener(new ListenerOnKey());//密码文本框回车事件
		// The default name is set before showPassWord, because that lookup uses the name box as
		// its key.
		myEdtUserName.setText("administrator");
		showPassWord();//显示记住的密码
		myCkbInstallAllow.setOnCheckedChangeListener(new ListenerInstallAllow());
	    }
	//按钮监听器结束
	//////////////////////////////////////////////////////////////////
	/** 登录：事件  */
	private void login(){
		// The install-allow checkbox gates login: while it is unchecked, only a message is shown.
		if(!myCkbInstallAllow.isChecked()){
			/** 没有允许安装 */
			String title=myContext.getResources().getString(R.string.notAllowInstall);
			new OKClew(myContext, title);
		}else{
			/** 登录  */
			user myUser = new user(myContext);
			/** 获得文本框内数据  */
			String myPassword = this.myEdtPassWord.getText().toString();
			String myUserName = this.myEdtUserName.getText().toString();
			/**验证密码、用户名	 */
			boolean isLogin = myUser.isPassWord(myUserName, myPassword);
			if (isLogin) {
				Intent mainIntent = new Intent(myContext, maintabActivity.class);
				myContext.startActivity(mainIntent);
				// startActivity only queues the new screen, so the password and current user are
				// saved before it appears.
				rememberPassWord(myUserName, myPassword);
				/** 更新当前用户 */
				currentUser myCurrentUser=new currentUser(myContext);
				// Uses the ID from the last dialog choice, or 1 if none was made.
				myCurrentUser.setMyCurrentUserID(myUserNameID);
				myCurrentUser.update();
			} else{
				/** 密码错误   */
				String title=myContext.getResources().getString(R.string.passwordFalse);
				new OKClew(myContext, title);
				// The wrong password is cleared so the user retypes it.
				myEdtPassWord.setText(null);
			}
		}
	}

	/**记住密码 	 */
	private void rememberPassWord(String myUserName, String myPassword) {
		if (myCkbPassWord.isChecked()) {
			// The password is stored under the user name as key, so each name keeps its own entry,
			// e.g. "administrator" maps to its password.
			sharedata.putString(myUserName, myPassword);
			sharedata.commit();
		} else {
			// Putting null under the key removes it, so showPassWord later finds nothing and
			// leaves the checkbox unchecked.
			sharedata.putString(myUserName, null);
			sharedata.commit();
			myEdtPassWord.setText(null);
		}
	}
	/** 填充密码 	 */
	private void showPassWord() {
		SharedPreferences sharedata = myContext.getSharedPreferences("data", 0);
		// Keyed by the current text of the name box, so the name must be set before this runs.
		String password = sharedata.getString(myEdtUserName.getText().toString(), null);
		if (password == null) {
			myCkbPassWord.setChecked(false);
			myEdtPassWord.setText("");
		} else {
			myCkbPassWord.setChecked(true);
			myEdtPassWord.setText(password);
		}
	}
	/** 软件允许安装 	 */
	private boolean IsInstallAllow(){
		boolean isAllowInstall=false;
		isAllowInstall=myContext.getSharedPreferences("data", 0).getBoolean("InstallAllow", false);
		if(!isAllowInstall){
			myCkbInstallAllow.setChecked(false);
		}else{
			myCkbInstallAllow.setChecked(true);
			isAllowInstall=true;
		}
		return isAllowInstall;
	}
	//////////////////////////////////////////////////////////////////
	/** 退出事件 	 */
	private class ListenerExit implements View.OnClickListener {
		public void onClick(View v) {
			myActivity.finish();
		}
	}

	/** 安装监听器 	 */
	private class ListenerInstallAllow implements CheckBox.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Every change of the checkbox is written to preferences at once, so IsInstallAllow
			// restores it on the next start.
			if(isChecked){
				sharedata.putBoolean("InstallAllow", true);
				sharedata.commit();
			}else{
				sharedata.putBoolean("InstallAllow", false);
				sharedata.commit();
			}
		}
	}
  /** 登录按钮监听器 	 */
	private class ListenerLogin implements View.OnClickListener {
		public void onClick(View v) {
			 login();
		}
	}
	/** 可击键事件     */
	private class ListenerOnKey implements EditText.OnKeyListener {
		public boolean onKey(View view, int arg1, KeyEvent arg2) {
			boolean b = false;
			// Only the key-down of Enter starts login and is consumed. Other keys, and Enter's
			// key-up, return false so the edit box still handles them.
			if (arg2.getAction() == KeyEvent.ACTION_DOWN) {
				switch (arg1) {
				case KeyEvent.KEYCODE_ENTER:
					login();
					b = true;
					break;
				}
			}
			return b;
		}
	}
	/** 编辑框点击事件     */
	private class ListenerUserName implements EditText.OnClickListener {
		public void onClick(View arg0) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
				final ListAdapter adapter = new selectUserName(myContext);

				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The item ID is used as the position, and the id of the row view built by
						// selectUserName is taken as the user ID.
						View myview = adapter.getView((int) adapter.getItemId(which), null, null);
						myUserNameID = myview.getId();
						showUserName(myUserNameID);
						// The name is shown before showPassWord runs, because that method reads
						// the name box to find the saved password.
						myEdtPassWord.requestFocus(View.FOCUS_DOWN);
						showPassWord();
						dialog.cancel();
					}
				});
				builder.setTitle(myContext.getResources().getString(R.string.PleaseChooseUsername));
				AlertDialog dialog = builder.create();
				dialog.show();
				builder.setCancelable(true);
		}
		/** 显示用户名 */
		private void showUserName(int id) {
			// Loads the user record by the chosen ID to get its display name.
			user myUserNameLogin=new user(myContext,id);
           	myEdtUserName.setText(myUserNameLogin.getMyUserName());
		}
	}//弹出框内部类结束
}
