/*
 * Pairs any list item with the name of its section.
 */
package myControl.ListView;

public class SectionListItem {
	public Object item;
	public String section;

	public SectionListItem(Object item, String section) {
		this.item = item;
		this.section = section;
	}
}
