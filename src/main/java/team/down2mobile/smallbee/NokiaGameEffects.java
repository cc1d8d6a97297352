/*
 * Plays game sounds through the Nokia Sound class and vibrates through DeviceControl, both gated
 * by Settings. One Sound object is reused, and priorities rank the effects: bullet 1, block
 * explosion 2, base explosion 3, music 4. A sound that is already playing is only interrupted by
 * one of strictly higher priority, so a second bullet sound during a bullet sound is dropped.
 * Nothing plays until resume clears the paused flag.
 */
package team.down2mobile.smallbee;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

public class NokiaGameEffects extends GameEffects {

    /**
     * Starts paused, so no sound plays before the first resume.
     */
    private volatile boolean isPaused = true;
    private Sound sound = null;
    private volatile int currentPriority = 0;
    private static final byte[] BULLET_SOUND_BYTES = {2, 74, 58, -128, 64, 0, -13, 72, 34, -61, 76, 53, 2, -84, 34, -64,
            0};
    private static final byte[] BASE_EXPLODE_SOUND_BYTES = {2, 74, 58, -128, 64, 1, 82, 72, 45, 2, 113, 73, 24, 32, -44,
            18, 114, 0, 0};
    private static final byte[] BLOCK_EXPLODE_SOUND_BYTES = {2, 74, 58, -128, 64, 0, -46, -56, 49, 3, -112, 35, 18, -80,
            0};
    private static final byte[] PLAYER_LOST_MUSIC_BYTES = {2, 74, 58, -128, 64, 6, -78, 8, 34, -126, -56, 44, -61, 12,
            52, -125, 76, 48, -62, -56, 44, -62, 108, 34, -126, 44, 42, -62, -56, 44, -62, -52, 44, -125, 76, 73, 22,
            19, 33, 20, 16, -127, 20, 19, 65, 54, 17, 98, 13, 32, -45, 18, 69, -120, 56, -61, 76, 48, -62, -52, 38,
            -126, 44, 38, -62, -48, 44, -45, 80, 73, 22, -109, 65, 22, 32, -45, 12, 16, -79, 0, 0};
    private static final byte[] PLAYER_WON_MUSIC_BYTES = {2, 74, 58, -128, 64, 4, 17, -24, 44, -45, 16, 44, -62, 108,
            44, -61, 12, 52, -62, -52, 42, -46, -48, 42, -62, 108, 34, -46, 112, 42, -62, 12, 44, -45, 16, 44, -62, 108,
            44, -61, 12, 52, -62, -52, 42, -61, 76, 48, -61, -116, 52, -125, 76, 0};

    public boolean hasSoundCapability() {
        return true;
    }

    public boolean hasVibrationCapability() {
        return true;
    }

    public synchronized void setIsPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public void pause() {
        setIsPaused(true);
        if (sound != null) {
            sound.stop();
        }
        DeviceControl.stopVibra();
    }

    public void resume() {
        setIsPaused(false);
    }

    private void playSound(int priority, byte[] bytes) {
        if (!isPaused && hasSoundCapability() && Settings.getUseSound()) {
            try {
                // state 0 means a sound is still playing; format 1 is the tone sequence format
                if (sound == null || sound.getState() != 0) {
                    sound = new Sound(bytes, 1);
                    sound.setGain(128);
                    sound.play(1);
                    currentPriority = priority;
                } else if (priority > currentPriority) {
                    sound.stop();
                    sound.init(bytes, 1);
                    sound.play(1);
                    currentPriority = priority;
                }
            } catch (Exception e) {
                // Resetting to 0 lets any later sound replace whatever state the failure left
                // behind.
                currentPriority = 0;
            }
        }
    }

    public void playBullet() {
        playSound(1, BULLET_SOUND_BYTES);
    }

    public void playBlockExplosion() {
        playSound(2, BLOCK_EXPLODE_SOUND_BYTES);
    }

    public void playBaseExplosion() {
        playSound(3, BASE_EXPLODE_SOUND_BYTES);
    }

    public void playGameOverMusic(boolean hasPlayerWon) {
        if (hasPlayerWon) {
            playSound(4, PLAYER_WON_MUSIC_BYTES);
        } else {
            playSound(4, PLAYER_LOST_MUSIC_BYTES);
        }
    }

    public void vibrate() {
        if (Settings.getUseVibration()) {
            try {
                // Vibrates at level 100 for 300 milliseconds; a failure is ignored.
                DeviceControl.startVibra(100, 300);
            } catch (Exception e) {
            }
        }
    }
}
