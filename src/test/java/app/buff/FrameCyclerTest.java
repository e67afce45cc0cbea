/*
 * Checks FrameCycler by drawing onto an image on a headless device, where each frame is an
 * ObjectList of ResourceLoader2 parts, here one filled rectangle. The test draws the current frame
 * at a point, advances through both frames while watching index and wrapped, and draws with
 * drawFrames and drawFramesBack, sampling pixels to tell which frame was drawn.
 */
package app.buff;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import support.HeadlessDevice;

public class FrameCyclerTest {
    @BeforeClass
    public static void device() throws Exception {
        HeadlessDevice.install();
    }

    /** A frame of one part: a width x height image of colour rgb. */
    private static ObjectList frame(int rgb, int width, int height) {
        ResourceLoader2 part = new ResourceLoader2();
        part.image = Image.createImage(width, height);
        Graphics graphics = part.image.getGraphics();
        graphics.setColor(rgb);
        graphics.fillRect(0, 0, width, height);
        ObjectList frame = new ObjectList();
        frame.add(part);
        return frame;
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte so colours compare as plain RGB.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void theCurrentFramesPartsAreDrawnAndAdvanceCyclesThroughTheFrames() {
        FrameCycler cycler = new FrameCycler();
        cycler.frames.add(frame(0xFF0000, 4, 6));
        cycler.frames.add(frame(0x00FF00, 4, 6));
        Image screen = Image.createImage(20, 20);
        Canvas2 g = new Canvas2(screen.getGraphics());

        cycler.drawFramesAt(g, 10, 8);
        // Drawn at (10, 8), the 4x6 red part covers (13, 13) but not (14, 13), which keeps the
        // image's white, so the part's top-left corner sits on the given point.
        assertEquals(0xFF0000, pixel(screen, 13, 13));
        assertEquals(0xFFFFFF, pixel(screen, 14, 13));

        cycler.advance();
        assertEquals(1, cycler.index);
        assertFalse(cycler.wrapped);
        cycler.drawFrames(g);
        assertEquals(0x00FF00, pixel(screen, 3, 5));

        // A second advance from the last frame goes back to index 0 and sets wrapped.
        cycler.advance();
        assertEquals(0, cycler.index);
        assertTrue(cycler.wrapped);
        cycler.drawFramesBack(g);
        assertEquals(0xFF0000, pixel(screen, 3, 5));
    }
}
