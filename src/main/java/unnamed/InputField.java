package unnamed;

import javax.microedition.lcdui.TextField;

/** The text field of an input dialog. */
public class InputField extends TextField {
    public InputField(String label, boolean numeric) {
        super(label, "", 9, numeric ? TextField.NUMERIC : TextField.ANY);
    }

    public String getText() {
        return getString();
    }
}
