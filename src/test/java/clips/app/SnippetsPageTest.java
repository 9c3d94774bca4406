/*
 * Swipes MainTab to the Snippets page and checks adding a snippet through the NoteEditor round
 * trip. It checks that an entry with a title but no text is rejected. It also checks editing by
 * long press and copying by tap.
 */
package clips.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import clips.app.PlugIn.NoteEditor;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SnippetsPageTest extends AppTest {

	private MainTab tab;

	private ListView swipeToSnippets() {
		tab = start();
		((ViewPager) tab.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		return list(page(tab, Snippets.class));
	}

	@Test
	public void addSavesANewSnippetButNotAnEmptyOne() throws Exception {
		swipeToSnippets();
		shadowOf(tab).clickMenuItem(R.id.menu_add);
		edit(tab, "Greeting", "hello there");
		assertEquals("Greeting", Res.Snippets.get(0).getTitle());
		assertEquals(Arrays.asList("hello there"), texts(Res.file_Snippets));

		shadowOf(tab).clickMenuItem(R.id.menu_add);
		NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, shadowOf(tab).getNextStartedActivityForResult().intent).setup().get();
		((EditText) editor.findViewById(R.id.editText1)).setText("No text");
		shadowOf(editor).clickMenuItem(R.id.menu_save);
		// The save is refused: the editor stays open and no second snippet is added.
		assertFalse(editor.isFinishing());
		assertEquals(1, Res.Snippets.size());
	}

	@Test
	public void longPressEditsAndTapCopies() throws Exception {
		save(Res.file_Snippets, note("one"), note("two"));
		ListView list = swipeToSnippets();

		list.getChildAt(1).performLongClick();
		// A long press goes straight to the editor, with no menu dialog as on the Clipboard page.
		edit(tab, "", "two, edited");
		assertEquals(Arrays.asList("one", "two, edited"), texts(Res.file_Snippets));

		shadowOf(list).performItemClick(1);
		assertEquals("two, edited", clipText());
		assertTrue(tab.isFinishing());
	}
}
