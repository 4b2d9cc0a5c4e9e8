/*
 * Declares one method that returns list rows, each row a map from column key to value.
 */
package myInterface;

import java.util.List;
import java.util.Map;

public interface getListItems {
	/**
	 * getListItems用于产生List<Map<String, Object>>，即listview的记录集
	 *
	 */
	public List<Map<String, Object>> getListItems();
}
