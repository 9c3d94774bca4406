/*
 * Base class for the Robolectric tests. Before each test it resets Res's static lists, its load
 * flag, the sort mode and the editor's shared note. It also gives helpers that write or read the
 * cache files through ArrayListIO, copy to the clipboard, start MainTab, find pages and drive a
 * NoteEditor round trip. Helpers that change the UI call idle() so queued main-looper work runs
 * before the asserts. Tests call save() before start() so the activity's one-time load reads those
 * files.
 */
package clips.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import clips.app.GUI.NoteContainer;
import clips.app.PlugIn.NoteEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Shared set-up: Res's lists are static, so each test starts from empty lists and files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;

	@Before
	public void reset() {
		app = RuntimeEnvironment.getApplication();
		Res.ClipBoard.clear();
		Res.Snippets.clear();
		// Cleared so the next MainTab or service start reads the files again instead of keeping
		// the previous test's lists.
		Res.already_loaded = false;
		NoteContainer.sortMode = NoteContainer.orderType.by_date;
		// A note left in this static field by one test would reach the next editor that opens.
		NoteEditor.nc = null;
	}

	protected static NoteContainer note(String text) {
		return new NoteContainer(text, Calendar.getInstance());
	}

	protected File cache(String name) {
		return new File(app.getCacheDir() + name);
	}

	protected void save(String name, NoteContainer... notes) throws Exception {
		// Overwrites the whole file with the given notes, in order.
		new ArrayListIO<NoteContainer>(cache(name)).ArrayListWriter(new ArrayList<NoteContainer>(Arrays.asList(notes)));
	}

	protected ArrayList<NoteContainer> saved(String name) {
		ArrayList<NoteContainer> read = new ArrayList<NoteContainer>();
		// Reads through Res.loader, the app's own reader, so a test checks the file as the app
		// would see it.
		Res.loader(cache(name), read);
		return read;
	}

	protected ArrayList<String> texts(String name) {
		return texts(saved(name));
	}

	protected static ArrayList<String> texts(ArrayList<NoteContainer> notes) {
		ArrayList<String> texts = new ArrayList<String>();
		for (NoteContainer nc : notes)
			texts.add(nc.getNote());
		return texts;
	}

	protected String clipText() {
		return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** Copies text as another app would, then waits one poll of ClipsServices' thread. */
	protected void copy(String text) throws InterruptedException {
		((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
		// The sleep gives the background thread time to see the clip, and idle() then runs
		// whatever that thread handed to the main looper, such as the list update.
		Thread.sleep(2500);
		idle();
	}

	/** Fills the clipboard list as loaded, the note at pinned pinned. */
	protected void fill(int count, int pinned) {
		// Marked as loaded so a later Res.loadOnce keeps these notes rather than reading the
		// files.
		Res.already_loaded = true;
		for (int i = 0; i < count; i++) {
			NoteContainer nc = note("old " + i);
			// Passing -1 for pinned leaves every note unpinned.
			nc.setPinned(i == pinned);
			Res.ClipBoard.add(nc);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected MainTab start() {
		// setup() drives the activity through create, start and resume, so the pager builds its
		// fragments.
		MainTab tab = Robolectric.buildActivity(MainTab.class).setup().get();
		idle();
		return tab;
	}

	protected static ListView list(Fragment page) {
		return (ListView) page.getView().findViewById(R.id.listView1);
	}

	/** Runs the NoteEditor that from started, saves title and text, and hands its result back. */
	protected void edit(Activity from, String title, String text) {
		// Takes the intent the activity last started for a result and builds the editor from it,
		// as the system would.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		NoteEditor editor = Robolectric.buildActivity(NoteEditor.class, started.intent).setup().get();
		((EditText) editor.findViewById(R.id.editText1)).setText(title);
		((EditText) editor.findViewById(R.id.editText2)).setText(text);
		shadowOf(editor).clickMenuItem(R.id.menu_save);
		// Passes the editor's result code back with no data intent.
		shadowOf(from).receiveResult(started.intent, shadowOf(editor).getResultCode(), null);
		idle();
	}

	/** The Clipboard page's "N of M" counter. */
	protected static String counter(MainTab tab) {
		return ((TextView) page(tab, Clipboard.class).getView().findViewById(R.id.textView2)).getText().toString();
	}

	/** The class of the next service started, or null. */
	protected String startedService() {
		Intent started = shadowOf(app).getNextStartedService();
		return started == null ? null : started.getComponent().getClassName();
	}

	protected static <T extends Fragment> T page(MainTab tab, Class<T> type) {
		// Searches the fragments the manager holds and returns null if that page has not been
		// created.
		for (Fragment f : tab.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		return null;
	}
}
