/*
 * Draws and scrolls a full-screen backdrop: move advances a vertical offset each tick and wraps it
 * to 0 at screen height, while draw paints black, two stacked copies of the star image at that
 * offset, and a moon pinned top-right.
 */
package team.down2mobile.smallbee;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Background{
    private int y = 0;
    private int velocity = 1;
    private Image img;
    private Image moon;
    
    public Background(){
        try{
            img = Image.createImage("/res/star.png");
            moon = Image.createImage("/res/moon.png");
        }catch(Exception e){
            
        }
    }
    
    public void move(){
        y += velocity;
        if(y >= GameManager.HEIGHT){
            y = 0;
        }
    }
    
    public void setVelocity(int velocity){
        this.velocity = velocity;
    }
    
    public void draw(Graphics g){
        g.setClip(0,0,GameManager.WIDTH,GameManager.HEIGHT);
        g.setColor(0);
        g.fillRect(0,0,GameManager.WIDTH,GameManager.HEIGHT);   
        g.drawImage(img,GameManager.WIDTH/2,y,Graphics.TOP|Graphics.HCENTER);
        // The second copy sits one image height above the first, so it fills the gap the first
        // copy leaves as it slides down.
        g.drawImage(img,GameManager.WIDTH/2,y-img.getHeight(),Graphics.TOP|Graphics.HCENTER);
        g.drawImage(moon,GameManager.WIDTH,0,Graphics.TOP|Graphics.RIGHT);
    }
}
