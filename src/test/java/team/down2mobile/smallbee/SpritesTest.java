/*
 * Tests sprite geometry and the rules of the wave, the boss and the plane directly, without the
 * game loop. Before each test the screen is set to 176x220 and the bullet image is loaded into
 * GameManager's static fields, from which the positions checked below are worked out. Shots are
 * Bullets placed at chosen points, so each hit can be traced in pixels.
 */
package team.down2mobile.smallbee;

import static javax.microedition.lcdui.Canvas.FIRE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The rules of Sprite, MonsterMC, Boss and BattlePlane on MicroEmulator's 176x220 screen. */
public class SpritesTest extends PhoneTest {
    private Image bulletImage;

    @Before
    public void screen() throws Exception {
        // These statics are shared with any game the MIDlet runs; setting them here fixes the
        // sizes the positions below are computed from.
        GameManager.WIDTH = 176;
        GameManager.HEIGHT = 220;
        bulletImage = Image.createImage("/res/bullet.png");
        GameManager.img_bullet = bulletImage;
    }

    private static Sprite sprite(int x, int y, int width, int height) {
        Sprite sprite = new Sprite();
        sprite.setPosition(x, y);
        sprite.width = width;
        sprite.height = height;
        return sprite;
    }

    private Vector shotsAt(int x, int y, int count) {
        Vector shots = new Vector();
        for (int i = 0; i < count; i++) {
            Bullet shot = new Bullet(bulletImage, 0, 3);
            shot.setPosition(x, y);
            shots.addElement(shot);
        }
        return shots;
    }

    @Test
    public void collideCountsAOnePixelOverlapAndHittedWantsTheWholeSprite() {
        // The box covers x and y 10 to 17. A 4-wide sprite at x 7 spans 7 to 10 and shares one
        // pixel, so it collides; at x 6 it ends at 9 and misses, and at y 18 it starts below 17.
        // hitted needs the whole sprite inside: 14 to 17 fits, while 15 to 18 does not.
        Sprite box = sprite(10, 10, 8, 8);
        assertTrue(box.collide(sprite(7, 10, 4, 4)));
        assertTrue(box.collide(sprite(17, 17, 4, 4)));
        assertFalse(box.collide(sprite(6, 10, 4, 4)));
        assertFalse(box.collide(sprite(10, 18, 4, 4)));
        assertTrue(box.hitted(sprite(14, 14, 4, 4)));
        assertFalse(box.hitted(sprite(15, 10, 4, 4)));
    }

    @Test
    public void waveIsHitInTheShotsColumnAndTheFrontLinePassesUp() {
        MonsterMC wave = new MonsterMC(new Vector());
        // Three rows of 16 at y 15, 31 and 47; column j is 22 wide from x 22 * j.
        wave.initialize(15, 3, 8);
        // Shots at x 58 fall in column 2, x 44 to 65. Row 1 at y 35 gives 0 while row 2 stands in
        // front of it. Two shots on row 2 give 1, after which row 1 of that column counts. Column
        // 3 of row 1 still has row 2 in front of it, so it gives 0.
        assertEquals(0, wave.hitted(shotsAt(2 * 22 + 14, 31 + 4, 1)));
        assertEquals(1, wave.hitted(shotsAt(2 * 22 + 14, 47 + 4, 2)));
        assertEquals(1, wave.hitted(shotsAt(2 * 22 + 14, 31 + 4, 1)));
        assertEquals(0, wave.hitted(shotsAt(3 * 22 + 14, 31 + 4, 1)));
        Monster[] monsters = (Monster[]) get(wave, "monsters");
        assertFalse(monsters[8 + 2].isAlive);
        assertTrue(monsters[8 + 3].isAlive);
    }

    @Test
    public void waveDescendsTwoPixelsAStepAndStops60AboveTheBottom() {
        MonsterMC wave = new MonsterMC(new Vector());
        // One step moves down 2 pixels, from 15 to 17. After 100 more the monster stops at 143,
        // which is 220 minus 60, minus its 16-pixel height, minus 1.
        wave.initialize(15, 1, 8);
        Monster monster = ((Monster[]) get(wave, "monsters"))[0];
        wave.move();
        assertEquals(17, monster.y);
        for (int i = 0; i < 100; i++) {
            wave.move();
        }
        assertEquals(220 - 60 - 16 - 1, monster.y);
    }

    @Test
    public void bossTakesCountHitsForEachOfTwoStagesThenIsBeaten() {
        Boss boss = new Boss(new Vector());
        boss.initialize(2);
        // Four hits are counted and taken off the list, but status changes only on update. After 4
        // hits it is still 0; one more makes it 1, five more make it 2, and then a shot counts
        // nothing and the next update gives 3.
        Vector shots = shotsAt(boss.x + 10, boss.y + 10, 4);
        assertEquals(4, boss.hitted(shots));
        assertEquals(0, shots.size());
        boss.update();
        assertEquals(0, boss.status);
        boss.hitted(shotsAt(boss.x + 10, boss.y + 10, 1));
        boss.update();
        assertEquals(1, boss.status);
        boss.hitted(shotsAt(boss.x + 10, boss.y + 10, 5));
        boss.update();
        assertEquals(2, boss.status);
        assertEquals(0, boss.hitted(shotsAt(boss.x + 10, boss.y + 10, 1)));
        boss.update();
        assertEquals(3, boss.status);
    }

    @Test
    public void planeFiresAtMostFiveShotsAndOnlyWhileWhole() {
        BattlePlane plane = new BattlePlane(new GameEffects());
        plane.initialize(3);
        // Six FIRE presses leave five shots, and any status other than 0 blocks firing.
        for (int i = 0; i < 6; i++) {
            plane.keyPressed(FIRE);
        }
        assertEquals(5, plane.bullets.size());
        plane.bullets.removeAllElements();
        plane.status = 1;
        plane.keyPressed(FIRE);
        assertEquals(0, plane.bullets.size());
    }

    @Test
    public void hitPlaneExplodesThenRespawnsCentredForALifeUntilNoneIsLeft() {
        BattlePlane plane = new BattlePlane(new GameEffects());
        plane.initialize(1);
        // Moving to x 0 lets the test see that the respawn recentres the plane. Three updates play
        // the explosion before isDead holds.
        plane.setPosition(0, plane.y);
        assertTrue(plane.collide(shotsAt(plane.x + 2, plane.y + 2, 1)));
        for (int i = 0; i < 3; i++) {
            assertFalse(plane.isDead());
            plane.update();
        }
        assertTrue(plane.isDead());
        // afresh spends the one life and centres the plane at 176/2 - 16/2 = 80. With life 0, a
        // second loss gives false, and four addLife calls stop at 3.
        assertTrue(plane.afresh());
        assertEquals(0, plane.life);
        assertEquals(176 / 2 - 16 / 2, plane.x);
        assertFalse(plane.isDead());
        plane.status = 4;
        assertFalse(plane.afresh());
        plane.addLife();
        plane.addLife();
        plane.addLife();
        plane.addLife();
        assertEquals(3, plane.life);
    }
}
