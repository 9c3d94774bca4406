/*
 * Tests NoteEditor in both of its modes. With NoteEditor.nc null it shows live word and character
 * counts. With nc set, a save edits that note in place and returns RTN_SuccessUpdate.
 */
package clips.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import clips.app.GUI.NoteContainer;
import clips.app.PlugIn.NoteEditor;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NoteEditorTest extends AppTest {

	private NoteEditor editor;

	private NoteContainer open(String title) {
		Calendar old = Calendar.getInstance();
		// Dated a year back so a test can tell whether saving moved the date to now.
		old.add(Calendar.YEAR, -1);
		NoteEditor.nc = new NoteContainer("old text", old);
		NoteEditor.nc.setTitle(title);
		editor = Robolectric.buildActivity(NoteEditor.class).setup().get();
		return NoteEditor.nc;
	}

	private void save(String title, String text) {
		((EditText) editor.findViewById(R.id.editText1)).setText(title);
		((EditText) editor.findViewById(R.id.editText2)).setText(text);
		// The save menu item reads both fields, updates nc and finishes the activity.
		shadowOf(editor).clickMenuItem(R.id.menu_save);
	}

	@Test
	public void statisticsFollowTheText() {
		editor = Robolectric.buildActivity(NoteEditor.class).setup().get();
		EditText text = (EditText) editor.findViewById(R.id.editText2);
		TextView stats = (TextView) editor.findViewById(R.id.textView2);

		text.setText("two words");
		// Two words and nine characters, with the space counted.
		assertEquals("2 Words, 9 Char.", stats.getText().toString());
		text.setText("");
		assertEquals(editor.getString(R.string.activity_NoteEditor_TextView_StatisticEmpty), stats.getText().toString());
	}

	@Test
	public void updateKeepsTheTitleWhenEmptyAndMovesTheDate() {
		NoteContainer nc = open("kept title");
		assertEquals("old text", ((EditText) editor.findViewById(R.id.editText2)).getText().toString());
		// An empty title on save keeps the note's existing title.
		save("", "new text");

		assertEquals(NoteEditor.RTN_SuccessUpdate, shadowOf(editor).getResultCode());
		assertTrue(editor.isFinishing());
		assertEquals("new text", nc.getNote());
		assertEquals("kept title", nc.getTitle());
		// With clippingEdit at its default, the save restamps the note with the current date.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), nc.getDate().get(Calendar.YEAR));
	}

	@Test
	public void updateKeepsTheDateWithClippingEditOff() {
		app.getSharedPreferences("Clips", 0).edit().putBoolean("clippingEdit", false).commit();
		NoteContainer nc = open("");
		save("new title", "new text");

		assertEquals("new title", nc.getTitle());
		// With clippingEdit off, the date stays a year back.
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 1, nc.getDate().get(Calendar.YEAR));
	}
}
