/*
 * Runs without Robolectric on a temporary folder. One test writes notes one at a time with
 * ArrayListIO and reads them back. The other sorts random notes in both NoteContainer sort modes.
 */
package clips.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import clips.app.GUI.NoteContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules under every saved list: the cache file format and the order of the Order menus.
 */
public class StorageTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void appendedNotesReadBackInOrder() throws Exception {
		ArrayListIO<NoteContainer> alio = new ArrayListIO<NoteContainer>(new File(dir.getRoot(), "ClipBoard"));
		// As ClipsServices.newNote writes: a fresh file, then appends
		alio.Writer(new NoteContainer("one http://a.example/x", Calendar.getInstance()), false);
		alio.Writer(new NoteContainer("two", Calendar.getInstance()), true);
		alio.Writer(new NoteContainer("three", Calendar.getInstance()), true);

		ArrayList<NoteContainer> read = new ArrayList<NoteContainer>();
		alio.ArrayListReader(read);

		// All three come back, so the first write and the appended records read as one list.
		assertEquals(3, read.size());
		assertEquals("one http://a.example/x", read.get(0).getNote());
		assertEquals("two", read.get(1).getNote());
		assertEquals("three", read.get(2).getNote());
	}

	@Test
	public void fortyNotesSortDescendingInEachMode() {
		// A fixed seed builds the same forty notes on every run.
		Random random = new Random(7);
		ArrayList<NoteContainer> notes = new ArrayList<NoteContainer>();
		for (int i = 0; i < 40; i++) {
			Calendar date = Calendar.getInstance();
			// Random whole seconds within the first 1,000,000 seconds after the epoch, about 11.6
			// days, so dates mostly differ.
			date.setTimeInMillis(random.nextInt(1000000) * 1000L);
			notes.add(new NoteContainer("note " + random.nextInt(1000000), date));
		}

		NoteContainer.sortMode = NoteContainer.orderType.lexicographical;
		Collections.sort(notes);
		for (int i = 1; i < notes.size(); i++)
			assertTrue(notes.get(i - 1).getNote().compareTo(notes.get(i).getNote()) >= 0);

		NoteContainer.sortMode = NoteContainer.orderType.by_date;
		Collections.sort(notes);
		for (int i = 1; i < notes.size(); i++)
			assertTrue(!notes.get(i - 1).getDate().before(notes.get(i).getDate()));
	}
}
