/*
 * Base list adapter whose rows are maps held in listItems, which subclasses or callers fill in.
 * Count and item lookup read straight from that list, and getListItems is the paging hook that
 * subclasses override to supply rows.
 */
package base;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：列表适配器基类，行数据放在 listItems 中
 */
public abstract class baseAdapter extends android.widget.BaseAdapter {
	protected Context myContext;
	protected LayoutInflater listContainer;// 行布局
	public List<Map<String, Object>> listItems;

	public baseAdapter(Context context) {
		myContext = context;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A list that has not been filled yet shows as empty instead of failing.
		if (listItems == null)
			return 0;
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	// 返回位置本身，调用者用它取回行视图
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 功能描述：取从第 offset 行开始的 limit 行，子类覆盖；默认没有数据
	 */
	public List<Map<String, Object>> getListItems(int limit, int offset) {
		return new ArrayList<Map<String, Object>>();
	}
}
