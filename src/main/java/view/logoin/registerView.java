/*
 * Builds the registration page. It shows the machine number and the saved serial number, checks an
 * entered activation code through Register, and can mail both numbers to request a code. The
 * constructor creates Register before finding and filling controls, because setShow reads saved
 * values from it. Whenever a valid code and serial pair is found, at start or after pressing
 * register, registerCurrent locks every input.
 */
package view.logoin;

import MyTool.Picture.MulitPointTouchListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import clew.OKClew;

import iStore.generalscan.R;

import myControl.ScrollLayout;

import register.Register;

public class registerView {
	protected int myLayout=R.layout.login_register;
	protected View myView;
	protected Context myContext;
	private Button myBtnRegister;
	private Button myBtnSendMail;
	private Register myRegister;

	private TextView myTvUUID;
	private TextView myTvRegister;
	private EditText myEtRegister;
	private EditText myEtSerialNumber;
	private ImageView myImgViewSerialNumber;

	/**构造函数*/
	public registerView(Context context, ScrollLayout scrollLayout) {
		myContext=context;

		LayoutInflater listContainer = LayoutInflater.from(myContext);
		myView =listContainer.inflate(myLayout, null);
		// Created before setShow, which reads the saved code and serial through it.
		myRegister=new Register(myContext);

		findViewById();
		setListener();
		setShow();

		InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}
	/** 获得布局界面 */
	public View getMyView() {
		return myView;
	}
	/** 设置要显示界面 */
	public void setMyView(View myView) {
		this.myView = myView;
	}

	/** 获得控件 */
	private void findViewById(){
		myBtnRegister=(Button)myView.findViewById(R.id.button1);
		myTvUUID=(TextView)myView.findViewById(R.id.textView_uuid);
		myTvRegister=(TextView)myView.findViewById(R.id.textView_register);
		myEtRegister=(EditText)myView.findViewById(R.id.editText1);
		myBtnSendMail=(Button)myView.findViewById(R.id.button2);
		myEtSerialNumber=(EditText)myView.findViewById(R.id.editText2);
		myImgViewSerialNumber=(ImageView)myView.findViewById(R.id.imgviewSerialNumber);
		// Puts the cursor in the serial field first, since a code can only be requested after a
		// serial is entered.
		myEtSerialNumber.requestFocus(View.FOCUS_DOWN);
	}

	/** 设置监听器 */
	private void setListener(){
		myBtnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String getRegister=myEtRegister.getText().toString();
				String getSerialNumber=myEtSerialNumber.getText().toString();

				// The typed code and serial are checked together. They are saved only on success,
				// and registerCurrent then reads them back from storage.
				boolean isRegister=myRegister.isRegister(getRegister, getSerialNumber);
				if (isRegister) {
					new OKClew(myContext, "注册成功");
					myRegister.SaveSerialNumber(getSerialNumber);
					myRegister.SaveRegister(getRegister);
					registerCurrent();
				}else{
					new OKClew(myContext, "激活码不正确");
				}
			}
		});//注册按钮结束

		myBtnSendMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String getSerialNumber=myEtSerialNumber.getText().toString();
				// The serial is saved before mailing, so it is restored on the next start even
				// without a valid code.
				myRegister.SaveSerialNumber(getSerialNumber);
				sendMail();
			}
		});//发送邮件结束

		// Lets the user pinch and drag the serial-number image.
		myImgViewSerialNumber.setOnTouchListener(new  MulitPointTouchListener());//资源显示
	}//监听器结束

	/** 设置启动界面 */
	private void setShow(){
		// The machine number from setNumber is shown here and later copied into the mail body.
		myTvUUID.setText(myRegister.setNumber());
		myEtSerialNumber.setText(myRegister.ReadSerialNumber().toString().trim());

		RegisterNumber();
	}//设置显示控件结束

	/***注册显示 */
	private void RegisterNumber(){
		// The saved values are trimmed and checked the same way as by the register button, so a
		// pair stored earlier unlocks the page at start.
		String getRegister=myRegister.ReadRegister().toString().trim();
		String getSerialNumber=myRegister.ReadSerialNumber().toString().trim();

		boolean isRegister=myRegister.isRegister(getRegister, getSerialNumber);
		if (isRegister) {
			registerCurrent();
		}else{
			myTvRegister.setText("未注册");
		}
	}//返回
 /**发送邮件*/
	private  void sendMail(){
		// 发送邮件，内容为机器号及产品序列号
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/test");
		// 设置接收者
		String address = "support@vendor.example";
		String[] tos = { address };
		// EXTRA_EMAIL takes an array of recipients, here a single address.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, tos);
		// 设置邮件标题
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "获取激活码");
		// 设置邮件内容
		emailIntent.putExtra(Intent.EXTRA_TEXT,
				"机器号：" + myTvUUID.getText().toString() + "\r\n" + "产品序列号："
						+ myEtSerialNumber.getText().toString());
		// Which app handles ACTION_SEND is left to the system.
		myContext.startActivity(emailIntent);
	}//方法结束

	/**已经注册*/
	private void registerCurrent(){
		myTvRegister.setText("已经注册");
		myTvRegister.setTextColor(Color.GREEN);
		myBtnRegister.setText("已经注册");
		myBtnRegister.setEnabled(false);
		// Shows the stored values rather than the typed ones, so the fields match what was saved.
		myEtRegister.setText(myRegister.ReadRegister().toString().trim());
		myEtSerialNumber.setText(myRegister.ReadSerialNumber().toString().trim());
		//文本框不可用
		myEtRegister.setEnabled(false);
		myEtSerialNumber.setEnabled(false);
		myBtnSendMail.setEnabled(false);
	}//方法结束
}//类结束
