/*
 * Schedules the end of a timed mute, ends it, and redraws the home-screen widget. setAlarm arms a
 * wake-up alarm that later sends ACTION_MUTE_DURATION to ShortcutReceiver, which calls muteOff.
 * muteOff swaps the saved ringer mode and volumes with the current ones through shared preferences
 * and sets status 0. It then calls updateWidget, which rebuilds the widget views and reattaches
 * the click intent.
 */
package muter.muter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

public class ShortcutUtils {
    /**
     * timeSetFor is a delay in milliseconds on the elapsed-realtime clock, so changes to the wall
     * clock don't move it and time spent asleep still counts.
     */
    public static void setAlarm(Context context, long timeSetFor) {

        AlarmManager am = (AlarmManager)   context.getSystemService(Context.ALARM_SERVICE);

        // Without the alarm service, the user gets a toast and no alarm is scheduled.
        if (am == null) {
            Toast.makeText(context, "Alarm service is not available", Toast.LENGTH_SHORT).show();
            return;
        }

        PendingIntent pi;
        // The same component, action and request code 0 give the same PendingIntent on every call,
        // so scheduling again replaces the earlier alarm instead of adding a second one.
        Intent intent = new Intent(context, ShortcutReceiver.class);
        intent.setAction(Configuration.ACTION_MUTE_DURATION);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d(MuterMute.TAG, "Alarm pending intent for M+");
            pi = PendingIntent.getBroadcast(context, 0, intent , PendingIntent.FLAG_IMMUTABLE);

        } else{
            Log.d(MuterMute.TAG, "Alarm pending intent for older android");
            pi = PendingIntent.getBroadcast(context, 0, intent , PendingIntent.FLAG_IMMUTABLE);
        }

        // For example, a timeSetFor of 1800000 fires the alarm 30 minutes after the current
        // elapsed time.
        long timeToInvoke = SystemClock.elapsedRealtime() + timeSetFor;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, setAndAllowWhileIdle lets the alarm fire even while the device is
            // idle in Doze.
            am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeToInvoke, pi);
        }
        else {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeToInvoke, pi);
        }
    }


    /**
     * Works as a swap: the values in prefs are applied to the device, and the current* arguments
     * are saved in their place, so a second call returns to them. With nothing saved yet, the
     * defaults are normal ringer mode, music volume 3 and ring volume 2.
     */
    public static void muteOff(
            Context context,
            AudioManager audioManager,
            SharedPreferences prefs,
            SharedPreferences.Editor editor,
            int currentMode,
            int currentMusicVolume,
            int currentRingVolume
    )
    {
        Log.i(MuterMute.TAG,
                "Entering Mute Off after Alarm with ringerMode = " + currentMode +
                        " music = " + currentMusicVolume + " ring = " + currentRingVolume);

        // swap settings
        int prevRingerMode = prefs.getInt(Configuration.SHARED_PREFS_PREV_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL);
        int prevMusicVolume = prefs.getInt(Configuration.SHARED_PREFS_PREV_VOLUME_M, 3);
        int prevRingVolume = prefs.getInt(Configuration.SHARED_PREFS_PREV_VOLUME_R, 2);

        audioManager.setRingerMode(prevRingerMode);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, prevMusicVolume, 0);
        // The volume UI shows for the ring stream; music is restored silently.
        audioManager.setStreamVolume(AudioManager.STREAM_RING, prevRingVolume, AudioManager.FLAG_SHOW_UI);

        Log.i(MuterMute.TAG,
                "Shared params Mute Off with ringerMode = " + prevRingerMode +
                        " music = " + prevMusicVolume + " ring = " + prevRingVolume);

        editor.putInt(Configuration.SHARED_PREFS_PREV_RINGER_MODE, currentMode);
        editor.putInt(Configuration.SHARED_PREFS_PREV_VOLUME_M, currentMusicVolume);
        editor.putInt(Configuration.SHARED_PREFS_PREV_VOLUME_R, currentRingVolume);

        // update status shared
        editor.putInt(Configuration.SHARED_PREFS_PREV_STATUS, 0);

        editor.apply();

        // Status 0 selects the green mute-off widget, which matches the status saved just above.
        updateWidget(context, 0);
        Toast.makeText(context, R.string.mute_off, Toast.LENGTH_SHORT).show();
    }


    /**
     * Update our widget change mute ON/OFF text and the image
     *
     * @param status
     *            0 means office mode (with sound), 1 means mute on
     */
    public static void updateWidget(Context context, int status) {

        // One fresh RemoteViews replaces the whole previous one on every instance of this widget,
        // which is why the click intent has to be attached again each time.
        ComponentName thisWidget = new ComponentName(context,
                MuteWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.mute_widget_provider);
        createIntentToLaunchMuteOnWidgetClick(context, remoteViews);

        // Any status other than 1, not just 0, shows the green mute-off look.
        if (status == 1) {
            // mute on
            remoteViews.setImageViewResource(R.id.muteButton,
                    R.mipmap.ic_red);
            remoteViews.setTextViewText(R.id.muteText,
                    context.getString(R.string.mute_on));
        } else {
            remoteViews.setImageViewResource(R.id.muteButton,
                    R.mipmap.ic_green);
            remoteViews.setTextViewText(R.id.muteText,
                    context.getString(R.string.mute_off));
        }

        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }


    /**
     * Intent to open MuterMute when user clicks on the widget
     */
    public static void createIntentToLaunchMuteOnWidgetClick(Context context,
                                                       RemoteViews remoteViews) {
        Intent openApp = new Intent(context, MuterMute.class);
        PendingIntent pgIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pgIntent = PendingIntent.getActivity(context, 0, openApp , PendingIntent.FLAG_IMMUTABLE);
        } else{
            pgIntent = PendingIntent.getActivity(context, 0, openApp , PendingIntent.FLAG_IMMUTABLE);
        }

        Log.i(MuteWidgetProvider.class.getName(), "Intent: IDs: " + openApp);
        // Only the image button gets the click intent; the text view has none.
        remoteViews.setOnClickPendingIntent(R.id.muteButton, pgIntent);
    }

}
