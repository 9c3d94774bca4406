/*
 * Fragment that shows the shared clipboard list Res.ClipBoard through a ListManager adapter. A tap
 * copies a note to the system clipboard and closes the activity. A long press offers pin toggling,
 * URL exploring and editing. The options menu removes, sorts, moves to Res.Snippets, selects all
 * notes or clears the system clipboard. After each change to the list it calls noteWriter to
 * rewrite or delete the cache file. A broadcast receiver refreshes the list when ClipsServices
 * adds a note; it is registered in onCreateView and unregistered in onDestroyView.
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
import android.content.SharedPreferences;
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
import android.widget.TextView;
import android.widget.Toast;

import clips.app.GUI.ListManager;
import clips.app.GUI.NoteContainer;
import clips.app.PlugIn.NoteEditor;
import clips.app.PlugIn.UrlExplorer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class Clipboard extends Fragment {
	
	/**
	 * Action that ClipsServices broadcasts after it adds a note, so this page can refresh.
	 */
	public static final String Message_Key_UpdateClipBoard = "KEY_UpdateClipBoard";
	private ListManager listManager;
	private TextView tView;
	/**
	 * The same list object as Res.ClipBoard, which the service also appends to, so changes made on
	 * either side show up in both.
	 */
	private final ArrayList<NoteContainer> notes = Res.ClipBoard;
	private SharedPreferences settings;
	private ListView noteList;

	
	BroadcastReceiver updateList = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			listManager.notifyDataSetChanged();
			updateStatistics();
		}
	};
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.fragment_clipboard, container, false);
	
		// UI Elements allocation
		this.noteList = (ListView)rootView.findViewById(R.id.listView1);
		this.tView = (TextView)rootView.findViewById(R.id.textView2);
		this.listManager = new ListManager(this.getActivity(), R.layout.listview_opt_inflate, this.notes);
		this.noteList.setAdapter(this.listManager);
		// settings must already be set here; onCreate assigns it and runs before onCreateView.
		this.updateStatistics();
	
		this.getActivity().registerReceiver(updateList, new IntentFilter(Message_Key_UpdateClipBoard));
		
		this.noteList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {

				AlertDialog.Builder aBuilder = new AlertDialog.Builder(
						getActivity());

				aBuilder.setTitle(R.string.fragment_clipboard_alertdialog_ClippingOp_Title);
				aBuilder.setIcon(R.drawable.common_opt);

				// Item positions map to the switch cases in onClick: 0 pin, 1 URL, 2 edit.
				final CharSequence[] items = { "Pin/UnPin", "Explore URL", "Edit" };

				aBuilder.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case 0:
							// Only the clipboard file is rewritten after a pin toggle, so the
							// snippet file is left alone.
							notes.get(position).setPinned(
									!notes.get(position).isPinned());
							listManager.notifyDataSetChanged();
							noteWriter(false);
							break;

						case 1:
							
							UrlExplorer ex = new UrlExplorer(notes.get(position).getUrl(), getActivity());
							ex.Explore();
							break;
							
						case 2:
							
							// The note is handed to the editor through a static field.
							NoteEditor.nc = notes.get(position);
							// The request code is checked again in onActivityResult to refresh and
							// save after the edit.
							startActivityForResult(new Intent(getActivity(), NoteEditor.class), NoteEditor.NoteEditor);
							break;
						}
					}
				});
				aBuilder.show();
				
				return true;
			}
		});

		this.noteList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// The note title becomes the clip label and the note body becomes the copied text.
				ClipData clip = ClipData.newPlainText(notes.get(position).getTitle(), notes.get(position).getNote());

				clipboard.setPrimaryClip(clip);
				
				Toast.makeText(getActivity(),
						R.string.Common_RuntimeMessage_toast_clippingCopied,
						Toast.LENGTH_SHORT).show();
				
				getActivity().finish();
			}
			
		});
		
		return rootView;
	}
	
	public void onDestroyView(){
		super.onDestroyView();
		getActivity().unregisterReceiver(updateList);
	}
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
		
		this.settings = this.getActivity().getSharedPreferences(Res.SharedP_Key_AppBase, Context.MODE_PRIVATE);
		
		// The background service starts only when the onBoot setting is true, or its default when
		// the setting is unset.
		if (this.settings.getBoolean(Res.SharedP_Key_onBoot, Res.SharedP_DefValue_onBoot))
			this.getActivity().startService(
					new Intent(this.getActivity(), ClipsServices.class));
	}
	
	public void onActivityResult(int rqCode, int resCode, Intent code){
		
		super.onActivityResult(rqCode, resCode, code);
		
		// Only an update from NoteEditor refreshes and rewrites the edited note. RTN_SuccessUpdate
		// is 0, the same as RESULT_CANCELED.
		if (rqCode == NoteEditor.NoteEditor && resCode == NoteEditor.RTN_SuccessUpdate){
			this.listManager.notifyDataSetChanged();
			this.noteWriter(false);
		}
	}
	
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		inflater.inflate(R.menu.clipboard_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	public boolean onOptionsItemSelected(MenuItem item){
		
		switch(item.getItemId()){
		
		case R.id.menu_remove:
			
			if (this.notes.size() != 0){
				// remove(i--) keeps the index on the element that shifts into the removed slot.
				// Example: with notes 0 and 1 both checked, removing 0 sets i to -1, and the
				// increment brings it back to 0, the former note 1.
				for (int i=0; i<this.notes.size(); i++){
					if (this.notes.get(i).isChecked())
						this.notes.remove(i--);
				}
				
				this.listManager.notifyDataSetChanged();
				this.updateStatistics();
				this.noteWriter(false);
			}
			break;
		
		case R.id.menu_order:
			
			// Sorting needs at least two notes; with fewer, a warning toast is shown instead.
			if (this.notes.size() > 1){
				AlertDialog.Builder orderDialog = new AlertDialog.Builder(this.getActivity());
				
				orderDialog.setTitle(R.string.Common_alertdialog_Sort_Title);
				orderDialog.setIcon(android.R.drawable.ic_menu_sort_by_size);
				
				final CharSequence[] items = {"Lexicographical", "By Date"};
				
				orderDialog.setItems(items, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						
						switch(which){
						case 0:
							// sortMode is static and is set before Collections.sort, which orders
							// the notes by NoteContainer's natural ordering.
							NoteContainer.sortMode = NoteContainer.orderType.lexicographical;
							break;
							
						case 1:
							NoteContainer.sortMode = NoteContainer.orderType.by_date;
							break;
						}
						
						Collections.sort(notes);
						listManager.notifyDataSetChanged();
						noteWriter(false);
					}
				});
				orderDialog.show();
			}
			else
				Toast.makeText(this.getActivity(),
						R.string.Common_RuntimeWarning_toast_insuffClippings,
						Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.menu_move:
			
			for (int i=0; i<this.notes.size(); i++){
				NoteContainer tmp = this.notes.get(i);
				// Moved notes are unpinned and unchecked before they join Res.Snippets.
				if (tmp.isChecked()){
					tmp.setPinned(false);
					tmp.setChecked(false);
					Res.Snippets.add(tmp);
					this.notes.remove(i--);
				}
			}
			
			this.listManager.notifyDataSetChanged();
			this.updateStatistics();
			// The broadcast tells the Snippets page to refresh, and noteWriter(true) rewrites both
			// the clipboard and the snippet files.
			this.getActivity().sendBroadcast(new Intent(Snippets.Message_Key_UpdateList));
			this.noteWriter(true);

			break;
		
		case R.id.menu_clean_clipBoard:
			
			ClipboardManager clipboard = (ClipboardManager) this.getActivity()
			.getSystemService(
					Context.CLIPBOARD_SERVICE);

			// Empty text replaces the current clip; the service's poll skips empty text, so this
			// does not create a note.
			ClipData clip = ClipData.newPlainText("", "");
			clipboard.setPrimaryClip(clip);
			
			Toast.makeText(this.getActivity(),
					R.string.fragment_clipboard_toast_ClipboardCleaned,
					Toast.LENGTH_SHORT).show();
			
			break;
		
		case R.id.menu_selectAll:
			
			for (NoteContainer nc : this.notes)
				nc.setChecked(true);
			
			this.listManager.notifyDataSetChanged();
			
			break;
		}
		
		// Every item, handled or not, returns false.
		return false;
	}
	
	public void updateStatistics(){
		// The stored maxItem setting is an index into the spinner array, not a count. With 3 notes
		// and a stored index of 2, the text reads "3 of " followed by the array's third entry.
		this.tView.setText(Integer.toString(this.notes.size()) + " of " + 
				this.getResources().getStringArray(R.array.fragment_options_Spinner_Value)[this.settings.getInt(Res.SharedP_Key_maxItem, Res.SharedP_DefValue_maxItem)]);
	}
	
	/**
	 * Overwrites the clipboard file with the whole list, or deletes the file when the list is
	 * empty. A failed delete is shown as a toast and logged. When writeSnippets is true, the
	 * snippet file is rewritten too, but only if the clipboard step did not throw; any IOException
	 * ends in an error toast.
	 */
	private void noteWriter(boolean writeSnippets){
		
		ArrayListIO<NoteContainer> alio = 
				new ArrayListIO<NoteContainer>(new File(this.getActivity().getCacheDir() + Res.file_ClipBoard));
		try {
			if (this.notes.size() != 0)
				alio.ArrayListWriter(this.notes);
			else
				if (!alio.RmFile()){
					
					Toast.makeText(this.getActivity(),
							R.string.Common_RuntimeError_toast_RmErr,
							Toast.LENGTH_SHORT).show();
					
					Log.e("RmFile", this.getResources().getString(R.string.Common_RuntimeError_toast_RmErr));
				}
			
			if (writeSnippets){
				alio = 
						new ArrayListIO<NoteContainer>(new File(this.getActivity().getCacheDir() + Res.file_Snippets));
				alio.ArrayListWriter(Res.Snippets);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this.getActivity(),
					R.string.Common_RuntimeError_toast_IOErr,
					Toast.LENGTH_SHORT).show();
		}
	}
	
}
