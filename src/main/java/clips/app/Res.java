/*
 * Holds process-wide shared state: preference keys and defaults read by the settings screen and
 * the boot receiver, the two in-memory note lists, and helpers that locate the backup folder and
 * load the lists from cache files. loadOnce fills both lists from a given cache directory at most
 * once per process, guarded by a static flag. loader catches corrupt-stream, missing-file and
 * class-lookup errors so they do not reach the caller.
 */
package clips.app;

import android.os.Environment;

import clips.app.GUI.NoteContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class Res {
    // SharedPreferences
    // Application base String
    public static final String  SharedP_Key_AppBase      = "Clips";
    // ClipsService settings(SharedPreferences)
    public static final String  SharedP_Key_onBoot       = "onBoot";
    public static final boolean SharedP_DefValue_onBoot  = true;
    public static final String  SharedP_Key_showIcon     = "showIcon";
    public static final boolean SharedP_DefValue_showIcon= false;
    public static final String SharedP_Key_autoRemove = "autoRemove";
    public static final boolean SharedP_DefValue_autoRemove= true;
    public static final String SharedP_Key_ignoreDuplicates = "ignoreDuplicates";
    public static final boolean SharedP_DefValue_ignoreDuplicates = true;
    public static final boolean SharedP_DefValue_clippingEdit = true;
    public static final String SharedP_Key_clippingEdit       = "clippingEdit";
    public static final String SharedP_Key_maxItem = "maxItem";
    /**
     * Holds a spinner position; getInt widens this short to int.
     */
    public static final short  SharedP_DefValue_maxItem = 0;
    /**
     * Static and final, so every screen in the process shares these same two list instances, and
     * the settings screen's dump reads them directly.
     */
    public static final ArrayList<NoteContainer> ClipBoard = new ArrayList<NoteContainer>();
    public static final ArrayList<NoteContainer> Snippets  = new ArrayList<NoteContainer>();

    /**
     * Set only after both lists were loaded and never reset, so a later call, even with another
     * cache directory, loads nothing.
     */
    public static boolean already_loaded = false;
    /**
     * Starts with the separator so that appending it to a directory path names a file inside that
     * directory.
     */
    public static String  file_ClipBoard = File.separator+"ClipBoard";
    public static String  file_Snippets  = File.separator+"Snippets";

    public static String getBackupPath(){
        File dir = new File(Environment.getExternalStorageDirectory().getPath()+"/ClipsBackup");
        // mkdir creates only this last folder. The path is returned without a trailing separator,
        // so callers append /name.
        if(!dir.exists())
            dir.mkdir();
        return dir.getPath();
    }

    /**
     * Loads both lists from the cache files in cacheDir, once per process.
     */
    public static void loadOnce(File cacheDir){
        if (!already_loaded) {
            // ClipBoard is read before Snippets, and both files sit directly in cacheDir.
            loader(new File(cacheDir + file_ClipBoard), ClipBoard);
            loader(new File(cacheDir + file_Snippets), Snippets);
            already_loaded = true;
        }
    }

    public static void loader(File FilePath,ArrayList <NoteContainer> List){
        try {
            ArrayListIO<NoteContainer> alio=new ArrayListIO<NoteContainer>(FilePath);
            alio.ArrayListReader(List);
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            // Nothing saved yet
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
