/*
 * Shows an AlertDialog over the given adapter as soon as it is constructed, passes the id of the
 * chosen row's view to dothings, then cancels the dialog.
 */
package clew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public class selectDialog {
	private Context myContext;
	public selectDialog(final Context context,final ListAdapter adapter) {
		myContext = context;
	    AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
	    builder.setAdapter(
	        adapter,
	        new DialogInterface.OnClickListener()
	        {
	          @Override
	          public void onClick(DialogInterface dialog, int position)
	          {	
	            // Builds a fresh row view for the clicked position, with no recycled view and no
	            // parent, only to read its id.
	            View myview = adapter.getView(position, null,null);
	            dothings(myview.getId());
	            dialog.cancel();
	          }
	         
	        }
	    );
	    builder.create().show();
	    builder.setCancelable(true);
	    
	    
	}
	
	/**
	 * Does nothing here; a subclass can override it to act on the chosen id.
	 */
	public void dothings(int id){
		
	}
}
