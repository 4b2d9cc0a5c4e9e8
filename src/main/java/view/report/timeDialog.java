/*
 * Dialog with start and end date pickers that hands the chosen range to a listener. onCreate
 * inflates the layout, then finds the controls and only after that attaches the button listeners.
 * On OK, isRight checks that the start is not after the end. A valid range is formatted as
 * zero-padded year-month-day strings, passed to the listener set by setMyTimeListener, and the
 * dialog closes. Otherwise a message is shown and the dialog stays open.
 */
package view.report;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import clew.OKClew;

import iStore.generalscan.R;

public class timeDialog extends Dialog implements android.view.View.OnClickListener
{
	private DatePicker myDateStart,myDateEnd;
	private Button myBtnOK,myBtnCancel;
	private String myStartDate,myEndDate;
	private Context myContext;
	private OnSelectTimeListener mySelectTimeListener = null;
			
	public timeDialog(Context context) 
	{
		super(context);
		myContext = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().setContentView(LayoutInflater.from(myContext).inflate(R.layout.selecttime, null));
		// Controls must be found before setListener uses the buttons.
		setControl();
		setListener();
		
	
	}
	
	private void setControl()
	{
		myDateStart=(DatePicker)findViewById(R.id.datePicker_start);
		myDateEnd=(DatePicker)findViewById(R.id.DatePicker_end);
		myBtnOK=(Button)findViewById(R.id.btn_OK);
		myBtnCancel=(Button)findViewById(R.id.btn_cancel);
	}
	private void setListener()
	{
		myBtnOK.setOnClickListener(this);
		myBtnCancel.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.btn_OK:
				if (isRight())
				{
					// DatePicker months are zero-based, so 1 is added; e.g. month index 0 and day
					// 5 give "-01-05".
					myStartDate=String.valueOf(myDateStart.getYear()) + "-" + gettime(myDateStart.getMonth() + 1) + "-" + gettime(myDateStart.getDayOfMonth()) ;
					myEndDate=String.valueOf(myDateEnd.getYear()) + "-" + gettime(myDateEnd.getMonth() + 1) + "-" + gettime(myDateEnd.getDayOfMonth()) ;
					// With no listener set, OK still closes the dialog but the range is not passed
					// on.
					if(mySelectTimeListener != null)
					{
						mySelectTimeListener.refreshActivity(myStartDate, myEndDate);
					}
					Log.d(myStartDate,myEndDate);
					dismiss();
					
				}else 
				{
					String title = myContext.getResources().getString(R.string.Endnotshortstart);
					// The dialog stays open so the dates can be corrected.
					new OKClew(myContext, title);
				}
				
				break;

			case R.id.btn_cancel:
				dismiss();
				break;
				
			default:
				break;
		
		}
	}
	// Pads single-digit month/day values with a leading zero
	private String gettime(int day)
	{
		// Values of 10 or more are returned as they are; e.g. 12 gives "12" and 7 gives "07".
		String newDay=String.valueOf(day);
		if(day<10)
			newDay="0"+String.valueOf(day);
		else {
			newDay=String.valueOf(day);
		}
		return newDay;
	}
	
	public void setMyTimeListener(OnSelectTimeListener selectTimeListener)
	{
 		mySelectTimeListener = selectTimeListener;
	}
	
	public interface OnSelectTimeListener
	{
		public void refreshActivity(String myStartTime,String myEndTime);
	}
	
	private boolean isRight()
	{
		// Compares year, then month, then day; equal dates pass, so a one-day range is allowed.
		// E.g. a start on the 31st of one month and an end on the 1st of the next is valid,
		// because the month decides first.
		boolean isRight = true;
		
		if (myDateStart.getYear() < myDateEnd.getYear())
		{
			isRight = true;
		}
		else if (myDateStart.getYear() == myDateEnd.getYear())
		{
			if (myDateStart.getMonth() < myDateEnd.getMonth())
			{
				isRight = true;
			}
			else if (myDateStart.getMonth() == myDateEnd.getMonth())
			{
				if (myDateStart.getDayOfMonth() < myDateEnd.getDayOfMonth())
				{
					isRight = true;
				}
				else if (myDateStart.getDayOfMonth() == myDateEnd.getDayOfMonth())
				{
					isRight = true;
				}
				else {
					isRight = false;
				}
			}
			else {
				isRight = false;
			}
		}
		else {
			isRight = false;
		}
		
		return isRight;
	}
}
