/*
 * Swipes MainTab to the Options page and checks that its controls store their settings in the
 * Clips shared preferences. It also checks that the settings reach ClipsServices by broadcast,
 * service start or service stop. The buttons and menu must start the expected activities or write
 * text dumps. swipeToOptions clears started services and broadcasts so each assert sees only what
 * the control did.
 */
package clips.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import java.io.File;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class OptionsPageTest extends AppTest {

	private MainTab tab;
	private View options;
	private SharedPreferences settings;

	private void swipeToOptions() {
		settings = app.getSharedPreferences("Clips", 0);
		tab = start();
		((ViewPager) tab.findViewById(R.id.pager)).setCurrentItem(2);
		idle();
		options = page(tab, Options.class).getView();
		// MainTab's own service start and any earlier broadcasts are cleared so the asserts see
		// only the click's effects.
		shadowOf(app).clearStartedServices();
		shadowOf(app).clearBroadcastIntents();
	}

	private String lastBroadcast() {
		return shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction();
	}

	@Test
	public void switchesStoreTheirSettingsAndTellTheService() {
		swipeToOptions();
		int[] ids = { R.id.switch2, R.id.switch3, R.id.switch4, R.id.switch5 };
		String[] keys = { "showIcon", "autoRemove", "ignoreDuplicates", "clippingEdit" };
		// The default each setting is read with; every click must store the opposite.
		boolean[] before = { false, true, true, true };
		for (int i = 0; i < ids.length; i++) {
			options.findViewById(ids[i]).performClick();
			assertEquals(keys[i], !before[i], settings.getBoolean(keys[i], before[i]));
			// Only the first three switches are checked for the settings broadcast.
			if (i < 3)
				assertEquals("Message_UpdateSettings", lastBroadcast());
		}

		options.findViewById(R.id.switch1).performClick();
		assertFalse(settings.getBoolean("onBoot", true));
		// Turning onBoot off also broadcasts the shutdown message, and turning it back on starts
		// the service.
		assertEquals("Message_Shutdown", lastBroadcast());
		options.findViewById(R.id.switch1).performClick();
		assertTrue(settings.getBoolean("onBoot", false));
		assertEquals(ClipsServices.class.getName(), startedService());
	}

	@Test
	public void spinnerStoresTheLimitThatTheServiceTakes() throws Exception {
		app.getSharedPreferences("Clips", 0).edit().putBoolean("autoRemove", false).commit();
		fill(20, -1);
		ServiceController<ClipsServices> service = Robolectric.buildService(ClipsServices.class).create();
		swipeToOptions();

		((Spinner) options.findViewById(R.id.spinner1)).setSelection(1);
		idle();
		assertEquals(1, settings.getInt("maxItem", 0));
		copy("kept at 50");
		service.destroy();

		// With autoRemove off the old limit of 20 would drop the copy, so 21 notes show the new
		// limit reached the running service.
		assertEquals(21, Res.ClipBoard.size());
	}

	@Test
	public void buttonsStartStopOpenAndDump() throws Exception {
		Res.already_loaded = true;
		Res.ClipBoard.add(note("clip one"));
		Res.Snippets.add(note("snippet one"));
		swipeToOptions();
		Button startStop = (Button) options.findViewById(R.id.button1);

		startStop.performClick();
		assertEquals(ClipsServices.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
		assertEquals("Stop", startStop.getText().toString());
		startStop.performClick();
		assertEquals(ClipsServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("Start", startStop.getText().toString());

		options.findViewById(R.id.button2).performClick();
		assertEquals("clips.app.PlugIn.ImpExp", shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		options.findViewById(R.id.button3).performClick();
		assertTrue(dumped("ClipBoard-").contains("clip one"));
		assertTrue(dumped("Snippets-").contains("snippet one"));
	}

	/**
	 * Finds a dump file by its prefix and .txt ending, since only those parts of the name are
	 * fixed here.
	 */
	private static String dumped(String prefix) throws Exception {
		for (File f : new File(Res.getBackupPath()).listFiles())
			if (f.getName().startsWith(prefix) && f.getName().endsWith(".txt"))
				return new Scanner(f).useDelimiter("\\A").next();
		// Returns an empty string when no dump matches, which fails the contains check.
		return "";
	}

	@Test
	public void menuRatesAndContacts() {
		swipeToOptions();
		shadowOf(tab).clickMenuItem(R.id.menu_reteUs);
		Intent rate = shadowOf(tab).getNextStartedActivity();
		assertEquals("market://details?id=clips.app", rate.getDataString());

		shadowOf(tab).clickMenuItem(R.id.menu_contactUs);
		Intent chooser = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}
}
