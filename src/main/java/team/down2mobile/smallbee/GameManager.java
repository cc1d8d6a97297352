/*
 * Runs one play session: a thread from start loops in run, and each tick, unless paused, either
 * respawns the plane or ends the game after a death, advances the level once isKilled is set, or
 * moves sprites, checks hits and lets enemies fire. It then repaints and waits out the rest of
 * MILLIS_PER_TICK. Odd levels use the MonsterMC grid and even levels the Boss, both firing into
 * the shared bullets vector. paint draws the frame and also sets isKilled, so a level only
 * advances once the canvas has been painted.
 */
package team.down2mobile.smallbee;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameManager implements Runnable {

    /**
     * newGame resets this to 50, and each initialize subtracts level * 10 with a floor of 10. The
     * drop adds up within a game: level 1 gives 40, level 2 gives 20, and level 3 and later give
     * 10.
     */
    private int MILLIS_PER_TICK = 500;
    private final GameMIDlet midlet;
    private final Dictionary dict;
    private final GameEffects gameEffects;
    private final Canvas canvas;
    private int level;
    private int score;
    public static Background bg = null;
    private final BattlePlane battlePlane;
    private final MonsterMC monsterMC;
    private final Boss boss;
    private final Vector bullets;
    private boolean isPaused = false;
    private boolean isGameOver = false;
    private boolean isKilled = false;
    private boolean hasBeenShown = false;
    /**
     * run keeps looping only while this still names its own thread, so stop ends the loop by
     * setting it to null; volatile makes that write visible to the loop thread.
     */
    private volatile Thread animationThread = null;
    /**
     * Set from the canvas in the constructor; MonsterMC.initialize and move read these statics for
     * layout and bullet culling.
     */
    public static int WIDTH;
    public static int HEIGHT;
    private static Random random = new Random();
    /**
     * Loaded once by the constructor and left null if loading fails; Monster.attack builds every
     * enemy bullet from it.
     */
    public static Image img_bullet;

    public GameManager(GameMIDlet midlet, Dictionary dict, GameEffects gameEffects, Canvas canvas) {
        WIDTH = canvas.getWidth();
        HEIGHT = canvas.getHeight();

        this.midlet = midlet;
        this.dict = dict;
        this.canvas = canvas;
        this.gameEffects = gameEffects;
        bg = new Background();
        battlePlane = new BattlePlane(gameEffects);
        bullets = new Vector();
        monsterMC = new MonsterMC(bullets);
        boss = new Boss(bullets);

        try {
            img_bullet = Image.createImage("/res/bullet.png");
        } catch (Exception e) {
        }
    }

    public void paint(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        bg.draw(g);
        // the monsters are drawn on every level; the level is cleared when they are gone or the boss is beaten
        isKilled = monsterMC.draw(g) == 0 && level % 2 != 0 || level % 2 == 0 && boss.status >= 3;

        if (level % 2 == 0) {
            boss.draw(g);
        }

        for (int i = 0; i < bullets.size(); i++) {
            Bullet bullet = (Bullet) bullets.elementAt(i);
            bullet.draw(g);
        }

        battlePlane.draw(g);

        g.setColor(0xFFFFFF);
        g.drawString(getString(score, 5), 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setColor(0xFF0000);
        g.drawString(getString(level, 2), WIDTH / 2, 0, Graphics.HCENTER | Graphics.TOP);

        if (isGameOver) {
            g.setColor(0x00FF00);
            g.setFont(Font.getDefaultFont());
            g.drawString("Game Over", WIDTH / 2, HEIGHT / 2 - 40, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Score:" + score, WIDTH / 2, HEIGHT / 2 - 20, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Level:" + level, WIDTH / 2, HEIGHT / 2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    public void repaint() {
        canvas.repaint();
        canvas.serviceRepaints();
    }

    void closePressed() {
        if (!isPaused) {
            pause();
        }
        // The menu gets isGameOver so it can tell a finished game from a paused one.
        midlet.gameManagerMainMenu(isGameOver);
    }

    public void keyPressed(int keyCode) {
        // Keys 4 and 6 always steer and 5 fires, whatever getGameAction maps them to. Any key
        // that is not LEFT, RIGHT or FIRE opens the menu.
        int gameKeyCode = canvas.getGameAction(keyCode);
        if (keyCode == Canvas.KEY_NUM6) {
            gameKeyCode = Canvas.RIGHT;
        }
        if (keyCode == Canvas.KEY_NUM4) {
            gameKeyCode = Canvas.LEFT;
        }
        if (keyCode == Canvas.KEY_NUM5) {
            gameKeyCode = Canvas.FIRE;
        }

        if (gameKeyCode == Canvas.LEFT || gameKeyCode == Canvas.RIGHT || gameKeyCode == Canvas.FIRE) {
            battlePlane.keyPressed(gameKeyCode);
        } else {
            closePressed();
        }
    }

    public void keyReleased(int keyCode) {
        int gameKeyCode = canvas.getGameAction(keyCode);
        if (keyCode == Canvas.KEY_NUM6) {
            gameKeyCode = Canvas.RIGHT;
        }
        if (keyCode == Canvas.KEY_NUM4) {
            gameKeyCode = Canvas.LEFT;
        }

        if (gameKeyCode == Canvas.LEFT || gameKeyCode == Canvas.RIGHT || gameKeyCode == Canvas.FIRE) {
            battlePlane.keyReleased(gameKeyCode);
        }
    }

    public void run() {
        try {
            Thread currentThread = Thread.currentThread();
            while (currentThread == animationThread) {
                long startTime = System.currentTimeMillis();

                if (!isPaused) {
                    if (canvas.isShown()) {
                        if (!hasBeenShown) {
                            hasBeenShown = true;
                        }
                    } else {
                        if (hasBeenShown) {
                            pause();
                        }
                    }

                    if (battlePlane.isDead()) {
                        // afresh decides whether a life remains: if so, enemy bullets are cleared
                        // and the plane restarts with its remaining life; if not, the game ends.
                        if (battlePlane.afresh()) {
                            bullets.removeAllElements();
                            battlePlane.initialize(battlePlane.life);
                        } else {
                            gameOver();
                        }
                    } else if (isKilled) {
                        level++;
                        initialize();
                    } else {
                        move();
                        collide();

                        if (level % 2 == 0) {
                            boss.attack(level);
                        } else {
                            // Caps enemy bullets on screen at level * 2 + 5, so 7 on level 1 and
                            // 11 on level 3.
                            monsterMC.attack(level * 2 + 5);
                        }
                    }
                }

                if (canvas.isShown()) {
                    canvas.repaint();
                    canvas.serviceRepaints();
                }

                long timeTaken = System.currentTimeMillis() - startTime;
                // wait on this releases the lock while sleeping; if a tick overran its budget, the
                // loop only yields and starts the next tick at once.
                if (timeTaken < MILLIS_PER_TICK) {
                    synchronized (this) {
                        wait(MILLIS_PER_TICK - timeTaken);
                    }
                } else {
                    Thread.yield();
                }
            }
        } catch (InterruptedException ie) {
        }
    }

    public void gameOver() {
        isGameOver = true;
        gameEffects.playGameOverMusic(false);
        save();
    }

    public void save() {
        // Stores the reached level through Settings when it exceeds the stored value.
        if (Settings.getHighestScore() < level) {
            Settings.setHighestScore(level);
        }
    }

    public synchronized void start() {
        if (animationThread == null) {
            animationThread = new Thread(this);
            animationThread.start();
        }
        resume();
    }

    public synchronized void stop() {
        // Leaves the thread to exit on its next loop check rather than interrupting it.
        animationThread = null;
        gameEffects.pause();
    }

    public void pause() {
        synchronized (this) {
            isPaused = true;
        }
        gameEffects.pause();
    }

    public synchronized void waitPeriod(long millis) {
        try {
            wait(millis);
        } catch (InterruptedException ie) {
        }
    }

    public synchronized boolean isPaused() {
        return isPaused;
    }

    public void resume() {
        synchronized (this) {
            isPaused = false;
        }
        gameEffects.resume();
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void collide() {

        boss.update();
        int score;
        if (level % 2 == 0) {
            score = boss.hitted(battlePlane.bullets) * 10;
            if (score > 0) {
                gameEffects.playBlockExplosion();
            }
        } else {
            score = monsterMC.hitted(battlePlane.bullets) * 10;
        }

        // Each hit is worth 10 points, and crossing a multiple of 500 grants one life: 490 plus 20
        // gives 510, 490 / 500 = 0 and 510 / 500 = 1, so a life is added. At most one life is
        // granted per tick.
        int unit = this.score / 500;
        this.score += score;
        if (this.score / 500 > unit) {
            battlePlane.addLife();
            gameEffects.playGameOverMusic(true);
        }

        battlePlane.update();
        boolean hitted = false;
        if (level % 2 == 0) {
            hitted = battlePlane.collide(bullets);
        } else {
            hitted = battlePlane.hitted(bullets);
        }

        if (hitted) {
            gameEffects.playBaseExplosion();
            gameEffects.vibrate();
        }
    }

    public void move() {
        // Enemy bullets fall faster with level, capped at 10: level 1 moves 2 pixels per tick,
        // level 5 moves 4, and level 16 and later move 10.
        int speed = Math.min(10, level / 2 + 2);
        battlePlane.move();
        bg.move();

        for (int i = 0; i < bullets.size(); i++) {
            Bullet bullet = (Bullet) bullets.elementAt(i);
            bullet.move(0, speed);
            if (!bullet.isVisible(0, 0, WIDTH, HEIGHT)) {
                // i-- keeps the index on the element that shifted into the removed slot.
                bullets.removeElementAt(i--);
            }
        }
        if (level % 2 == 0) {
            boss.move();
        }
        monsterMC.move();
    }

    public void newGame() {
        score = 0;
        isGameOver = false;
        level = 1;
        MILLIS_PER_TICK = 50;
        battlePlane.initialize(3);
        initialize();
        resume();
    }

    private void initialize() {
        if (level % 2 == 0) {
            boss.initialize(level);
        } else {
            // The grid starts at y 15 with 8 columns, and its row count cycles 1, 2, 3: level 1
            // has 1 row, level 3 has 2, level 5 has 3 and level 7 has 1 again.
            monsterMC.initialize(15, ((level - 1) % 3) + 1, 8);
        }

        MILLIS_PER_TICK -= level * 10;
        if (MILLIS_PER_TICK < 10) {
            MILLIS_PER_TICK = 10;
        }
        // paint recomputes isKilled on the next frame from the new enemies.
        isKilled = false;
        battlePlane.addVelocity(level);
        bullets.removeAllElements();
        battlePlane.bullets.removeAllElements();
    }

    public static int getRandom() {
        return Math.abs(random.nextInt());
    }

    /**
     * Left-pads with zeros to the given length, so a score of 30 with length 5 shows "00030";
     * longer values are left as they are.
     */
    private String getString(int value, int length) {
        String str = String.valueOf(value);
        while (str.length() < length) {
            str = "0" + str;
        }
        return str;
    }
}
