/*
 * Walks through each job the game offers, end to end on the running MIDlet: splash, menu wrapping,
 * a new game, pause and continue, settings, the three text screens, exit, phone pause and resume,
 * and effects gated by the settings. Each step is a key press or command on the shown screen,
 * followed by a wait through PhoneTest until the display thread shows the next screen. Where
 * effects are counted, Mockito replaces Sound construction and DeviceControl for the length of the
 * test.
 */
package team.down2mobile.smallbee;

import static javax.microedition.lcdui.Canvas.KEY_NUM0;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static javax.microedition.lcdui.Canvas.UP;
import static javax.microedition.lcdui.Canvas.DOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;

/** One test for each job the game offers, through the MIDlet as the phone runs it. */
public class JobsTest extends PhoneTest {

    @Test
    public void job1StartShowsSplashThenMenuAfterFourSeconds() {
        // The splash must last: the menu shows no earlier than 4000 ms after startedAt, which is
        // taken just before the MIDlet starts.
        assertNotNull(awaitShown(SplashScreen.class).image);
        awaitShown(MainMenu.class);
        assertTrue(System.currentTimeMillis() - startedAt >= 4000);
    }

    @Test
    public void job2MenuWrapsRoundAndPicks() {
        MainMenu menu = menu();
        // From the first entry, two UPs wrap past the top to index 4 of the six entries, About Us.
        press(menu, UP, 2);
        menu.keyPressed(KEY_NUM5);
        assertEquals(DICT.getString(Dictionary.LABEL_ABOUT_US), awaitShown(TextScreen.class).getTitle());
    }

    @Test
    public void job3NewGameShotHitsAMonsterForTen() {
        GameCanvas canvas = newGame();
        GameManager game = game();
        // The first press may come before a shot can reach a monster, so presses repeat inside the
        // wait until the score reads 10.
        assertEquals(1, get(game, "level"));
        // The plane starts under the middle of the wave.
        await("a hit", () -> {
            canvas.keyPressed(KEY_NUM5);
            return (Integer) get(game, "score") == 10;
        });
    }

    @Test
    public void job4OtherKeyPausesForMenuAndContinueResumes() {
        GameCanvas canvas = newGame();
        // Key 0 is not a game key here, so the canvas pauses the game and shows the menu with
        // Continue on top and selected; key 5 picks it.
        canvas.keyPressed(KEY_NUM0);
        MainMenu menu = awaitShown(MainMenu.class);
        assertTrue(game().isPaused());
        menu.keyPressed(KEY_NUM5);
        assertSame(canvas, awaitShown(GameCanvas.class));
        assertFalse(game().isPaused());
    }

    @Test
    public void job5SettingsAreStoredOnBackAndShownAgain() {
        MainMenu menu = menu();
        press(menu, DOWN, 1);
        menu.keyPressed(KEY_NUM5);
        SettingsScreen screen = awaitShown(SettingsScreen.class);
        ((ChoiceGroup) screen.get(1)).setSelectedIndex(1, true);
        // The second choice group is vibration, and its index 1 turns it off while sound stays on.
        // Back stores both, and the next visit builds a new SettingsScreen, so its selection must
        // come from the store, not from the old form.
        back(screen);
        awaitShown(MainMenu.class);
        assertTrue(Settings.getUseSound());
        assertFalse(Settings.getUseVibration());
        menu.keyPressed(KEY_NUM5);
        await("a new settings screen", () -> shown() instanceof SettingsScreen && shown() != screen);
        assertEquals(1, ((ChoiceGroup) ((SettingsScreen) shown()).get(1)).getSelectedIndex());
    }

    @Test
    public void job6HighestScoreShowsTheBestLevel() {
        Settings.setHighestScore(7);
        // The highest score is a level number, and the expected text embeds the stored 7.
        assertEquals("最高记录:\n第7关", textScreenText(2));
    }

    @Test
    public void job7InstructionsShowTheirText() {
        assertEquals(DICT.getString(Dictionary.TEXT_INSTRUCTIONS), textScreenText(3));
    }

    @Test
    public void job8AboutUsShowsItsText() {
        assertEquals(DICT.getString(Dictionary.TEXT_ABOUT_US), textScreenText(4));
    }

    /** Picks the menu entry, reads the text screen and goes back to the menu. */
    private String textScreenText(int entry) {
        // Entries are counted down from New Game at 0: 2 is the highest score, 3 the instructions,
        // 4 about us. The text screen's first item holds the text, and Back must return to the
        // very same menu object.
        MainMenu menu = menu();
        press(menu, DOWN, entry);
        menu.keyPressed(KEY_NUM5);
        TextScreen screen = awaitShown(TextScreen.class);
        String text = ((StringItem) screen.get(0)).getText();
        back(screen);
        assertSame(menu, awaitShown(MainMenu.class));
        return text;
    }

    @Test
    public void job9ExitStopsTheGameAndEndsTheMidlet() throws InterruptedException {
        newGame().keyPressed(KEY_NUM0);
        // The loop thread is taken before exit so the test can wait for it to end.
        Thread loop = (Thread) get(game(), "animationThread");
        MainMenu menu = awaitShown(MainMenu.class);
        // One UP from Continue at the top wraps to Exit at the bottom.
        press(menu, UP, 1);
        menu.keyPressed(KEY_NUM5);
        loop.join(2000);
        assertFalse(loop.isAlive());
        // Once the MIDlet has ended, MicroEmulator no longer reports it as the current MIDlet.
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void job10PhonePausesAndResumesTheShownGame() {
        GameCanvas canvas = newGame();
        // pauseApp and startApp are the calls the phone makes: the shown game pauses with the
        // first and runs again with the second, on the same canvas.
        midlet.pauseApp();
        assertTrue(game().isPaused());
        midlet.startApp();
        assertFalse(game().isPaused());
        assertSame(canvas, awaitShown(GameCanvas.class));
    }

    @Test
    public void job11EffectsOnlyWhileTheGameRunsAndTheyAreOn() {
        GameCanvas canvas = newGame();
        GameEffects effects = (GameEffects) get(midlet, "gameEffects");
        // These mocked sounds report state 1, stopped, so no earlier sound holds up a new one.
        try (MockedConstruction<Sound> sounds = mockConstruction(Sound.class,
                (sound, context) -> when(sound.getState()).thenReturn(1));
             MockedStatic<DeviceControl> device = mockStatic(DeviceControl.class)) {
            // A shot builds the one Sound and plays it once, and vibrate reaches startVibra(100,
            // 300).
            canvas.keyPressed(KEY_NUM5);
            assertEquals(1, sounds.constructed().size());
            verify(sounds.constructed().get(0)).play(1);
            effects.vibrate();
            device.verify(() -> DeviceControl.startVibra(100, 300));

            // With both settings off, a shot and a vibrate give nothing. With sound back on, key 0
            // pauses the game, so the next key 5 sounds nothing either. The closing checks allow
            // one Sound and exactly one startVibra call in the whole test.
            Settings.setUseSound(0);
            Settings.setUseVibration(0);
            canvas.keyPressed(KEY_NUM5);
            effects.vibrate();
            Settings.setUseSound(1);
            canvas.keyPressed(KEY_NUM0);
            canvas.keyPressed(KEY_NUM5);
            assertEquals(1, sounds.constructed().size());
            device.verify(() -> DeviceControl.startVibra(anyInt(), anyLong()));
        }
    }
}
