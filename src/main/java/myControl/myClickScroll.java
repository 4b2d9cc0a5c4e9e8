/*
 * Lays out children like ScrollLayout, one per view width, but moves between them only through
 * snapToScreen. That method clamps the index, stores it in myCurScreen and animates through a
 * Scroller that computeScroll advances each frame. onLayout re-aligns to myCurScreen whenever no
 * animation is running. The listener is called on every snapToScreen call, even when the index
 * does not change.
 */
package myControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 功能描述：点击切换的横向分屏控件，每个子视图占满一屏，屏号即子视图序号。
 * 只由代码切屏(snapToScreen)，不支持手指滑动。
 */
public class myClickScroll extends ViewGroup {
	private Scroller myScroller;
	private int myCurScreen = 0;
	private OnScrollToScreenListener myScrollToScreenListener = null;

	public myClickScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		myScroller = new Scroller(context);
	}

	public myClickScroll(Context context) {
		super(context);
		// Each constructor builds its own Scroller, so either one leaves the view ready to
		// animate.
		myScroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 每个子视图都是整屏大小
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 子视图横向并排
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(i * width, 0, (i + 1) * width, height);
			}
		}
		// 切屏发生在布局之前(或宽度改变)时，在这里对准当前屏
		if (myScroller.isFinished()) {
			scrollTo(myCurScreen * width, 0);
		}
	}

	/**
	 * 功能描述：滑到第 whichScreen 屏，并立即通知监听者到达的屏号
	 */
	public void snapToScreen(int whichScreen) {
		// Clamps into range; with no children the result is 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		myCurScreen = whichScreen;
		int delta = whichScreen * getWidth() - getScrollX();
		myScroller.forceFinished(true);
		// A width of 0 means there is no layout yet, and a delta of 0 means the view is already
		// there; either way an animation would be pointless.
		if (getWidth() == 0 || delta == 0) {
			// 还未布局：直接定位，onLayout 会再对准
			scrollTo(whichScreen * getWidth(), 0);
		} else {
			myScroller.startScroll(getScrollX(), 0, delta, 0);
			invalidate();
		}
		if (myScrollToScreenListener != null) {
			myScrollToScreenListener.doAction(whichScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (myScroller.computeScrollOffset()) {
			scrollTo(myScroller.getCurrX(), myScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Returns the target screen, which may differ from the screen shown while an animation runs.
	 */
	public int getCurScreen() {
		return myCurScreen;
	}

	/**
	 * 功能描述：设置切屏监听，只保留最后设置的一个
	 */
	public void setOnScrollToScreen(OnScrollToScreenListener l) {
		myScrollToScreenListener = l;
	}

	public interface OnScrollToScreenListener {
		void doAction(int whichScreen);
	}
}
