/*
 * Checks that starting MainTab shows the notes saved before the start in file order, starts the
 * capture service, and sets the counter to two of the 20 allowed.
 */
package clips.app;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class MainTabTest extends AppTest {

	@Test
	public void startListsTheSavedClippingsAndTheService() throws Exception {
		save(Res.file_ClipBoard, note("first"), note("second"));

		MainTab tab = start();

		ListView list = list(page(tab, Clipboard.class));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("first", ((TextView) list.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
		assertEquals(ClipsServices.class.getName(), startedService());
		assertEquals("2 of 20", counter(tab));
	}
}
