package clips.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class MainTabTest extends AppTest {

	@Test
	public void startListsTheSavedClippingsAndTheService() throws Exception {
		save(Res.file_ClipBoard, note("first"), note("second"));

		MainTab tab = start();

		Clipboard clipboard = page(tab, Clipboard.class);
		ListView list = (ListView) clipboard.getView().findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("first", ((TextView) list.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
		assertEquals(ClipsServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("2 of 20", ((TextView) clipboard.getView().findViewById(R.id.textView2)).getText().toString());
	}
}
