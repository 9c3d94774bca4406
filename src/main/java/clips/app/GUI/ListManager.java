/*
 * Adapts a list of NoteContainer objects to rows that show a truncated note, a checkbox and a pin
 * icon. getView inflates a row only once, caches its child views in an LApp holder and reuses them
 * for later positions. Each checkbox carries its row position as a tag, so one listener per row
 * can write the checked state back into the list the caller shares.
 */
package clips.app.GUI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import clips.app.R;

import java.util.ArrayList;

/**
 * Class ListManager is a general class for Adapter of lists.
 */
public class ListManager extends ArrayAdapter<NoteContainer> {
	private int BaseLInflater;
	/**
	 * The caller's own list; getCount and getView read it live, so the caller's edits show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<NoteContainer> item;
	private Context context;

	/**
	 * Class LApp is the contains the elements of the rows.
	 */
	private static class LApp {
		CheckBox Ckb1;
		TextView Note;
		ImageView pin;
	}

	public ListManager(Context context, int BaseLInflater,
			ArrayList<NoteContainer> appList) {
		super(context, BaseLInflater, appList);
		this.context = context;
		this.item = appList;
		this.BaseLInflater = BaseLInflater;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LApp LAPP;
		if (convertView == null) {
			// Inflate a new view
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(BaseLInflater, null);
			// Make an LApp so we only need to find these fields once
			LAPP = new LApp();
			LAPP.Note = (TextView) convertView.findViewById(R.id.textView1);
			LAPP.pin = (ImageView) convertView.findViewById(R.id.imageView1);
			LAPP.Ckb1 = (CheckBox) convertView.findViewById(R.id.checkBox1);
			// The listener reads the tag when the box changes, not a captured position, because
			// this view will be reused for other positions.
			LAPP.Ckb1
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							item.get((Integer) buttonView.getTag()).setChecked(
									isChecked);
						}
					});

			convertView.setTag(LAPP); // Cache an LApp object
			convertView.setTag(R.id.checkBox1, LAPP.Ckb1);
		} else {
			LAPP = (LApp) convertView.getTag(); // Retrieve LApp object from
												// reused view
		}

		// We can now set up the view. Even if the view is reused, it doesn't
		// matter --
		// we are replacing all the content of the view.

		String tmp = item.get(position).getNote();
		// Long notes are cut: a 200-character note shows its first 120 characters, trimmed,
		// followed by " ...".
		if (tmp.length() > 120)
			LAPP.Note.setText(tmp.substring(0, 120).trim() + " ...");
		else
			LAPP.Note.setText(tmp.trim());

		// The tag must be set before setChecked, since setChecked may fire the listener above,
		// which uses the tag to choose the item it updates.
		LAPP.Ckb1.setTag(position);
		LAPP.Ckb1.setChecked(item.get(position).isChecked());

		LAPP.pin.setVisibility(item.get(position).isPinned() ? View.VISIBLE
				: View.INVISIBLE);

		return convertView;
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; the callers here use the position instead.
		return 0;
	}
}
