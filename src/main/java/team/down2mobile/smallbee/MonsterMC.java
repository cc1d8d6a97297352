/*
 * Keeps the enemy grid for odd levels in a row-major array indexed row * col + column. initialize
 * fills the rows with random frames and makes the bottom row onLine; move lowers the grid for a
 * fixed number of ticks; attack lets the lowest onLine monster of a random column fire; hitted
 * resolves the player's bullets against the front monster of a column. draw also removes dead
 * monsters and returns the count GameManager uses to detect a cleared level.
 */
package team.down2mobile.smallbee;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MonsterMC {

    private Image img;
    private int width;
    private int height;
    private int col = 0;
    private int row = 0;
    private Monster[] monsters = new Monster[60];
    private Vector bullets;
    private int count;

    public MonsterMC(Vector bullets) {
        this.bullets = bullets;
        try {
            img = Image.createImage("/res/monster.png");
            width = img.getWidth() / 7;
            height = img.getHeight();
        } catch (Exception e) {
        }
    }

    public void initialize(int y, int row, int col) {
        int width = GameManager.WIDTH / col;
        int x = (GameManager.WIDTH - width * col) / 2;
        this.row = row;
        this.col = col;

        if (row == 0 || col == 0) {
            monsters = null;
        }

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                // Picks frame 1 to 6 of the 7-frame strip; frame 0 is kept for a dying monster in
                // draw.
                int rand = GameManager.getRandom() % 6 + 1;

                Monster m = new Monster(img, rand * this.width, this.width, row - 1 == i);
                m.setPosition(x + j * width, y);
                monsters[i * col + j] = m;
            }
            y += height;
        }

        // Ticks of 2-pixel descent left: with HEIGHT 208 and one row ending at y 31, count is (208
        // - 60 - 31) / 2 = 58, so the grid's bottom stops near y 147.
        count = (GameManager.HEIGHT - 60 - y) / 2;
    }

    public void attack(int count) {
        if (bullets.size() >= count) {
            return;
        }
        // Fires on about one tick in 14.
        if (GameManager.getRandom() % 14 != 0) {
            return;
        }

        int rand = GameManager.getRandom() % col;
        for (int i = row - 1; i >= 0; i--) {
            Monster m = monsters[i * col + rand];
            if (m != null && m.onLine) {
                bullets.addElement(m.attack());
                break;
            }
        }
    }

    public boolean hitted(Bullet bullet) {
        // The column comes from the bullet x over a fixed eighth of the screen width, matching the
        // 8 columns GameManager asks for.
        int j = (bullet.x + 1) / (GameManager.WIDTH / 8);
        for (int i = row - 1; i >= 0; i--) {
            Monster m = monsters[i * col + j];
            if (m != null) {
                if (m.hitted(bullet)) {
                    // The monster above becomes the new front of the column, so it can now be hit
                    // and can fire.
                    if (i - 1 >= 0) {
                        monsters[(i - 1) * col + j].onLine = true;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public int hitted(Vector bulletList) {
        int count = 0;
        for (int i = 0; i < bulletList.size(); i++) {
            Bullet bullet = (Bullet) bulletList.elementAt(i);
            if (hitted(bullet)) {
                // i-- keeps the index on the element that shifted into the removed slot.
                bulletList.removeElementAt(i--);
                count++;
            }
        }

        return count;
    }

    public void move() {
        if (count > 0) {
            for (int i = 0; i < col * row; i++) {
                Monster m = monsters[i];
                if (m != null) {
                    m.move(0, 2);
                }
            }
            count--;
        }
    }

    public int draw(Graphics g) {
        // Starting at 1 when there are no columns keeps an empty grid from counting as cleared.
        int count = col == 0 ? 1 : 0;
        for (int i = 0; i < col * row; i++) {
            Monster m = monsters[i];
            if (m != null) {
                count++;
                if (m.isAlive) {
                    m.draw(g);
                } else {
                    // A dead monster is drawn once with frame 0 and then removed, so it still
                    // counts this frame and the level clears on the following paint.
                    m.setImage(m.img, 0, m.width);
                    m.draw(g);
                    monsters[i] = null;
                }
            }
        }
        return count;
    }
}
