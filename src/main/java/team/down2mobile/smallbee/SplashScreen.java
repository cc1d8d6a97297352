package team.down2mobile.smallbee;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen splash that hands over to next after 4 seconds or on the first key press, whichever
 * comes first.
 */
class SplashScreen extends FullCanvas {

    private final GameMIDlet midlet;
    private final Displayable next;
    public Image image = null;
    Timer timer = null;

    public SplashScreen(GameMIDlet midlet, Displayable next) {
        this.midlet = midlet;
        this.next = next;
        try {
            image = Image.createImage("/res/splash.png");
        } catch (IOException e) {
            // With no image the screen stays plain black.
            image = null;
        }
    }

    void start() {
        timer = new Timer();
        // create a timer task to dismiss the splash screen in 4 seconds in
        // case no key is pressed.
        TimerTask dismissTask = new TimerTask() {
            public void run() {
                if (timer != null) {
                    dismiss();
                }
            }
        };
        // Schedule task to run after a delay of 4 seconds interval.
        timer.schedule(dismissTask, 4000);

    }

    final synchronized void dismiss() {
        // Cancelling stops the pending task from firing after a key press has already dismissed
        // the screen; clearing timer makes a call that comes after that, from the task already
        // running or another key, hand over nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
            midlet.splashScreenDone(next);
        }
    }

    public void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        int anchor = Graphics.HCENTER | Graphics.VCENTER;
        // Clears to black so the area around a smaller image shows no leftovers.
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        if (image != null) {
            g.drawImage(image, width / 2, height / 2, anchor);
        }
    }

    public void keyPressed(int keyCode) {
        dismiss();
    }
}
