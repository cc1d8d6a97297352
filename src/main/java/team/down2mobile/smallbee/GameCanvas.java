/*
 * Full-screen Nokia canvas that forwards key presses, key releases and painting to its
 * GameManager; setGameManager must run first, because each handler dereferences that field.
 */
package team.down2mobile.smallbee;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

class GameCanvas extends FullCanvas {
    private GameManager gameManager = null;

    public GameCanvas(){
    }

    public void setGameManager(GameManager gameManager){
        this.gameManager = gameManager;
    }

    public void keyPressed(int keyCode){
        gameManager.keyPressed(keyCode);
    }
    public void keyReleased(int keyCode){
        gameManager.keyReleased(keyCode);
    }

    public void paint(Graphics g){
        gameManager.paint(g);
    }
}
