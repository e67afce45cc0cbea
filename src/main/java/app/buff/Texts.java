package app.buff;

/** The game's words. */
public class Texts {
    public static String itemsTitle = "Items";
    public static String itemsHint = "Left/right: tabs";
    public static String firstItemAction = "Up";
    public static String secondItemAction = "Down";
    public static String thirdItemAction = "Top";
    public static String textTabTitle = "Text";
    public static String detailTabTitle = "Detail";
    public static String firstDetailAction = "Up";
    public static String secondDetailAction = "Down";
    public static String thirdDetailAction = "Top";
    public static String closeLabel = "Close";
    /** The bag's figures on the detail tab: its item count and its newest item. */
    public static String[] detailLabels = {"Items: ", "Newest: "};
    public static String[] detailExtraLines = {"Tap a tab or press", "left/right to switch."};
}
