/*
 * Background service that polls the system clipboard and stores new text as notes in the shared
 * list Res.ClipBoard. A worker thread sleeps two seconds and then posts one poll to the main
 * looper, so the list only changes on the main thread. Each stored note is also written to the
 * cache file and announced with a broadcast to the Clipboard page. Settings are read at creation
 * and again on a CS_UpdateSettings broadcast. CS_Shutdown stops the thread and the service, which
 * runs in the foreground with an ongoing notification.
 */
package clips.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import clips.app.GUI.NoteContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class ClipsServices extends Service {

	protected static final String CS_UpdateSettings = "Message_UpdateSettings";
	protected static final String CS_Shutdown = "Message_Shutdown";

	private ClipsThread ClipsTh = null;
	private Handler ui = new Handler(Looper.getMainLooper());
	/**
	 * The same list that the Clipboard fragment shows and edits.
	 */
	private ArrayList<NoteContainer> note = Res.ClipBoard;

	private ClipboardManager clip = null;
	private SharedPreferences settings = null;
	private boolean ShowIcon = false, AutoRem = false, ignoreD = false;
	/**
	 * Set by showIcon; it is the foreground notification id, and onStartCommand cancels the
	 * notification with this id.
	 */
	private int NotifyId = 0;

	private int maxItem;

	public IBinder onBind(Intent intent) { return null; }

	BroadcastReceiver onUpdateMessage = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			optionsLoader();
			showIcon();
		}
	};

	BroadcastReceiver onStopMessage = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// StopTh blocks until the worker thread has ended.
			ClipsTh.StopTh();
			stopSelf();
		}
	};

	public void onCreate() {

		settings = getSharedPreferences(Res.SharedP_Key_AppBase, MODE_PRIVATE);

		// Called with the cache directory before the poll thread starts using the note list.
		Res.loadOnce(getCacheDir());

		optionsLoader();

		registerReceiver(onStopMessage, new IntentFilter(CS_Shutdown));
		registerReceiver(onUpdateMessage, new IntentFilter(CS_UpdateSettings));

		showIcon();

		clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// The thread starts last because each poll reads clip and the loaded settings.
		ClipsTh = new ClipsThread();
		ClipsTh.start();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {

		NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancel(NotifyId);

		return START_STICKY;
	}

	public void onDestroy() {
		super.onDestroy();

		ClipsTh.StopTh();
		unregisterReceiver(onStopMessage);
		unregisterReceiver(onUpdateMessage);

		stopForeground(true);
	}

	private void optionsLoader() {

		ShowIcon = settings.getBoolean(Res.SharedP_Key_showIcon, Res.SharedP_DefValue_showIcon);
		AutoRem = settings.getBoolean(Res.SharedP_Key_autoRemove, Res.SharedP_DefValue_autoRemove);
		ignoreD = settings.getBoolean(Res.SharedP_Key_ignoreDuplicates, Res.SharedP_DefValue_ignoreDuplicates);

		// The stored int selects an entry of the spinner array, and that entry is parsed as the
		// note limit, so every entry must be a decimal number string.
		maxItem = Integer
				.parseInt(getResources().getStringArray(
						R.array.fragment_options_Spinner_Value)[settings
						.getInt(Res.SharedP_Key_maxItem, Res.SharedP_DefValue_maxItem)]);
		
	}

	public void showIcon() {

		// Each call takes a new id from the low 32 bits of the current time; it is also the
		// PendingIntent request code.
		NotifyId = (int) System.currentTimeMillis();

		Intent intent = new Intent(this, MainTab.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pIntent = PendingIntent.getActivity(this, NotifyId,
				intent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);
		mBuilder.setSmallIcon(R.drawable.ic_launcher);

		// The minimum priority is used when the icon should stay hidden.
		if (!ShowIcon)
			mBuilder.setPriority(NotificationCompat.PRIORITY_MIN);

		mBuilder.setOngoing(true);
		mBuilder.setContentIntent(pIntent);
		mBuilder.setContentTitle("Clips");
		mBuilder.setContentText("Touch to open.");
		mBuilder.setDefaults(64);

		startForeground(NotifyId, mBuilder.build());
	}

	private void newNote(String cmp) {

		NoteContainer tmp = new NoteContainer(cmp, Calendar.getInstance());
		ArrayListIO<NoteContainer> alio = new ArrayListIO<NoteContainer>(new File(
				getCacheDir() + Res.file_ClipBoard));

		try {
			// The note is appended when the list already holds notes; otherwise the file is
			// started fresh. Write errors are only printed, and the note is still added to memory.
			alio.Writer(tmp, note.size() != 0);
		} catch (FileNotFoundException e) { e.printStackTrace(); }
		catch (IOException e) { e.printStackTrace(); }
		
		note.add(tmp);
		sendBroadcast(new Intent(Clipboard.Message_Key_UpdateClipBoard));
	}

	private void rmData() {

		// Unpinned notes are dropped, using remove(i--) so the shifted element is not skipped, and
		// then the file is rewritten with the pinned notes that remain.
		for (int i = 0; i < note.size(); i++)
			if (!note.get(i).isPinned())
				note.remove(i--);

		ArrayListIO<NoteContainer> alio = new ArrayListIO<NoteContainer>(new File(
				getCacheDir() + Res.file_ClipBoard));
		try {
			alio.ArrayListWriter(note);
		} catch (FileNotFoundException e) { e.printStackTrace(); }
		catch (IOException e) { e.printStackTrace(); }
	}

	private class ClipsThread extends Thread {

		/**
		 * volatile so that the worker sees the flag that StopTh sets from another thread.
		 */
		private volatile boolean stop = false;

		protected void StopTh() {

			stop = true;

			// The worker checks stop only after its two-second sleep, so this wait can last about
			// two seconds.
			while (isAlive())
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}

		public void run() {

			// Each poll runs on the main thread, where the pages read and change the same list.
			final Runnable poll = new Runnable() {

				// One Runnable instance is posted each time, so prev survives between polls and
				// keeps the same clip from being added again.
				String prev = new String();
				boolean isDuplicate = false;

				public void run() {
					if (clip.hasPrimaryClip()) {

						// Clips without text (e.g. URIs or intents) are treated as empty
						CharSequence text = clip.getPrimaryClip().getItemAt(0)
								.getText();
						String cmp = text == null ? new String() : text.toString();

						if (!cmp.equals(prev)) {

							// isDuplicate is recomputed for each new text. It stays false when there
							// are no notes to compare.
							if (note.size() == 0)
								isDuplicate = false;

							for (NoteContainer nc : note) {

								// The loop stops at the first match; otherwise isDuplicate ends up
								// holding the result of the last comparison.
								isDuplicate = nc.equalsString(cmp);
								if (isDuplicate)
									break;
							}

							if (!cmp.equals(new String())) {

								// A skipped duplicate still updates prev, so it is not checked
								// again until the clip changes.
								if (ignoreD && isDuplicate) {
									prev = cmp;
									return;
								}

								// With maxItem 10 and 10 notes, the text is stored only when
								// AutoRem is true. Otherwise it is dropped, but prev is still
								// updated, so that clip is not retried.
								if (note.size() < maxItem)
									newNote(cmp);
								else
									if (AutoRem) {
										rmData();
										newNote(cmp);
									}

								prev = cmp;
							}
						}
					}
				}
			};

			while (!stop) {
				try {
					Thread.sleep(2000);
					// The poll runs on the main thread's looper, not on this worker thread.
					ui.post(poll);
				} catch (InterruptedException e) { e.printStackTrace(); }
			}
		}
	}
}
