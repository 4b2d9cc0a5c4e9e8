/*
 * Drives a PinnedHeaderListView that loads its rows in pages. On construction it takes a first
 * batch from the subclass's getListItems and wraps it in a StandardArrayAdapter inside a
 * myPartsAdapter. It then installs a pinned section header and registers itself as the scroll
 * listener. When scrolling reaches the last row and fewer rows than totalCount are loaded, an
 * AsyncUpdateDatasTask fetches VIEW_COUNT more rows off the UI thread and appends them. isUpdating
 * stops a second load from starting before the first one finishes.
 */
package myControl.ListView;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import base.baseAdapter;

import iStore.generalscan.R;

import java.util.List;
import java.util.Map;

public abstract class myHeadListView implements AbsListView.OnScrollListener {

	/**
	 * Number of rows each background load asks getListItems for.
	 */
	public int VIEW_COUNT = 10;
	public boolean isUpdating = false;// 是否正在从线程中获取数据
	public PinnedHeaderListView myHeaderListView;
	/**
	 * Number of rows available in all. The shown code never assigns it, so while it stays 0
	 * onScroll starts no load.
	 */
	protected int totalCount;
	private StandardArrayAdapter arrayAdapter;
	protected baseAdapter myAdapter;
	protected Context myContext;

	public myHeadListView(Context context, PinnedHeaderListView headListView) {
		myContext = context;
		myHeaderListView = headListView;
		// This calls the abstract getListItems from the constructor, before any subclass field
		// initializers have run, so the first-page query cannot rely on them.
		setHeaderListView();
	}

	private void setHeaderListView() {
		arrayAdapter = new StandardArrayAdapter(myContext,
				R.id.example_text_view, getListItems(1, 0));
		myAdapter = new myPartsAdapter(myContext, arrayAdapter);
		myHeaderListView.setAdapter(myAdapter);
		myHeaderListView.setPinnedHeaderView(LayoutInflater.from(myContext)
				.inflate(R.layout.list_section, myHeaderListView, false));
		myHeaderListView.setOnScrollListener(this);
	}

	public abstract List<Map<String, Object>> getListItems(int viewCount,
			int lastCount);

	/** 自定义适配器-- */
	public class myPartsAdapter extends SectionListAdapter {

		public myPartsAdapter(Context context, StandardArrayAdapter linkedAdapter) {
			super(context, linkedAdapter);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			Map<String, Object> myMap = linkedAdapter.items
					.get(position);

			if (view == null) {
				view = LayoutInflater.from(myContext).inflate(
						R.layout.section_list_item, null);
				// Each row map must hold an "ID" whose text parses as an int, and a "partsName".
				// Without them this method throws rather than hiding a field.
				view.setId(Integer.valueOf(myMap.get("ID").toString()));
			}
			view.setId(Integer.valueOf(myMap.get("ID").toString()));
			if (myMap != null) {
				view.setId(Integer.valueOf(myMap.get("ID").toString()));
				TextView header = ((TextView) view.findViewById(R.id.header));

				TextView tvPartsName = (TextView) view
						.findViewById(R.id.example_text_view);// 商品名字
				TextView tvSerialNumber = (TextView) view
						.findViewById(R.id.tvSerialNumber);// 序列号
				TextView tvPurchasePrice = (TextView) view.findViewById(R.id.textView1);// 进价
				TextView tvSalePrice = (TextView) view.findViewById(R.id.textView2);// 售价

				tvPartsName.setText(myMap.get("partsName").toString());
				// These fields are optional: a missing key throws, the exception is swallowed and
				// the field is hidden, so a reused row shows nothing of its earlier entry.
				try {
					tvSerialNumber.setText(myMap.get("serialID").toString());
					tvSerialNumber.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					tvSerialNumber.setVisibility(View.GONE);
				}
				try {
					tvPurchasePrice.setText(myMap.get("purchasePrice").toString());
					tvPurchasePrice.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					tvPurchasePrice.setVisibility(View.GONE);
				}
				try {
					tvSalePrice.setText(myMap.get("salePrice").toString());
					tvSalePrice.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					tvSalePrice.setVisibility(View.GONE);
				}
				if (header != null) {
					header.setText(myMap.get("section").toString());
				}
				// check this view is pinned or not
				int section = getSectionForPosition(position);
				if (getPositionForSection(section) == position) {
					view.findViewById(R.id.header_parent).setVisibility(View.VISIBLE);
					header.setVisibility(View.VISIBLE);
				} else {
					view.findViewById(R.id.header_parent).setVisibility(View.GONE);
					header.setVisibility(View.GONE);
				}
			}

			return view;
		}

	}

	/** 自定义线程，完成listview异步加载数据-- */
	class AsyncUpdateDatasTask extends AsyncTask<Integer, Void, List<Map<String, Object>>> {
		/** 更新前执行-- */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the UI thread before the background work starts, so scroll events arriving in
			// the meantime return early in onScroll.
			isUpdating = true;
		}

		/** 更新过程执行-- */
		@Override
		protected List<Map<String, Object>> doInBackground(Integer... params) {
			isUpdating = true;
			int lastCount = params[0];
			// Runs on a background thread, so a subclass's getListItems must not touch views.
			return getListItems(VIEW_COUNT, lastCount);
		}

		/** 更新完毕 --- */
		@Override
		protected void onPostExecute(List<Map<String, Object>> result) {
			super.onPostExecute(result);
			// Appends on the UI thread. An empty result adds nothing but still clears isUpdating,
			// so the next scroll to the end starts another load.
			arrayAdapter.items.addAll(result);
			arrayAdapter.notifyDataSetChanged();
			myAdapter.notifyDataSetChanged();
			isUpdating = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with 10 rows loaded and totalCount 35, showing rows 3 to 9 gives 3 + 7 >= 10
		// and 10 < 35, so one load starts, with lastCount taken from myAdapter's count.
		if ((totalItemCount != 0)
				&& (visibleItemCount != 0)
				&& (firstVisibleItem + visibleItemCount >= totalItemCount)
				&& totalItemCount < totalCount) {

			if (isUpdating == true) {
				return;
			}

			int count = 0;
			if (myAdapter != null)
				count = myAdapter.getCount();

			AsyncUpdateDatasTask myUpdate = new AsyncUpdateDatasTask();
			myUpdate.execute(count);

		}

		// Forwarded on every scroll event. The cast holds because setHeaderListView stores a
		// myPartsAdapter, and any other adapter type in myAdapter would throw ClassCastException
		// here.
		if (myAdapter != null)
			((myPartsAdapter) myAdapter).onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
