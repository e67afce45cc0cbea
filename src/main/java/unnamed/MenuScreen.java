/*
 * Runs one popup menu widget in three modes, held in a static byte that every instance shares.
 * Mode 0 is a vertical list placed by layout code, or a horizontal bar when layout is -1. Mode 1
 * is a text dialog with a row of buttons; mode 2 is handled only in update and advance. Each open
 * method calls reset, works out geometry, usually appends the cursor item and switches the game
 * into its menu state. Each frame, update reads keys and pointer drags, advance applies fling
 * velocity, eases the drawn offset and fires delayed taps, and draw paints the menu. Choices go
 * through activate to the owning widget's onAction.
 */
package unnamed;

public class MenuScreen extends Widget {

    /**
     * Cleared by onAction, close and the delayed tap in advance; update does nothing while it is
     * false.
     */
    public boolean active;
    /**
     * Replaced by the caller's list in most open methods, so adding the cursor item changes the
     * caller's list too.
     */
    public ItemList items = new ItemList("Menu.menuItems");
    /**
     * Row being highlighted. It is -1 when nothing is selected, which open uses on pointer-only
     * devices and any drag movement sets.
     */
    public int selectedIndex;
    public int x;
    public int y;
    /**
     * Row pitch for vertical lists. In the horizontal bar it is the width of each cell (60).
     */
    public int itemHeight;
    public int height;
    /**
     * Top edge the frame is drawn at. advance moves it toward y, so a value above y slides the
     * panel into place.
     */
    public int scrollOffset;
    /**
     * Height of the title strip drawn above y. It is zero for the horizontal bar.
     */
    private int lineHeight;
    /**
     * Scroll position the view is heading to. Keys and drags set it, and it is clamped to
     * 0..maxScroll.
     */
    public int scrollPos;
    /**
     * Scroll offset actually drawn. advance eases it toward scrollPos, and drags may push it past
     * the limits for a rubber-band effect.
     */
    public int targetScroll;
    /**
     * Largest useful scroll. It is zero when all rows fit.
     */
    private int maxScroll;
    private int scrollSpeed;
    private int layout;
    /**
     * Rows that fit in the list window. draw uses it to limit which rows it paints.
     */
    public int visibleCount;
    private String title = "";
    private String[] lines;
    public TextPanel textPanel;
    /**
     * Static, so clears() and cinitclone() switch input and drawing for every MenuScreen at once.
     */
    private static boolean enabled;
    /**
     * Shared by all instances. reset clears it, so any menu's reset stops drawing on every menu
     * until an open method finishes.
     */
    private static boolean ready;
    private static byte mode;
    /**
     * Frames left for the touch highlight. update counts it down to zero.
     */
    public byte highlightTimer = 0;
    /**
     * Rebuilt by every reset. It is appended as the last row on key devices, or placed as a
     * title-bar button on touch screens.
     */
    public MenuItem cursor;
    public int page;
    private int menuId;
    private byte kind;
    /**
     * Slide state: positive while sliding in, negative while sliding out, zero when idle.
     */
    private byte closeAnim = 0;
    private int animOffset;
    private int indent;
    /**
     * Half the width of the button row in text dialogs. It is used to centre the row.
     */
    private int lineOffset;
    public int width;
    /**
     * Number of frames the pointer has been held since a drag started.
     */
    private int dragCount;
    /**
     * Pointer coordinate at press time. It is set to -1000 once a hold or tap has chosen a row, so
     * that check cannot fire again.
     */
    private int dragStart;
    /**
     * Last three pointer coordinates, newest at index 0. Used for per-frame deltas and fling
     * direction.
     */
    private int[] dragHistory = new int[3];
    private boolean dragging;
    /**
     * True when the press landed during a fling. Such a press only stops the motion and never
     * counts as a tap.
     */
    private boolean wasDragging;
    /**
     * Set to 1 on a tap. The next advance counts it to zero and activates the row, so the snapped
     * scroll is in place first.
     */
    private int settleTimer;
    /**
     * Fling speed in hundredths of a pixel per frame. advance decays it by 9/10 each frame.
     */
    private int velocity;
    /**
     * Frames a vertical-list press must stay still before it selects the row under it.
     */
    private int dragThreshold = 2;
    private int scrollDelta;
    /**
     * Sub-pixel remainder of the easing step, kept in the low four bits between frames.
     */
    private int scrollMomentum;
    private int padding = 10;

    static {
        Static.regClass(44);
        cinitclone();
    }

    /**
     * Turns the shared enabled and ready flags back on after clears().
     */
    public static void cinitclone() {
        enabled = true;
        ready = true;
    }


    /**
     * Clears the selection, any text panel and the corner button, and empties the current list
     * before an open method refills it. Because items may still be a caller's list at this point,
     * clear() empties that list.
     */
    public final void reset() {
        cursor = new MenuItem(TimeStrings.cursorLabel, 1, this);
        ready = false;
        settleTimer = 0;
        textPanel = null;
        cornerItem = null;
        selectedIndex = 0;
        items.clear();
        defaultItem = cursor;

    }

    /**
     * Opens a list menu. A null or empty list leaves the menu inactive after reset. Layout -1
     * builds a horizontal bar along the bottom; any other value builds a vertical list positioned
     * by layoutByAlignment. The cursor item is appended to itemList itself, so every later size()
     * includes it.
     */
    public final void open(ItemList itemList, int layoutMode, String title) {
        reset();
        mode = 0;
        this.title = title;
        layout = layoutMode;
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        items = itemList;
        active = true;
        if (layout == -1) {
            // Added before the width is computed, so four caller items give five cells: 5 * 60 - 1
            // = 299 pixels.
            items.add(cursor);
            lineHeight = 0;
            itemHeight = 60;
            height = 60;
            int index = 0;
            while (index < itemList.size()) {
                MenuItem menuItem = (MenuItem) itemList.get(index);
                // Labels wider than the cell minus 8 pixels get a truncated shortText.
                if (Fonts.iconLabelFont.stringWidth(menuItem.text) > itemHeight - 8) {
                    menuItem.shortText = Fonts.iconShortFont.truncate(menuItem.text,
                            itemHeight - 8);
                }
                index++;
            }
            width = itemList.size() * itemHeight - 1;
            if (width > Screen.width - 2) {
                width = Screen.width - 2;
            }
            // Centres the bar and keeps at least one pixel of margin on the left.
            x = Screen.centerX - (width / 2);
            if (x < 1) {
                x = 1;
            }
            y = (Screen.height - height) - (GameState.rowHeight + 1);
            if (GameState.touchScreen) {
                y -= 3;
            }
            y += 27;
            scrollOffset = y;
            // Content width beyond the screen. For example, 8 cells of 60 on a 240-wide screen
            // give 240 pixels of scroll.
            maxScroll = (itemList.size() * itemHeight) - Screen.width;
            if (maxScroll < 0) {
                maxScroll = 0;
            }
            scrollPos = 0;
            targetScroll = 0;
            // advance halves this each frame: 50, 25, 12, 6, 3, 1, 0.
            scrollSpeed = 50;
        } else {
            itemHeight = GameState.rowHeight;
            if (GameState.touchScreen) {
                itemHeight = 32;
            }
            // Three quarters of the screen in rows, minus one for the title. For example, a height
            // of 320 with 32-pixel rows gives 240 / 32 - 1 = 6.
            visibleCount = (((Screen.height / 4) * 3) / itemHeight) - 1;
            width = Screen.width / 3;
            // The width is the largest of a third of the screen, the title plus 30, and the widest
            // item (at least 120) including its extraWidth. It is then capped at the screen width.
            if (width < Fonts.menuFont.stringWidth(title) + 30) {
                width = Fonts.menuFont.stringWidth(title) + 30;
            }
            lineHeight = GameState.rowHeight;
            int widest = 120;
            int itemWidth;
            for (int i = 0; i < itemList.size(); i++) {
                MenuItem item = (MenuItem) itemList.get(i);
                if ((itemWidth = Fonts.menuFont.stringWidth(item.text) + 30) > widest) {
                    widest = itemWidth;
                }
                if (item.extraWidth > 0 && itemWidth + item.extraWidth > widest) {
                    widest = itemWidth + item.extraWidth;
                }
            }
            if (width < widest) {
                width = widest;
            }
            if (width > Screen.width) {
                width = Screen.width;
            }
            scrollPos = 0;
            targetScroll = 0;

            MenuItem mainItem = null;
            // On touch screens the cursor becomes a button in the title bar's right corner instead
            // of a list row.
            if (GameState.touchScreen) {
                mainItem = cursor;
            } else {
                items.add(cursor);
            }
            // With 10 rows, 6 visible and 32-pixel rows, the height is 6 * 32 + 8 = 200 and
            // maxScroll is (10 - 6) * 32 = 128.
            if (itemList.size() > visibleCount) {
                height = (itemHeight * visibleCount) + 8;
                maxScroll = (itemList.size() - visibleCount) * itemHeight;
            } else {
                height = (itemList.size() * itemHeight) + 8;
                maxScroll = 0;
            }
            layoutByAlignment();
            scrollOffset = y;
            if (mainItem != null) {
                mainItem.place((x + width) - 11, (y - lineHeight) + (GameState.rowHeight / 2) + 1 + 3, Icons.menuButton, "");
                cornerItem = mainItem;
            }
        }
        // Key devices start on row 0; pointer devices start with no highlight.
        if (GameState.usesKeys()) {
            selectedIndex = 0;
        } else {
            selectedIndex = -1;
        }
        ready = true;
        // Stops any fling or drag left over from the previous menu.
        resetDrag();
        GameState.setState(GameState.menuOpenState);
    }

    public final void setItems(ItemList itemList) {
        items = itemList;
    }

    /**
     * Opens a server-driven list. Every item gets type 2 and this menu as owner, so activating an
     * item reports menuId, page and the selected row through sendMenuChoice. newPage and menuId
     * are cast to short and byte there, so they must fit those ranges.
     */
    public final void openAt(ItemList itemList, int layoutMode, int newPage, int menuId, String title) {
        reset();
        this.title = title;
        mode = 0;
        page = newPage;
        this.menuId = menuId;
        layout = layoutMode;
        active = true;
        items = new ItemList();
        int listWidth = 0;
        itemHeight = GameState.rowHeight;
        if (GameState.touchScreen) {
            itemHeight = 32;
        }

        visibleCount = (((Screen.height / 4) * 3) / itemHeight) - 1;
        width = Screen.width / 3;
        lineHeight = GameState.rowHeight;
        int maxWidth = 120;

        // The width grows to the title plus 45 and to each row's text plus 30, plus the icon width
        // and 20 more when the row has detail text.
        if (maxWidth < Fonts.menuFont.stringWidth(title) + 45) {
            maxWidth = Fonts.menuFont.stringWidth(title) + 45;
        }

        for (int i = 0; i < itemList.size(); i++) {
            MenuItem item = (MenuItem) itemList.get(i);
            listWidth = 30 + Fonts.menuFont.stringWidth(item.text);
            item.type = 2;
            item.owner = this;
            if (item.icon != null) {
                listWidth += item.icon.width;
            }
            if (item.detail != null) {
                listWidth += 20;
            }
            if (listWidth > maxWidth) {
                maxWidth = listWidth;
            }
        }
        items = itemList;
        MenuItem mainItem = null;
        if (GameState.touchScreen) {
            mainItem = cursor;
        } else {
            items.add(cursor);
        }

        // The computed maximum replaces the third-of-screen width set earlier.
        width = maxWidth;
        if (width > Screen.width) {
            width = Screen.width;
        }
        if (items.size() > visibleCount) {
            height = (itemHeight * visibleCount) + 8;
            maxScroll = (items.size() - visibleCount) * itemHeight;
        } else {
            height = (items.size() * itemHeight) + 8;
            maxScroll = 0;
        }
        scrollPos = 0;
        targetScroll = 0;
        layoutByAlignment();
        scrollOffset = y;
        if (mainItem != null) {
            mainItem.place((x + width) - 8, (y - lineHeight) + (GameState.rowHeight / 2) + 1 + 3, Icons.menuButton, "");
            cornerItem = mainItem;
        }
        if (GameState.usesKeys()) {
            selectedIndex = 0;
        } else {
            selectedIndex = -1;
        }

        ready = true;
        resetDrag();
        GameState.setState(GameState.menuOpenState);
    }

    /**
     * Opens a message dialog in mode 1 with a row of buttons under the wrapped text. An empty or
     * null list still gets the cursor button. With removeItem, each button is given type 3 and its
     * own position, so a dispatch through activate sends that position rather than selectedIndex.
     */
    public final void openText(ItemList itemList, String text, int menuId, byte type, boolean highlightMode, int lineSpacing, boolean removeItem) {
        reset();
        mode = 1;
        title = text;
        this.menuId = menuId;
        kind = type;
        indent = lineSpacing;
        if (itemList == null || itemList.size() == 0) {
            items = new ItemList();
        } else {
            items = itemList;
        }
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.get(i);
            // Outside highlight mode, each button is cleared first, and so is the cursor below.
            if (!highlightMode) {
                item.clear();
            }

            if (removeItem) {
                item.type = 3;
                item.index = i;
                item.owner = this;
            }
            if (i == 0) {
                if (!GameState.touchScreen) {
                    item.highlighted = true;
                }
            }
        }
        active = true;
        itemHeight = GameState.rowHeight;
        if (GameState.touchScreen) {
            itemHeight = 32;
        }
        visibleCount = 0;
        width = Screen.width - 10;
        if (width > 300) {
            width = 300;
        }
        // Wraps to the panel width minus 10 pixels of margin on each side. The panel width is the
        // screen width minus 10, capped at 300.
        lines = Fonts.messageFont.wrap(text, width - 20);
        lineHeight = GameState.rowHeight;
        scrollPos = 0;
        targetScroll = 0;
        if (!highlightMode) {
            cursor.clear();
        }
        items.add(cursor);
        // Room for the text lines plus two spare lines, one button and a 5-pixel bottom margin. y
        // then anchors the panel 10 pixels above the screen bottom.
        height = ((lines.length + 2) * GameState.textLineHeight) + MenuItem.buttonHeight + 5;
        maxScroll = 0;
        x = (Screen.centerX - width / 2);
        y = ((Screen.height - height) - 10);
        scrollOffset = y;
        textPanel = new TextPanel();
        textPanel.setText(text, 0, (x + 10), (y + 10) + GameState.textLineHeight, width - 20, Fonts.textFont);

        // buttons are laid out in a row centred under the text
        int count = items.size();
        // With buttonWidth 60 and two buttons, lineOffset is 63. For x 10 and width 300, the
        // points passed below are 127 and 193, which sit 33 either side of the panel's middle at
        // 160.
        lineOffset = count * ((MenuItem.buttonWidth + 6) / 2) - 3;
        for (int k = 0; k < count; ++k) {
            MenuItem menuItem = (MenuItem) items.get(k);
            menuItem.place(x + MenuItem.buttonWidth / 2 + width / 2 - lineOffset + k * (MenuItem.buttonWidth + 6),
                    y + height - MenuItem.buttonHeight / 2 - 5, null, menuItem.text);
            if (GameState.usesKeys() && k == 0) {
                menuItem.highlighted = true;
            }
        }
        if (GameState.usesKeys()) {
            selectedIndex = 0;
        } else {
            selectedIndex = -1;
        }
        ready = true;
        resetDrag();
        GameState.setState(GameState.menuOpenState);
    }

    /**
     * A variant of the message dialog that keeps at least three lines of height and does not add
     * the cursor. itemList must not be null. Each button is placed at the panel's bottom-right
     * corner, bounded to the whole panel and highlighted.
     */
    public final void openTextSimple(ItemList itemList, String text, int menuId, byte type, boolean highlight, int lineSpacing) {
        reset();
        mode = 1;
        title = text;
        this.menuId = menuId;
        kind = type;
        indent = 0;
        if (itemList.size() == 0) {
            items = new ItemList();
        } else {
            items = itemList;
        }
        active = true;
        itemHeight = GameState.rowHeight;
        if (GameState.touchScreen) {
            itemHeight = 32;
        }
        visibleCount = 0;
        width = Screen.width - 10;
        if (width > 300) {
            width = 300;
        }
        lines = Fonts.messageFont.wrap(text, width - 20);
        lineHeight = GameState.rowHeight;
        scrollPos = 0;
        targetScroll = 0;
        int numLines;
        if ((numLines = lines.length) < 3) {
            numLines = 3;
        }
        // Only half a button's height is reserved, because the buttons sit on the panel's bottom
        // edge.
        height = ((numLines + 2) * GameState.textLineHeight) + (MenuItem.buttonHeight / 2);
        maxScroll = 0;
        x = (     Screen.centerX - (width / 2));
        y = ((Screen.height - height) - 10);
        scrollOffset = y;
        textPanel = new TextPanel();
        textPanel.setText(text, 0, (x + 10), (y + 10) + GameState.textLineHeight, width - 20, Fonts.textFont);
        for (int i = 0; i < itemList.size(); i++) {
            MenuItem item = (MenuItem) itemList.get(i);
            item.place((x + width - (MenuItem.buttonWidth / 2)), (y + height - (MenuItem.buttonHeight / 2)), null, item.text);
            item.setBounds(x, y, width, height);
            item.setHighlighted(true);
        }
        if (GameState.usesKeys()) {
            selectedIndex = 0;
        } else {
            selectedIndex = -1;
        }
        ready = true;
        resetDrag();
        GameState.setState(GameState.menuOpenState);
    }

    /**
     * Swaps in a new list while keeping the size and position from an earlier open. It relies on
     * that open having set a non-zero itemHeight, and it does not change the game state.
     */
    public final void showItems(ItemList itemList) {
        reset();
        mode = 0;
        selectedIndex = 0;
        items = itemList;
        active = true;
        lineHeight = GameState.rowHeight;
        visibleCount = height / itemHeight;
        scrollPos = 0;
        targetScroll = 0;
        if (visibleCount - 1 < itemList.size()) {
            // Extra content height beyond the window; clamped to zero below.
            maxScroll = (itemList.size() * itemHeight) - height;
        } else {
            maxScroll = 0;
        }
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        if (GameState.usesKeys()) {
            selectedIndex = 0;
        } else {
            selectedIndex = -1;
        }
        ready = true;
        resetDrag();
    }

    /**
     * Clears the three-entry pointer history and all drag and tap state, stops any fling and
     * slide, and hides the shared Overlay if one exists.
     */
    public final void resetDrag() {
        for (int i = 0; i < dragHistory.length; i++) {
            dragHistory[i] = 0;
        }
        dragCount = 0;
        dragStart = 0;
        dragging = false;
        wasDragging = false;
        settleTimer = 0;
        velocity = 0;
        closeAnim = 0;
        if (Overlay.instance != null) {
            Overlay.instance.hide();
        }
    }

    /**
     * Places the vertical list: 0 bottom-left, 1 bottom-right, 2 and 4 centred, 3 top-left. Any
     * other value leaves x and y unchanged. For 0 and 1 on touch screens, the panel drops one row
     * lower.
     */
    private void layoutByAlignment() {
        switch (layout) {
            case 0:
                x = 2;
                y = (((Screen.height - GameState.rowHeight) - height) - 2);
                if (GameState.touchScreen) {
                    y += GameState.rowHeight;
                }
                break;
            case 1:
                x = (Screen.width - width) - 2;
                y = (((Screen.height - GameState.rowHeight) - height) - 2);
                if (GameState.touchScreen) {
                    y += GameState.rowHeight;
                    return;
                }
                return;
            case 2:
            case 4:
                x = (Screen.centerX - width / 2);
                y = ((((Screen.height/ 2) - (height / 2)) - 2) + ((itemHeight / 2) + 6)) - (GameState.rowHeight / 2);
                return;
            case 3:
                x = 2;
                y = 2;
        }
    }

    /**
     * Handles events from items this menu owns. 0 activates the selected row and needs
     * selectedIndex to be valid; 1 closes; 2 sends the selected row; 3 sends eventIndex. The base
     * class's onAction is called afterwards in every case.
     */
    public void onAction(int eventType, int eventIndex) {
        switch (eventType) {
            case 0:
                MenuItem clickedItem = (MenuItem) items.get(selectedIndex);
                // A disabled row still gets activate, but the menu stays open.
                if (!clickedItem.disabled) {
                    active = false;
                }
                activate(clickedItem);
                break;
            case 1:
                close();
                break;
            case 2:
                GameService.getInstance().sendMenuChoice((short) menuId, (byte) page, (byte) selectedIndex);
                active = false;
                GameState.tapped = false;
                break;
            case 3:
                GameService.getInstance().sendMenuChoice((short) menuId, (byte) page, (byte) eventIndex);
                active = false;
                GameState.tapped = false;
                break;
        }
        super.onAction(eventType, eventIndex);
    }

    /**
     * Per-frame input. It does nothing unless menus are enabled and this one is active. Key
     * movement sets the scroll target, and pointer drags are handled inline for vertical lists or
     * by updateDrag for the bar. A tap outside the panel closes it in mode 0, or starts the
     * slide-out in mode 2.
     */
    public void update() {
        if (!enabled ||  !active) {
            return;
        }
        if (highlightTimer > 0) {
            highlightTimer--;
        }
        boolean selectionChanged = false;
        int previousIndex;
        if (mode == 1) {
            previousIndex = selectedIndex;
            if (GameState.isKeyDown(0) || GameState.isKeyDown(1)) {
                selectedIndex--;
                GameState.clearKey(0);
                GameState.clearKey(1);
            } else if (GameState.isKeyDown(2) || GameState.isKeyDown(3)) {
                selectedIndex++;
                GameState.clearKey(2);
                GameState.clearKey(3);
            }
            // The selection is kept within the buttons through Widget.clamp, with size - 1 as the
            // upper bound.
            selectedIndex = Widget.clamp(selectedIndex,    items.size() - 1, false);
            // Highlights are only redrawn for key devices, where exactly the selected button is
            // lit.
            if (previousIndex != selectedIndex && GameState.usesKeys()) {
                int j = 0;
                while (j <    items.size()) {
                    MenuItem menuItem =    (MenuItem)    items.get(j);
                    if (j == selectedIndex) {
                        menuItem.highlighted = true;
                    } else {
                        menuItem.highlighted = false;
                    }
                    j++;
                }
            }
            if (GameState.keyClicked[5]) {
                GameState.clearKeyClick(5);
                if (selectedIndex < items.size() && selectedIndex >= 0) {
                    MenuItem menuItem = (MenuItem)    items.get(selectedIndex);
                    menuItem.activate();
                }
            }
        } else if (mode == 0) {
            // The bar steps with keys 0 and 2, and vertical lists with 1 and 3. Both wrap from one
            // end to the other.
            if (layout == -1) {
                if (GameState.isKeyDown(0)) {
                    selectionChanged = true;
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = items.size() - 1;
                    }
                    GameState.clearKey(0);
                } else if (GameState.isKeyDown(2)) {
                    selectionChanged = true;
                    selectedIndex++;
                    if (selectedIndex > items.size() - 1) {
                        selectedIndex = 0;
                    }
                    GameState.clearKey(2);
                }
            } else if (GameState.isKeyDown(1)) {
                selectionChanged = true;
                selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex = items.size() - 1;
                }
                GameState.clearKey(1);
            } else if (GameState.isKeyDown(3)) {
                selectionChanged = true;
                selectedIndex++;
                if (selectedIndex > items.size() - 1) {
                    selectedIndex = 0;
                }
                GameState.clearKey(3);
            }
        }
        if (selectionChanged) {
            if (layout == -1) {
                // Centres the selection in view. For example, row 5 with 32-pixel rows and height
                // 200 gives 6 * 32 - 100 = 92, then it is clamped to 0..maxScroll.
                scrollPos = this.selectedIndex * itemHeight + itemHeight - Screen.width / 2;
            } else {
                scrollPos = (selectedIndex + 1) * itemHeight - height / 2;
            }
            if (scrollPos > maxScroll) {
                scrollPos = maxScroll;
            }
            if (scrollPos < 0) {
                scrollPos = 0;
            }
            // At either end the drawn offset jumps directly, so wrapping from last to first does
            // not ease across the whole list.
            if (selectedIndex == items.size() - 1 || selectedIndex == 0) {
                targetScroll = scrollPos;
            }
        }
        if (mode == 0) {
            if (layout == -1) {
                updateDrag();
            } else {
                // Holding key 5 or key 12 activates the row. Input is reset first so the same
                // press is not read again, and a disabled row keeps the menu open.
                if (GameState.keyHeld[5] && selectedIndex >= 0 && selectedIndex < items.size()) {
                    GameState.resetKeys();
                    GameState.resetPointer();
                    MenuItem activeItem = (MenuItem) items.get(selectedIndex);
                    if (!activeItem.disabled) {
                        close();
                    }
                    activate(activeItem);
                } else if (GameState.keyHeld[12] && selectedIndex >= 0 && selectedIndex < items.size()) {
                    GameState.resetKeys();
                    GameState.resetPointer();
                    MenuItem confirmItem = (MenuItem) items.get(selectedIndex);
                    if (!confirmItem.disabled) {
                        close();
                    }
                    activate(confirmItem);
                }
                if (GameState.pointerDown) {
                    int delta;
                    // The first pressed frame inside the panel starts a drag. If a fling was
                    // running, the press only stops it.
                    if (!dragging && GameState.isPointerIn(x, y, width, height)) {
                        for (int k = 0; k < dragHistory.length; k++) {
                            dragHistory[k] = GameState.pointerY;
                        }
                        dragStart = GameState.pointerY;
                        dragging = true;
                        wasDragging = velocity != 0;
                        velocity = 0;
                    } else if (dragging) {
                        dragCount++;
                        // Holding still on the press point for more than dragThreshold frames
                        // selects the row under the pointer. For example, scrollPos 64 with the
                        // pointer 50 below y and 32-pixel rows gives (64 + 50) / 32 = 3.
                        if (dragCount > dragThreshold && dragStart == GameState.pointerY && !wasDragging) {
                            dragStart = -1000;
                            selectedIndex = (scrollPos + GameState.pointerY - y) / itemHeight;
                        }
                        // Any movement drops the selection, so dragging never activates a row.
                        if ((delta = GameState.pointerY - dragHistory[0]) != 0 && selectedIndex != -1) {
                            selectedIndex = -1;
                        }
                        for (int l = dragHistory.length - 1; l > 0; l--) {
                            dragHistory[l] = dragHistory[l - 1];
                        }
                        dragHistory[0] = GameState.pointerY;
                        scrollPos -= delta;
                        if (scrollPos < 0) {
                            scrollPos = 0;
                        }
                        if (scrollPos > maxScroll) {
                            scrollPos = maxScroll;
                        }
                        // Past either limit the drawn offset follows the finger at half speed,
                        // while scrollPos stays clamped.
                        if (targetScroll < 0 || targetScroll > maxScroll) {
                            delta /= 2;
                        }
                        targetScroll -= delta;
                    }
                }
                if (GameState.pointerReleased && dragging) {
                    int delta = GameState.pointerY - dragHistory[0];
                    GameState.pointerReleased = false;
                    // A tap moved less than 20 pixels overall and on the last frame, did not stop
                    // a fling, and set tapped. It snaps the view, picks the row under the pointer
                    // and defers activation by one frame through settleTimer.
                    if (RandomUtil2.abs(delta) < 20 && RandomUtil2.abs(GameState.pointerY - dragStart) < 20 && !wasDragging && GameState.tapped) {
                        velocity = 0;
                        scrollPos = targetScroll;
                        dragStart = -1000;
                        selectedIndex = (scrollPos + GameState.pointerY- y) / itemHeight;
                        dragCount = 0;
                        settleTimer = 1;
                    } else if (selectedIndex != -1 && dragCount > dragThreshold) {
                        dragCount = 0;
                        settleTimer = 1;
                    } else if (selectedIndex == -1 && !wasDragging) {
                        highlightTimer = 0;
                        // After dragging past a limit, scrollPos is set to that limit so advance
                        // eases the view back.
                        if (targetScroll < 0) {
                            scrollPos = 0;
                        } else if (targetScroll > maxScroll) {
                            scrollPos = maxScroll;
                        } else {
                            // fling direction from the last few pointer moves
                            int signDelta;
                            // The three terms add up to the pointer's travel over the last three
                            // frames. Travel beyond 10 pixels gives a fling of 1000 (10 px per
                            // frame) against the drag direction, and anything less gives none.
                            if ((signDelta = GameState.pointerY - dragHistory[0] + (dragHistory[0] - dragHistory[1]) + (dragHistory[1] - dragHistory[2])) > 10) {
                                signDelta = 10;
                            } else if (signDelta < -10) {
                                signDelta = -10;
                            } else {
                                signDelta = 0;
                            }
                            velocity = -signDelta * 100;
                        }
                    }
                    dragging = false;
                    dragCount = 0;
                }
                if (selectedIndex != -1 && GameState.pointerDown && !GameState.pointerMoved) {
                    highlightTimer = 5;
                }
                if (GameState.pointerCancelled && dragging) {
                    dragging = false;
                }
            }
            // The hit box adds 5 pixels on every side and includes the title strip above the list.
            if (GameState.tapped && GameState.activeDialog == this && !GameState.isTapIn(x - 5, (scrollOffset - 5) - lineHeight, width + 10, height + 10 + lineHeight)) {
                close();
            }
        } else if (mode == 2) {

            updateDrag();
            if (GameState.tapped && !GameState.isTapIn(x - 5, y - 5, width + 10, height + 10)) {
                closeAnim = -1;
            }
        }
        super.updateInput();
        updateChildren();
    }

    /**
     * Horizontal drag handling for the bar, mirroring the vertical code with pointerX. It waits 5
     * frames for a hold and does not require tapped for a tap.
     */
    private void updateDrag() {

        if (GameState.pointerDown) {
            int dragDelta;
            if (!dragging && GameState.isPointerIn(x, y, width, height)) {
                for (int i = 0; i < dragHistory.length; i++) {
                    dragHistory[i] = GameState.pointerX;
                }
                dragStart = GameState.pointerX;
                dragging = true;
                wasDragging = velocity != 0;
                velocity = 0;
            } else if (dragging) {
                dragCount++;
                if (dragCount > 5 && dragStart == GameState.pointerX && !wasDragging) {
                    dragStart = -1000;
                    selectedIndex = (scrollPos + GameState.pointerX - x) / itemHeight;
                }
                if ((dragDelta = GameState.pointerX - dragHistory[0]) != 0 && selectedIndex != -1) {
                    selectedIndex = -1;
                }
                for (int i = dragHistory.length - 1; i > 0; i--) {
                    dragHistory[i] = dragHistory[i - 1];
                }
                dragHistory[0] = GameState.pointerX;
                scrollPos -= dragDelta;
                if (scrollPos < 0) {
                    scrollPos = 0;
                }
                if (scrollPos > maxScroll) {
                    scrollPos = maxScroll;
                }
                if (targetScroll < 0 || targetScroll > maxScroll) {
                    dragDelta /= 2;
                }
                targetScroll -= dragDelta;
            }
        }
        if (GameState.pointerReleased && dragging) {
            int dragDelta;
            dragDelta = GameState.pointerX - dragHistory[0];
            GameState.pointerReleased = false;
            // A small tap picks the cell under the pointer, computed as (scroll + pointer - x) /
            // 60.
            if (RandomUtil2.abs(dragDelta) < 20 && RandomUtil2.abs(GameState.pointerX - dragStart) < 20 && !wasDragging) {
                velocity = 0;
                scrollPos = targetScroll;
                dragStart = -1000;
                selectedIndex = (scrollPos + GameState.pointerX - x) / itemHeight;
                dragCount = 0;
                settleTimer = 1;
            } else if (selectedIndex != -1 && dragCount > 5) {
                dragCount = 0;
                settleTimer = 1;
            } else if (selectedIndex == -1 && !wasDragging) {
                if (targetScroll < 0) {
                    scrollPos = 0;
                } else if (targetScroll > maxScroll) {
                    scrollPos = maxScroll;
                } else {
                    int dragDeltaSum;
                    if ((dragDeltaSum = GameState.pointerX - dragHistory[0] + (dragHistory[0] - dragHistory[1]) + (dragHistory[1] - dragHistory[2])) > 10) {
                        dragDeltaSum = 10;
                    } else if (dragDeltaSum < -10) {
                        dragDeltaSum = -10;
                    } else {
                        dragDeltaSum = 0;
                    }
                    velocity = -dragDeltaSum * 100;
                }
            }
            dragging = false;
            dragCount = 0;
            GameState.pointerReleased = false;
        }
        if (GameState.pointerCancelled && dragging) {
            dragging = false;
        }
    }

    /**
     * Paints the menu. Nothing is drawn until ready is set. Mode 1 draws its image, text and
     * buttons only when ItemInfo has an entry for menuId and kind. Mode 0 draws the padded panel
     * and title strip, then either the clipped vertical rows shifted by the drawn offset or the
     * horizontal bar.
     */
    public void draw(Canvas g) {
        GameState.resetClip(g);
        if (!ready) {
            return;
        }
        if (mode == 1) {

            Widget.drawFrame(g, x, scrollOffset, width, height, (byte) 2, 4);
            ItemInfo itemInfo;
            if ((itemInfo = ItemInfo.find(menuId, kind)) != null) {
                Widget.drawImage(g, itemInfo.image, x + 6 + 10, y + 8, 0);
                if (textPanel != null) {
                    textPanel.draw(g, indent);
                }
                GameState.resetClip(g);
                for (int id = 0; id < items.size(); id++) {
                    MenuItem item = (MenuItem) items.get(id);
                    item.draw(g, item.drawX, item.drawY);
                }
                return;
            }
            return;
        }
        if (mode == 0) {
            drawPanel(g, x - padding, scrollOffset - GameState.rowHeight,
                    width + (padding << 1), height + GameState.rowHeight + padding, height + GameState.rowHeight + padding);
            g.setColor(-805042);
            g.fillRoundRect(x + padding, scrollOffset - GameState.rowHeight + (padding / 2) + 3, width - (padding << 1), 16, 4, 4);
            Widget.drawString(g, title, x + width / 2, (scrollOffset - lineHeight) + (GameState.rowHeight / 4) + 1 + 3, 2, 6, 5);
            if (!enabled) {
                return;
            }
            if (layout != -1) {
                g.setClip(x + 3, y + 3, width - 6, height - 6);
                // Rows are laid out in content coordinates; this shift scrolls them inside the
                // clip.
                g.translate(0, -targetScroll);
                g.setColor(Widget.colors[4]);
                if (layout == 2 || layout == 4 || layout == 0) {
                    // Separators go between rows only, so n rows get n - 1.
                    for (int done = 0; done < items.size() - 1; done++) {
                        g.setColor(Widget.colors[4]);
                        g.fillRect(x + 8, y + 3 + itemHeight + done * itemHeight - 1, width - 16, 2);
                        g.fillRect(x + 8 + 1, y + 3 + itemHeight + done * itemHeight - 2, width - 16 - 2, 4);

                    }
                }
                // only the rows around the visible window are drawn
                int startIndex = targetScroll / itemHeight - 1;
                                      // Paints from one row above the view to two past it. For
                                      // example, a drawn offset of 100 with 32-pixel rows and 6
                                      // visible gives rows 2 to 9. With only 9 rows, the end
                                      // clamps to 9 and the start moves back to 1.
                                      if (startIndex < 0) {
                    startIndex = 0;
                }
                int itemCount = startIndex + visibleCount + 2;
                if (itemCount > items.size()) {
                    itemCount = items.size();
                    startIndex = itemCount - visibleCount - 2;
                    if (startIndex < 0) {
                        startIndex = 0;
                    }
                }
                if (selectedIndex > -1) {
                    // The highlight is drawn before the rows so their text lies on top of it.
                    drawHighlight(g, x + 10, y + 7 + selectedIndex * itemHeight, width - 20, itemHeight - 8);
                }

                for (int id = startIndex; id < itemCount; id++) {
                    MenuItem item = (MenuItem) items.get(id);
                    boolean isSelected = false;
                    if (selectedIndex == id) {
                        isSelected = true;
                    }
                    if (layout == 2) {
                        item.draw(g, x + width / 2, y + 6 + itemHeight / 4 + id * itemHeight, 2, isSelected);
                    } else if (layout == 0 || layout == 3) {
                        item.draw(g, x + 12, y + 6 + itemHeight / 4 + id * itemHeight, 0, isSelected);
                    } else if (layout == 1) {
                        item.draw(g, x + width - 6, y + 6 + itemHeight / 4 + id * itemHeight, 1, isSelected);
                    } else if (layout == 4) {
                        item.draw(g, x + 12, y + 6 + itemHeight / 4 + id * itemHeight, 0, isSelected);
                    }
                }
                GameState.resetClip(g);
                drawScrollBar(g);
                return;
            }
            // the horizontal bar: the items side by side, itemHeight apart
            g.setClip(x, y, width, height);
            for (int id = 0; id < items.size(); id++) {
                // With x 10, 60-wide cells and a drawn offset of 30, cell 2 is centred at 10 + 120
                // + 30 - 30 = 130.
                int centreX = x + id * itemHeight + itemHeight / 2 - targetScroll;
                if (selectedIndex == id) {
                    drawHighlight(g, centreX - itemHeight / 2 + 2, y + 2, itemHeight - 4, height - 4);
                }
                ((MenuItem) items.get(id)).draw(g, centreX, y + height / 2);
            }
            GameState.resetClip(g);
            return;
        }
    }

    /**
     * Deactivates only when this is the active dialog. It always consumes the pending tap and
     * release and marks input handled.
     */
    public final void close() {
        if (this == GameState.activeDialog) {
            active = false;
        }
        GameState.tapped = false;
        GameState.pointerReleased = false;
        GameState.inputHandled = true;
    }

    /**
     * Per-frame motion. It runs the slide animation, applies and decays the fling, eases the drawn
     * offset toward scrollPos, updates mode 1 and mode 2 children, slides scrollOffset toward y,
     * and fires any tap deferred by settleTimer.
     */
    public void advance() {
        // The slide moves animOffset by height per frame between 0 and width. Sliding out ends in
        // close().
        if (closeAnim > 0) {
            closeAnim++;
            if (animOffset < width) {
                animOffset += height;
                if (animOffset >= width) {
                    animOffset = width;
                    closeAnim = 0;
                }
            }
        } else if (closeAnim < 0) {
            closeAnim--;
            if (animOffset > 0) {
                animOffset -= height;
                if (animOffset <= 0) {
                    animOffset = 0;
                    closeAnim = 0;
                    close();
                }
            }
        }
        if (!ready) {
            return;
        }
        if (velocity != 0 && !dragging) {
            scrollPos += velocity / 100;
            if (scrollPos < 0) {
                scrollPos = 0;
            } else if (scrollPos > maxScroll) {
                scrollPos = maxScroll;
            } else {
                targetScroll = scrollPos;
            }
            velocity = velocity * 9 / 10;
            // Decay from 1000 gives steps of 10, 9, 8, 7 and so on, and the fling stops once the
            // speed falls below 100.
            if (velocity < 100 && velocity > -100) {
                velocity = 0;
            }
        }
        if (targetScroll != scrollPos && !dragging) {
            // Moves a quarter of the gap each frame, keeping the remainder in four fractional
            // bits. A gap of 100 moves 25; a gap of 300 moves 18 and carries 12.
            scrollDelta = scrollPos - targetScroll << 2;
            scrollMomentum += scrollDelta;
            targetScroll += scrollMomentum >> 4;
            scrollMomentum &= 15;
        }
        int tScroll;
        if (mode == 1) {
            if (textPanel != null) {
                textPanel.update();
            }

            for (tScroll = 0; tScroll < items.size(); tScroll++) {
                MenuItem item = (MenuItem) items.get(tScroll);
                item.update();
            }
        } else if (mode == 2) {
            if ((!GameState.pointerMoved && closeAnim == 0)) {
                for (tScroll = 0; tScroll < items.size(); tScroll++) {
                    ((MenuItem) items.get(tScroll)).scroll(targetScroll, 0);
                }
            }
        }
        if (scrollOffset > y) {
            // Halves the remaining gap each frame, at least 1 pixel. A gap of 20 goes 10, 5, 3, 2,
            // 1.
            tScroll = (scrollOffset - y) / 2;
            if (tScroll < 1) {
                tScroll = 1;
            }
            scrollOffset -= tScroll;
        }
        if (scrollSpeed != 0) {
            scrollSpeed >>= 1;
            if (scrollSpeed < 0) {
                scrollSpeed = 0;
            }
        }
        // a tap selects the item one frame later
        if (settleTimer > 0) {
            settleTimer--;
            if (settleTimer == 0) {
                // With a valid, enabled row the menu closes before the row is activated. An
                // invalid selection just closes the menu.
                if (selectedIndex >= 0 && selectedIndex < items.size()) {
                    MenuItem affected = (MenuItem) items.get(selectedIndex);
                    if (!affected.disabled) {
                        if (this == GameState.activeDialog) {
                            active = false;
                        } else {
                            close();
                        }
                    }
                    activate(affected);
                    highlightTimer = 5;
                    GameState.resetKeys();
                    GameState.resetPointer();
                    GameState.inputHandled = true;
                    GameState.tapped = false;
                } else if (this == GameState.activeDialog) {
                    active = false;
                } else {
                    close();
                }
            }
        }
        super.tick();
    }

    /**
     * Only items without their own action are dispatched to their owner as onAction(type, index).
     * A null item is ignored.
     */
    private static void activate(MenuItem item) {
        if (item != null) {
            if (item.action == null && item.owner != null) {
                item.owner.onAction(item.type, item.index);
            }
            GameState.tapped = false;
        }
    }

    /**
     * Turns off input and drawing for every menu and returns the shared mode to 0, until
     * cinitclone() turns them back on.
     */
    public static void clears() {
        enabled = false;
        ready = false;
        mode = 0;
    }
}
