package clips.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;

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
		Res.already_loaded = false;
		NoteContainer.sortMode = NoteContainer.orderType.by_date;
		NoteEditor.nc = null;
	}

	protected static NoteContainer note(String text) {
		return new NoteContainer(text, Calendar.getInstance());
	}

	protected File cache(String name) {
		return new File(app.getCacheDir() + name);
	}

	protected void save(String name, NoteContainer... notes) throws Exception {
		new ArrayListIO<NoteContainer>(cache(name)).ArrayListWriter(new ArrayList<NoteContainer>(Arrays.asList(notes)));
	}

	protected ArrayList<String> texts(String name) {
		ArrayList<NoteContainer> read = new ArrayList<NoteContainer>();
		Res.loader(cache(name), read);
		return texts(read);
	}

	protected static ArrayList<String> texts(ArrayList<NoteContainer> notes) {
		ArrayList<String> texts = new ArrayList<String>();
		for (NoteContainer nc : notes)
			texts.add(nc.getNote());
		return texts;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected MainTab start() {
		MainTab tab = Robolectric.buildActivity(MainTab.class).setup().get();
		idle();
		return tab;
	}

	protected static <T extends Fragment> T page(MainTab tab, Class<T> type) {
		for (Fragment f : tab.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return type.cast(f);
		return null;
	}
}
