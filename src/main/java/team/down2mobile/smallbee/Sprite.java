/*
 * Holds a position and size and draws one slice of a wider image through a clip. isVisible,
 * collide and hitted give rectangle tests against another sprite.
 */
package team.down2mobile.smallbee;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {


    public int x;
    public int y;
    public Image img;
    public int img_x;
    public int width;
    public int height;

    public Sprite() {
        img = null;
    }

    public Sprite(Image img, int img_x, int width) {
        setImage(img, img_x, width);
    }

    public void setImage(Image img, int img_x, int width) {
        this.img = img;
        this.img_x = img_x;
        this.width = width;
        this.height = img.getHeight();
    }

    public void move(int sx, int sy) {
        x += sx;
        y += sy;
    }

    public void setPosition(int nx, int ny) {
        x = nx;
        y = ny;
    }

    //检测是否可见
    public boolean isVisible(int vx, int vy, int vw, int vh) {
        // The last two arguments are right and bottom edges, not a width and height.
        return x >= vx && y >= vy && x + width <= vw && y + height <= vh;
    }

    //碰撞检测
    public boolean collide(Sprite other) {
        // Grows this box by the other's size less one on each side, so containment means at least
        // one shared pixel. For example, with x=10 and width 8, and another sprite of width 4, the
        // range is 7 to 21, and the other sprite fits for x from 7 to 17.
        int xx1 = x - other.width + 1;
        int xx2 = x + width + other.width - 1;
        int yy1 = y - other.height + 1;
        int yy2 = y + height + other.height - 1;
        return other.isVisible(xx1, yy1, xx2, yy2);
    }

    public boolean hitted(Sprite other) {
        return other.isVisible(x, y, x + width, y + height);
    }

    //绘制精灵
    public void draw(Graphics g) {
        g.setClip(x, y, width, height);
        // Shifting the image left by img_x puts the wanted slice under the clip set above.
        g.drawImage(img, x - img_x, y, 0);
    }


}
