/*
 * Formats a Double as text with exactly two decimal places.
 */
package base.show;

import java.text.DecimalFormat;

public class baseConfigure {
	/** 保留两位小数 */
	public static String setPoints(Double x) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(x);
	}
}
