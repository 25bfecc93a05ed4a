/*
 * Keeps a home-screen widget in step with the phone's ringer mode: green with the mute-off text
 * while sound is on, red with the mute-on text while the ringer is silent. onUpdate gives each
 * widget instance a click that opens MuterMute, which does the toggling and then redraws the
 * widget itself. onReceive repaints all instances for any broadcast before handing on to the base
 * class. Both paths read the ringer mode fresh from AudioManager each time and keep no state of
 * their own.
 */
package muter.muter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.RemoteViews;

public class MuteWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Redraws every instance at once through the provider's ComponentName, whatever the
        // broadcast is; this view carries no click intent, so the click wiring comes from
        // onUpdate.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), MuteWidgetProvider.class.getName());
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mute_widget_provider);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only RINGER_MODE_SILENT counts as muted; vibrate and normal both show green.
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {

            remoteViews.setImageViewResource(R.id.muteButton, R.mipmap.ic_green);
            remoteViews.setTextViewText(R.id.muteText, context.getString(R.string.mute_off));
            appWidgetManager.updateAppWidget(thisWidget, remoteViews);
        } else {
            remoteViews.setImageViewResource(R.id.muteButton, R.mipmap.ic_red);
            remoteViews.setTextViewText(R.id.muteText, context.getString(R.string.mute_on));
            appWidgetManager.updateAppWidget(thisWidget, remoteViews);
        }
        // Called after the repaint, so the base class can still dispatch the broadcast to
        // onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // The loop builds a separate RemoteViews for each id, so every instance gets both the
        // click intent and the current icon and text.
        final int N = appWidgetIds.length;

        for (int i=0; i<N; i++) {
            //Start an intent if user clicks
            Intent intent = new Intent(context, MuterMute.class);
            // Request code 0 gives every widget the same pending intent, and each one opens
            // MuterMute; Android 12 and later ask for FLAG_IMMUTABLE or FLAG_MUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mute_widget_provider);
            views.setOnClickPendingIntent(R.id.muteButton, pendingIntent);

            //Checking the phone state
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Same silent versus not-silent test as onReceive, so both paths paint the same state.
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                views.setImageViewResource(R.id.muteButton, R.mipmap.ic_green);
                views.setTextViewText(R.id.muteText, context.getString(R.string.mute_off));
            } else {
                views.setImageViewResource(R.id.muteButton, R.mipmap.ic_red);
                views.setTextViewText(R.id.muteText, context.getString(R.string.mute_on));
            }

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
