/*
 * Holds the time suffixes and the cancel label that InputDialog uses, as changeable statics.
 */
package unnamed;

public class TimeStrings {
    public static String minutes = " min";
    public static String hours = " h";
    public static String days = "days";
    public static String longAgo = "long ago";
    public static String cursorLabel = "Close";
}
