/*
 * Runs ClipsServices under Robolectric and copies text as another app would. It checks what the
 * polling thread captures into Res.ClipBoard and the cache file. It checks how the limit of 20 is
 * handled with and without autoRemove, and how the shutdown and boot broadcasts stop and start the
 * service. Each test leaves its service for the @After step to destroy.
 */
package clips.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class ClipsServicesTest extends AppTest {
	private ServiceController<ClipsServices> service;

	@After
	public void stop() {
		// Destroyed after each test so one test's service does not keep running into the next.
		if (service != null)
			service.destroy();
	}

	@Test
	public void capturesNewTextOnce() throws Exception {
		service = Robolectric.buildService(ClipsServices.class).create();
		Notification shown = shadowOf(service.get()).getLastForegroundNotification();
		// The foreground notification opens MainTab when tapped.
		assertEquals(MainTab.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		copy("alpha");
		copy("beta");
		copy("alpha");
		copy("");

		// The repeated alpha is not added again and the empty text is ignored, so four copies give
		// two notes.
		assertEquals(Arrays.asList("alpha", "beta"), texts(Res.ClipBoard));
		assertEquals(Arrays.asList("alpha", "beta"), texts(Res.file_ClipBoard));
	}

	@Test
	public void theShownListChangesOnlyOnTheMainThread() throws Exception {
		ListView shown = list(page(start(), Clipboard.class));
		service = Robolectric.buildService(ClipsServices.class).create();

		((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "alpha"));
		Thread.sleep(2500);
		// A ListView whose adapter changed without telling it throws at its next layout
		assertEquals(shown.getCount(), shown.getAdapter().getCount());
		idle();
		assertEquals(1, shown.getCount());
	}

	@Test
	public void atTheLimitAutoRemoveKeepsThePinned() throws Exception {
		fill(20, 3);
		service = Robolectric.buildService(ClipsServices.class).create();

		copy("new");

		// At 20 notes the new copy forces out every unpinned note, so only the pinned "old 3" and
		// "new" remain.
		assertEquals(Arrays.asList("old 3", "new"), texts(Res.ClipBoard));
		assertEquals(Arrays.asList("old 3", "new"), texts(Res.file_ClipBoard));
	}

	@Test
	public void atTheLimitWithoutAutoRemoveDropsTheText() throws Exception {
		app.getSharedPreferences("Clips", 0).edit().putBoolean("autoRemove", false).commit();
		fill(20, -1);
		service = Robolectric.buildService(ClipsServices.class).create();

		copy("dropped");

		// With autoRemove off the full list is kept unchanged and the copy is lost.
		assertEquals(20, Res.ClipBoard.size());
		assertEquals("old 19", Res.ClipBoard.get(19).getNote());
	}

	@Test
	public void shutdownMessageStopsIt() throws Exception {
		service = Robolectric.buildService(ClipsServices.class).create();
		app.sendBroadcast(new Intent("Message_Shutdown"));
		idle();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void bootStartsItUnlessOnBootIsOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(ClipsServices.class.getName(), startedService());

		app.getSharedPreferences("Clips", 0).edit().putBoolean("onBoot", false).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		// With onBoot false the boot broadcast starts nothing.
		assertNull(startedService());
	}
}
