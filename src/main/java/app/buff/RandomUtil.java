package app.buff;

import java.util.Random;

/** Random numbers and the integer angle maths (degrees; sin and cos scaled by 1024). */
public class RandomUtil {
    private static final Random random = new Random();

    /** 0 to n - 1. */
    public static int nextInt(int n) {
        return random.nextInt(n);
    }

    /** -n to n. */
    public static int nextSigned(int n) {
        return nextInt(2 * n + 1) - n;
    }

    /** low to high, both included. */
    public static int nextInRange(int low, int high) {
        return low + nextInt(high - low + 1);
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    /** The direction of (dx, dy) in whole degrees, 0 to 359. */
    public static int angle(int dx, int dy) {
        int best = 0;
        long bestDot = Long.MIN_VALUE;
        for (int degrees = 0; degrees < 360; ++degrees) {
            long dot = (long) dx * cos(degrees) + (long) dy * sin(degrees);
            if (dot > bestDot) {
                bestDot = dot;
                best = degrees;
            }
        }
        return best;
    }

    public static int normalizeAngle(int degrees) {
        return (degrees % 360 + 360) % 360;
    }

    public static int cos(int degrees) {
        return (int) Math.floor(Math.cos(Math.toRadians(degrees)) * 1024 + 0.5);
    }

    public static int sin(int degrees) {
        return (int) Math.floor(Math.sin(Math.toRadians(degrees)) * 1024 + 0.5);
    }
}
