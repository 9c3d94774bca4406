/*
 * Edits one note's title and text, and passes the note to and from its caller through the static
 * field nc. The caller leaves nc null for a new note, or sets it to an existing one whose title
 * and text then fill the fields. Saving either updates that object in place or puts a new
 * NoteContainer in nc, and the result code tells the caller which happened. A word and character
 * count under the text follows every change.
 */
package clips.app.PlugIn;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import clips.app.GUI.NoteContainer;
import clips.app.R;
import clips.app.Res;

import java.util.Calendar;

public class NoteEditor extends Activity {
	/**
	 * Result codes for the caller: 16 when nc holds a new note, 0 when the existing nc was
	 * changed; onKeyDown sets 255.
	 */
	public static final int RTN_SuccessAdd = 16;
	public static final int RTN_SuccessUpdate = 0;
	public static final int NoteEditor = 1;
	/**
	 * Shared with the caller, which sets it before starting this activity and reads it afterwards;
	 * nothing here clears it.
	 */
	public static NoteContainer nc = null;
	
	private SharedPreferences settings;
	
	EditText eText;
	EditText eTitle;
	TextView tView1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_editor);
		
		settings = getSharedPreferences(Res.SharedP_Key_AppBase, MODE_PRIVATE);
		
		tView1 = (TextView) findViewById(R.id.textView2);
		eTitle = (EditText) findViewById(R.id.editText1);
		eText = (EditText) findViewById(R.id.editText2);
		
		eText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Words are the pieces split on single spaces, so "hello world" gives 2 words and
				// 11 chars. A double space counts one extra empty word, and text made only of
				// spaces gives 0 words.
				String[] spl = eText.getText().toString().split(" ");
				int count = eText.getText().length();
				
			    if (count > 0) {
			    	tView1.setText(Integer.toString(spl.length) + " Words, " + Integer.toString(count) + " Char.");
			    } else {
			    	tView1.setText(R.string.activity_NoteEditor_TextView_StatisticEmpty);
			    }
			}
		});
		
		if (nc != null) {
			eTitle.setText(nc.getTitle());
			eText.setText(nc.getNote());
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.noteeditor_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.menu_save:
			String text = eText.getText().toString();
			if (nc != null) {
				nc.setNote(text);
				// An empty title field keeps the old title rather than clearing it.
				if (!eTitle.getText().toString().equals(new String())) {
					nc.setTitle(eTitle.getText().toString());
				}
				// The note's date moves to now only when this preference is on.
				if (settings.getBoolean(Res.SharedP_Key_clippingEdit, Res.SharedP_DefValue_clippingEdit)) {
					nc.setDate(Calendar.getInstance());
				}
				setResult(RTN_SuccessUpdate);
				finish();
			} else if (!text.equals(new String())) {
				nc = new NoteContainer(text, Calendar.getInstance());
				if (!eTitle.getText().toString().equals(new String())) {
					nc.setTitle(eTitle.getText().toString());
				}
				setResult(RTN_SuccessAdd);
				finish();
			}
			break;
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press sets 255 first, so leaving by the back key reports neither save code.
		setResult(255);
	    return super.onKeyDown(keyCode, event);
	}
}
