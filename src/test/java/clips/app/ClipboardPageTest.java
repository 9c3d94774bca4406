/*
 * Drives the Clipboard page end to end. Each test saves notes to the clipboard cache file and
 * starts MainTab. It then taps, long-presses or uses menu items, and checks both the shown list
 * and what was written back to the file. longPress opens a row's context dialog and picks an item
 * by position; the tests use 0 to pin, 1 to explore URLs and 2 to edit.
 */
package clips.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import clips.app.GUI.NoteContainer;
import clips.app.PlugIn.NoteEditor;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ClipboardPageTest extends AppTest {

	private MainTab tab;
	private ListView list;

	private void start(String... texts) throws Exception {
		NoteContainer[] notes = new NoteContainer[texts.length];
		for (int i = 0; i < texts.length; i++)
			notes[i] = note(texts[i]);
		// Written before start() so the activity's one-time load reads them, and the rows keep the
		// saved order.
		save(Res.file_ClipBoard, notes);
		tab = start();
		list = list(page(tab, Clipboard.class));
	}

	private AlertDialog longPress(int row, int item) {
		list.getChildAt(row).performLongClick();
		// Picks from the dialog the long press opened; after idle() the latest dialog may be a new
		// one shown by that choice, like the URL list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void check(int row) {
		// Clicks the row's check box, which marks that note for the next remove or move.
		list.getChildAt(row).findViewById(R.id.checkBox1).performClick();
	}

	@Test
	public void tapCopiesTheNoteAndCloses() throws Exception {
		start("first", "second");
		shadowOf(list).performItemClick(1);
		assertEquals("second", clipText());
		assertTrue(tab.isFinishing());
	}

	@Test
	public void pinIsShownAndSaved() throws Exception {
		start("first", "second");
		longPress(1, 0);
		assertTrue(Res.ClipBoard.get(1).isPinned());
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.imageView1).getVisibility());
		// Read back from the file, which proves the pin was saved and not just drawn.
		assertFalse(saved(Res.file_ClipBoard).get(0).isPinned());
		assertTrue(saved(Res.file_ClipBoard).get(1).isPinned());
	}

	@Test
	public void exploreUrlListsTheLinksAndOpensOne() throws Exception {
		start("no link here", "see http://a.example/one and http://b.example/two");
		AlertDialog urls = longPress(1, 1);
		assertEquals("[http://a.example/one, http://b.example/two]", Arrays.toString(shadowOf(urls).getItems()));
		shadowOf(urls).clickOnItem(1);
		Intent opened = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://b.example/two", opened.getDataString());

		longPress(0, 1);
		// Row 0 has no URL, so a toast shows instead of a URL dialog.
		assertEquals("No URL recognized!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editSavesTheNewText() throws Exception {
		start("first", "second");
		longPress(0, 2);
		assertEquals("first", NoteEditor.nc.getNote());
		edit(tab, "", "changed");
		assertEquals("changed", ((TextView) list.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
		assertEquals(Arrays.asList("changed", "second"), texts(Res.file_ClipBoard));
	}

	@Test
	public void menuRemovesOrdersAndSelects() throws Exception {
		start("a", "c", "b", "d");
		check(3);
		shadowOf(tab).clickMenuItem(R.id.menu_remove);
		assertEquals(Arrays.asList("a", "c", "b"), texts(Res.file_ClipBoard));
		// Three notes remain, shown against a limit of 20.
		assertEquals("3 of 20", counter(tab));

		shadowOf(tab).clickMenuItem(R.id.menu_order);
		// Item 0 orders by text, highest first: a, c, b becomes c, b, a, and the file is rewritten
		// in that order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(Arrays.asList("c", "b", "a"), texts(Res.ClipBoard));
		assertEquals(Arrays.asList("c", "b", "a"), texts(Res.file_ClipBoard));

		shadowOf(tab).clickMenuItem(R.id.menu_selectAll);
		idle();
		assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.checkBox1)).isChecked());
		shadowOf(tab).clickMenuItem(R.id.menu_remove);
		assertTrue(Res.ClipBoard.isEmpty());
		// Emptying the list removes the file instead of leaving an empty one.
		assertFalse(cache(Res.file_ClipBoard).exists());

		shadowOf(tab).clickMenuItem(R.id.menu_order);
		// With no notes left, ordering is refused with a toast.
		assertEquals(tab.getString(R.string.Common_RuntimeWarning_toast_insuffClippings), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuMovesToSnippetsAndCleans() throws Exception {
		start("keep", "move");
		// The note is pinned and then checked, so the move must clear both flags on the new
		// snippet.
		Res.ClipBoard.get(1).setPinned(true);
		check(1);
		shadowOf(tab).clickMenuItem(R.id.menu_move);
		idle();
		assertEquals(Arrays.asList("keep"), texts(Res.file_ClipBoard));
		assertEquals(Arrays.asList("move"), texts(Res.file_Snippets));
		assertFalse(Res.Snippets.get(0).isPinned() || Res.Snippets.get(0).isChecked());
		// The Snippets page's list already shows the moved note without a swipe to it.
		assertEquals(1, list(page(tab, Snippets.class)).getChildCount());

		shadowOf(tab).clickMenuItem(R.id.menu_clean_clipBoard);
		// Cleaning the clipboard leaves empty text as the primary clip.
		assertEquals("", clipText());
	}
}
