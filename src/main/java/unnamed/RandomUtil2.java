package unnamed;

import app.buff.RandomUtil;

/** app.buff's random numbers, with this package's name for a range. */
public class RandomUtil2 extends RandomUtil {
    /** low to high, both included. */
    public static int nextBetween(int low, int high) {
        return nextInRange(low, high);
    }
}
