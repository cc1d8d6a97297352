package team.down2mobile.smallbee;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shows a title and a text, such as the highest score or the instructions. Its one Back command
 * returns to the main menu.
 */
class TextScreen extends Form implements CommandListener {
    private final GameMIDlet midlet;

    TextScreen(GameMIDlet midlet, String title, String text, String back) {
        super(title);
        this.midlet = midlet;
        append(text);
        addCommand(new Command(back, Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable d) {
        midlet.textScreenClosed();
    }
}
