/*
 * Base for a list screen with search and date-range filtering, built on the mainshow layout, whose
 * concrete data comes from subclasses. Each constructor inflates the layout, finds the views, adds
 * a loading footer, registers listeners, sets the range to today and then calls the subclass hooks
 * addHead and searchView. Both buttons open one dialog of search modes; mode 0 opens a date-range
 * picker and then calls refreshShow. Scrolling to the bottom starts AsyncUpdateDatasTask, which
 * appends the next VIEW_COUNT rows to myAdapter, with isUpdating keeping to one load at a time.
 */
package base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import iStore.generalscan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import myControl.ScrollLayout;
import myControl.myClickScroll;

import myInterface.baseInterface;

import view.report.timeDialog;

public abstract class baseShow implements baseInterface, AbsListView.OnScrollListener {
	protected Context myContext;
	protected View myView;

	public View getMyView() {
		return myView;
	}

	public void setMyView(View myView) {
		this.myView = myView;
	}

	protected ScrollLayout myScroll;
	protected myClickScroll myScrollLayout;
	protected ListView myListView;
	/**
	 * Inflated by the constructors before any subclass code runs, so a subclass can't change it by
	 * assigning this field in its own constructor.
	 */
	protected int myLayout = R.layout.mainshow;
	/**
	 * Index of the last chosen search mode; it preselects that entry the next time the dialog
	 * opens.
	 */
	int checkedID = 0;
	protected Button myBtnSearch;
	protected Button myBtnSelectTime;
	protected TextView myTvTimeArea;
	protected String myStartTime;
	protected String myEndTime;
	protected String myTimeArea;
	protected LinearLayout myLinearLayoutTitle;
	protected baseAdapter myAdapter;// 适配器
	protected LinearLayout myLinearLayout;// 搜索区域
	protected TextView myTextView;// 搜索显示栏
	/**
	 * Labels of the search modes shown in the dialog; setListener puts the time search at index 0,
	 * which is the index setChoose handles.
	 */
	protected ArrayList<String> myArrayList = new ArrayList<String>();
	protected View myHeadView;// 表头
	/**
	 * Page size passed to myAdapter.getListItems for each scroll-triggered load.
	 */
	public int VIEW_COUNT = 10;// 每次加载条数
	/**
	 * Set when a load task starts and cleared in onPostExecute; onScroll starts no new task while
	 * it is true.
	 */
	public boolean isUpdating = false;
	protected View myFooterView;
	/**
	 * Number of rows available in all; onScroll stops loading once the list holds this many rows
	 * plus the footer.
	 */
	protected int totalCount;
	protected LinearLayout footerProgressBarLayout;

	/**
	 * The steps run in a fixed order: findViewById must come first because setloading, setListener
	 * and time all use the views it assigns. addHead and searchView are called from here, so
	 * subclass overrides run before the subclass's own field initializers and constructor body.
	 */
	public baseShow(Context context, ScrollLayout scroll) {
		myContext = context;
		myScroll = scroll;
		LayoutInflater listContainer = LayoutInflater.from(myContext);
		myView = listContainer.inflate(myLayout, null);
		findViewById();
		setloading();
		setListener();
		time();
		addHead();
		searchView();
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	/**
	 * Same setup as the ScrollLayout constructor; only the container kept differs, with myScroll
	 * left null here.
	 */
	public baseShow(Context context, myClickScroll scroll) {
		myContext = context;
		myScrollLayout = scroll;
		LayoutInflater listContainer = LayoutInflater.from(myContext);
		myView = listContainer.inflate(myLayout, null);
		findViewById();
		setloading();
		setListener();
		time();
		addHead();
		searchView();
		InputMethodManager imm = (InputMethodManager) myContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);
	}

	/**
	 * Sets both ends of the range to today as yyyy-MM-dd and shows them joined by "~".
	 */
	private void time() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		myStartTime = formatter.format(c.getTime());
		myEndTime = myStartTime;
		// 初始化时间日期框显示
		myTvTimeArea.setText(myStartTime + "~" + myEndTime);
	}

	/** 初始化控件 */
	private void findViewById() {
		myListView = (ListView) myView.findViewById(R.id.list_main);
		myTvTimeArea = (TextView) myView.findViewById(R.id.tvTimeArea);
		myBtnSelectTime = (Button) myView.findViewById(R.id.btnTime);
		myBtnSearch = (Button) myView.findViewById(R.id.btnSearch);
		myLinearLayoutTitle = (LinearLayout) myView
				.findViewById(R.id.linearLayoutTitle);
		myLinearLayout = (LinearLayout) myView.findViewById(R.id.search);
		myTextView = (TextView) myView.findViewById(R.id.tvshow);
	}

	/** 初始化监听 */
	private void setListener() {
		// This object is the click, long-click and scroll listener for the list and both buttons,
		// so onClick handles both buttons the same way.
		myListView.setOnItemClickListener(this);
		myListView.setOnItemLongClickListener(this);
		myBtnSelectTime.setOnClickListener(this);
		myBtnSearch.setOnClickListener(this);
		myArrayList.add(myContext.getResources().getString(R.string.TimeSearch));
	}

	@Override
	public void onClick(View v) {
		// Copies the mode labels into an array because setSingleChoiceItems takes a String array.
		final String[] itemStrings = new String[myArrayList.size()];
		for (int x = 0; x < myArrayList.size(); x++) {
			itemStrings[x] = myArrayList.get(x).toString();
		}
		AlertDialog.Builder dlg = new AlertDialog.Builder(myContext);
		dlg.setTitle(myContext.getResources().getString(R.string.search))
				.setIcon(R.drawable.icon_4_n)
				.setSingleChoiceItems(itemStrings, checkedID,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Remembers the choice so the next dialog preselects it, then runs
								// it and closes the dialog.
								checkedID = which;
								setChoose(which);
								dialog.cancel();
							}
						}).create().show();
		dlg.setCancelable(true);
	}

	protected abstract void searchView();

	protected abstract void addHead();

	/** 搜索选择方式 */
	protected void setChoose(int which) {
		// Only mode 0 does anything here; subclasses that add more labels to myArrayList need to
		// override this to handle their indexes.
		if (which == 0) {
			timeDialog time = new timeDialog(myContext);
			time.setMyTimeListener(new timeDialog.OnSelectTimeListener() {
				@Override
				public void refreshActivity(String StartDate, String EndDate) {
					myStartTime = StartDate;
					myEndTime = EndDate;
					// Stores the picked range in myStartTime and myEndTime before refreshShow, so
					// subclasses can read the new bounds when they reload.
					myTvTimeArea.setText(myStartTime + "-" + myEndTime);
					refreshShow();
				}
			});
			time.show();
		}
	}

	/** 刷新界面 */
	protected abstract void refreshShow();

	protected abstract void search(String content);

	private void setloading() {
		// The footer stays attached to the list, and only its progress layout is shown or hidden
		// while rows load.
		myFooterView = LayoutInflater.from(myContext).inflate(R.layout.list_more,
				null);
		footerProgressBarLayout = (LinearLayout) myFooterView
				.findViewById(R.id.linearlayout);
		footerProgressBarLayout.setVisibility(View.GONE);

		myListView.addFooterView(myFooterView);

		myListView.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Nothing to measure while the list is empty or not yet laid out.
		if (totalItemCount == 0 || visibleItemCount == 0) {
			return;
		}
		// Loads when the last visible position reaches the end and rows remain. For example, with
		// totalCount 25 and only the footer besides the data rows: 20 rows give totalItemCount 21,
		// and 21 < 26 starts a load; 25 rows give 26, which stops loading.
		if (firstVisibleItem + visibleItemCount >= totalItemCount
				&& totalItemCount < totalCount + 1) {
			footerProgressBarLayout.setVisibility(View.VISIBLE);
			if (!isUpdating) {
				// The adapter's current row count is the offset for the next page; it is 0 when
				// there is no adapter yet.
				int currentCount = 0;
				if (myAdapter != null) {
					currentCount = myAdapter.getCount();
				}
				AsyncUpdateDatasTask myUpdate = new AsyncUpdateDatasTask();
				myUpdate.execute(currentCount);
			}
		}
	}

	/**
	 * Fetches the next page off the UI thread and appends it to the adapter on the UI thread.
	 */
	class AsyncUpdateDatasTask extends
			AsyncTask<Integer, Void, List<Map<String, Object>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set in onPreExecute, which runs on the UI thread before the task is queued, so later
			// onScroll calls see the flag at once.
			isUpdating = true;
		}

		@Override
		protected List<Map<String, Object>> doInBackground(Integer... params) {
			isUpdating = true;
			int lastCount = params[0];
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			list = myAdapter.getListItems(VIEW_COUNT, lastCount);
			return list;
		}

		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			super.onPostExecute(result);

			// Appending to listItems and then notifying makes the list show the new rows under the
			// ones already loaded.
			myAdapter.listItems.addAll(result);
			myAdapter.notifyDataSetChanged();
			isUpdating = false;
			footerProgressBarLayout.setVisibility(View.GONE);
		}
	}

}
