/*
 * Tests MuterMute's toggle by launching it repeatedly from a known sound state and reading back
 * the ringer mode, the volumes, the saved preferences and the toast. Before each test, setUp
 * grants Do Not Disturb access and sets a normal ringer, music volume 7 and ring volume 5.
 * launch() builds and runs the activity, then returns the activity it started, or null when it
 * started none. Launches alternate: one mutes and saves the old state, and the next restores it.
 */
package muter.muter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MuterMuteTest {
    private Application context;
    private AudioManager audioManager;
    private SharedPreferences prefs;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // This is the same private file that Donate writes; mode 0 is MODE_PRIVATE.
        prefs = context.getSharedPreferences("mutermute", 0);
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        notifications.setNotificationPolicyAccessGranted(true);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    /**
     * getNextStartedActivity consumes the record, so each call returns what the launch just made
     * started.
     */
    private Intent launch() {
        Robolectric.buildActivity(MuterMute.class).setup();
        return shadowOf(context).getNextStartedActivity();
    }

    @Test
    public void firstLaunchMutesAndSecondRestores() {
        // The first launch saves ringer mode normal, music 7 and ring 5, and sets status to 1. It
        // also raises the mute count from absent to 1 and silences music to 0.
        launch();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, prefs.getInt(Configuration.SHARED_PREFS_PREV_RINGER_MODE, -1));
        assertEquals(7, prefs.getInt(Configuration.SHARED_PREFS_PREV_VOLUME_M, -1));
        assertEquals(5, prefs.getInt(Configuration.SHARED_PREFS_PREV_VOLUME_R, -1));
        assertEquals(1, prefs.getInt(Configuration.SHARED_PREFS_PREV_STATUS, -1));
        assertEquals(1, prefs.getInt(Configuration.SHARED_PREFS_COUNT_MUTE_OFF, -1));
        assertEquals(context.getString(R.string.mute_on), ShadowToast.getTextOfLatestToast());

        // The second launch restores volumes 7 and 5 and sets status to 0. The count stays at 1,
        // so only mutes are counted.
        launch();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
        assertEquals(7, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, audioManager.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(0, prefs.getInt(Configuration.SHARED_PREFS_PREV_STATUS, -1));
        assertEquals(1, prefs.getInt(Configuration.SHARED_PREFS_COUNT_MUTE_OFF, -1));
        assertEquals(context.getString(R.string.mute_off), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchOpensAGrantScreenWhileAnAccessIsMissing() {
        // Without Do Not Disturb access, the launch opens the policy access settings and leaves
        // the sound state and the count untouched; the 0 default lets an absent count pass.
        notifications.setNotificationPolicyAccessGranted(false);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, launch().getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
        assertEquals(0, prefs.getInt(Configuration.SHARED_PREFS_COUNT_MUTE_OFF, 0));

        notifications.setNotificationPolicyAccessGranted(true);
        // With access granted, this launch mutes and starts nothing, and the next launch restores,
        // so the launch after that would mute again.
        assertNull(launch());
        launch();

        // With the write-settings app op set to errored, the launch asks for that grant instead,
        // pointing the settings screen at this package through a package: URI.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_ERRORED);
        Intent grant = launch();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:muter.muter", grant.getDataString());
    }

    @Test
    public void everyHundredthMuteOpensDonateUnlessTurnedOff() {
        // Starting from count 98, the first launch mutes and raises the count to 99 with no promo.
        // The second launch restores and keeps the count. The third mutes, raises the count to 100
        // and opens Donate.
        prefs.edit().putInt(Configuration.SHARED_PREFS_COUNT_MUTE_OFF, 98).commit();
        assertNull(launch());
        launch();
        Intent promo = launch();
        assertEquals(Donate.class.getName(), promo.getComponent().getClassName());

        Robolectric.buildActivity(Donate.class).setup().get().findViewById(R.id.checkDoNotShowAgain).performClick();
        // With the box ticked and the count at 199 while muted, one launch restores. The next
        // launch mutes and raises the count to 200 but starts nothing, although the count still
        // rises.
        prefs.edit().putInt(Configuration.SHARED_PREFS_COUNT_MUTE_OFF, 199).commit();
        launch();
        assertNull(launch());
        assertEquals(200, prefs.getInt(Configuration.SHARED_PREFS_COUNT_MUTE_OFF, -1));
    }
}
