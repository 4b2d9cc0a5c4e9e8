/*
 * Draws a section header pinned over the top of a ListView. The adapter calls configureHeaderView
 * while scrolling, and the header is remeasured with the new title and positioned. dispatchDraw
 * then paints it after the rows, so it covers them. Because the header is never added as a child,
 * it gets no touch events, and isHeaderVisible alone decides whether it is drawn.
 */
package myControl.ListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import iStore.generalscan.R;

/**
 * 功能描述：顶部固定显示当前分组名的列表；固定头不是子视图，由本控件测量、布局和绘制
 */
public class PinnedHeaderListView extends ListView {
	private View myHeaderView;
	private boolean isHeaderVisible = false;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public void setPinnedHeaderView(View view) {
		myHeaderView = view;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (myHeaderView != null) {
			// Measured with the list's own specs so the header already has a size before the first
			// configureHeaderView call.
			measureChild(myHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (myHeaderView != null) {
			// Keeps the header's current top, so an ordinary layout pass does not undo a push-up
			// offset.
			myHeaderView.layout(0, myHeaderView.getTop(), myHeaderView.getMeasuredWidth(),
					myHeaderView.getTop() + myHeaderView.getMeasuredHeight());
		}
	}

	/**
	 * 功能描述：title 为 null 时隐藏固定头；否则显示 title，
	 * pushUp 为真(下一行是新分组)时随第一个可见行的底边上推
	 */
	public void configureHeaderView(String title, boolean pushUp) {
		if (myHeaderView == null)
			return;
		if (title == null) {
			isHeaderVisible = false;
			invalidate();
			return;
		}
		TextView tvHeader = (TextView) myHeaderView.findViewById(R.id.header_text);
		if (tvHeader != null)
			tvHeader.setText(title);
		// 文字变了，重新测量固定头
		myHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = myHeaderView.getMeasuredHeight();
		int y = 0;
		View firstView = getChildAt(0);
		// Example: a 40 px header and a first row whose bottom is at 25 px give y = -15, so the
		// header slides up 15 px as the next section arrives.
		if (pushUp && firstView != null && firstView.getBottom() < height) {
			y = firstView.getBottom() - height;
		}
		myHeaderView.layout(0, y, getWidth(), y + height);
		isHeaderVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isHeaderVisible && myHeaderView != null) {
			// Drawn after the rows so it lies on top of them.
			drawChild(canvas, myHeaderView, getDrawingTime());
		}
	}
}
