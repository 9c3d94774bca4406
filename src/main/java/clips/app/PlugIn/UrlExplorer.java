package clips.app.PlugIn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import clips.app.R;

import java.net.URL;
import java.util.ArrayList;

/**
 * Shows the given URLs in a dialog; tapping one opens it with ACTION_VIEW.
 */
public class UrlExplorer {
	ArrayList<URL> urlist;
	Context context;
	
	public UrlExplorer(ArrayList<URL> urlist, Context context) {
		this.urlist = urlist;
		this.context = context;
	}
	public void Explore() {
		if (urlist.size() != 0)	{											// If not empty ->
			AlertDialog.Builder Explore = new AlertDialog.Builder(context); 		// create new box
			Explore.setTitle("URL List:");										// set title 
			Explore.setIcon(R.drawable.urlexplorer_navto); 						// set icon
		
			// str keeps urlist's order, so the clicked index which maps back to the same URL.
			ArrayList<String> str = new ArrayList<String>();
			for (URL url: urlist) {
				str.add(url.toString());
			}

			CharSequence[] selector = str.toArray(new CharSequence[str.size()]);	// convert ArrayList to Array
																						// set data
			Explore.setItems(selector, new DialogInterface.OnClickListener() {
	
				@Override
				public void onClick(DialogInterface dialog, int which) {	// define event, if one entry is clicked 
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(str.get(which))));	// open intent
				}
			});
			Explore.show(); 										// open box
		} else {
			// An empty list shows only a toast and no dialog.
			Toast.makeText(context, "No URL recognized!", Toast.LENGTH_SHORT).show();
		}
	}
}
