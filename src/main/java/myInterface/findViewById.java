/*
 * Declares one callback that binds a screen's controls from a given root view.
 */
package myInterface;

import android.view.View;

public interface findViewById {
	/**
	 * 该方法主要完成控件初始化工作
	 */
	public void findViewById(View view);
}
