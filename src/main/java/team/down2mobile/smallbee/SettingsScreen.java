/*
 * Shows a form of on/off choices for sound and vibration, pre-selected from the stored settings.
 * Each choice appears only when the game effects report that capability. On Back, changed choices
 * are written through Settings, and the midlet is handed the screen that opened this form.
 */
package team.down2mobile.smallbee;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class SettingsScreen extends Form implements CommandListener {
    private final GameMIDlet midlet;
    private final Dictionary dict;
    private final Displayable previous;
    private GameEffects gameEffects;
    private ChoiceGroup soundGroup = null;
    private ChoiceGroup vibrationGroup = null;
    private ChoiceGroup poorlightGroup = null;
    /**
     * Both groups share these labels: index 0 is on and index 1 is off, and the constructor and
     * commandAction both rely on that order.
     */
    private String[] labels = null;

    SettingsScreen(GameMIDlet midlet, Dictionary dict, Displayable previous, GameEffects gameEffects) {
        super(dict.getString(Dictionary.LABEL_SETTINGS));
        this.midlet = midlet;
        this.dict = dict;
        this.previous = previous;
        this.gameEffects = gameEffects;

        labels = new String[2];
        this.labels[0] = dict.getString(Dictionary.LABEL_ON);
        this.labels[1] = dict.getString(Dictionary.LABEL_OFF);
        // A group is built only when the device has the capability, so either group field can stay
        // null and the form may end up empty.
        if (gameEffects.hasSoundCapability()) {
            soundGroup = new ChoiceGroup(dict.getString(Dictionary.LABEL_ABOUT_SOUND), Choice.EXCLUSIVE, labels, null);
            if (Settings.getUseSound()) {
                soundGroup.setSelectedIndex(0, true);
            } else {
                soundGroup.setSelectedIndex(1, true);
            }
            append(soundGroup);
        }
        if (gameEffects.hasVibrationCapability()) {
            vibrationGroup = new ChoiceGroup(dict.getString(Dictionary.LABEL_ABOUT_VIBRATION), Choice.EXCLUSIVE, labels, null);
            if (Settings.getUseVibration()) {
                vibrationGroup.setSelectedIndex(0, true);
            } else {
                vibrationGroup.setSelectedIndex(1, true);
            }
            append(vibrationGroup);
        }

        addCommand(new Command(dict.getString(Dictionary.LABEL_BACK), Command.BACK, 1));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable d) {
        if (command.getLabel() == dict.getString(Dictionary.LABEL_BACK)) {
            // save the settings
            if (soundGroup != null) {
                boolean useSound = soundGroup.getSelectedIndex() == 0;
                // Writing only when the choice differs from the stored value avoids a record-store
                // write when nothing changed; a group that was never shown is skipped.
                if (useSound != Settings.getUseSound()) {
                    Settings.setUseSound(useSound ? 1 : 0);
                }
            }
            if (vibrationGroup != null) {
                boolean useVibration = vibrationGroup.getSelectedIndex() == 0;
                if (useVibration != Settings.getUseVibration()) {
                    Settings.setUseVibration(useVibration ? 1 : 0);
                }
            }
            // Passing previous lets the midlet return to the screen that opened this form.
            midlet.settingsScreenBack(previous);
        }
    }

}
