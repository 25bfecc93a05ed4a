/*
 * Toggles the phone between silent and its earlier sound settings, then repaints the widget to
 * match. It keeps no screen of its own: onCreate does the work and calls finish. Muting saves the
 * ringer mode and the music and ring volumes to the "mutermute" preferences, and unmuting reads
 * them back. Version checks add extra steps for some Android releases, or send the user to a
 * settings screen. A counter of mutes opens Donate on every hundredth mute.
 */
package muter.muter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

public class MuterMute extends Activity {
    public static final String TAG = "MuterMute";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Android 7.0+ lets only apps with Do Not Disturb access switch silent mode on or off
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            // Stops here, so nothing changes until access is granted; the user has to tap the
            // widget again afterwards.
            finish();
            return;
        }

        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        //Saving the phone state
        SharedPreferences muterPrefs = getSharedPreferences("mutermute", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = muterPrefs.edit();

        //Switching the switch status
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            // This value is read back straight away at the next getInt, so prevStatus follows the
            // current ringer mode rather than the last toggle: 1 if the phone is silent now, 0
            // otherwise.
            editor.putInt("prevStatus", 1);
            editor.commit();
        } else {
            editor.putInt("prevStatus", 0);
            editor.commit();
        }

        final int prevStatus = muterPrefs.getInt("prevStatus", 0);
        // Persistent count of mute actions, used only for the donation prompt.
        int muteOffCounter = muterPrefs.getInt("muteOffCounter", 0);
        int prevRingerMode;
        int volumeM;
        int volumeR;

        // Snapshot taken before any change; the mute branch saves it so a later unmute can restore
        // it.
        prevRingerMode = audioManager.getRingerMode();
        volumeM = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeR = audioManager.getStreamVolume(AudioManager.STREAM_RING);

        if (prevStatus == 0) {
            //Getting things done
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            // Music goes to 0 as well, since the silent ringer mode alone leaves media playing.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            //Bugfix for Android 5.0
            if ((android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)) {
                muteAfterDelay(audioManager);
            }

            //Bugfix for Android 5.1
            if ((android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                enableDoNotDisturb(audioManager);
            }

            //Work around for Android 6.0+
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestWriteSettings(audioManager);
            }

            //Saving the phone state if mute is ON
            editor.putInt("prevRingerMode", prevRingerMode);
            editor.putInt("prevVolumeM", volumeM);
            editor.putInt("prevVolumeR", volumeR);
            editor.putInt("prevStatus", 1);
            muteOffCounter += 1;
            editor.putInt("muteOffCounter", muteOffCounter);
            editor.commit();

            //Donation counter
            if (muteOffCounter%100 == 0 && muterPrefs.getInt("doNotShowPromo", 0) == 0) {
                startActivity(new Intent(this, Donate.class));
            }

            //Finalize
            Toast.makeText(this, R.string.mute_on, Toast.LENGTH_SHORT).show();
        } else {
            //Loading the phone state if mute is OFF
            int lastRingerMode = muterPrefs.getInt("prevRingerMode", AudioManager.RINGER_MODE_NORMAL);
            int lastVolumeM = muterPrefs.getInt("prevVolumeM", 3);
            int lastVolumeR = muterPrefs.getInt("prevVolumeR", 2);

            //Getting things done
            audioManager.setRingerMode(lastRingerMode);
            // Music returns silently (flags 0), while the ring volume change shows the system
            // volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolumeM, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, lastVolumeR, AudioManager.FLAG_SHOW_UI);

            //Finalize
            editor.putInt("prevRingerMode", prevRingerMode);
            editor.putInt("prevVolumeM", volumeM);
            editor.putInt("prevVolumeR", volumeR);
            editor.putInt("prevStatus", 0);
            editor.commit();

            Toast.makeText(this, R.string.mute_off, Toast.LENGTH_SHORT).show();
        }

        ComponentName thisWidget = new ComponentName( this, MuteWidgetProvider.class );
        AppWidgetManager manager = AppWidgetManager.getInstance( this );
        RemoteViews updateViews = new RemoteViews( this.getPackageName(), R.layout.mute_widget_provider );

        // prevStatus 1 means this run restored sound, so the widget turns green; 0 means it just
        // muted, so it turns red.
        if (prevStatus == 1) {
            updateViews.setImageViewResource(R.id.muteButton, R.mipmap.ic_green);
            updateViews.setTextViewText(R.id.muteText, getString(R.string.mute_off));
        } else {
            updateViews.setImageViewResource(R.id.muteButton, R.mipmap.ic_red);
            updateViews.setTextViewText(R.id.muteText, getString(R.string.mute_on));
        }
        manager.updateAppWidget(thisWidget, updateViews);

        // The activity exists only to perform the toggle, so it closes once the widget is updated.
        finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestWriteSettings(AudioManager audioManager) {
        // Only opens the system screen for granting the modify-settings permission; the call
        // returns without waiting, and nothing is retried here.
        boolean systemCanWrite = Settings.System.canWrite(this);
        if (!systemCanWrite) {
            Intent grantIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            grantIntent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
            startActivity(grantIntent);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private void enableDoNotDisturb (AudioManager audioManager) {
        // Writes a string setting under this key, logs the value read back, then broadcasts an
        // intent with the given action string.
        Settings.System.putString(this.getApplicationContext().getContentResolver(), "android.settings.extra.do_not_disturb_mode_enabled", "true");
        Log.d("MMM", "do_not_disturb_mode_enabled = " + Settings.System.getString(this.getApplicationContext().getContentResolver(), "android.settings.extra.do_not_disturb_mode_enabled"));
        sendBroadcast(new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS"));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private void muteAfterDelay (final AudioManager audioManager) {
        // A background thread waits 300 ms and sets silent mode again. Any ringer change made in
        // that gap is replaced. An interrupt only prints the stack trace and skips the second
        // call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }}).start();
    }
}
