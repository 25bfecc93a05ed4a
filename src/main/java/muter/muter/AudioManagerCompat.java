package muter.muter;

import android.media.AudioManager;

/**
 * Thin static pass-through to AudioManager vibrate settings; the constants below mirror the
 * platform's vibrate type and setting values by number.
 */
class AudioManagerCompat {
    static final int VIBRATE_TYPE_RINGER = 0;
    static final int VIBRATE_TYPE_NOTIFICATION = 1;

    static final int VIBRATE_SETTING_OFF = 0;
    static final int VIBRATE_SETTING_ON = 1;
    static final int VIBRATE_SETTING_ONLY_SILENT = 2;

    static int getVibrateSetting(AudioManager audioManager, int vibrateType) {
        return audioManager.getVibrateSetting(vibrateType);
    }

    static void setVibrateSetting(AudioManager audioManager, int vibrateType, int vibrateSetting) {
        audioManager.setVibrateSetting(vibrateType, vibrateSetting);
    }
}
