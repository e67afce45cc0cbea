package unnamed;

import java.util.Vector;

/** The registry of the classes with static state, by id, that a reset of the game goes through. */
public class Static {
    public static Vector registered = new Vector();

    public static void regClass(int id) {
        registered.addElement(new Integer(id));
    }
}
