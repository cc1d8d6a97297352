/*
 * Sprite that moves vertically by velocity on each move call; velocity stays 0 until setVelocity
 * is called, and positive values move it down.
 */
package team.down2mobile.smallbee;

import javax.microedition.lcdui.Image;

public class Bullet extends Sprite {
    int velocity;
    public Bullet(Image img,int img_x,int width){
        super(img,img_x,width);
    }
    
    public void setVelocity(int velocity){
        this.velocity = velocity;
    }
    
    public void move(){
        move(0,velocity);
    }
}
