package app.buff;

import java.util.Vector;

/** The classes with static state register their ids here, so a reset can find them. */
public class Static {
    public static Vector classes = new Vector();

    public static void regClass(int id) {
        classes.addElement(new Integer(id));
    }
}
