/*
 * Saves and loads serialized objects of type E in the single file given to the constructor.
 * ArrayListReader appends every object it can read to a caller's list. ArrayListWriter replaces
 * the file with one object per list element. Writer stores one object, either appended to the file
 * or replacing it. RmFile deletes the file.
 */
package clips.app;

import clips.app.Mod.AppendObjectOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class ArrayListIO<E>{

	File path;
	
	public ArrayListIO(File path){
		this.path = path;
	}
	
	/**
	 * Objects are appended to arrayL after any entries it already holds. Any IOException ends
	 * reading without notice, including a missing or corrupt file, and leaves the objects read up
	 * to that point; ClassNotFoundException is passed to the caller.
	 */
	public synchronized void ArrayListReader(ArrayList<E> arrayL)
			throws StreamCorruptedException, FileNotFoundException, ClassNotFoundException {
		
		ObjectInputStream ois = null;
		
		try {
			ois = new ObjectInputStream(new FileInputStream(path));
			// Reads until the end of the stream raises an IOException
			while(true)
				arrayL.add((E)ois.readObject());
			
		} catch (IOException e) {
		} finally {
			if (ois != null)
				try {
					ois.close();
				} catch (IOException e1) {e1.printStackTrace();}
		}
	}
	
	public synchronized boolean RmFile(){
		return path.delete();
	}
	
	public synchronized void ArrayListWriter(ArrayList<E> arrayL)
			throws IOException{
		
		
		ObjectOutputStream oos = new ObjectOutputStream(
				new FileOutputStream(path));
		
		try {
			for (E clazz : arrayL)
				oos.writeObject(clazz);
		} finally {
			oos.close();
		}
	}
	
	public synchronized void Writer(E obj, boolean Append) throws IOException{
	
		ObjectOutputStream oos;
		// Append mode opens the file for appending through AppendObjectOutputStream; otherwise the
		// file is truncated.
		if (Append)
			oos = new AppendObjectOutputStream(	new FileOutputStream(path, true));
		else
			oos = new ObjectOutputStream(new FileOutputStream(path));
		
		try {
			oos.writeObject(obj);
		} finally {
			oos.close();
		}
	}
}
