/*
 * Checks the timed restore after a mute: ShortcutUtils.setAlarm schedules an alarm whose broadcast
 * reaches ShortcutReceiver, which restores the saved sound state. Before each test, muteFromNormal
 * launches MuterMute once from a normal ringer, music 7 and ring 5. Every test therefore starts
 * muted, with those values saved and status 1.
 */
package muter.muter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShortcutReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private final SharedPreferences prefs = context.getSharedPreferences("mutermute", 0);

    @Before
    public void muteFromNormal() {
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        Robolectric.buildActivity(MuterMute.class).setup();
    }

    @Test
    public void alarmRestoresTheSavedSoundState() {
        // 600000 ms is ten minutes; exactly one alarm is expected, of the elapsed-realtime wakeup
        // type.
        ShortcutUtils.setAlarm(context, 600000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Robolectric's clock does not advance on its own, so elapsedRealtime here still equals
        // its value when the alarm was set.
        assertEquals(SystemClock.elapsedRealtime() + 600000, alarm.getTriggerAtMs());

        // Firing sends the alarm's broadcast, and idling the main looper runs the queued delivery,
        // so the receiver has acted before the checks.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
        assertEquals(7, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(0, prefs.getInt(Configuration.SHARED_PREFS_PREV_STATUS, -1));
        // Restoring also stores the mode it leaves, silent, as the previous ringer mode.
        assertEquals(AudioManager.RINGER_MODE_SILENT, prefs.getInt(Configuration.SHARED_PREFS_PREV_RINGER_MODE, -1));
        assertEquals(context.getString(R.string.mute_off), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherActionsChangeNothing() {
        // Clears the mute_on toast left by setup, so any toast seen here would come from these
        // broadcasts.
        ShadowToast.reset();
        ShortcutReceiver receiver = new ShortcutReceiver();
        // A vibrate action, an unknown action and an intent with no action must all leave the
        // muted state, the status and the toasts untouched.
        receiver.onReceive(context, new Intent(Configuration.ACTION_SET_VIBRATE));
        receiver.onReceive(context, new Intent("OTHER"));
        receiver.onReceive(context, new Intent());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, prefs.getInt(Configuration.SHARED_PREFS_PREV_STATUS, -1));
        assertNull(ShadowToast.getLatestToast());
    }
}
