/*
 * Holds the section list's row maps in the public items field, which is the same list object that
 * SectionListAdapter reads.
 */
package myControl.ListView;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;
import java.util.Map;

/**
 * 功能描述：保存分组列表的行数据，SectionListAdapter 读取同一个 items
 */
public class StandardArrayAdapter extends ArrayAdapter<Map<String, Object>> {
	public List<Map<String, Object>> items;

	public StandardArrayAdapter(Context context, int textViewResourceId,
			List<Map<String, Object>> items) {
		super(context, 0, textViewResourceId, items);
		this.items = items;
	}
}
