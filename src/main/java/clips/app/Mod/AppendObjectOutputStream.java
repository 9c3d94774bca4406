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
	 * Left empty on purpose: a single ObjectInputStream can then read old and appended objects as
	 * one stream.
	 */
	@Override
	protected void writeStreamHeader() throws IOException {
		
	}
}
