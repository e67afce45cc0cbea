/*
 * Runs a multi-mode item panel: the mode byte chosen in setup fixes the slot layout, title, slot
 * limit and which action id the main button fires. handleAction maps those ids to server requests
 * through GameService, or to menus and dialogs through ScreenManager. update then animates an item
 * moving from slot 0 to slot 1 and shows resultMessage when done. setup must run before
 * handleAction, update or any draw method, because it creates slots, slotPositions and the buttons
 * they all read. heldItem, highlighted, percent and the inherited state, tick and endTick fields
 * are shared between the action, update and draw paths.
 */
package unnamed;

public final class TradePanel extends ItemPanel
{
    /**
     * Single shared reference to a panel; clears() sets it back to null.
     */
    public static TradePanel instance;

    /**
     * Id searched for in mode 14 when the animation ends: a copy of the matching type-3 inventory
     * item replaces slot 1. The constructor starts it at -1.
     */
    public short	targetId;
    /**
     * Extra item toggled in mode 2 by the use action. Action 3 sends code 33 or 34 instead of 7
     * when it is set. drawHeld shows it, and it is cleared when the mode 2 animation starts or
     * ends or when checkHighlight finds a slot 0 level below 4.
     */
    private   Item		heldItem;
    /**
     * Set only by checkHighlight in mode 2; drawHeld draws nothing while it is false.
     */
    private   boolean	highlighted = false;
    /**
     * Created by action 9 and read by action 6, so action 6 needs action 9 to have run first.
     */
    private   InputDialog		inputDialog;
    public int counter;
    /**
     * Printed as the rate label in modes 8 and 13; this class only zeroes it.
     */
    public byte	percent;


    public TradePanel(byte type)
    {
	super(type);
	this.counter = 0;
	this.percent = 0;
	this.targetId = -1;
    }

    /**
     * Rebuilds every mode-dependent field, so calling it again with a new type fully replaces the
     * previous layout and buttons.
     */
    public final void setup(byte type)
    {
	this.mode = type;

	// Let W be the free width right of the grid (width - 3*margin - gridWidth). Slot 0 sits W/6
	// into that area and slot 1 sits 4*(W/6) further right; with W = 120 the offsets are 20 and
	// 80.
	int x1 = posX + gridWidth + (width - margin * 3 - gridWidth) / 6;
	// Both slots are centred vertically in the panel.
	int y1 = this.posY + height / 2 - cellSize / 2;

	this.heldItem    = null;
	this.highlighted = false;
	this.slotPositions = ArrayUtil.newMatrix(2, 2);
	this.slotPositions[0][0] = x1;
	this.slotPositions[0][1] = y1;
	this.slotPositions[1][0] = x1 + ((width - margin * 3 - gridWidth) / 6 << 2);
	this.slotPositions[1][1] = y1;

	this.columns = gridWidth / cellSize;
	// Rows are the rounded-up count (n-1)/columns+1. For example, 21 items in 5 columns give 5
	// rows; at cellSize 24 that is 120 pixels, minus a gridHeight of 100, leaving 20 pixels of
	// scroll.
	int maxOffset = ((PlayerData.inventorySize - 1) / columns + 1) * cellSize - gridHeight;
	this.scrollArea = new ScrollArea(gridX, gridY, gridWidth, gridHeight, 0, 0, maxOffset, true);
	this.useButton = new ActionButton(Texts.useLabel, 0, this);
	// Default button for modes 0, 8 and 14 uses action id 1, and the branches below replace it.
	// Modes 0, 8 and 14 leave slotLimit as it was.
	this.actionButton = new ActionButton(Texts.mode0Button, 1, this);
	this.menuButton = new ActionButton(Texts.menuLabel, 10, this);
	title = Texts.mode0Title;
	if (type == 1)
	{
	    slotLimit = 2;
	    this.actionButton = new ActionButton(Texts.mode1Button, 2, this);
	    title = Texts.mode1Title;
	} else if (type == 2)
	{
	    slotLimit = 4;
	    this.actionButton = new ActionButton(Texts.mode2Button, 3, this);
	    title = Texts.mode2Title;
	} else if (type == 3)
	{
	    slotLimit = 2;
	    this.actionButton = new ActionButton(Texts.mode3Button, 4, this);
	    title = Texts.mode3Title;
	} else if (type == 4)
	{
	    slotLimit = 1;
	    this.actionButton = new ActionButton(Texts.mode4Button, 5, this);
	    this.extraButton = new ActionButton(Texts.allQuantityLabel, 8, this);
	    title = Texts.mode4Title;
	} else if (type == 7)
	{
	    slotLimit = 3;
	    this.actionButton = new ActionButton(Texts.mode7Button, 7, this);
	    title = Texts.mode7Title;
	} else if (type == 8)
	{
	    this.actionButton = new ActionButton(Texts.mode8Button, 12, this);
	    title = Texts.mode8Title;
	} else if (type == 10)
	{
	    slotLimit = 2;
	    this.actionButton = new ActionButton(Texts.mode10Button, 13, this);
	    title = Texts.mode10Title;
	} else if (type == 11)
	{
	    slotLimit = 2;
	    this.actionButton = new ActionButton(Texts.mode11Button, 14, this);
	    title = Texts.mode11Title;
	} else if (type == 12)
	{
	    slotLimit = 3;
	    this.actionButton = new ActionButton(Texts.mode12Button, 15, this);
	    title = Texts.mode12Title;
	    // Mode 12 has one centred slot, so slots gets length 1 below.
	    this.slotPositions = ArrayUtil.newMatrix(1, 2);
	    this.slotPositions[0][0] = posX + gridWidth + (width - margin * 3 - gridWidth) / 2;
	    this.slotPositions[0][1] = y1;
	} else if (type == 13)
	{
	    slotLimit = 1;
	    // Reuses the mode 12 label but fires action 18.
	    this.actionButton = new ActionButton(Texts.mode12Button, 18, this);
	    title = Texts.mode13Title;
	} else if (type == 14)
	{
	    this.actionButton = new ActionButton(Texts.mode14Button, 19, this);
	    title = Texts.mode14Title;
	}
	UiHelper.setButtonStyle(this.menuButton, 2);
	this.buttons.add(this.menuButton);
	// On touch screens the action button is drawn on the panel; otherwise it is bound to the
	// centre and select keys below.
	if (GameState.touchScreen)
	{
	    this.actionButton.place(posX + gridWidth + (width - margin * 3 - gridWidth) / 2 + cellSize / 2, this.posY + height - ActionButton.buttonHeight / 2 - 10, null,
		     this.actionButton.text);
	    this.buttons.add(this.actionButton);
	}
	// Sized after the mode branch, because mode 12 replaces slotPositions with a single row.
	slots = new Item[slotPositions.length];
	if (!GameState.touchScreen)
	{
	    UiHelper.setButtonStyle(this.actionButton, 1);
	    this.closeButton.text = new StringBuffer(String.valueOf(Texts.closeLabel)).append(" ").append(Texts.closeSuffix).toString();
	    leftKeyButton = this.menuButton;
	    centerKeyButton = this.actionButton;
	}
	if (GameState.usesKeys())
	{
	    rightKeyButton = this.closeButton;
	    selectKeyButton = this.actionButton;
	}
	// Refreshes only when an inventory index is already selected.
	if (this.selectedIndex >= 0)
	{
	    refreshSelection();
	}
    }

    /**
     * actionId matches the ids given to the ActionButtons in setup and in the menus built here.
     * param carries a second value, such as the quantity, the request code for action 17, or the
     * panel type for action 11.
     */
    public final void handleAction(int actionId, int param)
    {
	switch (actionId)
	{
	    case 0:
		// Use on the selected inventory item; what it does depends on mode.
		if (this.selectedItem != null)
		{
		    if (this.mode == 0)
		    {
			GameService.getInstance().sendItemRequest((byte) 0, (byte) 0, this.selectedItem.id, this.selectedItem.type, (short) 1);
		    } else if (this.mode == 4)
		    {
			// Mode 4 asks for a quantity: "all" fires action 8 and "enter" fires action 9.
			if (this.extraButton == null)
			{
			    this.extraButton = new ActionButton(Texts.allQuantityLabel, 8, this);
			}
			SimpleList list;
			(list = new SimpleList()).add(this.extraButton);
			list.add(new ActionButton(Texts.enterQuantityLabel, 9, this));
			ScreenManager.showMenu(Texts.quantityPrompt, list, true);
		    } else if (this.mode == 7)
		    {
			GameService.getInstance().sendPairRequest((byte) 1, this.selectedItem.id, (short) 0);
		    } else if (this.mode == 8)
		    {
			GameService.getInstance().sendItemCommand((byte) 14, this.selectedItem.id, this.selectedItem.type, (short) 1);
		    } else if (this.mode == 13)
		    {
			SimpleList list;
			(list = new SimpleList()).add(new ActionButton(Texts.mode13FirstOption, 17, 28, this));
			list.add(new ActionButton(Texts.mode13SecondOption, 17, 29, this));
			ScreenManager.popupMenu.open(list, 2,
				Texts.mode13Title);
		    } else
		    {
			// In mode 2 a type-3 item is sent with code 1 and a type-4 item toggles heldItem. Any
			// other type reaches the final break and sends nothing.
			if (this.mode == 2)
			{
			    if (this.selectedItem.type == 3)
			    {
				GameService.getInstance().sendPanelAction(this.mode, (byte) 1, this.selectedItem.id, this.selectedItem.type,
					 (short) param);
				return;
			    }
			    // Items 323 and 339 of type 4 are toggled as the held extra item
			    if (this.selectedItem.type == 4)
			    {
				// Selecting the item already held clears it.
				if (this.heldItem != null && this.selectedItem.id == this.heldItem.id)
				{
				    this.heldItem = null;
				    return;
				}
				if (this.selectedItem.id == 323
					|| this.selectedItem.id == 339)
				{
				    this.heldItem = this.selectedItem;
				    return;
				}
				break;
			    }
			} else
			{
			    // Other modes send code 1 with param as the amount. Slot 1, which holds the last
			    // result left by update, is then emptied.
			    GameService.getInstance().sendPanelAction(this.mode, (byte) 1, this.selectedItem.id, this.selectedItem.type,
				     (short) param);
			    if (this.mode == 2 || this.mode == 3 || this.mode == 4)
			    {
				if (slots[1] != null)
				{
				    slots[1] = null;
				}
				return;
			    }
			}
		    }
		}
		break;
	    case 1:
		// Mode 0 action: sends the item in slot 0.
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.noItemMessage);
		    return;
		}
		GameService.getInstance().sendItemRequest((byte) 0,
			 (byte) 1, slots[0].id, slots[0].type, (short) 1);
		break;
	    case 2:
		// Mode 1 needs both slots, but only the request code is sent, with no item ids.
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemMessage);
		    return;
		}
		if (slots[1] == null)
		{
		    ScreenManager.showMessage(Texts.missingSecondItemMessage);
		    return;
		}
		GameService.getInstance().sendPanelAction(this.mode, (byte) 4, (short) 0, (byte) 0, (short) 0);
		break;
	    case 3:
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemMessage);
		    return;
		}
		if (slots[1] != null)
		{
		    slots[1] = null;
		}
		// heldItem id 339 selects code 33 and id 323 selects code 34. With no held item, code 7 is
		// sent.
		if (this.heldItem != null)
		{
		    if (this.heldItem.id == 339)
		    {
			GameService.getInstance().sendPanelAction(this.mode, (byte) 33,
				 slots[0].id, slots[0].type, (short) 1);
		    } else if (this.heldItem.id == 323)
		    {
			GameService.getInstance().sendPanelAction(this.mode, (byte) 34,
				 slots[0].id, slots[0].type, (short) 1);
		    }
		} else
		{
		    GameService.getInstance().sendPanelAction(this.mode, (byte) 7,
			     slots[0].id, slots[0].type, (short) 1);
		}
		break;
	    case 4:
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemMessage);
		    return;
		}
		if (slots[1] != null)
		{
		    slots[1] = null;
		}
		// Mode 3 action: code 6 for slot 0.
		GameService.getInstance().sendPanelAction(this.mode, (byte) 6,
			 slots[0].id, slots[0].type, (short) 1);
		break;
	    case 5:
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemMessage);
		    return;
		}
		if (slots[1] != null)
		{
		    slots[1] = null;
		}
		// Mode 4 action sends slot 0 with its full quantity.
		GameService.getInstance().sendPanelAction(this.mode, (byte) 5,
			 slots[0].id, slots[0].type, slots[0].quantity);
		break;
	    case 6:
		int quantity;
		try
		{
		    // Unparsable or negative text falls back to 1. For example, "abc" or "-3" gives 1,
		    // while "0" is passed on as 0. applyQuantity then clamps the value to the held amount.
		    if ((quantity = Integer.parseInt(this.inputDialog.textBox
						 .getText())) < 0)
		    {
			quantity = 1;
		    }
		} catch (Exception exception)
		{
		    quantity = 1;
		}
		applyQuantity(quantity);
		ScreenManager.closeDialog();
		return;
	    case 7:
		// Mode 7 does nothing unless both slots are filled; it then sends the ids of both.
		if (slots[0] == null || slots[1] == null)
		{
		    break;
		}
		GameService.getInstance().sendPairRequest((byte) 2, slots[0].id,
			 slots[1].id);
		break;
	    case 8:
		if (this.selectedItem != null)
		{
		    // "All" uses the selected item's whole quantity.
		    applyQuantity(this.selectedItem.quantity);
		}
		ScreenManager.closeDialog();
		return;
	    case 9:
		// Closes the quantity menu first. The new dialog's confirm button fires action 6, and the
		// dialog is also published as GameState.activeDialog.
		ScreenManager.closeDialog();
		this.inputDialog = ScreenManager.showInputDialog(Texts.quantityPrompt,
			new ActionButton(Texts.confirmLabel, 6, 0, this),
			true, Texts.mode4Title);
		GameState.activeDialog = this.inputDialog;
		break;
	    case 10:
		// Builds a menu of the other panels, leaving out the current mode. Each entry fires action
		// 11 with the panel type as param.
		SimpleList list = new SimpleList();
		if (!GameState.touchScreen)
		{
		    list.add(this.closeButton);
		}
		if (this.mode != 1)
		{
		    list.add(new ActionButton(Texts.mode1Title, 11, 9, this));
		}
		if (this.mode != 4)
		{
		    list.add(new ActionButton(Texts.mode4Title, 11, 12, this));
		}
		if (this.mode != 2)
		{
		    list.add(
			    new ActionButton(Texts.mode2Title, 11, 10, this));
		}
		if (this.mode != 3)
		{
		    list.add(
			    new ActionButton(Texts.mode3Title, 11, 13, this));
		}
		if (this.mode != 6)
		{
		    list.add(new ActionButton(Texts.mode6Title, 11, 11, this));
		}
		ScreenManager.popupMenu.open(list, 2, Texts.menuLabel);
		return;
	    case 11:
		// param comes from the menu entries built in action 10.
		GameService.getInstance().sendOpenPanel((byte) param,
			 (short) 0, (byte) 0);
		break;
	    case 12:
		// Mode 8 requires both slots but sends only slot 0 with its quantity.
		if (slots[0] == null || slots[1] == null)
		{
		    break;
		}
		GameService.getInstance().sendItemCommand((byte) 17, slots[0].id, slots[0].type,
			 slots[0].quantity);
		break;
	    case 13:
		// Mode 10 sends code 20 and mode 11 sends code 22; both need the item and the material
		// slot.
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemMessage);
		    return;
		}
		if (slots[1] == null)
		{
		    ScreenManager.showMessage(Texts.missingMaterialMessage);
		    return;
		}
		GameService.getInstance().sendPanelAction(this.mode, (byte) 20, (short) 0, (byte) 0, (short) 0);
		break;
	    case 14:
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemMessage);
		    return;
		}
		if (slots[1] == null)
		{
		    ScreenManager.showMessage(Texts.missingMaterialMessage);
		    return;
		}
		GameService.getInstance().sendPanelAction(this.mode, (byte) 22, (short) 0, (byte) 0, (short) 0);
		break;
	    case 15:
		// Mode 12 action: code 24 once slot 0 is filled.
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemMessage);
		    return;
		}
		GameService.getInstance().sendPanelAction(this.mode, (byte) 24, (short) 0, (byte) 0, (short) 0);
		break;
	    case 16:
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemMessage);
		    return;
		}
		GameService.getInstance().sendPanelAction(this.mode, (byte) 26, (short) 0, (byte) 0, (short) 0);
		break;
	    case 17:
		if (this.selectedItem == null)
		{
		    break;
		}
		GameService.getInstance().sendPanelAction(this.mode, (byte) param,
			 this.selectedItem.id, this.selectedItem.type, (short) 0);
		break;
	    case 18:
		// Mode 13 needs both slots and sends code 26.
		if (slots[0] == null || slots[1] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemsMessage);
		    return;
		}
		GameService.getInstance().sendPanelAction(this.mode, (byte) 26, (short) 0, (byte) 0, (short) 0);
		break;
	    case 19:
		if (slots[0] == null)
		{
		    ScreenManager.showMessage(Texts.missingItemsMessage);
		    return;
		}
		// Mode 14 marks slot 1 busy before sending code 31.
		if (slots[1] != null)
		{
		    slots[1].busy = true;
		}
		GameService.getInstance().sendPanelAction(this.mode, (byte) 31, (short) 0, (byte) 0, (short) 0);
		break;
	    case -1:
		// Back action: restores the previous panel, passing that panel its own predecessor, or
		// falls back to the main screen.
		if (this.previous != null)
		{
		    this.previous.restore(this.previous.previous);
		} else
		{
		    ScreenManager.mainScreen.show();
		}
		break;
	}
    }

    /**
     * Nothing is sent if the selected item is no longer in the inventory. For example, asking for
     * 50 while 12 are held sends 12.
     */
    private void applyQuantity(int quantity)
    {
	Item item;
	// Clamp to the amount held in the inventory
	if ((item = Item.find(this.selectedItem.type, this.selectedItem.id,
			PlayerData.inventory)) != null)
	{
	    if (quantity > item.quantity)
	    {
		quantity = item.quantity;
	    }
	    if (this.selectedItem != null)
	    {
		GameService.getInstance().sendPanelAction(this.mode, (byte) 1,
			 this.selectedItem.id, this.selectedItem.type, (short) quantity);
	    }
	}
    }

    public final void drawLabels(DrawSurface g)
    {
	if (this.mode == 4)
	{
	    if (slots[0] != null)
	    {
		int i;
		// Row index i is taken modulo 6 from an offset that depends on the id range. For example,
		// id 225 gives 4, so rateValues[5] is shown.
		if (slots[0].id >= 221)
		{
		    i = (slots[0].id - 221) % 6;
		} else
		{
		    i = (slots[0].id - 44) % 6;
		}
		FontRenderer.normal.drawString(g,
			new StringBuffer(String.valueOf(Texts.rateLabel)).append(rateValues[i + 1])
			.append("%").toString(),
			textX, gridY, 0);
	    }
	} else if (this.mode == 7)
	{
	    if (this.state == 0)
	    {
		// The first frame only loads the image; the arrow appears from the next frame.
		if (UiHelper.arrowImage == null)
		{
		    UiHelper.arrowImage = ResourceLoader.loadImage("/interface/muiten.png");
		} else
		{
		    g.drawRegion(UiHelper.arrowImage, 20, 0, 33, 14, 0, posX + gridWidth + (width - gridWidth)
			    / 2 - 2, this.slotPositions[0][1] + cellSize,
			     33);
		}
	    }
	} else if (this.mode == 8)
	{
	    if (slots[0] != null)
	    {
		FontRenderer.normal.drawString(g,
			new StringBuffer(String.valueOf(Texts.rateLabel)).append(this.percent).append("%")
			.toString(),
			textX, gridY, 0);
	    }
	} else if (this.mode == 8)
	{
	    if (slots[0] != null)
	    {
		FontRenderer.normal.drawString(g,
			new StringBuffer(String.valueOf(Texts.rateLabel)).append(this.percent).append("%")
			.toString(),
			textX, gridY, 0);
	    }
	} else if (this.mode == 11 || this.mode == 10)
	{
	    if (slots[1] != null)
	    {
		// The rate shows "25" only when slot 1 holds id 226, and "< 5" otherwise.
		String rate = "< 5";
		if (slots[1].id == 226)
		{
		    rate = "25";
		}
		FontRenderer.normal.drawString(g,
			new StringBuffer(String.valueOf(Texts.rateLabel)).append(rate).append("%")
			.toString(),
			textX, gridY, 0);
		// For ids 221 to 226 a bonus line is drawn one text line lower, using index id - 221 (0 to
		// 5) into bonusNames.
		if (slots[1].id >= 221 && slots[1].id <= 226)
		{
		    FontRenderer.normal.drawString(g,
			    new StringBuffer(String.valueOf(Texts.bonusLabel)).append(Texts.bonusNames[slots[1].id - 221])
			    .toString(),
			    textX,
			     gridY + GameState.textLineHeight, 0);
		}
	    }
	} else if (this.mode == 13 && slots[0] != null
		&& slots[1] != null)
	{
	    // Mode 13 shows percent only when both slots are filled.
	    FontRenderer.normal.drawString(g,
		    new StringBuffer(String.valueOf(Texts.rateLabel)).append(this.percent).append("%")
		    .toString(),
		    textX, gridY, 0);
	}
    }

    public final void drawHeld(DrawSurface g)
    {
	if (this.highlighted)
	{
	    // Draws a frame one cell above slot 0, with a 3-pixel gap, and centres heldItem in it.
	    UiHelper.drawFrame(g, this.slotPositions[0][0], this.slotPositions[0][1] - this.cellSize - 3,
		     this.cellSize, this.cellSize, (byte) 1, 3);
	    if (this.heldItem != null)
	    {
		this.heldItem.draw(g,
				 this.slotPositions[0][0] + this.cellSize / 2,
				 this.slotPositions[0][1] + this.cellSize / 2 - this.cellSize - 3,
				 this.cellSize, 0, this.heldItem.variant,
				 (short) 1);
	    }
	}
    }

    public final void drawMarker(DrawSurface g, int x, int y, Item item)
    {
	// Marks the grid cell whose item matches slot 0 by both id and type.
	if (slots[0] != null && slots[0].id == item.id && slots[0].type == item.type)
	{
	    g.drawImage(UiHelper.markerImage, x, y - this.cellSize / 2 + 2, 36);
	}
    }

    /**
     * No item is accepted by this panel.
     */
    public final boolean acceptsItem(short id, byte type)
    {
	return false;
    }

    /**
     * Clears the waiting flag and redraws the current selection.
     */
    public final void resetState()
    {
	this.waiting     = false;
	refreshSelection();
    }

    public final SimpleList getActions()
    {
	SimpleList list = null;
	Item item;
	// If the index holds no item, the previous selectedItem is kept; the method returns null when
	// none was ever selected.
	if ((item = (Item) PlayerData.inventory.get(this.selectedIndex)) != null)
	{
	    this.selectedItem = item;
	    this.useButton.text = Texts.useLabel;
	    this.useButton.state = 1;
	}
	if (this.selectedItem != null)
	{
	    list = this.selectedItem.getMenu();
	}
	return list;
    }

    // state 1 moves the item between the slots, state 2 waits before showing the result
    public final void update()
    {
	// Mode 0 checks only every fifth tick and goes straight back to state 0 without a result wait.
	if (this.mode == 0)
	{
	    ItemPanel panel = this;
	    if (this.state == 1)
	    {
		panel.tick++;
		if (panel.tick % 5 == 0)
		{
		    if (panel.endTick == 0)
		    {
			panel.addEffect((short) 75, 0,
				 panel.slotPositions[0][0] + panel.cellSize / 2,
				 panel.slotPositions[0][1] + panel.cellSize / 2,
				 panel.slotPositions[1][0] + panel.cellSize / 2,
				 panel.slotPositions[1][1] + panel.cellSize / 2);
			slots[0].busy = true;
			// The end tick adds 11 to the slot gap divided by 5. With a gap of 80 starting at tick
			// 5, endTick is 32; because checks run on multiples of 5, the animation ends at tick
			// 35.
			panel.endTick = panel.tick + 11 + ((panel.width - panel.margin * 3 - panel.gridWidth) / 6 << 2) / 5;
		    } else if (panel.tick >= panel.endTick)
		    {
			panel.addEffect((short) 53, 0,
				 panel.slotPositions[1][0] + panel.cellSize / 2,
				 panel.slotPositions[1][1] + panel.cellSize / 2,
				 panel.slotPositions[1][0] + panel.cellSize / 2,
				 panel.slotPositions[1][1] + panel.cellSize / 2);
			panel.state    = 0;
			panel.tick    = 0;
			panel.endTick    = 0;
			slots[0] = null;
			if (slots[1] != null)
			{
			    slots[1].busy = false;
			}
		    }
		}
	    }
	} else if (this.mode == 1 || this.mode == 10 || this.mode == 11 || this.mode == 13
		|| this.mode == 8)
	{
	    // These modes have no transfer animation here.
	    updateIdle();
	} else if (this.mode == 2 || this.mode == 3 || this.mode == 4 || this.mode == 7
		|| this.mode == 14)
	{
	    TradePanel panel = this;
	    if (this.state == 1)
	    {
		panel.tick++;
		// The first tick of state 1 starts the move effect and fixes endTick. Mode 7 offsets its
		// effects by a quarter cell and resets slot 0's timestamp instead of marking it busy.
		if (panel.endTick == 0)
		{
		    int i = 0;
		    if (panel.mode == 7)
		    {
			slots[0].timestamp = 0;
			i = panel.cellSize / 4;
		    } else
		    {
			slots[0].busy = true;
		    }
		    panel.addEffect((short) 75, 0,
			     panel.slotPositions[0][0] + panel.cellSize / 2 + i,
			     panel.slotPositions[0][1] + panel.cellSize / 2 + i,
			     panel.slotPositions[1][0] + panel.cellSize / 2 + i,
			     panel.slotPositions[1][1] + panel.cellSize / 2 + i);
		    // A held item gets its own effect from the frame above slot 0 and is used up.
		    if (panel.heldItem != null)
		    {
			panel.addEffect((short) 75, 0,
				 panel.slotPositions[0][0] + panel.cellSize / 2 + i,
				 panel.slotPositions[0][1] + panel.cellSize / 2 + i - panel.cellSize - 2,
				 panel.slotPositions[1][0] + panel.cellSize / 2 + i,
				 panel.slotPositions[1][1] + panel.cellSize / 2 + i);
			panel.heldItem = null;
		    }
		    panel.endTick = panel.tick + 11 + ((panel.width - panel.margin * 3 - panel.gridWidth) / 6 << 2) / 5;
		} else if (panel.tick >= panel.endTick)
		{
		    int i = 0;
		    if (panel.mode == 7)
		    {
			i = panel.cellSize / 4;
		    }
		    panel.addEffect((short) 53, 0,
			     panel.slotPositions[1][0] + panel.cellSize / 2 + i,
			     panel.slotPositions[1][1] + panel.cellSize / 2 + i,
			     panel.slotPositions[1][0] + panel.cellSize / 2 + i,
			     panel.slotPositions[1][1] + panel.cellSize / 2 + i);
		    // State 2 holds the result on screen for 20 ticks before the message.
		    panel.state    = 2;
		    panel.tick    = 0;
		    panel.endTick    = 0;
		    if (slots[0] != null)
		    {
			// Mode 7 stamps slot 1 with the current time. Other modes move slot 0 into slot 1,
			// except mode 4, which keeps slot 1 and only empties slot 0.
			if (panel.mode == 7)
			{
			    slots[1].timestamp = GameState.currentTime;
			} else
			{
			    if (panel.mode != 4)
			    {
				slots[1] = slots[0];
			    }
			    if (slots[1] != null)
			    {
				slots[1].busy = false;
			    }
			    slots[0] = null;
			    panel.heldItem = null;
			}
		    }
		    if (panel.mode == 14)
		    {
			// Scans the whole inventory, so the last type-3 item matching targetId wins; the copy
			// has quantity 0.
			for (int j = 0; j < PlayerData.inventory.size();
			     j++)
			{
			    Item item;
			    if ((item = (Item) PlayerData.inventory.get
					    (j)).type == 3
				    && item.id == panel.targetId)
			    {
				slots[1] = new Item((byte) 3,
						   item.id, item.attribute, (short) 0, item.variant,
						   item.timestamp);
			    }
			}

		    }
		}
	    } else if (panel.state == 2)
	    {
		panel.tick++;
		if (panel.tick >= 20)
		{
		    panel.state = 0;
		    panel.tick = 0;
		    panel.endTick = 0;
		    ScreenManager.showMessage(panel.resultMessage);
		}
	    }
	} else if (this.mode == 12)
	{
	    ItemPanel panel = this;
	    if (this.state == 1)
	    {
		panel.tick++;
		// Mode 12 plays both effects once, at tick 2, on its single slot, and shows the message at
		// tick 30.
		if (panel.tick == 2)
		{
		    panel.addEffect((short) 76, 0,
			     panel.slotPositions[0][0] + panel.cellSize / 2,
			     panel.slotPositions[0][1] + panel.cellSize / 2,
			     panel.slotPositions[0][0] + panel.cellSize / 2,
			     panel.slotPositions[0][1] + panel.cellSize / 2);
		    panel.addEffect((short) 53, 0,
			     panel.slotPositions[0][0] + panel.cellSize / 2,
			     panel.slotPositions[0][1] + panel.cellSize / 2,
			     panel.slotPositions[0][0] + panel.cellSize / 2,
			     panel.slotPositions[0][1] + panel.cellSize / 2);
		}
		if (panel.tick >= 30)
		{
		    panel.state = 0;
		    panel.tick = 0;
		    ScreenManager.showMessage(panel.resultMessage);
		}
	    }
	}
    }

    public final void checkHighlight()
    {
	// Highlight applies only in mode 2, and only when the slot 0 item's level is at least 4; below
	// that, heldItem is dropped.
	if (this.mode == 2)
	{
	    this.highlighted = false;
	    if (slots[0] != null)
	    {
		if (slots[0].level >= 4)
		{
		    this.highlighted = true;
		} else
		{
		    this.heldItem = null;
		}
	    }
	}
    }

    /**
     * Returns the menu button, not a slot.
     */
    public final ActionButton getSlot()
    {
	return this.menuButton;
    }

    static
    {
	Static.regClass(1);
	cinitclone();
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
	// Drops the static reference set elsewhere.
	instance = null;
    }
}
