/*
 * Checks MenuScreen's lookups in World.player's bag: findById and findByName return the stored
 * ItemInfo or null, and removeByName drops one item by name, leaving the list as it is when no
 * item has that name. A second test shows that a null bag gives null and raises nothing.
 */
package app.buff;

import static org.junit.Assert.*;

import org.junit.Test;

public class BagLookupTest {
    @Test
    public void findsItemsByIdAndNameAndRemovesOneByName() {
        World.player = new Player();
        ItemInfo empty = new ItemInfo(-1, "Nothing");
        ItemInfo potion = new ItemInfo(1, "Potion");
        ItemInfo sword = new ItemInfo(7, "Sword");
        World.player.bag.items.add(empty);
        World.player.bag.items.add(potion);
        World.player.bag.items.add(sword);

        assertSame(sword, MenuScreen.findById((short) 7));
        assertNull(MenuScreen.findById((short) 3));
        // The first entry holds id -1, yet findById returns null for it, so that id is never
        // matched.
        assertNull(MenuScreen.findById((short) -1));
        assertSame(potion, MenuScreen.findByName("Potion"));
        assertNull(MenuScreen.findByName("Axe"));

        MenuScreen.removeByName("Axe");
        assertEquals(3, World.player.bag.items.size());
        MenuScreen.removeByName("Potion");
        assertEquals(2, World.player.bag.items.size());
        assertNull(MenuScreen.findByName("Potion"));
        assertSame(sword, MenuScreen.findByName("Sword"));
    }

    @Test
    public void withoutABagNothingIsFoundOrRemoved() {
        World.player = new Player();
        World.player.bag = null;
        assertNull(MenuScreen.findById((short) 1));
        assertNull(MenuScreen.findByName("Potion"));
        // Passes only if removeByName returns without throwing when the bag is null.
        MenuScreen.removeByName("Potion");
    }
}
