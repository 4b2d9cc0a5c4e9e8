/*
 * Lays its children side by side, each one view wide, and moves between them by finger drag, fling
 * or code. Once a gesture moves sideways past the touch slop, onInterceptTouchEvent takes it from
 * the children, and onTouchEvent then follows the finger. On release it picks a target screen from
 * velocity or position, and snapToScreen animates there through the Scroller, which computeScroll
 * advances each frame. myCurScreen is the one record of the current screen, and onLayout uses it
 * to re-align after a size change.
 */
package myControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 功能描述：登录页的横向分屏控件，每个子视图占满一屏，屏号即子视图序号。
 * 左右滑动切到相邻一屏，并通过 doAction 通知到达的屏号。
 */
public class ScrollLayout extends ViewGroup {
	/**
	 * In pixels per second, matching computeCurrentVelocity(1000).
	 */
	private static final int SNAP_VELOCITY = 600;
	private Scroller myScroller;
	private VelocityTracker myVelocityTracker;
	/**
	 * The screen the view is on, or is animating toward.
	 */
	private int myCurScreen = 0;
	private int myTouchSlop;
	private float myLastMotionX;
	private float myLastMotionY;
	/**
	 * Set while a drag is under way, including the intercepting phase, so onLayout does not snap
	 * the view back mid-gesture.
	 */
	private boolean isDragging = false;
	private OnScrollToScreenListener myScrollToScreenListener = null;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		myScroller = new Scroller(context);
		myTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ScrollLayout(Context context) {
		this(context, null);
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
				// A GONE child still keeps its slot, so each child index stays its screen number.
				// Example: at width 480, screen 2 starts at x 960.
				child.layout(i * width, 0, (i + 1) * width, height);
			}
		}
		// Re-aligns only when no animation or drag is running; otherwise the jump would fight the
		// Scroller or the finger.
		if (myScroller.isFinished() && !isDragging) {
			scrollTo(myCurScreen * width, 0);
		}
	}

	/**
	 * 功能描述：直接跳到第 whichScreen 屏(标题和按钮由调用者自己设置，不回调 doAction)
	 */
	public void setToScreen(int whichScreen) {
		// Clamps into range; with no children, min gives -1 and max turns it into 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		myCurScreen = whichScreen;
		// Stops any running animation, otherwise computeScroll would move the view away again.
		myScroller.forceFinished(true);
		scrollTo(whichScreen * getWidth(), 0);
	}

	/**
	 * 功能描述：滑动后滑到第 whichScreen 屏，换了屏时通知监听者
	 */
	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		boolean changed = whichScreen != myCurScreen;
		myCurScreen = whichScreen;
		// Delta is measured from the current scroll, so a half-finished drag is completed from
		// where the finger left it.
		int delta = whichScreen * getWidth() - getScrollX();
		myScroller.forceFinished(true);
		myScroller.startScroll(getScrollX(), 0, delta, 0);
		invalidate();
		// The listener fires only when the screen really changes, and it fires as the animation
		// starts.
		if (changed && myScrollToScreenListener != null) {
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

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			myLastMotionX = ev.getX();
			myLastMotionY = ev.getY();
			// A touch during a running snap animation is taken over at once, so the user can catch
			// a moving page.
			isDragging = !myScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向移动超过阈值且大于纵向移动时，由本控件接管
			float dx = Math.abs(ev.getX() - myLastMotionX);
			float dy = Math.abs(ev.getY() - myLastMotionY);
			// Example: with a slop of 8 px, a move of 20 px sideways and 5 px down is intercepted.
			if (dx > myTouchSlop && dx > dy) {
				isDragging = true;
				// Resetting the reference point stops onTouchEvent's first drag step from jumping
				// by the slop distance.
				myLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDragging = false;
			break;
		}
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tracker is created for each gesture and released at UP or CANCEL.
		if (myVelocityTracker == null) {
			myVelocityTracker = VelocityTracker.obtain();
		}
		myVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			myScroller.forceFinished(true);
			myLastMotionX = x;
			isDragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// 跟随手指，不超出第一屏和最后一屏
			int deltaX = (int) (myLastMotionX - x);
			myLastMotionX = x;
			// Example: 3 children at width 480 give maxX = 960.
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			int newX = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
			scrollTo(newX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			myVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) myVelocityTracker.getXVelocity();
			// A fling moves exactly one screen, however fast it is.
			if (velocityX > SNAP_VELOCITY && myCurScreen > 0) {
				// 向右快滑：上一屏
				snapToScreen(myCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && myCurScreen < getChildCount() - 1) {
				// 向左快滑：下一屏
				snapToScreen(myCurScreen + 1);
			} else if (getWidth() > 0) {
				// 慢拖：滑过半屏就到相邻屏，否则回到原屏
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			myVelocityTracker.recycle();
			myVelocityTracker = null;
			isDragging = false;
			break;
		}
		// Every event is consumed, so the whole gesture keeps coming here.
		return true;
	}

	/**
	 * 功能描述：设置切屏监听
	 */
	public void setOnScrollToScreen(OnScrollToScreenListener l) {
		myScrollToScreenListener = l;
	}

	public interface OnScrollToScreenListener {
		void doAction(int whichScreen);
	}
}
