package clips.app.Mod;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes no stream header of its own, so objects can be appended to a file that already starts
 * with one.
 */
public class AppendObjectOutputStream extends ObjectOutputStream {

	public AppendObjectOutputStream(OutputStream ostream) throws IOException {
		super(ostream);
	}
	
	/**
	 * Writes a reset instead of a header: the reader then drops the handles of the objects before
	 * it, as this stream numbers its own from the start, so a single ObjectInputStream reads old
	 * and appended objects as one stream.
	 */
	@Override
	protected void writeStreamHeader() throws IOException {
		reset();
	}
}
