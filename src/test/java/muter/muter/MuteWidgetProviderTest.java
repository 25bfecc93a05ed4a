/*
 * Places the widget through Robolectric's widget manager under two ringer modes, checks its label
 * and icon each time, then clicks its button. createWidget runs the provider's update for a fresh
 * id, and getViewFor returns the resulting view. For that reason the ringer mode must be set
 * before each placement.
 */
package muter.muter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class MuteWidgetProviderTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    private View placeWidget(int ringerMode) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
        int id = widgets.createWidget(MuteWidgetProvider.class, R.layout.mute_widget_provider);
        return widgets.getViewFor(id);
    }

    /**
     * Robolectric remembers which resource id a bitmap was decoded from, so the button's bitmap
     * identifies the icon without comparing pixels.
     */
    private static int iconOf(View widget) {
        ImageButton button = widget.findViewById(R.id.muteButton);
        return shadowOf(((BitmapDrawable) button.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void widgetShowsTheRingerStateAndOpensMuterMute() {
        View green = placeWidget(AudioManager.RINGER_MODE_NORMAL);
        assertEquals(context.getString(R.string.mute_off), ((TextView) green.findViewById(R.id.muteText)).getText().toString());
        assertEquals(R.mipmap.ic_green, iconOf(green));

        View red = placeWidget(AudioManager.RINGER_MODE_SILENT);
        assertEquals(context.getString(R.string.mute_on), ((TextView) red.findViewById(R.id.muteText)).getText().toString());
        assertEquals(R.mipmap.ic_red, iconOf(red));

        // The button's pending intent starts MuterMute from outside any activity, so the start is
        // read from the application's shadow.
        red.findViewById(R.id.muteButton).performClick();
        assertEquals(MuterMute.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }
}
