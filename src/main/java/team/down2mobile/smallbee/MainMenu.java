/*
 * Draws the full-screen main menu and turns key presses into calls on the midlet. Labels come from
 * Dictionary, with Settings listed only when sound or vibration is available, and addContinue or
 * deleteContinue put a Continue entry at the top or remove it. paint draws any splash screen or
 * game canvas behind the menu, then draws each label on a slice of one menu image, in red with two
 * hand markers when it is selected. A selection is acted on by matching its label text against the
 * dictionary strings.
 */
package team.down2mobile.smallbee;

import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu extends FullCanvas {

    private final GameMIDlet midlet;
    private final Dictionary dict;
    private SplashScreen splashScreen = null;
    private GameCanvas gameCanvas = null;
    /**
     * Guards against adding or removing the Continue entry twice.
     */
    private boolean hasContinue = false;
    private Vector labels = null;
    private int selected = 0;

    private final int WIDTH;
    private final int HEIGHT;
    private final int centerX;
    private final int centerY;
    private int HAND_WIDTH;
    private int HAND_HEIGHT;
    private int MENU_WIDTH;
    private int MENU_HEIGHT;
    private Image menu = null;
    private Image hand = null;

    MainMenu(GameMIDlet midlet, Dictionary dict, GameEffects gameEffects) {
        this.midlet = midlet;
        this.dict = dict;
        WIDTH = getWidth();
        HEIGHT = getHeight();
        centerX = WIDTH / 2;
        centerY = HEIGHT / 2;

        labels = new Vector();
        labels.addElement(dict.getString(Dictionary.LABEL_NEWGAME));
        if (gameEffects.hasSoundCapability() || gameEffects.hasVibrationCapability()) {
            labels.addElement(dict.getString(Dictionary.LABEL_SETTINGS));
        }
        labels.addElement(dict.getString(Dictionary.LABEL_HIGHEST_SCORE));
        labels.addElement(dict.getString(Dictionary.LABEL_INSTRUCTIONS));
        labels.addElement(dict.getString(Dictionary.LABEL_ABOUT_US));
        labels.addElement(dict.getString(Dictionary.LABEL_EXIT));

        try {
            menu = Image.createImage("/res/menu.png");
            MENU_WIDTH = menu.getWidth();
            // The menu image holds three stacked slices, top, middle and bottom, plus 10 extra
            // pixels, so each slice is (height - 10) / 3 high.
            MENU_HEIGHT = (menu.getHeight() - 10) / 3;
            hand = Image.createImage("/res/hand.png");
            // The hand image holds two frames side by side, one for each side of the selected
            // label.
            HAND_WIDTH = hand.getWidth() / 2;
            HAND_HEIGHT = hand.getHeight();
        } catch (Exception e) {
        }
    }

    public void paint(Graphics g) {

        // setGameCanvas clears the splash screen, so at most one of the two backgrounds is drawn
        // once a game exists.
        if (splashScreen != null) {
            splashScreen.paint(g);
        }

        if (gameCanvas != null) {
            gameCanvas.paint(g);
        }

        // Puts a third of the leftover height above the menu: with HEIGHT 208, 6 labels and
        // MENU_HEIGHT 20, margin is 208 - 120 - 10 = 78 and the first label starts at y 26.
        int margin = HEIGHT - labels.size() * MENU_HEIGHT - 10;
        int x = centerX - (MENU_WIDTH / 2);
        int y = margin / 3;
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        for (int i = 0; i < labels.size(); i++) {
            if (menu != null) {
                // The top slice covers image rows 0 to MENU_HEIGHT + 5, and y moves down 5 so the
                // following rows line up with that taller slice.
                if (i == 0) {
                    g.setClip(x, y, MENU_WIDTH, MENU_HEIGHT + 5);
                    g.drawImage(menu, x, y, 0);
                    y = y + 5;
                } else if (i == labels.size() - 1) {
                    g.setClip(x, y, MENU_WIDTH, MENU_HEIGHT + 5);
                    g.drawImage(menu, x, y - MENU_HEIGHT * 2 - 5, 0);
                } else {
                    g.setClip(x, y, MENU_WIDTH, MENU_HEIGHT);
                    g.drawImage(menu, x, y - MENU_HEIGHT - 5, 0);
                }
            }

            int RGB = 0xFFFFFF;
            if (selected == i) {
                RGB = 0xFF0000;
            }
            g.setColor(RGB);
            String label = (String) labels.elementAt(i);
            g.drawString(label, centerX, y + MENU_HEIGHT / 4, Graphics.HCENTER | Graphics.TOP);

            if (selected == i && hand != null) {
                int hx = x + 10;
                int hy = y + HAND_HEIGHT / 2;
                g.setClip(hx, hy, HAND_WIDTH, HAND_HEIGHT);
                g.drawImage(hand, hx, hy, 0);

                // Drawing the image HAND_WIDTH to the left of the clip shows its second frame on
                // the right side.
                hx = x + MENU_WIDTH - 10 - HAND_WIDTH;
                g.setClip(hx, hy, HAND_WIDTH, HAND_HEIGHT);
                g.drawImage(hand, hx - HAND_WIDTH, hy, 0);
            }

            y = y + MENU_HEIGHT;
        }
    }

    void setGameCanvas(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
        this.splashScreen = null;
    }

    void setSplashScreen(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    void addContinue() {
        if (!hasContinue) {
            labels.insertElementAt(dict.getString(Dictionary.LABEL_CONTINUE), 0);
            hasContinue = true;
            // Moving the selection to the new top entry makes Continue the default choice.
            selected = 0;
        }
    }

    void selectContinue() {
        selected = 0;
    }

    void deleteContinue() {
        if (hasContinue) {
            labels.removeElementAt(0);
            hasContinue = false;
        }
    }

    public void keyPressed(int keyCode) {
        // 5 picks like the select key, whatever getGameAction maps it to.
        keyCode = keyCode == KEY_NUM5 ? FIRE : getGameAction(keyCode);
        // UP and DOWN wrap around the ends of the list.
        if (keyCode == DOWN) {
            selected++;
            if (selected >= labels.size()) {
                selected = 0;
            }
            repaint();
            serviceRepaints();
        } else if (keyCode == UP) {
            selected--;
            if (selected < 0) {
                selected = labels.size() - 1;
            }
            repaint();
            serviceRepaints();
        } else if (keyCode == FIRE) {
            String label = (String) labels.elementAt(selected);
            if (label.equals(dict.getString(Dictionary.LABEL_CONTINUE))) {
                midlet.mainMenuContinue();
            } else if (label.equals(dict.getString(Dictionary.LABEL_NEWGAME))) {
                midlet.mainMenuNewGame();
            } else if (label.equals(dict.getString(Dictionary.LABEL_SETTINGS))) {
                midlet.mainMenuSettings();
            } else if (label.equals(dict.getString(Dictionary.LABEL_HIGHEST_SCORE))) {
                midlet.mainMenuHighestScore();
            } else if (label.equals(dict.getString(Dictionary.LABEL_ABOUT_US))) {
                midlet.mainMenuAboutUs();
            } else if (label.equals(dict.getString(Dictionary.LABEL_INSTRUCTIONS))) {
                midlet.mainMenuInstructions();
            } else {
                midlet.mainMenuExit();
            }
        }
    }
}
