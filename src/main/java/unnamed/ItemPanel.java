/*
 * Draws and drives an inventory panel: a scrolling grid of the player's inventory cells, the
 * panel's item slots, moving effects and soft-key labels. Each frame, tick runs the subclass's
 * update and ages the effects. updateInput moves the selection by key or tap and opens the picked
 * item's menu from getActions. draw paints everything, ending with the subclass's labels and held
 * item. The subclass supplies the mode's rules through the hooks, and it must set columns, slots,
 * slotPositions and scrollArea before the panel is drawn or takes input.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A panel that takes items from the inventory grid into its slots and acts on them through the game's server.
 * The panel itself lays out, draws and takes the input; its subclass gives the mode's rules through the hooks.
 */
public abstract class ItemPanel extends Widget {
    public byte mode;
    /**
     * 1 while a server result waits to be shown; updateIdle then counts tick up and sets both back
     * to 0.
     */
    public int state;
    public int tick;
    public int endTick;
    public int posX;
    public int posY;
    public int width;
    public int height;
    /**
     * Field initialisers run before the constructor body, so the layout there uses these values.
     */
    public int margin = 4;
    public int cellSize = 24;
    public int gridX;
    public int gridY;
    public int gridWidth;
    public int gridHeight;
    public int textX;
    public int columns;
    public int slotLimit;
    /**
     * A grid cell from 0 to inventorySize - 1; it can point past the inventory's items, at an
     * empty cell.
     */
    public int selectedIndex;
    /**
     * The top-left {x, y} of each slot, one entry for each element of slots.
     */
    public int[][] slotPositions;
    /** The success rate, in percent, of each grade of the materials. */
    public int[] rateValues = {0, 90, 75, 60, 45, 30, 15};
    public String title;
    public String resultMessage;
    public boolean waiting;
    public Item[] slots;
    public Item selectedItem;
    public ScrollArea scrollArea;
    public SimpleList buttons = new SimpleList();
    public ActionButton useButton;
    public ActionButton actionButton;
    public ActionButton menuButton;
    public ActionButton extraButton;
    public ActionButton closeButton;
    public ActionButton leftKeyButton;
    public ActionButton centerKeyButton;
    public ActionButton rightKeyButton;
    public ActionButton selectKeyButton;
    public ItemPanel previous;
    /** The running effects: {id, age, x1, y1, x2, y2}. */
    private final Vector effects = new Vector();
    /**
     * Holds one sheet per effect id, shared by every panel.
     */
    private static final Hashtable effectSheets = new Hashtable();

    public ItemPanel(byte type) {
        mode = type;
        width = Screen.width;
        // Leaves a row of GameState.rowHeight at the bottom, where drawSoftKey writes the key
        // labels.
        height = Screen.height - GameState.rowHeight;
        gridX = posX + margin;
        // The grid starts below the title row.
        gridY = posY + GameState.rowHeight + margin;
        gridWidth = cellSize * 4;
        // Rounds down to whole cells: 272 free pixels give 272 / 24 = 11 rows, so 264 pixels, and
        // the rest stays blank.
        gridHeight = (height - gridY - margin) / cellSize * cellSize;
        // The text column starts right of a four-cell grid, whatever columns is later set to.
        textX = posX + gridWidth + margin * 3;
        // The close button is placed and drawn only on touch screens.
        closeButton = new ActionButton(Texts.closeLabel, -1, this);
    }

    public abstract void handleAction(int actionId, int param);

    public abstract void drawLabels(DrawSurface g);

    public abstract void drawHeld(DrawSurface g);

    public abstract void drawMarker(DrawSurface g, int x, int y, Item item);

    /** Takes the item at selectedIndex as selectedItem and gives its menu. */
    public abstract SimpleList getActions();

    /** The mode's animation, each frame. */
    public abstract void update();

    /** The button in the panel's corner. */
    public abstract ActionButton getSlot();

    /** The panel's buttons act on the panel. */
    public void onAction(int type, int index) {
        handleAction(type, index);
    }

    /** Opens this panel again, with previous as the one that back returns to. */
    public void restore(ItemPanel previous) {
        this.previous = previous;
        // restore casts the panel to TradePanel, so a shown panel must be one; Item.getMenu reads
        // its use button from that instance.
        TradePanel.instance = (TradePanel) this;
        refreshSelection();
    }

    public void show() {
        restore(null);
    }

    /** Takes the selected item again from the inventory, which the server may have changed. */
    public void refreshSelection() {
        // An index past the inventory's items, such as an empty cell, gives null.
        selectedItem = selectedIndex < PlayerData.inventory.size() ? (Item) PlayerData.inventory.get(selectedIndex) : null;
    }

    /** Shows the result of the server's answer a while after it came. */
    public void updateIdle() {
        // The pre-increment makes the twentieth call the one that shows resultMessage, once, and
        // then resets state and tick to 0.
        if (state == 1 && ++tick >= 20) {
            state = 0;
            tick = 0;
            ScreenManager.showMessage(resultMessage);
        }
    }

    /** Plays effect effectId, after delay frames, moving 5 pixels a frame from (x1, y1) to (x2, y2). */
    public void addEffect(short effectId, int delay, int x1, int y1, int x2, int y2) {
        // The age starts at -delay and tick adds one each frame; draw skips negative ages, so
        // delay frames pass before the effect shows.
        effects.addElement(new int[] {effectId, -delay, x1, y1, x2, y2});
    }

    /**
     * Builds the 16 by 16 sheet for an id on its first use and reuses it after that.
     */
    private static SpriteSheet effectSheet(int id) {
        Integer key = new Integer(id);
        if (effectSheets.get(key) == null) {
            effectSheets.put(key, new SpriteSheet(id, 16, 16));
        }
        return (SpriteSheet) effectSheets.get(key);
    }

    public void tick() {
        update();
        // Walks backwards so that removing an effect doesn't skip the one after it.
        for (int i = effects.size() - 1; i >= 0; --i) {
            int[] effect = (int[]) effects.elementAt(i);
            // An effect lives for its travel, distance / 5 frames, plus one run of its frames: a
            // distance of 50 with 8 frames is removed once its age passes 18.
            if (++effect[1] > distance(effect) / 5 + effectSheet(effect[0]).frameCount) {
                effects.removeElementAt(i);
            }
        }
    }

    private static int distance(int[] effect) {
        // This is the larger of the x and y gaps, so the 5-pixel step is measured along the longer
        // axis.
        return Math.max(Math.abs(effect[4] - effect[2]), Math.abs(effect[5] - effect[3]));
    }

    private int cellAt(int x, int y) {
        // A point outside the visible grid, columns wide and gridHeight tall, gives -1.
        if (x < gridX || x >= gridX + columns * cellSize || y < gridY || y >= gridY + gridHeight) {
            return -1;
        }
        // Adds the scroll offset to find the content row: with offset 48, a point 10 below gridY
        // and 30 right of gridX gives row (10 + 48) / 24 = 2 and cell 2 * 4 + 30 / 24 = 9 with
        // four columns.
        int cell = (y - gridY + scrollArea.offset) / cellSize * columns + (x - gridX) / cellSize;
        // Cells past the inventory's capacity, such as those in a partial last row, give -1.
        return cell < PlayerData.inventorySize ? cell : -1;
    }

    private void press(ActionButton button) {
        // Clears the keys first so the same click doesn't act again, and skips an unset soft key.
        GameState.resetKeys();
        if (button != null) {
            button.activate();
        }
    }

    /** Picks the item in cell: its menu opens in the popup. */
    private void pick(int cell) {
        // Set before getActions, which reads it; on an empty cell the cursor still moves, but no
        // menu opens.
        selectedIndex = cell;
        if (cell < PlayerData.inventory.size()) {
            SimpleList actions = getActions();
            if (actions != null) {
                ScreenManager.showMenu(title, actions, true);
            }
        }
    }

    /** Keys move the cursor over the grid; fire picks its item, or presses the select button on an empty cell. */
    public void updateInput() {
        for (int i = 0; i < buttons.size(); ++i) {
            ((MenuItem) buttons.get(i)).update();
        }
        if (GameState.touchScreen) {
            closeButton.update();
        }
        // A tap is consumed and ends the frame's input, so keys aren't read in the same frame.
        if (GameState.tapped) {
            GameState.tapped = false;
            int cell = cellAt(GameState.pointerX, GameState.pointerY);
            if (cell >= 0) {
                pick(cell);
            }
            return;
        }
        // Indices 0 and 2 move one cell and 1 and 3 move one row of columns; only the first that
        // applies counts.
        int moved = selectedIndex;
        if (GameState.keyClicked[0] && selectedIndex > 0) {
            --moved;
        } else if (GameState.keyClicked[2]) {
            ++moved;
        } else if (GameState.keyClicked[1]) {
            moved -= columns;
        } else if (GameState.keyClicked[3]) {
            moved += columns;
        }
        // A move outside 0 to inventorySize - 1 is dropped, and stepping right from a row's last
        // cell goes to the next row's first.
        if (moved != selectedIndex && moved >= 0 && moved < PlayerData.inventorySize) {
            selectedIndex = moved;
            // Scrolls just enough to show the cell's row: cell 13 with four columns asks for 72 to
            // 96.
            scrollArea.show(moved / columns * cellSize, (moved / columns + 1) * cellSize);
        }
        // Key 5 picks the item, or presses selectKeyButton on an empty cell; keys 12 and 13 press
        // the left and right soft-key buttons.
        if (GameState.keyClicked[5]) {
            GameState.resetKeys();
            if (selectedIndex < PlayerData.inventory.size()) {
                pick(selectedIndex);
            } else {
                press(selectKeyButton);
            }
        } else if (GameState.keyClicked[12]) {
            press(leftKeyButton);
        } else if (GameState.keyClicked[13]) {
            press(rightKeyButton);
        }
    }

    public void draw(DrawSurface g) {
        Widget.drawFrame(g, posX, posY, width, height, (byte) 1, 2);
        Widget.drawString(g, title, posX + width / 2, posY + margin, 2, 6, 5);
        // Clips to the grid so rows that are partly scrolled out are cut at its edges.
        g.setClip(gridX, gridY, columns * cellSize, gridHeight);
        // Every cell up to the capacity is drawn, including those scrolled out of view, which the
        // clip hides.
        for (int i = 0; i < PlayerData.inventorySize; ++i) {
            int x = gridX + i % columns * cellSize;
            int y = gridY + i / columns * cellSize - scrollArea.offset;
            Widget.drawFrame(g, x, y, cellSize, cellSize, (byte) 2, 1);
            // Cells past the inventory's items stay as empty frames.
            if (i < PlayerData.inventory.size()) {
                Item item = (Item) PlayerData.inventory.get(i);
                item.draw(g, x + cellSize / 2, y + cellSize / 2, cellSize, 0, item.variant, item.quantity);
                drawMarker(g, x + cellSize / 2, y + cellSize / 2, item);
            }
            if (i == selectedIndex) {
                drawHighlight(g, x, y, cellSize, cellSize);
            }
        }
        // Resets the clip so the slots and buttons aren't cut.
        GameState.resetClip(g);
        for (int i = 0; i < slots.length; ++i) {
            int x = slotPositions[i][0];
            int y = slotPositions[i][1];
            Widget.drawFrame(g, x, y, cellSize, cellSize, (byte) 2, 1);
            // An empty or busy slot shows only its frame.
            if (slots[i] != null && !slots[i].busy) {
                slots[i].draw(g, x + cellSize / 2, y + cellSize / 2, cellSize, 0, slots[i].variant, slots[i].quantity);
            }
        }
        for (int i = 0; i < effects.size(); ++i) {
            int[] effect = (int[]) effects.elementAt(i);
            // Effects still in their delay, with a negative age, are skipped.
            if (effect[1] >= 0) {
                SpriteSheet sheet = effectSheet(effect[0]);
                // Moves 5 pixels of the longer axis per age step and stops at the end while the
                // frames play on: from (0,0) to (40,20) at age 4, 20 of 40 is travelled, so it
                // draws at (20,10).
                int travelled = Math.min(effect[1] * 5, distance(effect));
                // At least 1, so an effect that starts and ends at the same point doesn't divide
                // by zero.
                int length = Math.max(1, distance(effect));
                sheet.drawFrame(effect[1] % sheet.frameCount, effect[2] + (effect[4] - effect[2]) * travelled / length,
                        effect[3] + (effect[5] - effect[3]) * travelled / length, 0, Graphics.HCENTER | Graphics.VCENTER, g);
            }
        }
        if (GameState.touchScreen) {
            // Both corner buttons are placed again each frame, but only the close button is drawn
            // in this step.
            closeButton.place(posX + width - MenuItem.buttonWidth / 2 - 2, posY + MenuItem.buttonHeight / 2 + 2, null, closeButton.text);
            getSlot().place(posX + 14, posY + 12, getSlot().icon, getSlot().text);
            closeButton.draw(g, closeButton.drawX, closeButton.drawY);
        }
        for (int i = 0; i < buttons.size(); ++i) {
            MenuItem button = (MenuItem) buttons.get(i);
            button.draw(g, button.drawX, button.drawY);
        }
        drawSoftKey(g, leftKeyButton, Graphics.LEFT, posX + 2);
        drawSoftKey(g, centerKeyButton, Graphics.HCENTER, posX + width / 2);
        drawSoftKey(g, rightKeyButton, Graphics.RIGHT, posX + width - 2);
        // Sets the colour that the subclass's labels start with.
        g.setColor(colors[6]);
        drawLabels(g);
        // The held item is drawn last, over everything else.
        drawHeld(g);
    }

    private void drawSoftKey(DrawSurface g, ActionButton button, int align, int x) {
        // A null button leaves its soft key blank.
        if (button != null) {
            g.setColor(colors[6]);
            Fonts.menuFont.drawString(g, button.text, x, Screen.height - 2, Graphics.BOTTOM | align);
        }
    }
}
