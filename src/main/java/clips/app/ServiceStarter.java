/*
 * Starts the clipboard service on any broadcast this receiver gets, unless the stored
 * start-on-boot setting is off; when nothing is stored, the default is on.
 */
package clips.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ServiceStarter extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences settings=context.getSharedPreferences(Res.SharedP_Key_AppBase, Context.MODE_PRIVATE);
        // The intent's action is not checked, so every broadcast routed here runs the same
        // preference check.
        if(settings.getBoolean(Res.SharedP_Key_onBoot,Res.SharedP_DefValue_onBoot))
            context.startService(new Intent(context, ClipsServices.class));
    }
}
