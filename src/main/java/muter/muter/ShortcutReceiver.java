/*
 * Handles broadcasts from the alarm that ShortcutUtils.setAlarm schedules. On the mute-duration
 * action it reads the current ringer mode and the music and ring volumes, then hands them to
 * ShortcutUtils.muteOff. muteOff restores the saved settings and stores these current ones in
 * their place. The vibrate action is accepted but changes nothing, and any other action, or a
 * missing one, is only logged.
 */
package muter.muter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Log;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.d(MuterMute.TAG, "ShortcutReceiver broadcast intent " + action);

        if (action != null) {
            if (action.equals(Configuration.ACTION_MUTE_DURATION)) {
                AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                // muteOff reads the values to restore from this private "mutermute" file and
                // writes the current ones back through the editor created next.
                SharedPreferences prefs = context.getSharedPreferences("mutermute",
                        Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();

                //get previous mute off "counter"
                int muteOffCounter = prefs.getInt(Configuration.SHARED_PREFS_COUNT_MUTE_OFF, 0);

                Log.i(MuterMute.TAG,
                        "broadcast intent muteOffCounter = " + muteOffCounter);

                // The current values are read here, before muteOff changes anything, so they
                // capture the state that is about to be replaced.
                ShortcutUtils.muteOff(
                        context,
                        audioManager,
                        prefs,
                        editor,
                        audioManager.getRingerMode(),
                        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                        audioManager.getStreamVolume(AudioManager.STREAM_RING)
                );
            } else if (action.equals(Configuration.ACTION_SET_VIBRATE)) {
                // nothing is done for the vibrate action
            } else {
                Log.i(MuterMute.TAG, "ShortcutReceiver broadcast intent is not ACTION_MUTE_DURATION but --> " + action);
            }
        }else{
            Log.i(MuterMute.TAG, "ShortcutReceiver broadcast intent is not ACTION_MUTE_DURATION but --> NULL: " + intent);
        }
    }
}
