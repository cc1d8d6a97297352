/*
 * One enemy in the grid: only a live monster that is onLine, the front one in its column, can be
 * hit, and a hit clears both flags. attack fires a 3 by 3 bullet from its bottom centre.
 */
package team.down2mobile.smallbee;

import javax.microedition.lcdui.Image;

class Monster extends Sprite {

    public boolean isAlive = true;
    public boolean onLine;

    public Monster(Image img, int img_x, int width, boolean onLine) {
        super(img, img_x, width);
        this.onLine = onLine;
    }

    public boolean hitted(Bullet bullet) {
        if (isAlive && onLine) {
            onLine = !(collide(bullet));
            isAlive = onLine;
            return !isAlive;
        }
        return false;
    }

    public Bullet attack() {
        Bullet bullet = new Bullet(GameManager.img_bullet, 3, 3);
        bullet.setPosition(x + width / 2 - 1, y + height);
        return bullet;
    }
}
