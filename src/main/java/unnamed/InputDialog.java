/*
 * Builds a form with one text field and OK and cancel commands, and acts as its own listener: OK
 * calls the confirm button's activate, and any other command closes the dialog through
 * ScreenManager.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/** A form that asks for a text or a number: OK activates the confirm button, cancel closes it. */
public class InputDialog extends Form implements CommandListener {
    public InputField textBox;
    private final ActionButton confirm;

    public InputDialog(String prompt, ActionButton confirm, boolean numeric, String title) {
        super(title);
        this.confirm = confirm;
        // Numeric limits the field to digits, and the field holds at most nine characters.
        textBox = new InputField(prompt, numeric);
        append(textBox);
        addCommand(new Command(Texts.confirmLabel, Command.OK, 1));
        // The cancel command takes its label from TimeStrings.
        addCommand(new Command(TimeStrings.cursorLabel, Command.CANCEL, 2));
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            confirm.activate();
        } else {
            ScreenManager.closeDialog();
        }
    }
}
