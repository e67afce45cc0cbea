package app.buff;

/** What the bag window shows: the text tab's lines, the items, the titles and the detail text. */
public class MenuData {
    public ObjectList textItems = new ObjectList();
    public ObjectList barItems = new ObjectList();
    public ObjectList titleItems = new ObjectList();
    public String text = "";
}
