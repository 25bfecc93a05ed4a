/*
 * Re-exposes the platform AudioManager's vibrate-type and vibrate-setting constants. It forwards
 * reads and writes of a vibrate setting to an AudioManager that the caller passes in, so other
 * code in this package reaches those settings through one class.
 */
package muter.muter;

import android.media.AudioManager;

/**
 * Thin static pass-through to AudioManager vibrate settings and their constants.
 */
class AudioManagerCompat {
    static final int VIBRATE_TYPE_RINGER = AudioManager.VIBRATE_TYPE_RINGER;
    static final int VIBRATE_TYPE_NOTIFICATION = AudioManager.VIBRATE_TYPE_NOTIFICATION;

    static final int VIBRATE_SETTING_OFF = AudioManager.VIBRATE_SETTING_OFF;
    static final int VIBRATE_SETTING_ON = AudioManager.VIBRATE_SETTING_ON;
    static final int VIBRATE_SETTING_ONLY_SILENT = AudioManager.VIBRATE_SETTING_ONLY_SILENT;

    static int getVibrateSetting(AudioManager audioManager, int vibrateType) {
        return audioManager.getVibrateSetting(vibrateType);
    }

    /**
     * vibrateType takes one of the VIBRATE_TYPE_* values above, and vibrateSetting takes one of
     * the VIBRATE_SETTING_* values.
     */
    static void setVibrateSetting(AudioManager audioManager, int vibrateType, int vibrateSetting) {
        audioManager.setVibrateSetting(vibrateType, vibrateSetting);
    }
}
