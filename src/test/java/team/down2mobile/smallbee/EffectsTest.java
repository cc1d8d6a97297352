/*
 * Checks NokiaGameEffects with Mockito replacing Sound construction and the static DeviceControl
 * calls, so every Sound the effects object builds is a mock whose calls can be verified. Each test
 * resumes the effects first, then plays or pauses and checks the calls. A mock's getState returns
 * 0, which counts as still playing, so the order of play calls decides what cuts in.
 */
package team.down2mobile.smallbee;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

/** The rules of NokiaGameEffects: one shared sound, and priority decides what cuts in. */
public class EffectsTest extends PhoneTest {
    private final NokiaGameEffects effects = new NokiaGameEffects();

    @Before
    public void running() {
        // The tests expect running effects, so resume comes before any play or pause.
        effects.resume();
    }

    @Test
    public void aHigherPriorityCutsInWhileASoundPlaysAndALowerOneDoesNot() {
        // A mocked sound reports state 0: still playing.
        try (MockedConstruction<Sound> sounds = mockConstruction(Sound.class)) {
            // Traced: the first bullet builds the one Sound and plays it. The second bullet is not
            // played because the sound still reports playing. The base explosion cuts in with
            // stop, init and play. The block explosion does not cut in, which leaves one
            // construction, one stop, one init and two plays.
            effects.playBullet();
            effects.playBullet();
            effects.playBaseExplosion();
            effects.playBlockExplosion();
            // One Sound is shared: later effects are loaded into it with init, not built anew.
            assertEquals(1, sounds.constructed().size());
            Sound sound = sounds.constructed().get(0);
            verify(sound).stop();
            verify(sound).init(any(byte[].class), eq(1));
            verify(sound, times(2)).play(1);
        }
    }

    @Test
    public void pauseStopsTheSoundAndTheVibration() {
        try (MockedConstruction<Sound> sounds = mockConstruction(Sound.class);
             MockedStatic<DeviceControl> device = mockStatic(DeviceControl.class)) {
            effects.playBullet();
            // Pause must halt both outputs: stop on the sound and stopVibra on the device, even
            // though no vibration was started here.
            effects.pause();
            verify(sounds.constructed().get(0)).stop();
            device.verify(DeviceControl::stopVibra);
        }
    }
}
