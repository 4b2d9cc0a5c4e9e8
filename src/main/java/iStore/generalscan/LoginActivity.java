/*
 * Runs the start screen, a swipeable ScrollLayout holding four pages (login, about, parts, help)
 * at indices 0 to 3, with one radio button per page. Taps jump to a page and swipes report the
 * page reached; both paths call setView to grey out every button and then setTitle to highlight
 * the current one and set the header text. The shared click handler and the swipe listener then
 * hide the soft keyboard. Pages are rebuilt in onStart, which onConfigurationChanged also calls
 * after replacing the layout.
 */
package iStore.generalscan;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import myControl.ScrollLayout;

import view.logoin.PartsView;
import view.logoin.aboutView;
import view.logoin.helpView;
import view.logoin.loginView;

/**
 *功能描述：程序启动页Activity
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private Context myContext;
 
	private ScrollLayout myScrollLayout;
	RadioButton myRtnLogin,myRtnAbout,myRtnParts,myRtnHelp;
	private TextView myTvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		myContext = this;
		setContentView(R.layout.main_login);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
 
	}
	@Override
	protected void onStart() {
		// Views are looked up again on each start because onConfigurationChanged replaces the
		// layout before calling this method, which leaves old references stale.
		findViewById();
		setListener();
 		setScrollListener();
		myScrollLayout.removeAllViews();// onStart runs again on a restart: clear the pages before adding them
 		// The order of these adds fixes each page's index (login 0, about 1, parts 2, help 3),
 		// matching the setToScreen calls and the scroll listener's cases.
 		loginView myLogin = new loginView(LoginActivity.this,myContext,myScrollLayout);
 		myScrollLayout.addView(myLogin.getMyView());
		aboutView myAbout = new aboutView(myContext,myScrollLayout); 
		myScrollLayout.addView(myAbout.getMyView()); 
		
		PartsView myParts = new PartsView(myContext,myScrollLayout);
		myScrollLayout.addView(myParts.getMyView());
		
		helpView myHelp = new helpView(myContext,myScrollLayout);
		myScrollLayout.addView(myHelp.getMyView());
 		
		super.onStart();
	}
	
	private void findViewById() {
		myScrollLayout = (ScrollLayout) findViewById(R.id.ScrollLayout_report);

		myRtnLogin =  (RadioButton) findViewById(R.id.radio_button0); 
		myRtnAbout =  (RadioButton) findViewById(R.id.radio_button1);
		myRtnParts =  (RadioButton) findViewById(R.id.radio_button_parts);
		
		myRtnHelp =  (RadioButton) findViewById(R.id.radio_button_help);
		 
		myTvTitle = (TextView) findViewById(R.id.tvTitle);
	}

	private void setListener() {
		 
		myRtnLogin.setOnClickListener(this);
		myRtnAbout.setOnClickListener(this); 
		
		// The parts button has its own listener rather than a case in onClick; it goes to page 2
		// but does not hide the keyboard.
		myRtnParts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setView();
				myScrollLayout.setToScreen(2);
				setTitle(myRtnParts,R.drawable.part, R.string.Product);
			}
		});
		myRtnHelp.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// All buttons are reset first so that setTitle's highlight is the only one left; reversing
		// the order would wipe the highlight.
		setView();
		switch (v.getId()) {
		
		case R.id.radio_button0:
			myScrollLayout.setToScreen(0);
			setTitle(myRtnLogin,R.drawable.login,  R.string.Login);
			break;
		case R.id.radio_button1:
			myScrollLayout.setToScreen(1);
			setTitle(myRtnAbout,R.drawable.about,  R.string.About);
			break; 
		case R.id.radio_button_help:
			myScrollLayout.setToScreen(3);
			setTitle(myRtnHelp,R.drawable.help,  R.string.Help);
			break; 
		default:
			break;
		}
		// Runs after the switch on every click, so the keyboard is closed even when the id matches
		// no case.
		InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(),0);
	}

	private void setScrollListener() {
		ScrollLayout.OnScrollToScreenListener l = new ScrollLayout.OnScrollToScreenListener(){

			@Override
			public void doAction(int whichScreen) {
				 
				setView();
				switch(whichScreen){
				
				case 0:
					setTitle(myRtnLogin,R.drawable.login,  R.string.Login);
					break;
				case 1:
					setTitle(myRtnAbout,R.drawable.about,  R.string.About);
					break; 
				case 2:
					setTitle(myRtnParts,R.drawable.part,  R.string.Product);
					 
					break; 
				case 3:
					setTitle(myRtnHelp,R.drawable.help,  R.string.Help);
					break; 
					default:
						break;
					 
				
				}
				InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(myScrollLayout.getWindowToken(),0);
			}
			
		};
		myScrollLayout.setOnScrollToScreen(l);
	}
	
	/**
	 * Puts all four buttons in the unselected state: a dark top icon and first_title text color.
	 */
	private void setView(){
		 
		myRtnLogin.setCompoundDrawablesWithIntrinsicBounds(null, myContext.getResources().getDrawable(R.drawable.logoin_dark), null, null);
		myRtnAbout.setCompoundDrawablesWithIntrinsicBounds(null, myContext.getResources().getDrawable(R.drawable.about_dark), null, null);
		myRtnParts.setCompoundDrawablesWithIntrinsicBounds(null, myContext.getResources().getDrawable(R.drawable.part_dark), null, null);
		myRtnHelp.setCompoundDrawablesWithIntrinsicBounds(null, myContext.getResources().getDrawable(R.drawable.help_dark), null, null);
		 
		myRtnLogin.setTextColor(myContext.getResources().getColor(R.color.first_title));
		myRtnAbout.setTextColor(myContext.getResources().getColor(R.color.first_title));
		myRtnParts.setTextColor(myContext.getResources().getColor(R.color.first_title));
		myRtnHelp.setTextColor(myContext.getResources().getColor(R.color.first_title));
		 
		
	}
	/**
	 * Marks one button as selected: the given top icon, white text, the given string as the header
	 * title, and checked.
	 */
	private void setTitle(RadioButton rtn,int BackDrawID,int TextID){
		rtn.setCompoundDrawablesWithIntrinsicBounds(null, myContext.getResources().getDrawable(BackDrawID), null, null);
		rtn.setTextColor(Color.parseColor("#ffffff"));
		myTvTitle.setText(myContext.getResources().getString(TextID));
		
		rtn.setChecked(true);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);

		// Reinflating discards the old views and pages, so onStart is called to look them up,
		// rewire the listeners and add the pages again.
		setContentView(R.layout.main_login);
 		onStart();
 		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the MobclickAgent.onPause call below, so each period this screen is visible
		// gets reported.
		MobclickAgent.onResume(this);//统计时长      
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
