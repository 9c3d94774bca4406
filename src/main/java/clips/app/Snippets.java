/*
 * Shows the shared snippet list Res.Snippets and lets the user copy, edit, add, remove, select and
 * sort snippets. The ListManager wraps that same list, so every change is followed by
 * notifyDataSetChanged and, for lasting changes, by noteUpdater. noteUpdater writes the list to a
 * cache file, or deletes the file when the list is empty. Edits go through NoteEditor: the note
 * travels in the static NoteEditor.nc, and the result comes back in onActivityResult. A broadcast
 * with action Message_Key_UpdateList refreshes the view from elsewhere.
 */
package clips.app;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import clips.app.GUI.ListManager;
import clips.app.GUI.NoteContainer;
import clips.app.PlugIn.NoteEditor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Fragment showing the saved snippets through a ListManager.
 */
public class Snippets extends Fragment {
	/**
	 * Broadcast action that asks this Fragment to refresh its list.
	 */
	public final static String Message_Key_UpdateList = "KEY_UpdateList";
	
	/**
	 * Same object as Res.Snippets, so every other user of Res.Snippets sees the changes made here.
	 */
	private final ArrayList<NoteContainer> snippets = Res.Snippets;
	private ListView snippetsList;
	private ListManager listManager;

	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so it is active only while the
	 * view exists; the null check covers a broadcast that arrives while there is no adapter.
	 */
	BroadcastReceiver ListUpdater = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (listManager != null)
				listManager.notifyDataSetChanged();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/*
		 * Inflates and initializes this Fragment.
		 */
		View rootView = inflater.inflate(R.layout.fragment_snippets, container,
				false);

		snippetsList = (ListView) rootView.findViewById(R.id.listView1);
		listManager = new ListManager(this.getActivity(),
				R.layout.listview_opt_inflate, snippets);
		snippetsList.setAdapter(listManager);

		/*
		 * Item long-click: call NoteEditor activity.
		 */
		snippetsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The update case in onActivityResult only refreshes and saves, relying on the
				// list holding this same object.
				NoteEditor.nc = snippets.get(position);
				/*
				 * Start NoteEditor with result.
				 */
				startActivityForResult(new Intent(getActivity(),
						NoteEditor.class), NoteEditor.NoteEditor);
				return true;
			}
		});

		/*
		 * Item click: copy the selected snippet to the clipboard.
		 */
		snippetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ClipboardManager clipboard = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// The snippet's title becomes the clip label and its note text becomes the clip
				// content.
				ClipData clip = ClipData.newPlainText(snippets.get(position)
						.getTitle(), snippets.get(position).getNote());
				clipboard.setPrimaryClip(clip);

				Toast.makeText(getActivity(),
						R.string.Common_RuntimeMessage_toast_clippingCopied,
						Toast.LENGTH_SHORT).show();

				// Closes the hosting activity once the snippet is copied.
				getActivity().finish();
			}
		});

		// BroadcastReceiver.
		getActivity().registerReceiver(ListUpdater,
				new IntentFilter(Message_Key_UpdateList));

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*
		 * "true" lets's onCreateOptionsMenu method work properly.
		 */
		setHasOptionsMenu(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView, so each view lifecycle registers and
		// unregisters once.
		getActivity().unregisterReceiver(ListUpdater);
	}

	/*
	 * Handles the result of NoteEditor: RTN_SuccessUpdate refreshes the list and
	 * saves it, RTN_SuccessAdd adds the edited note to the list first.
	 */
	@Override
	public void onActivityResult(int rqCode, int resCode, Intent data) {
		super.onActivityResult(rqCode, resCode, data);

		if (rqCode == NoteEditor.NoteEditor) {
			switch (resCode) {
			case NoteEditor.RTN_SuccessUpdate:
				listManager.notifyDataSetChanged();
				noteUpdater();
				// Cleared so that the static field holds no note once the result is handled.
				NoteEditor.nc = null;
				break;
			case NoteEditor.RTN_SuccessAdd:
				// For an add, NoteEditor.nc holds the new note, which is appended to the end of
				// the list.
				snippets.add(NoteEditor.nc);
				listManager.notifyDataSetChanged();
				noteUpdater();
				NoteEditor.nc = null;
				break;
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.snippets_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_remove: {
			if (snippets.size() == 0)
				break;
			for (int i = 0; i < snippets.size(); i++)
				if (snippets.get(i).isChecked()) {
					// The decrement re-tests the index after removal shifts the later items down:
					// with items 1 and 2 checked, removing item 1 moves the old item 2 to index 1,
					// which is then tested and removed too.
					snippets.remove(i--);
				}
			listManager.notifyDataSetChanged();
			noteUpdater();
			break;
		}
		case R.id.menu_order: {

			if (snippets.size() <= 1) {
				Toast.makeText(getActivity(),
						R.string.Common_RuntimeWarning_toast_insuffClippings,
						Toast.LENGTH_SHORT).show();
				break;
			}

			AlertDialog.Builder orderDialog = new AlertDialog.Builder(
					getActivity());
			orderDialog
					.setTitle(R.string.Common_alertdialog_Sort_Title);
			orderDialog
					.setIcon(android.R.drawable.ic_menu_sort_by_size);

			// The order of the items must match the cases below: 0 selects lexicographical, 1
			// selects by date.
			CharSequence[] items = { "Lexicographical", "By Date" };
			orderDialog.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						NoteContainer.sortMode = NoteContainer.orderType.lexicographical;
						break;
					case 1:
						NoteContainer.sortMode = NoteContainer.orderType.by_date;
						break;
					}
					// Sorts in place through NoteContainer.compareTo with the sortMode just set,
					// then saves the new order.
					Collections.sort(snippets);
					listManager.notifyDataSetChanged();
					noteUpdater();
				}
			});

			orderDialog.show();
			break;
		}
		case R.id.menu_selectAll: {
			for (NoteContainer nc : snippets)
				nc.setChecked(true);
			// Only the view is refreshed; the checked flags are not saved here.
			listManager.notifyDataSetChanged();
			break;
		}
		case R.id.menu_add: {
			/*
			 * No note is passed, so NoteEditor creates a new one.
			 */
			NoteEditor.nc = null;
			/*
			 * Start NoteEditor with result.
			 */
			startActivityForResult(
					new Intent(getActivity(), NoteEditor.class), NoteEditor.NoteEditor);
			break;
		}
		}

		// Returns false for every item, including the ones handled above.
		return false;
	}

	/**
	 * Updater method for the list of clips.
	 */
	private void noteUpdater() {
		// The path is the cache directory joined to Res.file_Snippets by plain string
		// concatenation.
		ArrayListIO<NoteContainer> alio = new ArrayListIO<NoteContainer>(
				new File(getActivity().getCacheDir() + Res.file_Snippets));

		try {
			// An empty list is not written; the file is removed instead, and a failed removal is
			// reported by a toast and the log.
			if (snippets.size() != 0) {
				alio.ArrayListWriter(snippets);
			} else {
				if (!alio.RmFile()) {
					Toast.makeText(getActivity(),
							R.string.Common_RuntimeError_toast_RmErr,
							Toast.LENGTH_SHORT).show();
					Log.e("RmFile", getResources().getString(R.string.Common_RuntimeError_toast_RmErr));
				}
			}
		} catch (IOException e) {
			// Write errors are only reported; the list in memory keeps its changes.
			e.printStackTrace();
			Toast.makeText(getActivity(),
					R.string.Common_RuntimeError_toast_IOErr, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
