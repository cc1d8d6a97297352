/*
 * Base for every test: starts GameMIDlet in MicroEmulator's headless runner with an in-memory
 * record store, keeps the MIDlet it started, and destroys it after each test. Helpers read the
 * current Displayable, wait for a screen of a given type, move through the splash and menu with
 * key presses, choose Back, and read or write private fields by reflection. The loop and the
 * display run on threads of their own, so checks on screens or game state go through await.
 */
package team.down2mobile.smallbee;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each test runs a new GameMIDlet in MicroEmulator with no display, as the phone does, and reads
 * and presses what it shows.
 */
public abstract class PhoneTest {
    /**
     * Built with null arguments and used to look up the same strings the screens show.
     */
    static final Dictionary DICT = new Dictionary(null, null);
    GameMIDlet midlet;
    long startedAt;

    @Before
    public void startPhone() {
        // Taken before launch, so the splash time can be measured from it.
        startedAt = System.currentTimeMillis();
        // Memory storage gives each test a store that starts empty. The system class loader makes
        // the MIDlet's classes the same ones the tests cast to, reach by reflection and set
        // statics on.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", GameMIDlet.class.getName()});
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    @After
    public void stopPhone() {
        midlet.destroyApp(true);
    }

    Displayable shown() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** The game loop and the display run on threads of their own: waits up to 6 seconds. */
    static void await(String what, BooleanSupplier condition) {
        // Polls every 10 ms for up to 6000 ms; the condition is checked before the deadline, so
        // one that already holds returns at once.
        long end = System.currentTimeMillis() + 6000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    <T extends Displayable> T awaitShown(Class<T> type) {
        await(type.getSimpleName() + " shown", () -> type.isInstance(shown()));
        // The cast is safe only because the wait above saw an instance of the type shown.
        return type.cast(shown());
    }

    /** A key on the splash screen brings the main menu. */
    MainMenu menu() {
        awaitShown(SplashScreen.class).keyPressed(Canvas.KEY_NUM5);
        return awaitShown(MainMenu.class);
    }

    GameCanvas newGame() {
        menu().keyPressed(Canvas.KEY_NUM5);
        return awaitShown(GameCanvas.class);
    }

    GameManager game() {
        return (GameManager) get(midlet, "gameManager");
    }

    static void press(MainMenu menu, int gameAction, int times) {
        for (int i = 0; i < times; i++) {
            // getKeyCode turns a game action such as DOWN into this device's key code, which is
            // what keyPressed takes.
            menu.keyPressed(menu.getKeyCode(gameAction));
        }
    }

    /** Chooses the screen's Back command, labelled with the dictionary's own string. */
    static void back(Displayable screen) {
        // A new Command with the Back label goes straight to the screen's listener; TextScreen
        // closes on any command it gets.
        Command back = new Command(DICT.getString(Dictionary.LABEL_BACK), Command.BACK, 1);
        ((CommandListener) screen).commandAction(back, screen);
    }

    static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        // getDeclaredField looks only at the object's own class, not its superclasses, and
        // setAccessible opens private fields to get and set.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
