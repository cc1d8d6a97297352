/*
 * Player ship: the arrow keys set a sideways direction that move applies each tick, FIRE adds
 * upward bullets to a list this object owns, and collide and hitted check enemy bullet lists and
 * start a death sequence. status 0 means alive; a hit sets it to 1, each update call then advances
 * it one step and picks the sprite frame, and isDead is true once it passes 3. afresh then
 * respawns the ship while lives remain.
 */
package team.down2mobile.smallbee;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BattlePlane extends Sprite{
    Vector bullets = new Vector();
    int status = 0;
    int VELOCITY = 6;
    int direction = 0;
    int life ;
    Image lifeImage;
    GameEffects gameEffects;
    public BattlePlane(GameEffects gameEffects){
        this.gameEffects = gameEffects;
        try {            
            Image img = Image.createImage("/res/plane.png");
            this.lifeImage = Image.createImage("/res/life.png");
            setImage(img,0,img.getWidth()/3);
            setPosition(GameManager.WIDTH/2,GameManager.HEIGHT-this.height);   
        } catch(Exception e){}
    }
    
    /**
     * Resets per-game state: bullet speed goes back to 6 and sideways motion stops.
     */
    public void initialize(int life){
        this.life = life;
        status = 0;
        VELOCITY = 6;
        direction = 0;
    }
    
    public void addVelocity(int level){
        // Bullet speed rises by one every two levels, e.g. level 5 gives 6 + 5/2 = 8, and it stays
        // at the cap of 12 from level 12 on.
        VELOCITY = Math.min(12,6+level / 2);
    }
    
    public void addLife(){
        life = Math.min(life+1,3);
    }
    
    public boolean afresh(){
        // Bullets are cleared whether or not a life remains; a false result means no lives are
        // left.
        bullets.removeAllElements();
        if(life > 0){
            status = 0;
            life-- ;
            // With status back to 0, this call selects frame 0 again before the ship is recentred.
            update();
            setPosition(GameManager.WIDTH/2 - width/2,y);
            return true;
        }else{
            return false;
        }
    }
    
    public void draw(Graphics g){
        super.draw(g);
        for(int i = 0; i<bullets.size(); i++){
            Bullet bullet = (Bullet)bullets.elementAt(i);
            bullet.draw(g);
        }
        int width = lifeImage.getWidth() + 3;
        g.setClip(0,0,GameManager.WIDTH,GameManager.HEIGHT);
        for(int i =0 ; i< life ; i++){
            // Icons line up leftward from the right edge, each shifted by the icon width plus a
            // 3-pixel gap.
            g.drawImage(lifeImage,GameManager.WIDTH-i*width,0,Graphics.TOP|Graphics.RIGHT);
        }
    }
    
    public void move(){
        if(direction != 0){
            move(direction * 5,0);
            // The ship moves five pixels per tick and is clamped so it stays within 0 to WIDTH -
            // width.
            x = Math.min(x,GameManager.WIDTH - width);
            x = Math.max(0,x);
        }
        for(int i = 0; i< bullets.size(); i++){
            Bullet bullet = (Bullet)bullets.elementAt(i);
            bullet.move(0,-1 * VELOCITY);
            if(!bullet.isVisible(0,0,GameManager.WIDTH,GameManager.HEIGHT)){
                // Decrementing i keeps the loop on the element that slid into the removed slot.
                bullets.removeElementAt(i--);
            }
        }
    }
    public void keyPressed(int keycode){
        if (keycode == Canvas.LEFT){
            direction = -1;
            // The one-pixel nudge gives immediate feedback before the next move tick.
            move(direction,0);
        }else if(keycode == Canvas.RIGHT){
            direction = +1;
            move(direction,0);
        }else{
            direction = 0;
            // Fires only while alive (status 0) and with fewer than 5 bullets in flight. Any key
            // other than LEFT or RIGHT also stops sideways motion.
            if (keycode == Canvas.FIRE && status == 0 && bullets.size() <5){
                Bullet bullet = new Bullet(GameManager.img_bullet,0,3);
                bullet.setPosition(x+width/2-1,y-bullet.height);
                bullets.addElement(bullet);
                gameEffects.playBullet();
            }
        }
    }
    
    public boolean collide(Vector v){
        // Stops at the first bullet touching the plane; once the plane is dead, nothing more is
        // checked.
        for( int i = 0; !isDead() && i < v.size(); i++){
            Bullet bullet = (Bullet)v.elementAt(i);
            if(super.collide(bullet)) {
                status = 1;
                return true;
            }
        }
        return false;
    }
    
    public boolean hitted(Vector v){
        for(int i = 0; !isDead() && i < v.size(); i ++){
            Bullet bullet = (Bullet)v.elementAt(i);
            if(super.hitted(bullet)) {
                status = 1;
                return true;
            }
        }
        return false;
    }
    
    public void keyReleased(int keycode){
        direction = 0;
    }
    
    public void update(){
        if(status != 0) status++;
        // Frame 0 while alive, frame 1 at status 1-2, frame 2 from 3 on. A hit sets status to 1,
        // and the next updates give 2, 3, 4, so the plane counts as dead after the third update.
        int index = status == 1 || status == 2 ? 1 : status;
        index = index > 2 ? 2 : index;
        setImage(img,index*width,width);
    }
    
    public boolean isDead(){
        return status > 3;
    }
}
