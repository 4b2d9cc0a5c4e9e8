/*
 * Shows a dialog holding the select_parts layout and reports the row tapped in its pinned-header
 * list to a listener. The listener is optional and can be set at any time, and taps are ignored
 * while none is set.
 */
package clew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import iStore.generalscan.R;

import myControl.ListView.PinnedHeaderListView;

/**
 * 功能描述：部件选择对话框
 *
 */
public class WaitDialog extends Dialog implements AdapterView.OnItemClickListener{
	private Context myContext; 
	private OnSelectPartsListener mySelectPartsListener = null;
	public WaitDialog(Context context) {
		super(context);
		myContext = context;
		 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated with the constructor's context and set on the window, so the list
		// lookup below only works after this line.
		this.getWindow().setContentView(LayoutInflater.from(myContext).inflate(R.layout.select_parts, null));
		PinnedHeaderListView listvwParts = (PinnedHeaderListView)findViewById(R.id.section_list_view);
		listvwParts.setOnItemClickListener(this);
	}
	/**
	 * 
	 * 功能描述：设置部件选择事件监听
	 *
	 * @param l
	 */
	public void setSelectPartsListener(OnSelectPartsListener l) {
		mySelectPartsListener = l;
	}
	 
	public interface OnSelectPartsListener {
		public void getPartsID(int partID);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reports the tapped row view's own id, not its position or the adapter's row id, so each
		// row view must carry the part's id.
		if(mySelectPartsListener != null) mySelectPartsListener.getPartsID(view.getId());
		
	}
	 
}
