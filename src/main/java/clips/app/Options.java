/*
 * Builds the settings screen: it loads stored preferences into a spinner and five switches, shows
 * whether the clipboard service is running on a start/stop button, and writes each later change
 * back to the same SharedPreferences. onCreate must run before onCreateView because it sets the
 * shared settings object that the view setup and every listener read. Most changes are followed by
 * a broadcast so the running service can pick up new settings. The menu opens a store page or an
 * email chooser, and one button dumps both in-memory note lists to text files.
 */
package clips.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import clips.app.GUI.NoteContainer;
import clips.app.PlugIn.ImpExp;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Options extends Fragment {
    private Spinner sp1;
    private Switch  sw1, sw2, sw3,sw4,sw5;
    private Button  btn1, btn2, btn3;

    /**
     * Opened once in onCreate under the app's base preference name and shared by the initial view
     * state and all listeners.
     */
    private SharedPreferences settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        View Opt = inflater.inflate(R.layout.fragment_options, container, false);
        // Init Settings interface
        sp1 = (Spinner)  Opt.findViewById(R.id.spinner1);
        sw1 = (Switch)   Opt.findViewById(R.id.switch1);
        sw2 = (Switch)   Opt.findViewById(R.id.switch2);
        sw3 = (Switch)   Opt.findViewById(R.id.switch3);
        sw4 = (Switch)   Opt.findViewById(R.id.switch4);
        sw5 = (Switch)   Opt.findViewById(R.id.switch5);
        btn1= (Button)   Opt.findViewById(R.id.button1);
        btn2= (Button)   Opt.findViewById(R.id.button2);
        btn3= (Button)   Opt.findViewById(R.id.button3);



        // Set Start(on) Button
        btn1.setText("Start");
        // Verify if service is running
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // The button's label doubles as the service state: it starts as Start and becomes Stop if
        // any running service has the service's fully qualified class name, and the click handler
        // later chooses start or stop by reading this label back.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("clips.app.ClipsServices".equals(service.service.getClassName()))
                btn1.setText("Stop");
        }
        // Switch Settings at launching based on SharedPreference
        sw1.setChecked(settings.getBoolean(Res.SharedP_Key_onBoot,Res.SharedP_DefValue_onBoot));
        sw2.setChecked(settings.getBoolean(Res.SharedP_Key_showIcon,Res.SharedP_DefValue_showIcon));
        sw3.setChecked(settings.getBoolean(Res.SharedP_Key_autoRemove,Res.SharedP_DefValue_autoRemove));
        sw4.setChecked(settings.getBoolean(Res.SharedP_Key_ignoreDuplicates,Res.SharedP_DefValue_ignoreDuplicates));

        // The stored value is a spinner position, not a count; the default 0 selects the first
        // entry.
        final int selection=settings.getInt(Res.SharedP_Key_maxItem, Res.SharedP_DefValue_maxItem);

        sw5.setChecked(settings.getBoolean(Res.SharedP_Key_clippingEdit,Res.SharedP_DefValue_clippingEdit));

        sp1.setSelection(selection);
        // The listener is attached after setSelection, and it compares against the stored position
        // first, so a callback for the entry already saved writes nothing and sends no broadcast.
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only save when the choice differs from the stored one
                if(settings.getInt(Res.SharedP_Key_maxItem, Res.SharedP_DefValue_maxItem)!=position){
                    // commit writes synchronously, so the new position is stored before the update
                    // broadcast goes out.
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt(Res.SharedP_Key_maxItem, sp1.getSelectedItemPosition());
                    editor.commit();
                    getActivity().sendBroadcast(new Intent(ClipsServices.CS_UpdateSettings));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Connect Events to their controllers
        ClickManager();
        // Runs only after all switches were set from storage, so restoring their saved state fires
        // no listener and causes no writes, broadcasts or service start.
        CheckManager();
        return Opt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView reads settings right away; the Fragment lifecycle calls onCreate first, so
        // it is set by then.
        settings=getActivity().getSharedPreferences(Res.SharedP_Key_AppBase, Context.MODE_PRIVATE);
        // Without this, onCreateOptionsMenu is not called and the rate and contact items never
        // appear.
        setHasOptionsMenu(true);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options_menu, menu );
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_reteUs:
                // Opens this app's store page through the market: scheme, keyed by the package
                // name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + getActivity().getPackageName())));
                break;
            case R.id.menu_contactUs:
                // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps, and the
                // subject is prefilled.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Clips(App CnMe)");
                startActivity(Intent.createChooser(emailIntent, "Send Email"));
                break;
        }
        return false;
    }

    private void ClickManager() {
        // One listener serves all three buttons and branches on the clicked view's id.
        View.OnClickListener Manager = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Start/Stop Clips Services
                    case R.id.button1:

                        Button tmp = (Button) v;
                        // The label changes only when the call reports success: startService
                        // returns a non-null component, and stopService returns true when it
                        // stopped a running service.
                        if (tmp.getText().toString().equals("Start")) {
                            // Start
                            if (getActivity().startService(new Intent(getActivity(), ClipsServices.class)) != null)
                                btn1.setText("Stop");
                        } else {
                            // Stop
                            if (getActivity().stopService(new Intent(getActivity(), ClipsServices.class)))
                                btn1.setText("Start");
                        }
                        break;
                    // Start ImpExp Activity
                    case R.id.button2:
                        getActivity().startActivity(new Intent(getActivity(), ImpExp.class));
                        break;
                    // Dump ClipBoard and Snippets to text files
                    case R.id.button3:
                        // The file-name pattern uses underscores instead of colons so it works as
                        // a file name, while the body pattern is only display text. Both lists use
                        // the same Calendar, so their two files share one timestamp.
                        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH_mm_ss");
                        DateFormat dateFormatBody = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        try {
                            // An empty list writes no file, yet the success toast below still
                            // shows, even when both lists are empty.
                            if (Res.ClipBoard.size() != 0) {
                                BufferedWriter bw = new BufferedWriter(new FileWriter(Res.getBackupPath() + "/ClipBoard-" + dateFormat.format(cal.getTime()) + ".txt"));
                                bw.write("**BEGIN**\n");
                                for (NoteContainer n : Res.ClipBoard) {
                                    // A title equal to the empty string is written as Empty. Each
                                    // note becomes a header line with its title and formatted
                                    // date, then its text, then a star separator.
                                    bw.write("Title: " + (n.getTitle().equals(new String()) ? "Empty" : n.getTitle()) + " -- " + dateFormatBody.format(n.getDate().getTime()));
                                    bw.write("\n" + n.getNote() + "\n\n*********************\n\n");
                                }
                                bw.write("**END**");
                                bw.close();
                            }
                            if (Res.Snippets.size() != 0) {
                                // Same format as the clipboard dump, in a separate file prefixed
                                // Snippets-.
                                BufferedWriter bw = new BufferedWriter(new FileWriter(Res.getBackupPath() + "/Snippets-" + dateFormat.format(cal.getTime()) + ".txt"));
                                bw.write("**BEGIN**\n");
                                for (NoteContainer n : Res.Snippets) {
                                    bw.write("Title: " + (n.getTitle().equals(new String()) ? "Empty" : n.getTitle()) + " -- " + dateFormatBody.format(n.getDate().getTime()));
                                    bw.write("\n" + n.getNote() + "\n\n*********************\n\n");
                                }
                                bw.write("**END**");
                                bw.close();
                            }
                            Toast.makeText(getActivity(), "Dump complete!", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            // Any IOException, such as failing to create a file in the backup
                            // folder, ends the dump and shows its message; a clipboard failure
                            // means the snippets file is never attempted.
                            Toast.makeText(getActivity(), "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        btn1.setOnClickListener(Manager);
        btn2.setOnClickListener(Manager);
        btn3.setOnClickListener(Manager);
    }

    private void CheckManager() {
        // One listener serves all five switches. Each change gets a fresh editor, stores that
        // switch's key, and commits once after the switch statement.
        CompoundButton.OnCheckedChangeListener Manager = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = settings.edit();
                switch (buttonView.getId()) {
                    case R.id.switch1:
                        // start service on boot; also stops or starts it now
                        editor.putBoolean(Res.SharedP_Key_onBoot, isChecked);
                        // Besides storing the boot preference, turning it off shuts the running
                        // service down by broadcast, and turning it on starts the service at once.
                        if(!isChecked)
                            getActivity().sendBroadcast(new Intent(ClipsServices.CS_Shutdown));
                        else
                            getActivity().startService(new Intent(getActivity(), ClipsServices.class));

                        break;
                    case R.id.switch2:
                        editor.putBoolean(Res.SharedP_Key_showIcon,isChecked);
                        getActivity().sendBroadcast(new Intent(ClipsServices.CS_UpdateSettings));
                        break;
                    case R.id.switch3:

                        editor.putBoolean(Res.SharedP_Key_autoRemove,isChecked);
                        getActivity().sendBroadcast(new Intent(ClipsServices.CS_UpdateSettings));
                        break;
                    case R.id.switch4:

                        editor.putBoolean(Res.SharedP_Key_ignoreDuplicates, isChecked);
                        getActivity().sendBroadcast(new Intent(ClipsServices.CS_UpdateSettings));
                        break;

                    case R.id.switch5:

                        // Unlike the other switches, this setting sends no broadcast.
                        editor.putBoolean(Res.SharedP_Key_clippingEdit, isChecked);
                        break;

                }
                // A single synchronous commit covers every case.
                editor.commit();
            }
        };
        sw1.setOnCheckedChangeListener(Manager);
        sw2.setOnCheckedChangeListener(Manager);
        sw3.setOnCheckedChangeListener(Manager);
        sw4.setOnCheckedChangeListener(Manager);
        sw5.setOnCheckedChangeListener(Manager);
    }
    @Override
    public void onResume() {
        super.onResume();

    }
}
