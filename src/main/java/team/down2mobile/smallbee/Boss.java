/*
 * Boss enemy that wanders at a randomized speed, drops bullets into a vector shared with its
 * creator, and absorbs the player's bullets. hitted counts hits, and update turns every COUNT hits
 * into a status step: 0 healthy, 1 damaged, 2 and above broken, at which point it stops moving,
 * firing and taking hits. Hit bullets are shown once as impact marks, because draw clears that
 * list after painting it.
 */
package team.down2mobile.smallbee;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Boss extends Sprite{
    Image boss;
    int status;
    int count;
    int COUNT;
    int vx;
    int vy;
    int xd;
    int yd;
    int level;
    Vector bullets;
    Vector hurts = new Vector();
    public Boss(Vector bullets){
        this.bullets = bullets;
        try{
            Image img = Image.createImage("/res/boss.png");
            width = img.getWidth() / 3;
            setImage(img,0,img.getWidth()/3);
            setPosition(GameManager.WIDTH/2 - width/2,40);
        }catch(Exception e){}
        // With status 5 the boss takes no hits and neither attacks nor moves until initialize runs,
        // because all of these need status below 2.
        status = 5;
    }
    void initialize(int level){
        vx = 4;
        vy = 4;
        xd = 1;
        yd = 1;
        count = 0;
        status = 0;
        this.level = level;
        setImage(img,0,width);
        bullets.removeAllElements();
        hurts.removeAllElements();
        // Hits needed per status step, e.g. level 3 gives 15/2 = 7; level 0 gives 0, so the first
        // update already advances status.
        COUNT = 5 * level / 2;
    }
    public int hitted(Vector v){
        // Snapshot taken so the return value is the number of new hits in this call.
        int count = this.count;
        if(status >= 2) return 0;
        for(int i = 0; i < v.size(); i++){
            Bullet bullet = (Bullet)v.elementAt(i);
            if(super.hitted(bullet)){
                this.count ++;
                v.removeElementAt(i--);
                // The removed player bullet is reused as an impact mark that shows the boss
                // image's third frame, shifted 9 pixels left.
                bullet.setImage(img,2*width,width);
                bullet.setPosition(bullet.x-9,bullet.y);
                hurts.addElement(bullet);   
            }
        }
        return this.count - count;
    }
    
    public void draw(Graphics g){
        super.draw(g);
        for(int i = 0; i< hurts.size(); i++){
            Bullet bullet = (Bullet)hurts.elementAt(i);
            bullet.draw(g);
        }
        hurts.removeAllElements();
    }
    
    void update(){
        if( count >= COUNT || status > 1){
              // Subtracting instead of resetting lets extra hits count toward the next step.
              count -= COUNT;
              status++;
              int index =  status > 2 ?2:status;
              setImage(img,index * width,width);
        }
    }
    
    public void attack(int level){
        // Firing chance is 1 in l per call, e.g. 1 in 25 at level 5, reaching 1 in 10 at level 20
        // and above.
        int l = Math.max(30-level,10);
        int rand = GameManager.getRandom() % l;
        if(status < 2 && rand == 0) {
            Bullet bullet = new Bullet(GameManager.img_bullet,6,20);
            // Centres the 20-pixel-wide shot just below the boss.
            bullet.setPosition(x+width/2-10,y+height);
            bullets.addElement(bullet);
        }
    }
    
    void move(){
        if(status >= 2) return;
        int fact = GameManager.getRandom() %2;
        if(fact == 0)
            vy--;
        else
            vy++;
        vy = Math.max(3,vy);
        vy = Math.min(5,vy);
        fact = GameManager.getRandom() % 3;
        // vx falls on one roll in three and rises otherwise, so it drifts toward 5; both speeds
        // stay within 3 to 5.
        if(fact == 0)
            vx--;
        else
            vx++;
        vx = Math.max(3,vx);
        vx = Math.min(5,vx);
        super.move(vx*xd,vy*yd);
        if(x < 0){
            x = 0;
            xd = 1;
        }else if(x > GameManager.WIDTH - width){
            x = GameManager.WIDTH - width;
            xd = -1;
        }
        if(y < 0){
            y = 0;
            yd = 1;
        }else if( y > GameManager.HEIGHT - height - 40){
            y = GameManager.HEIGHT - height - 40;
            yd = -1;
        }
    }
}
