/*
 * Each test installs the headless device, draws into a fresh 120x120 white image through a Canvas,
 * and reads single pixels back with pixel(). GameState.currentTime is fixed at 1000000, so expiry
 * and elapsed-time text are measured against a known clock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import support.HeadlessDevice;

/** Buff effects, sprite items and elapsed times, drawn on an image. */
public class ItemsAndEffectsTest {
    /**
     * The colour these tests expect wherever a sprite frame is drawn.
     */
    private static final int GREY = 0x9a9a9a;
    private Image image;
    private Canvas canvas;

    @Before
    public void setUp() throws Exception {
        HeadlessDevice.install();
        image = Image.createImage(120, 120);
        canvas = new Canvas(image.getGraphics());
        // The fixed clock the expiry and elapsed-time tests count from.
        GameState.currentTime = 1000000;
    }

    private int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so pixels compare as 24-bit RGB.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void aBuffEffectDrawsAndExpiresAfterItsTime() {
        BuffEffect effect = new BuffEffect((short) 1019);
        // Gives the effect 100 time units from the current time.
        effect.restart(100);
        effect.update();
        effect.render(canvas, 60, 60);
        boolean dotDrawn = false;
        for (int x = 40; x < 80; ++x) {
            for (int y = 0; y < 80; ++y) {
                // The expected colour is masked the same way pixel() masks.
                dotDrawn |= pixel(x, y) == (-7886265 & 0xFFFFFF);
            }
        }
        assertTrue(dotDrawn);
        assertFalse(effect.expired);
        // One more unit than the 100 given at restart, so the next update marks the effect
        // expired.
        GameState.currentTime += 101;
        effect.update();
        assertTrue(effect.expired);
    }

    @Test
    public void aSpriteEffectDrawsItsFrameAndItsOverlay() {
        BuffEffect effect = new BuffEffect((short) 2053);
        // Drawn at (60, 80) with this offset, the frame covers y 65 but not y 100, which stays the
        // image's white. The overlay drawn at y 100 covers y 85.
        effect.setOffsetFrom(new ItemInfo(9, (byte) 1, null, 40));
        effect.render(canvas, 60, 80);
        assertEquals(GREY, pixel(60, 65));
        assertEquals(0xFFFFFF, pixel(60, 100));
        effect.renderOverlay(canvas, 60, 100);
        assertEquals(GREY, pixel(60, 85));
    }

    @Test
    public void aSpriteItemDrawsByState() {
        // In state 0 the item covers x 49 but not x 71. State 2 covers x 71.
        SpriteItem.drawItem(canvas, (short) 777, 1, 60, 100, 0, 0);
        assertEquals(GREY, pixel(49, 80));
        assertEquals(0xFFFFFF, pixel(71, 80));
        SpriteItem.drawItem(canvas, (short) 777, 1, 60, 100, 0, 2);
        assertEquals(GREY, pixel(71, 80));
    }

    @Test
    public void theTooltipColourComesFromGradeAndEnchant() {
        SpriteItem item = new SpriteItem((short) 1, (short) 2, (short) 3, "ring", (byte) 0);
        // The first tooltip entry is its colour: normal with enchant 0, highlight with enchant 1.
        assertEquals(TextColors.normal, item.getTooltip((byte) 0).get(0));
        item.enchant = 1;
        assertEquals(TextColors.highlight, item.getTooltip((byte) 0).get(0));
    }

    private String elapsed(long seconds) {
        ElapsedEntry entry = new ElapsedEntry("entry", (byte) 0);
        // Moves the timestamp back by the given seconds, since the clock counts in thousandths of
        // a second.
        entry.timestamp = GameState.currentTime - seconds * 1000;
        entry.updateElapsedText();
        return entry.timeText;
    }

    @Test
    public void theElapsedTimeReadsByItsRange() {
        // 20 s reads as "1 min", 330 s as "5 min", 7380 s as "2 h 3 min", 3 days plus 5 s as "3
        // days", and 8 days as "long ago".
        assertEquals("1 min", elapsed(20));
        assertEquals("5 min", elapsed(5 * 60 + 30));
        assertEquals("2 h 3 min", elapsed(2 * 3600 + 3 * 60));
        assertEquals("3 days", elapsed(3 * 86400 + 5));
        assertEquals("long ago", elapsed(8 * 86400));
    }
}
