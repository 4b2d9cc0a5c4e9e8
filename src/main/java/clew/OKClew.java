/*
 * Shows a modal message with one OK button whose click only dismisses it; building the object is
 * the whole action and nothing is kept.
 */
package clew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import iStore.generalscan.R;

/**
 * 功能描述：弹出提示框，只有一个确定按钮
 */
public class OKClew {
	public OKClew(Context context, String message) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create().show();
	}
}
