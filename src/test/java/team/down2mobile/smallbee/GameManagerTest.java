/*
 * Drives a game started from the menu and checks the loop's rules: the level passing from wave to
 * boss and back, lives lost and won, vibration on a hit, and the highest level saved when a game
 * ends or is replaced. Private fields of GameManager, its wave and its plane are read and written
 * by reflection through PhoneTest. Tests that call collide themselves pause the game first, so the
 * loop thread does not move sprites or collide at the same moment.
 */
package team.down2mobile.smallbee;

import static javax.microedition.lcdui.Canvas.DOWN;
import static javax.microedition.lcdui.Canvas.KEY_NUM0;
import static javax.microedition.lcdui.Canvas.KEY_NUM5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.ui.DeviceControl;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.mockito.Mockito;

/** The rules of the game loop, on a game started from the menu. */
public class GameManagerTest extends PhoneTest {
    private GameCanvas canvas;
    private GameManager game;
    private BattlePlane plane;

    @Before
    public void play() {
        canvas = newGame();
        game = game();
        // The same plane object the loop uses, so changes made here reach the running game.
        plane = (BattlePlane) get(game, "battlePlane");
    }

    private int level() {
        return (Integer) get(game, "level");
    }

    /** Puts a shot of the plane on a monster of the front line. */
    private void aimAtTheWave() {
        // Finds the first live monster on the front line and places one shot 6 right and 4 down
        // from its corner, inside it, so each call sets up one hit.
        for (Monster monster : (Monster[]) get(get(game, "monsterMC"), "monsters")) {
            if (monster != null && monster.onLine) {
                Bullet shot = new Bullet(GameManager.img_bullet, 0, 3);
                shot.setPosition(monster.x + 6, monster.y + 4);
                plane.bullets.addElement(shot);
                return;
            }
        }
    }

    @Test
    public void clearedWaveBringsTheBossAndTheBeatenBossAWaveOfThreeRows() {
        // Killing every monster leaves the wave cleared, which the running loop takes as the end
        // of level 1.
        for (Monster monster : (Monster[]) get(get(game, "monsterMC"), "monsters")) {
            if (monster != null) {
                monster.isAlive = false;
            }
        }
        await("level 2", () -> level() == 2);
        Boss boss = (Boss) get(game, "boss");
        assertEquals(0, boss.status);
        // Two stages' worth of hits beats the boss without firing a shot, and the loop moves on to
        // level 3.
        boss.count = 2 * boss.COUNT;
        await("level 3", () -> level() == 3);
        assertEquals(3, get(get(game, "monsterMC"), "row"));
    }

    @Test
    public void lostPlaneRespawnsForALifeAndWithNoneLeftTheGameEndsSavingItsLevel() {
        // Status 4 marks the plane as lost; with one life left the loop respawns it and spends the
        // life, leaving 0.
        plane.life = 1;
        plane.status = 4;
        await("a respawn", () -> plane.life == 0);
        assertFalse(plane.isDead());
        // Lost again with no life left: the game ends and stores the level reached, 1, as the
        // highest score.
        plane.status = 4;
        await("game over saving level 1", () -> Settings.getHighestScore() == 1);
        assertTrue((Boolean) get(game, "isGameOver"));
        // After game over a key brings a menu whose first entry is New Game, with no Continue on
        // top.
        canvas.keyPressed(KEY_NUM0);
        Vector labels = (Vector) get(awaitShown(MainMenu.class), "labels");
        assertEquals(DICT.getString(Dictionary.LABEL_NEWGAME), labels.elementAt(0));
    }

    @Test
    public void crossingEachFiveHundredPointsGivesALife() {
        game.pause();
        // Traced: 490 plus one hit of 10 gives 500, crossing a multiple of 500, so life goes from
        // 1 to 2. The next hit gives 510, which crosses nothing, so life stays at 2.
        plane.life = 1;
        set(game, "score", 490);
        aimAtTheWave();
        game.collide();
        assertEquals(500, get(game, "score"));
        assertEquals(2, plane.life);
        aimAtTheWave();
        game.collide();
        assertEquals(2, plane.life);
    }

    @Test
    public void hitOnThePlaneVibrates() {
        game.pause();
        // A shot in the game's own bullet list, not the plane's, placed inside the plane so
        // collide counts a hit on it.
        Bullet shot = new Bullet(GameManager.img_bullet, 3, 3);
        shot.setPosition(plane.x + 4, plane.y + 4);
        ((Vector) get(game, "bullets")).addElement(shot);
        try (MockedStatic<DeviceControl> device = Mockito.mockStatic(DeviceControl.class)) {
            game.collide();
            device.verify(() -> DeviceControl.startVibra(100, 300));
        }
    }

    @Test
    public void newGameSavesTheOldGamesLevelFirst() {
        game.pause();
        set(game, "level", 4);
        // Key 0 pauses into the menu, where Continue sits on top, so one DOWN reaches New Game.
        // Starting it must store level 4 before the new game resets the level to 1.
        canvas.keyPressed(KEY_NUM0);
        MainMenu menu = awaitShown(MainMenu.class);
        press(menu, DOWN, 1);
        menu.keyPressed(KEY_NUM5);
        await("a new game", () -> level() == 1);
        assertEquals(4, Settings.getHighestScore());
    }
}
