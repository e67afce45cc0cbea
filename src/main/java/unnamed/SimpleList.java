package unnamed;

/** The item panel's name for an ItemList. */
public class SimpleList extends ItemList {
}
