/*
 * Runs BuffEffect for a list of effect ids on a headless device, checking that each one updates
 * and draws for 60 frames and finishes only once the clock has passed its start plus its duration.
 * The other tests read the private effectBuffs list by reflection and follow single particles of a
 * few effects: rising particles that restart, dots kept in sight, glints added and removed, and
 * sparks that rise and go.
 */
package app.buff;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import support.HeadlessDevice;

public class BuffEffectTest {
    private static final short[] EFFECTS = {2054, 2053, 2042, 2056, 2057, 2055, 2032, 2008, 2010, 2028, 2035, 2020, 2018, 2019, 2017,
        1003, 1002, 1019, 1020, 1021, 1022, 1023, 1010, 1011, 1012, 1013, 1014};

    @BeforeClass
    public static void device() throws Exception {
        HeadlessDevice.install();
    }

    /**
     * effectBuffs is private, so reflection opens it; its elements are read as Particle2.
     */
    private static ObjectList particles(BuffEffect effect) throws Exception {
        Field field = BuffEffect.class.getDeclaredField("effectBuffs");
        field.setAccessible(true);
        return (ObjectList) field.get(effect);
    }

    @Test
    public void everyEffectUpdatesDrawsAndFinishesOnceItsDurationHasPassed() {
        Canvas2 g = new Canvas2(Image.createImage(120, 120).getGraphics());
        Actor actor = new Actor();
        actor.boundWidth = 40;
        for (int i = 0; i < EFFECTS.length; ++i) {
            GameMain.currentTime = 1000;
            BuffEffect effect = new BuffEffect(EFFECTS[i]);
            effect.setDuration(500);
            effect.alignToActor(actor);
            for (int frame = 0; frame < 60; ++frame) {
                GameMain.frameCounter = frame;
                effect.update();
                effect.draw(g, 60, 60);
                effect.drawOverlay(g, 60, 60);
            }
            assertFalse(effect.finished);
            // Started at 1000 with a duration of 500, the effect still runs at 1500 and finishes
            // only at 1501, so the end is strict.
            GameMain.currentTime = 1500;
            effect.update();
            assertFalse(effect.finished);
            GameMain.currentTime = 1501;
            effect.update();
            assertTrue("effect " + EFFECTS[i], effect.finished);
        }
    }

    @Test
    public void risingParticlesStartAgainAtTheirStartOnceTheirLifeIsOver() throws Exception {
        BuffEffect effect = new BuffEffect((short) 2008);
        Particle2 particle = (Particle2) particles(effect).elementAt(0);
        for (int i = 0; i < 19; ++i) {
            effect.update();
        }
        // Effect 2008's first particle rises 3 pixels per update for 19 updates, and the 20th puts
        // it back at startY with age 0.
        assertEquals(particle.startY - 19 * 3, particle.y);
        effect.update();
        assertEquals(particle.startY, particle.y);
        assertEquals(0, particle.age);
    }

    @Test
    public void dotsThatRiseOutOfSightComeBackBelow() throws Exception {
        BuffEffect effect = new BuffEffect((short) 1019);
        ObjectList dots = particles(effect);
        int count = dots.size();
        for (int i = 0; i < 40; ++i) {
            effect.update();
            for (int d = 0; d < dots.size(); ++d) {
                // No dot may climb to 70 pixels above the origin, and the count stays the same, so
                // dots are moved back rather than removed and added.
                assertTrue(((Particle2) dots.elementAt(d)).y > -70);
            }
        }
        assertEquals(count, dots.size());
    }

    @Test
    public void glintsAreAddedEveryOtherTickAndRemovedWhenTheirLifeIsOver() throws Exception {
        BuffEffect effect = new BuffEffect((short) 2032);
        ObjectList glints = particles(effect);
        for (int i = 0; i < 19; ++i) {
            effect.update();
        }
        // One glint is added every other update, so holding only 4 after 19 updates means older
        // ones have already been removed.
        assertEquals(4, glints.size());
        for (int i = 0; i < 4; ++i) {
            effect.update();
        }
        assertEquals(2, glints.size());
    }

    @Test
    public void sparksRiseAndGoOnceTheirLifeIsOver() throws Exception {
        GameMain.frameCounter = 1;
        BuffEffect effect = new BuffEffect((short) 2054);
        ObjectList sparks = particles(effect);
        Particle2 spark = (Particle2) sparks.elementAt(0);
        int startY = spark.y;
        for (int i = 0; i < 11; ++i) {
            effect.update();
        }
        // Each update moves a spark by its vy, so 11 updates put it 11 * vy from its start; by 20
        // updates it has been removed from the list.
        assertEquals(startY + 11 * spark.vy, spark.y);
        for (int i = 0; i < 9; ++i) {
            effect.update();
        }
        assertFalse(sparks.contains(spark));
    }
}
