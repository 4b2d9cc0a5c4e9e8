/*
 * Declares one method in which an implementer registers its click and other listeners.
 */
package myInterface;

public interface setListener {
	/**
	 * setListener方法用于设置Listen，如点击事件等
	 */
	public void setListener();
}
