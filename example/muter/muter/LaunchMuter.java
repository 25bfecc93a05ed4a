package muter.muter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric plays the phone, and this does the launcher's part. It taps the app's
 * launcher icon twice, with Do Not Disturb access granted, and prints the sound state and the toast
 * after each tap.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMuter {
    @Test
    public void tapTwice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The user has granted the app Do Not Disturb access, which Android 7.0+ asks for.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherActivity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        for (int tap = 1; tap <= 2; tap++) {
            Robolectric.buildActivity(launcherActivity, launch).setup();
            System.out.println("tap " + tap + ": ringer mode " + audioManager.getRingerMode()
                    + ", music volume " + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    + ", ring volume " + audioManager.getStreamVolume(AudioManager.STREAM_RING)
                    + ", toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }
}
