/*
 * Clicks each Donate control on a screen built by Robolectric and checks the intent it starts or
 * the preference it writes. getNextStartedActivity removes one recorded start per call, so each
 * click must be followed by exactly one read for the next check to see the right intent.
 */
package muter.muter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DonateTest {
    @Test
    public void buttonsRateShareCloseAndTheBoxStoresTheChoice() {
        Donate donate = Robolectric.buildActivity(Donate.class).setup().get();
        ShadowActivity screen = shadowOf(donate);

        donate.findViewById(R.id.bRateApp).performClick();
        Intent rate = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=muter.muter", rate.getDataString());

        String web = "https://play.google.com/store/apps/details?id=muter.muter";
        // With activity checking on, starting an intent that matches no ResolveInfo throws
        // ActivityNotFoundException. Only the https intent is registered, so the market: start
        // fails and the fallback start succeeds.
        shadowOf(donate.getApplication()).checkActivities(true);
        shadowOf(donate.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        donate.findViewById(R.id.bRateApp).performClick();
        assertEquals(web, screen.getNextStartedActivity().getDataString());
        // Checking is switched off again so the share chooser, which has no registered match, can
        // start.
        shadowOf(donate.getApplication()).checkActivities(false);

        donate.findViewById(R.id.bShare).performClick();
        Intent send = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("market://details?id=muter.muter"));

        // The -1 default tells a missing key apart from a stored 0.
        SharedPreferences prefs = donate.getSharedPreferences("mutermute", 0);
        // Each click toggles the box and fires its listener: the first click ticks it and stores
        // 1, the second clears it and stores 0.
        donate.findViewById(R.id.checkDoNotShowAgain).performClick();
        assertEquals(1, prefs.getInt(Configuration.SHARED_PREFS_DO_NOT_SHOW_PROMO_PREFS, -1));
        donate.findViewById(R.id.checkDoNotShowAgain).performClick();
        assertEquals(0, prefs.getInt(Configuration.SHARED_PREFS_DO_NOT_SHOW_PROMO_PREFS, -1));

        donate.findViewById(R.id.bCancel).performClick();
        assertTrue(donate.isFinishing());
    }
}
