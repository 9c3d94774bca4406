package clips.app.GUI;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The container class of the notes and clip.
 */
public class NoteContainer implements Serializable, Comparable<NoteContainer> {
	/**
	 * The serializable class implements the java.io.Serializable interface to
	 * enable its state to be saved.
	 */
	private static final long serialVersionUID = 4966014856186351106L;

	/**
	 * Possible sort orders.
	 */
	public static enum orderType {
		lexicographical, by_date
	};

	/**
	 * Sort order used by compareTo.
	 */
	public static orderType sortMode = orderType.by_date;

	private String title = null;
	private String note = null;
	private Calendar call = null;

	private boolean pinned = false;
	private boolean Checked = false;

	/**
	 * Filled only by the constructor, from the note text given there.
	 */
	private ArrayList<java.net.URL> UrlList = null;

	public final static String UrlRegex = "\\(?\\b(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";

	/**
	 * Constructor: for now an easy mechanism for creating classes those hold
	 * notes.
	 */
	public NoteContainer(String note, Calendar call) {
		this.title = new String();
		this.note = note;
		this.call = call;
		this.UrlList = new ArrayList<URL>();

		/*
		 * Collect the URLs found in the note.
		 */
		java.util.regex.Pattern pattern = java.util.regex.Pattern
				.compile(UrlRegex);
		java.util.regex.Matcher match = pattern.matcher(this.note);

		if (match == null)
			return;

		while (match.find()) {
			// Matches that still fail to parse as a URL are skipped without notice.
			try {
				// A match that begins with "www." has no scheme, which URL requires.
				UrlList.add(new java.net.URL(match.group().startsWith("www") ? "http://" + match.group() : match.group()));
			} catch (MalformedURLException ex) {
			}
		}
	}

	/*
	 * Two notes are equal when their text and date are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (!(obj instanceof NoteContainer))
			return false;
		
		NoteContainer nc = (NoteContainer) obj;
		// Compares the dates with Calendar.equals through a cloned date; the title, the flags and
		// the URLs are ignored.
		if (!(nc.note.equals(this.note) && nc.getDate().equals(this.call)))
			return false;
		
		return true;
	}

	/*
	 * Compares by sortMode, in descending order.
	 */
	@Override
	public int compareTo(NoteContainer another) {
		int tmp;
		if (sortMode.equals(orderType.lexicographical)) {
			tmp = this.note.compareTo(another.note);
			// Negating the result gives descending order: "b" sorts before "a", and the later date
			// comes first.
			return tmp * -1;
		} else if (sortMode.equals(orderType.by_date)) {
			tmp = this.call.compareTo(another.call);
			return tmp * -1;
		}

		return 0;
	}

	/**
	 * Checks whether the note text equals the given string.
	 */
	public boolean equalsString(String str) {
		if (this.note == str)
			return true;
		else
			return this.note.equals(str);
	}

	public String getTitle() {
		return title;
	}

	public String getNote() {
		return note;
	}

	public Calendar getDate() {
		// Returns a clone so that callers cannot change this note's date; setDate, by contrast,
		// stores the given Calendar itself.
		return (Calendar) this.call.clone();
	}

	public boolean isPinned() {
		return pinned;
	}

	public boolean isChecked() {
		return Checked;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public void setChecked(boolean check) {
		this.Checked = check;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setDate(Calendar call) {
		this.call = call;
	}

	public ArrayList<java.net.URL> getUrl() {
		// Returns a copy, so changes made by the caller do not reach UrlList.
		return new ArrayList<URL>(this.UrlList);
	}
}
