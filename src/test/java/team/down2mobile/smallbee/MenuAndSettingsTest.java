/*
 * Checks the main menu's Continue entry and its wrapping, how a phone resume treats a game paused
 * under the menu, and the defaults and byte layout of the Settings record store. Each test starts
 * from a new MIDlet whose store is kept in memory, so the defaults are seen fresh.
 */
package team.down2mobile.smallbee;

import static javax.microedition.lcdui.Canvas.DOWN;
import static javax.microedition.lcdui.Canvas.KEY_NUM0;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The rules of MainMenu, of the MIDlet's resume under it, and of the Settings store. */
public class MenuAndSettingsTest extends PhoneTest {

    @Test
    public void continueIsAddedOnceOnTopAndSelectedOnEachReturnToTheMenu() {
        // Leaves a game twice: from the first game, one DOWN reaches New Game and starts a second
        // one, which then also returns to the menu.
        newGame().keyPressed(KEY_NUM0);
        MainMenu menu = awaitShown(MainMenu.class);
        press(menu, DOWN, 1);
        menu.keyPressed(KEY_NUM5);
        awaitShown(GameCanvas.class).keyPressed(KEY_NUM0);
        awaitShown(MainMenu.class);
        Vector labels = (Vector) get(menu, "labels");
        // Continue must not be added twice: six entries plus one Continue make 7, with Continue
        // first and selected again.
        assertEquals(7, labels.size());
        assertEquals(DICT.getString(Dictionary.LABEL_CONTINUE), labels.elementAt(0));
        assertEquals(0, get(menu, "selected"));
    }

    @Test
    public void downWrapsFromTheLastEntryToTheFirst() {
        MainMenu menu = menu();
        // Six DOWNs from New Game at 0 pass Exit at 5 and wrap back to 0, so picking starts a
        // game.
        press(menu, DOWN, 6);
        menu.keyPressed(KEY_NUM5);
        awaitShown(GameCanvas.class);
    }

    @Test
    public void phoneResumeLeavesAGameUnderTheMenuPaused() {
        newGame().keyPressed(KEY_NUM0);
        MainMenu menu = awaitShown(MainMenu.class);
        // A phone pause and resume while the menu is shown keeps the menu and leaves the game
        // paused.
        midlet.pauseApp();
        midlet.startApp();
        assertSame(menu, awaitShown(MainMenu.class));
        assertTrue(game().isPaused());
    }

    @Test
    public void storeStartsOnWithScoreZeroAndKeepsTheScoreLittleEndian() throws Exception {
        assertTrue(Settings.getUseSound());
        assertTrue(Settings.getUseVibration());
        assertEquals(0, Settings.getHighestScore());
        // The score lives in record 3, least significant byte first: 0x7F3A2C01 is stored as 01 2C
        // 3A 7F.
        Settings.setHighestScore(0x7F3A2C01);
        assertEquals(0x7F3A2C01, Settings.getHighestScore());
        RecordStore store = RecordStore.openRecordStore("samllbee", false);
        assertArrayEquals(new byte[] {0x01, 0x2C, 0x3A, 0x7F}, store.getRecord(3));
        store.closeRecordStore();
    }
}
