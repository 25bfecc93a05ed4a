/*
 * Holds the shared-preference keys used to save and restore ringer mode, music and ring volumes,
 * and mute status, plus the broadcast action strings that ShortcutReceiver routes on.
 */
package muter.muter;

import android.media.AudioManager;

public class Configuration {

    /**
     * ShortcutUtils.muteOff stores 0 under this key, the same status it passes to updateWidget for
     * the mute-off look.
     */
    public static final String SHARED_PREFS_PREV_STATUS = "prevStatus";

    public static final String SHARED_PREFS_COUNT_MUTE_OFF = "muteOffCounter";

    public static final String SHARED_PREFS_PREV_RINGER_MODE = "prevRingerMode";
    public static final String SHARED_PREFS_PREV_VOLUME_M = "prevVolumeM";
    public static final String SHARED_PREFS_PREV_VOLUME_R = "prevVolumeR";


    public static final String SHARED_PREFS_DO_NOT_SHOW_PROMO_PREFS = "doNotShowPromo";

    public static final int RINGER_MODE_SILENT = AudioManager.RINGER_MODE_SILENT;

    public static final String ACTION_MUTE_DURATION = "MUTE_DURATION";
    public static final String ACTION_SET_VIBRATE = "SET_VIBRATE";

}
