/*
 * Drives the ImpExp activity. run picks import or export with the radio buttons, optionally types
 * a path, presses the action button and returns the path that was used, so an export's default
 * path can feed a later import. The tests check the result text, the restored lists, and that a
 * MainTab already open shows the imported notes.
 */
package clips.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import clips.app.PlugIn.ImpExp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImpExpTest extends AppTest {

	private ImpExp impExp;

	private String run(boolean export, String path) {
		impExp = Robolectric.buildActivity(ImpExp.class).setup().get();
		impExp.findViewById(export ? R.id.radioButton2 : R.id.radioButton1).performClick();
		if (path != null)
			((EditText) impExp.findViewById(R.id.editText1)).setText(path);
		// Read after the path is set, so with a null path this is the activity's default path.
		String used = ((EditText) impExp.findViewById(R.id.editText1)).getText().toString();
		impExp.findViewById(R.id.button2).performClick();
		idle();
		return used;
	}

	private String shown() {
		return ((TextView) impExp.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void exportThenImportBringsBothListsBack() throws Exception {
		save(Res.file_ClipBoard, note("clip one"), note("clip two"));
		save(Res.file_Snippets, note("snippet"));
		String backup = run(true, null);
		assertTrue(new File(backup).exists());
		// Deleting the cache files makes the start below show empty lists, so the counts after
		// import come from the backup.
		cache(Res.file_ClipBoard).delete();
		cache(Res.file_Snippets).delete();

		MainTab tab = start();
		Clipboard clipboard = page(tab, Clipboard.class);
		assertEquals(0, list(clipboard).getCount());
		// The import runs while MainTab is open, so the counter and both pages must update without
		// a restart.
		run(false, backup);

		assertTrue(shown(), shown().endsWith("Complete!"));
		assertEquals(Arrays.asList("clip one", "clip two"), texts(Res.ClipBoard));
		assertEquals(Arrays.asList("snippet"), texts(Res.Snippets));
		assertEquals("2 of 20", counter(tab));
		assertEquals(2, list(clipboard).getChildCount());
		assertEquals(1, list(page(tab, Snippets.class)).getChildCount());
	}

	@Test
	public void importSkipsEntriesOutsideTheCache() throws Exception {
		File zip = new File(app.getFilesDir(), "outside.ClipsBackup");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		// This entry's name climbs out of the target directory, so import must not write it beside
		// the cache directory; the plain Snippets entry is still restored.
		zos.putNextEntry(new ZipEntry("../escaped"));
		zos.write(1);
		zos.putNextEntry(new ZipEntry("Snippets"));
		zos.close();

		run(false, zip.getPath());

		assertFalse(new File(app.getCacheDir().getParentFile(), "escaped").exists());
		assertTrue(shown(), shown().contains("Recovered: Snippets"));
	}

	@Test
	public void importOfAMissingFileShowsTheError() {
		run(false, "/no/such.ClipsBackup");
		assertTrue(shown(), shown().contains("Error:"));
	}

	@Test
	public void aBackupChosenFromAProviderImports() throws Exception {
		save(Res.file_Snippets, note("snippet"));
		String backup = run(true, null);
		cache(Res.file_Snippets).delete();
		Uri chosen = Uri.parse("content://documents/chosen");

		// Leaves the activity in import mode; the stream has to be registered before the chooser's
		// result arrives so the chosen URI can be read.
		run(false, null);
		shadowOf(impExp.getContentResolver()).registerInputStream(chosen, new FileInputStream(backup));
		impExp.findViewById(R.id.button1).performClick();
		Intent chooser = shadowOf(impExp).getNextStartedActivityForResult().intent;
		// The chooser wraps an intent that accepts any file type.
		assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		// Returning the URI as the chooser's result makes it the import source for the next press
		// of the action button.
		shadowOf(impExp).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(chosen));
		impExp.findViewById(R.id.button2).performClick();

		assertTrue(shown(), shown().endsWith("Complete!"));
		assertEquals(Arrays.asList("snippet"), texts(Res.Snippets));
	}
}
