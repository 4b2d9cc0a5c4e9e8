/*
 * Works out sections on the fly from the "section" value of each row in the list it shares with a
 * StandardArrayAdapter. Its onScroll feeds the pinned header of a PinnedHeaderListView. A section
 * is a run of consecutive rows with equal values, so rows must be sorted by section; a value that
 * appears again later counts as a new section. Every lookup scans from row 0.
 */
package myControl.ListView;

import android.content.Context;
import android.widget.AbsListView;

import base.baseAdapter;

/**
 * 功能描述：分组列表适配器，每行一个 map，分组名在 "section" 中；
 * 数据就是 linkedAdapter.items，分页时会增长，所以分组每次现算
 */
public abstract class SectionListAdapter extends baseAdapter {
	protected StandardArrayAdapter linkedAdapter;

	public SectionListAdapter(Context context, StandardArrayAdapter linkedAdapter) {
		super(context);
		this.linkedAdapter = linkedAdapter;
		listItems = linkedAdapter.items;
	}

	// 第 position 行的分组名
	private String getSection(int position) {
		// String.valueOf turns a missing key into the text "null", so rows without a section form
		// a group instead of throwing.
		return String.valueOf(linkedAdapter.items.get(position).get("section"));
	}

	/**
	 * 功能描述：第 position 行所在分组的序号(从0开始)
	 */
	public int getSectionForPosition(int position) {
		int section = 0;
		// Counts the section changes up to position. Example: with sections A,A,B,B,C, position 3
		// sees one change and returns 1.
		for (int i = 1; i <= position; i++) {
			if (!getSection(i).equals(getSection(i - 1)))
				section++;
		}
		return section;
	}

	/**
	 * 功能描述：第 section 组的第一行，没有该组时返回 -1
	 */
	public int getPositionForSection(int section) {
		int current = 0;
		for (int i = 0; i < linkedAdapter.items.size(); i++) {
			if (i > 0 && !getSection(i).equals(getSection(i - 1)))
				current++;
			if (current == section)
				return i;
		}
		return -1;
	}

	/**
	 * 功能描述：滚动时更新固定头：显示第一个可见行的分组名，下一行是新分组时被推上去
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!(view instanceof PinnedHeaderListView))
			return;
		PinnedHeaderListView listView = (PinnedHeaderListView) view;
		int count = linkedAdapter.items.size();
		if (firstVisibleItem < 0 || firstVisibleItem >= count) {
			listView.configureHeaderView(null, false);
			return;
		}
		// True only when a next row exists and starts a different section.
		boolean pushUp = firstVisibleItem + 1 < count
				&& !getSection(firstVisibleItem + 1).equals(getSection(firstVisibleItem));
		listView.configureHeaderView(getSection(firstVisibleItem), pushUp);
	}
}
