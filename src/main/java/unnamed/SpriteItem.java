/*
 * Defines an item whose icon is looked up in the shared item image table after adding 500 to the
 * given icon index. drawItem renders an icon in one of several poses relative to
 * UiLayout.baseOffsetY. States of 100 or more use a shared two-frame overlay sprite instead of the
 * item image.
 */
package unnamed;

public final class SpriteItem extends ItemBase {
   public SpriteItem(short itemId, short iconIndex, short level, String name, byte tier) {
      this.itemId = itemId;
      this.iconId = (short)(iconIndex + 500);
      this.level = level;
      // Fixed category for every item built this way.
      this.category = 102;
      this.name = name;
      this.shortName = name;
      this.tier = tier;
   }

   public final ImageData getSprite() {
      return ImageCache.get(this.iconId, ImageCache.itemTable, (short)8000);
   }

   public static void drawItem(Canvas canvas, short iconId, int state, int x, int y, int lift, int transform) {
      int frame;
      int offset;
      if (state >= 100) {
         // Each overlay state owns two frames that alternate every 6 ticks; state 101 at
         // frameCounter 7 draws frame (1 << 1) + 1 = 3.
         frame = GameState.frameCounter / 6 % 2;
         // Transform 2 mirrors the sideways shift.
         offset = transform == 2 ? 4 : -4;
         UiLayout.overlaySprite.drawFrame((state - 100 << 1) + frame, x + offset, y + UiLayout.baseOffsetY - 57 - lift, transform, 33, canvas);
         return;
      }
      ImageData image;
      // Draws nothing if the image is not cached or has no bitmap.
      if ((image = ImageCache.get(iconId, ImageCache.itemTable, (short)8000)) != null && image.image != null) {
         offset = transform == 2 ? 11 : -11;
         if (state == 0) {
            canvas.drawRegion(image.image, 0, 0, image.width, image.height + lift, transform, x, y + UiLayout.baseOffsetY, 33);
         }

         if (state == 1) {
            canvas.drawRegion(image.image, 0, 0, image.width, image.height, transform, x + offset, y + UiLayout.baseOffsetY - 15 - lift, 33);
         }

         if (state == 2) {
            frame = GameState.frameCounter / 6 % 2;
            // Treats the image as two stacked halves and alternates between them every 6 ticks.
            canvas.drawRegion(image.image, 0, image.height / 2 * frame, image.width, image.height / 2, transform, x + offset, y + UiLayout.baseOffsetY - 23 - lift, 33);
         }

         if (state == 3) {
            canvas.drawRegion(image.image, 0, 0, image.width, image.height + lift, transform, x, y + UiLayout.baseOffsetY, 33);
         }
      }
   }

   public final ItemList getTooltip(byte mode) {
      ItemList lines;
      (lines = new ItemList()).add(this.grade == 0 && this.enchant == 0 ? TextColors.normal : TextColors.highlight);
      return lines;
   }
}
