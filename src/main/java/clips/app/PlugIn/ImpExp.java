/*
 * Lets the user back up two cache files into a zip archive, or restore them from one. Two radio
 * buttons switch between import and export mode. The mode sets the button labels, whether the path
 * field can be edited, and what that field holds. The second button then runs the chosen direction
 * on the path in the field. Import reads either a typed path or a URI picked through the chooser
 * and returned in onActivityResult; it unpacks each entry into the cache directory, reloads the
 * shared clipboard and snippet lists in Res, and broadcasts so their pages refresh. Export zips
 * whichever of the two cache files exist, and progress or errors are appended to the status text.
 */
package clips.app.PlugIn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import clips.app.Clipboard;
import clips.app.R;
import clips.app.Res;
import clips.app.Snippets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ImpExp extends Activity {
	EditText etext;
	TextView textv;
	Button bt1;
	Button bt2;
	RadioButton radio1;
	RadioButton radio2;
	
	/**
	 * Request code that lets onActivityResult match the chooser's answer to the call that started
	 * it.
	 */
	private static final int Result_Key = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_export);
		
		etext = (EditText) findViewById(R.id.editText1);
		textv = (TextView) findViewById(R.id.textView1);
		
		radio1 = (RadioButton) findViewById(R.id.radioButton1);
		radio2 = (RadioButton) findViewById(R.id.radioButton2);
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean checked) {
				// Each listener acts only on the newly checked button and unchecks the other
				// itself, which keeps the pair exclusive; import mode enables the chooser and the
				// editable path field and empties it.
				if (checked) {
					radio1.setChecked(true);
					radio2.setChecked(false);
					bt1.setEnabled(true);
					bt2.setText(R.string.activity_ImportExport_Button_Import);
					etext.setEnabled(true);
					etext.setText(new String());
				}
			}
		});
		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean checked) {
				if (checked) {
					radio1.setChecked(false);
					radio2.setChecked(true);
					bt1.setEnabled(false);
					bt2.setText(R.string.activity_ImportExport_Button_Export);
					etext.setEnabled(false);
					
					// Export mode fills in a fixed target in the backup folder from the current
					// time: year, month and day, a dash, then hour_minute_second, so later backups
					// sort after earlier ones.
					DateFormat formatter = new SimpleDateFormat("yyyyMMdd-HH_mm_ss");
					Calendar cal = Calendar.getInstance();
					etext.setText(Res.getBackupPath() + "/" + formatter.format(cal.getTime())  + ".ClipsBackup");
				}
			}
		});
		
		bt1 = (Button) findViewById(R.id.button1);
		bt1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chosen file's address comes back through onActivityResult into etext.
				Intent intent = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), "Chose a backup");
				startActivityForResult(intent, Result_Key);
			}
		});
		
		bt2 = (Button) findViewById(R.id.button2); 
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two cache files a backup holds; on export their names after the last slash
				// become the entry names.
				String[] DataFile = new String[2];
				DataFile[0] = getCacheDir() + Res.file_ClipBoard;
				DataFile[1] = getCacheDir() + Res.file_Snippets;
				
				if (radio1.isChecked()) {
					// An empty path does nothing and shows no message.
					if (!etext.getText().toString().equals(""))  {
						textv.setText("Open backup from: " + etext.getText().toString());

						ZipInputStream zis = null;
						try {
							// A typed path has no scheme; the chooser gives a file: or content: URI.
							Uri source = Uri.parse(etext.getText().toString());
							zis = new ZipInputStream(source.getScheme() == null ? new FileInputStream(etext.getText().toString()) : getContentResolver().openInputStream(source));
							ZipEntry ze = zis.getNextEntry();

							while (ze != null) {
								File file = new File(getCacheDir() + "/" + ze.getName());

								// skip entries that would be written outside the cache directory
								if (!file.getCanonicalPath().startsWith(getCacheDir().getCanonicalPath() + File.separator)) {
									ze = zis.getNextEntry();
									continue;
								}

							    // Any entry inside the cache directory is written there,
							    // overwriting a file of the same name, whether or not it is one of
							    // the two data files.
							    FileOutputStream fos = new FileOutputStream(file);

							    final int BUFFER = 1024;
							    byte[] buffer = new byte[BUFFER];
							    int len = 0;

							    try {
							    	while ((len = zis.read(buffer)) > 0) {
							    		fos.write(buffer,0, len);
							    	}
							    } finally {
							    	fos.close();
							    }
							    textv.append("\nRecovered: " + ze.getName());
							    ze = zis.getNextEntry();
							}
							zis.closeEntry();
							zis.close();
							// The lists are emptied first, so after loading they hold only what
							// the restored files give.
							Res.ClipBoard.clear();
							Res.Snippets.clear();
							Res.loader(new File(getCacheDir() + Res.file_ClipBoard), Res.ClipBoard);
							Res.loader(new File(getCacheDir() + Res.file_Snippets), Res.Snippets);
							// Tells the Snippets and Clipboard pages to refresh their lists.
							sendBroadcast(new Intent(Snippets.Message_Key_UpdateList));
							sendBroadcast(new Intent(Clipboard.Message_Key_UpdateClipBoard));
							textv.append("\nComplete!");
						} catch (IOException e) {
							e.printStackTrace();
							textv.append("\nError: " + e.getMessage());
						} finally {
							if (zis != null)
								try {
									zis.close();
								} catch (IOException e1) {e1.printStackTrace();}
						}
					}
				} else if (radio2.isChecked()) {
					textv.setText("Export backup to: " + etext.getText().toString());

					ZipOutputStream zos = null;
					try {
						// The archive is opened only when the first existing data file is reached,
						// so if neither exists no file is created, yet the status still ends with
						// Complete.
						for (String name : DataFile) {
							// The entry name is the text after the last slash, so "/x/cache/a.bin"
							// gives "a.bin"; with no slash, lastIndexOf is -1 and the whole name
							// is kept.
							ZipEntry ze = new ZipEntry(name.substring(name.lastIndexOf("/") + 1));
							if (new File(name).exists()) {
								if (zos == null) {
									zos = new ZipOutputStream(new FileOutputStream(etext.getText().toString()));
								}
								zos.putNextEntry(ze);

							    FileInputStream fin = new FileInputStream(name);

							    int len = 0;
							    final int BUFFER = 1024;
							    byte[] buffer = new byte[BUFFER];
							    try {
							    	while ((len = fin.read(buffer)) > 0) {
							    		zos.write(buffer, 0, len);
							    	}
							    } finally {
							    	fin.close();
							    }

							    zos.closeEntry();
							    
							    textv.append("\nAdd: " + name.substring(name.lastIndexOf("/") + 1));

							}
						}
						if (zos != null) {
							zos.close();
						}
						textv.append("\nComplete!");
					} catch (IOException e) {
						e.printStackTrace();
						textv.append("\nError: " + e.getMessage());
					} finally {
						if (zos != null)
							try {
								zos.close();
							} catch (IOException e1) {e1.printStackTrace();}
					}
				}
			}
		});
	}
	@Override
    protected void onActivityResult(int requestCode, int result, Intent intent) {
        // Only a successful result of the backup chooser is used; import opens its URI, a file's or
        // a provider's, as given.
        if(Result_Key == requestCode && result == RESULT_OK) {
        	Uri uri = intent.getData();
            etext.setText(uri.toString());
        }
    }
}
