/*
 * Shows a tabbed window over the player's items, where four panels share one inner area and only
 * the selected panel paints and ticks. The constructor lays out the window, builds each panel with
 * its action buttons and attaches the host's data. tick and release move the tab selection by key
 * or by a tap on the tab strip, and both go through selectIndex, which swaps the selected panel
 * and rebuilds the button queue. paint draws the parent screen first, then the frame, tabs, panel
 * and buttons. Static helpers look up or remove items in the player's bag.
 */
package app.buff;

public final class MenuScreen extends Particle {
    public ItemBar itemList;
    public TextPanel textPanel;
    public DetailPanel detailPanel;
    public TitleBar titleBar;
    /**
     * Static, so every instance shares it; the static initializer and clears reset it, and select
     * sets it.
     */
    public static boolean cursorVisible;
    private MenuData host;
    /**
     * Also static, so a new screen replaces the previous screen's button; clears drops it.
     */
    private static ActionButton closeButton;
    /**
     * Holds the buttons drawn over the panel and given pointer input; rebuild resets it to hold
     * only the close button.
     */
    private ObjectList drawQueue = new ObjectList();

    static {
        Static.regClass(101);
        cinitclone();
    }

    public static void cinitclone() {
        cursorVisible = false;
    }

    public MenuScreen(MenuData host) {
        this.host = host;
        // The window has a fixed 240 by 220 size, shrunk to fit the screen; the height also leaves
        // room for the soft keys plus 10 pixels.
        this.width = 240;
        this.height = 220;
        this.selectedIndex = 0;
        if (this.width > Screen.width) {
            this.width = Screen.width;
        }

        if (this.height > Screen.height - GameMain.softKeyHeight - 10) {
            this.height = Screen.height - GameMain.softKeyHeight - 10;
        }

        this.x = Screen.centerX - this.width / 2;
        // Without touch the window sits half a soft-key height higher, which keeps it clear of the
        // soft-key row.
        if (GameMain.isTouch) {
            this.y = Screen.centerY - this.height / 2;
        } else {
            this.y = Screen.centerY - this.height / 2 - GameMain.softKeyHeight / 2;
        }

        this.padding = 24;
        this.innerX = this.x + this.padding + this.border;
        this.innerY = this.y + this.padding + this.border;
        this.innerHeight = this.height - this.padding - this.border - (this.border << 1);
        this.innerWidth = this.width - (this.padding << 1) - (this.border << 1);
        // rowWidth is a quarter of the strip, giving one column per tab, and innerWidth is then
        // recomputed from it so the four columns divide the strip exactly. At width 240 with
        // padding 24, rowWidth is (240 - 48) / 4 = 48 whatever the border, and innerWidth becomes
        // 192 minus two borders.
        this.rowWidth = (this.innerWidth + (this.border << 1)) / 4;
        this.innerWidth = (this.rowWidth << 2) - (this.border << 1);
        // Counts two rows more than fully fit, so a partly visible row at the bottom is still
        // included.
        this.visibleRows = this.innerHeight / GameMain.lineHeight + 2;
        this.itemList = new ItemBar(Texts.itemsTitle, (byte) 3);
        this.itemList.x = this.innerX;
        this.itemList.y = this.innerY;
        this.itemList.width = this.innerWidth;
        this.itemList.height = this.innerHeight;
        this.itemList.border = this.border;
        this.itemList.rowCount = this.visibleRows;
        this.itemList.hint = new HintBar(this.innerX + 60, this.innerY + this.innerHeight - HintBar.getHeight(), this.innerWidth - 60);
        this.itemList.hint.setText(Texts.itemsHint);
        this.itemList.hint.setVisible(true);
        this.itemList.setSelection(0, (byte) 0);
        this.itemList.firstButton = new ActionButton(Texts.firstItemAction, 0, this.itemList);
        this.itemList.secondButton = new ActionButton(Texts.secondItemAction, 1, this.itemList);
        this.itemList.thirdButton = new ActionButton(Texts.thirdItemAction, 2, this.itemList);
        this.itemList.fourthButton = new ActionButton(Texts.itemsTitle, 3, this.itemList);
        if (!GameMain.isTouch) {
            // On non-touch devices the fourth button doubles as the soft-key action.
            this.itemList.softKeyButton = this.itemList.fourthButton;
        }
        this.menuItems.add(this.itemList);
        this.textPanel = new TextPanel(Texts.textTabTitle, (byte) 4);
        this.textPanel.setBounds(this.innerX, this.innerY, this.innerWidth, this.innerHeight, this.border, this.visibleRows);
        this.menuItems.add(this.textPanel);
        this.detailPanel = new DetailPanel(Texts.detailTabTitle, (byte) 5, World.player.bag);
        this.detailPanel.x = this.innerX;
        this.detailPanel.y = this.innerY;
        this.detailPanel.width = this.innerWidth;
        this.detailPanel.height = this.innerHeight;
        this.detailPanel.border = this.border;
        this.detailPanel.rowCount = this.visibleRows;
        this.detailPanel.rowHeight = GameMain.lineHeight + 4;
        DetailPanel.font = FontSet.textFont;
        DetailPanel.headerFont = FontSet.headerFont;
        // Each label's text width is measured once, using the font assigned just above, so that
        // font must be set before this loop runs.
        this.detailPanel.labelWidths = new int[Texts.detailLabels.length];

        for (int i = 0; i < Texts.detailLabels.length; ++i) {
            this.detailPanel.labelWidths[i] = DetailPanel.font.stringWidth(Texts.detailLabels[i]);
        }

        this.detailPanel.lines = null;
        // Text is wrapped only if the panel already has data; otherwise lines stays null and the
        // line count falls back to 2.
        if (this.detailPanel.data != null) {
            this.detailPanel.wrapText(this.detailPanel.data.text, this.innerWidth - 6);
        }

        // The row total is the labels, three extra rows, the extra lines and at least two text
        // lines. The scroll range is that height in pixels plus 5, minus the visible height; for
        // example, 20 rows of 18 pixels in a 190-pixel area scroll by 20*18+5-190 = 175.
        int rows = Texts.detailLabels.length + 3 + Texts.detailExtraLines.length;
        this.detailPanel.lineCount = 2;
        if (this.detailPanel.lines != null) {
            this.detailPanel.lineCount = this.detailPanel.lines.length;
        }

        if (this.detailPanel.lineCount < 2) {
            this.detailPanel.lineCount = 2;
        }

        rows += this.detailPanel.lineCount;
        this.detailPanel.scroller = new Scroller(this.innerX, this.innerY, this.innerWidth, this.innerHeight, this.detailPanel.rowHeight, 0, rows * this.detailPanel.rowHeight + 5 - this.innerHeight, true);
        this.detailPanel.scrollOffset = 0;
        this.detailPanel.firstButton = new ActionButton(Texts.firstDetailAction, 1, this.detailPanel);
        this.detailPanel.secondButton = new ActionButton(Texts.secondDetailAction, 2, this.detailPanel);
        this.detailPanel.thirdButton = new ActionButton(Texts.thirdDetailAction, 3, this.detailPanel);
        this.menuItems.add(this.detailPanel);
        this.titleBar = new TitleBar(Texts.detailTabTitle, (byte) 5);
        this.titleBar.x = this.innerX;
        this.titleBar.y = this.innerY;
        this.titleBar.width = this.innerWidth;
        this.titleBar.height = this.innerHeight;
        this.titleBar.border = this.border;
        this.titleBar.rowCount = this.visibleRows;
        this.titleBar.setSelection(0, (byte) 0);
        this.menuItems.add(this.titleBar);
        this.selectedIndex = 0;
        closeButton = new ActionButton(Texts.closeLabel, 5, this);
        // On touch the close button sits near the top-right corner; otherwise it becomes soft key
        // 2 and takes focus.
        if (GameMain.isTouch) {
            closeButton.place(this.x + this.width - 13, this.y + 13, Skin.closeIcon, "");
        } else {
            closeButton = Painter.toSoftKey(closeButton, 2);
            this.focus = closeButton;
        }

        // The queue is filled before the host data is attached, so the close button can be drawn
        // from the first paint, while selected stays unset until selectIndex runs.
        this.rebuild(null, (byte) -1);
        this.textPanel.items = this.host.textItems;
        this.detailPanel.data = this.host;
        this.itemList.items = this.host.barItems;
        this.titleBar.items = this.host.titleItems;
        this.focusTarget = closeButton;
    }

    public final void onKey(int key, int keyCounter) {
        // Key 5 matches the id given to the close button and closes the current screen; every
        // other key is ignored.
        switch (key) {
            case 5:
                GameMain.screenManager.closeCurrent();
            default:
        }
    }

    public final void paint(Canvas2 g) {
        // The parent screen is painted first so that this window overlays the screen it was opened
        // from.
        if (this.parentScreen != null) {
            this.parentScreen.paint(g);
        }

        GameMain.resetClip(g);
        Skin.drawWindow(g, this.x, this.y, this.width, this.height);
        Painter.drawPanel(g, this.innerX - this.border, this.innerY - this.border, this.innerWidth + (this.border << 1) - 1, this.innerHeight + (this.border << 1), (byte) 0, 4);
        // The clip is limited to the tab strip above the panel, so tab pieces cannot spill into
        // the content.
        g.setClip(this.x + this.padding / 2, this.y, this.width - this.padding, this.padding + (this.border << 1));

        for (int i = 0; i < this.menuItems.size(); ++i) {
            TabPanel tab = (TabPanel) this.menuItems.get(i);
            int active = 0;
            if (i == this.selectedIndex) {
                active = 1;
            }

            // Each tab is built from two 25 by 19 pieces of tabImage, whose source row is chosen
            // by active (0 or 19 pixels down). One piece sits at the column's left edge, and the
            // other, drawn with transform 2, ends at its right edge. The label frame is i*2 +
            // active, so a selected tab 1 uses frame 3.
            g.drawRegion(Painter.tabImage, 0, active * 19, 25, 19, 0, this.innerX - this.border + i * this.rowWidth, this.y + this.padding - 18, 0);
            g.drawRegion(Painter.tabImage, 0, active * 19, 25, 19, 2, this.innerX - this.border + i * this.rowWidth + this.rowWidth - 25, this.y + this.padding - 18, 0);
            Painter.tabLabels.drawFrame((i << 1) + active, this.innerX - this.border + i * this.rowWidth + this.rowWidth / 2, this.y + this.padding / 2 + 3, 0, 3, g);
            // A marked tab gets an icon at its top-left; onHide clears the mark of the selected
            // panel.
            if (tab.marked) {
                g.drawImage(Icons.markIcon, this.innerX - this.border + i * this.rowWidth + 5, this.y + 7, 0);
            }
        }

        GameMain.resetClip(g);
        if (this.selected != null) {
            GameMain.resetClip(g);
            this.selected.paint(g);
        }

        // Buttons are skipped when GameMain.hideButtons reports true, though the panel still
        // paints.
        if (!GameMain.hideButtons()) {
            for (int i = 0; i < this.drawQueue.size(); ++i) {
                ActionButton button;
                (button = (ActionButton) this.drawQueue.get(i)).paint(g, button.x, button.y);
            }
        }

    }

    public final void onHide() {
        if (this.parentScreen != null) {
            this.parentScreen.onHide();
        }

        // Hiding clears the mark of the visible panel, and the popups are cleared as the window
        // closes.
        if (this.selected != null) {
            this.selected.onHide();
            if (this.selected.marked) {
                this.selected.marked = false;
            }
        }

        Skin.popup.clear();
    }

    public final void tick() {
        int previous = this.selectedIndex;
        // Key 4 moves one tab left and takes priority over key 6, which moves one tab right. Each
        // key is cleared after use so it acts only once, and movement stops at the first and last
        // tab.
        if (!GameMain.keyStates[4]) {
            if (GameMain.keyStates[6]) {
                GameMain.clearKey(6);
                if (this.selectedIndex < this.menuItems.size() - 1) {
                    this.selectedIndex++;
                }
            }
        } else {
            GameMain.clearKey(4);
            if (this.selectedIndex > 0) {
                --this.selectedIndex;
            }
        }

        // selectIndex runs only when the selection really changes, so the panel is not rebuilt and
        // reactivated on every tick.
        if (previous != this.selectedIndex) {
            this.selectIndex(this.selectedIndex);
        }

        if (this.selected != null) {
            this.selected.tick();
        }

        this.updateButtons();
        this.updateFocus();
    }

    public final void release() {
        int i;
        // Buttons get pointer input before the panel, and the tab strip is checked last.
        if (this.drawQueue != null) {
            for (i = 0; i < this.drawQueue.size(); ++i) {
                ((ActionButton) this.drawQueue.get(i)).handlePointer();
            }
        }

        if (this.selected != null) {
            this.selected.release();
        }

        // The tap area spans the strip's width and is 28 pixels tall, starting 24 pixels above the
        // padding edge. The column is the tap offset divided by rowWidth; with rowWidth 48, a tap
        // 100 pixels into the strip picks tab 2. pointerDown is cleared so the same tap is not
        // handled twice.
        if (GameMain.pointerDown && GameMain.isPointerIn(this.innerX - this.border, this.y + this.padding - 24, this.innerWidth + (this.border << 1), 28)) {
            if ((i = (GameMain.pointerX - (this.innerX - this.border)) / this.rowWidth) >= 0 && i < this.menuItems.size()) {
                this.selectedIndex = i;
                this.selectIndex(this.selectedIndex);
            }

            GameMain.pointerDown = false;
        }

    }

    /**
     * An index outside the list still updates selectedIndex but keeps the previous panel. A valid
     * index resets the button queue and activates the new panel.
     */
    public final void selectIndex(int index) {
        this.selectedIndex = index;
        if (index >= 0 && index < this.menuItems.size()) {
            this.selected = (TabPanel) this.menuItems.get(index);
            this.rebuild(null, (byte) -1);
            this.selected.activate();
        }

    }

    private void rebuild(ActionButton item, byte type) {
        this.drawQueue.clear();
        this.drawQueue.add(closeButton);
    }

    public final void select(TabPanel item) {
        // Marks the given panel only when a different panel is showing; nothing is marked if it is
        // already selected or if no panel is selected.
        if (this.selected != null && this.selected != item) {
            item.marked = true;
        }

        cursorVisible = true;
    }

    public static void clears() {
        closeButton = null;
        cursorVisible = false;
    }

    /**
     * Entries with id -1 are skipped, so a search for -1 returns null; otherwise the first match
     * is returned.
     */
    public static ItemInfo findById(short id) {
        if (World.player.bag == null) {
            return null;
        } else {
            for (int i = 0; i < World.player.bag.items.size(); ++i) {
                ItemInfo item;
                if ((item = (ItemInfo) World.player.bag.items.get(i)).id != -1 && item.id == id) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Matches names exactly, case-sensitive, through compareTo, and returns the first match, or
     * null when there is no match or no bag.
     */
    public static ItemInfo findByName(String itemName) {
        if (World.player.bag == null) {
            return null;
        } else {
            for (int i = 0; i < World.player.bag.items.size(); ++i) {
                ItemInfo item = (ItemInfo) World.player.bag.items.get(i);
                if (itemName.compareTo(item.name) == 0) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Removes only the first item with that name and then stops, so any duplicates stay in the
     * bag.
     */
    public static void removeByName(String keyName) {
        if (World.player.bag != null) {
            for (int i = 0; i < World.player.bag.items.size(); ++i) {
                ItemInfo item;
                if ((item = (ItemInfo) World.player.bag.items.get(i)).name.compareTo(keyName) == 0) {
                    World.player.bag.items.remove(i);
                    return;
                }
            }

        }
    }
}
