package unnamed;

/** Where things sit around a character: the sprite of the states over it, and the ground line. */
public class UiLayout {
    public static SpriteSheet overlaySprite = new SpriteSheet(120, 16, 16);
    public static int baseOffsetY = 2;
}
