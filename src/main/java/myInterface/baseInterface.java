/*
 * Merges the item-click, view-click and item-long-click listener interfaces, so one implementer
 * handles all three.
 */
package myInterface;

import android.view.View;
import android.widget.AdapterView;

public interface baseInterface extends AdapterView.OnItemClickListener,View.OnClickListener,AdapterView.OnItemLongClickListener {
	// 关联列表项目点击事件，添加按钮点击事件，长按菜单
}
