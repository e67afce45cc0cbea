/*
 * Checks Projectile's movement and hit rules through plain JUnit assertions. fit and fitTo split
 * an offset into steps, and homeToward steers a shot step by step until it reports it is done.
 * applyHit and setStance change an Actor's state, timers, knockback and position, while scoreFor
 * and updateSide map a heading or position to a number. GameState.mode is static and shared by
 * every test, so the @After method puts it back to 0.
 */
package app.buff;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class ProjectileTest {
    /** A projectile that counts its misses. */
    static class Shot extends Projectile {
        /**
         * Counts onMiss calls. Both homing tests expect one call each time homeToward ends a run,
         * whether the shot reached the target or ran out of steps.
         */
        int misses;

        public void onMiss() {
            ++misses;
        }
    }

    /**
     * Builds an actor with a 40-tall body and posY 20 past centreY. The homing test expects the
     * shot to stop within 10 of (x, centreY). hp is 10 so the actor counts as alive; the
     * dead-actor test sets it to 0.
     */
    private static Actor target(int x, int centreY) {
        Actor actor = new Actor();
        actor.posX = x;
        actor.bodyHeight = 40;
        actor.posY = centreY + 20;
        actor.hp = 10;
        return actor;
    }

    /**
     * Clears the mode 4 that the knockback test sets, so it cannot reach later tests.
     */
    @After
    public void normalMode() {
        GameState.mode = 0;
    }

    @Test
    public void aProjectileHomesOntoItsTargetAndHitsIt() {
        Shot shot = new Shot();
        shot.range = 10240;
        // An offset of 300 << 10 (307200) at range 10240 splits into 30 steps. The loop below
        // allows at most 29 unfinished calls.
        shot.fit(300 << 10, 0, null);
        Actor actor = target(200, 100);
        int calls = 0;
        // homeToward returns false while the shot is still travelling and true once the run has
        // ended.
        while (!shot.homeToward(actor, 0)) {
            assertTrue(++calls < 30);
        }
        assertEquals(1, shot.misses);
        assertTrue(Math.abs(shot.x - 200) < 10 && Math.abs(shot.y - 100) < 10);

        // Side 1 with strength 1 gives state 3, timer 16 and knockback 4. The knockback is added
        // to posX, so 200 + 4 = 204.
        shot.side = 1;
        shot.applyHit(1, actor);
        assertEquals(3, actor.state);
        assertEquals(16, actor.hitTimer);
        assertEquals(4, actor.knockback);
        assertEquals(204, actor.posX);
    }

    @Test
    public void homingTurnsAtMost15DegreesACallAndMissesWithoutTargetOrSteps() {
        Shot shot = new Shot();
        shot.range = 10240;
        // With two steps, two homing calls are allowed; the third finds none left and ends as a
        // miss.
        shot.stepCount = 2;
        Actor actor = target(0, 200);
        assertFalse(shot.homeToward(actor, 0));
        // The heading turns by 15 per call (15, then 30) instead of pointing straight at the
        // target.
        assertEquals(15, shot.heading);
        assertFalse(shot.homeToward(actor, 0));
        assertEquals(30, shot.heading);
        assertTrue(shot.homeToward(actor, 0));
        assertEquals(1, shot.misses);
        // A null target ends the run at once and counts one more miss.
        assertTrue(shot.homeToward(null, 0));
        assertEquals(2, shot.misses);
    }

    @Test
    public void fitSplitsAnOffsetIntoStepsNoLongerThanRange() {
        Projectile shot = new Projectile();
        shot.range = 100;
        shot.x = 5;
        shot.width = 8;
        // An offset of (300, -400) is 500 long, so at range 100 it makes 5 steps of (60, -80).
        shot.fit(300, -400, null);
        assertEquals(5, shot.stepCount);
        assertEquals(60, shot.dx);
        assertEquals(-80, shot.dy);
        // Fitting into a Trajectory fills that object: 30 at range 100 is one step of 30, and it
        // takes the shot's x and width.
        Trajectory path = shot.fit(30, 0, new Trajectory());
        assertEquals(1, path.stepCount);
        assertEquals(30, path.stepX);
        assertEquals(1, path.stepY);
        assertEquals(5, path.x);
        assertEquals(8, path.width);
        // -250 becomes two steps of -125, and height comes from the last argument.
        path = shot.fitTo(-250, 0, new Trajectory(), 1, 2, 3, 4);
        assertEquals(2, path.stepCount);
        assertEquals(-125, path.stepX);
        assertEquals(4, path.height);
        // The shot's own dx is still 60 from the first fit, because the fits into a Trajectory
        // left it alone, so x goes from 5 to 65.
        shot.update();
        assertEquals(65, shot.x);
    }

    @Test
    public void hitsKnockBackByStrengthAndSide() {
        Projectile shot = new Projectile();
        Actor actor = target(100, 0);
        // Strength 0 sets the timer to 12 but gives no knockback.
        shot.applyHit(0, actor);
        assertEquals(12, actor.hitTimer);
        assertEquals(0, actor.knockback);
        // Strength 2 from side 0 pushes by -6, moving posX from 100 to 94.
        shot.applyHit(2, actor);
        assertEquals(12, actor.hitTimer);
        assertEquals(-6, actor.knockback);
        assertEquals(94, actor.posX);
        // The timer is cleared so the side-2 hit's timer of 20 is what gets measured.
        actor.hitTimer = 0;
        shot.side = 2;
        shot.applyHit(2, actor);
        assertEquals(20, actor.hitTimer);
        assertEquals(6, actor.knockback);
        // A negative strength leaves knockback at 0.
        shot.applyHit(-1, actor);
        assertEquals(0, actor.knockback);
    }

    @Test
    public void noKnockbackInMode4NorForModels8And9And19() {
        Projectile shot = new Projectile();
        Actor actor = target(100, 0);
        // In mode 4 the hit still sets state 3 but gives no push.
        GameState.mode = 4;
        shot.applyHit(1, actor);
        assertEquals(0, actor.knockback);
        assertEquals(3, actor.state);
        GameState.mode = 0;
        actor.kind = 1;
        // For kind 1, model ids 8, 9 and 19 take no push, while 5 takes the usual -4.
        int[] models = {8, 9, 19, 5};
        for (int i = 0; i < models.length; ++i) {
            actor.modelId = models[i];
            shot.applyHit(1, actor);
            assertEquals(models[i] == 5 ? -4 : 0, actor.knockback);
        }
    }

    @Test
    public void aDeadFallenOrInvincibleActorIsNotHurt() {
        Projectile shot = new Projectile();
        Actor dead = target(100, 0);
        dead.hp = 0;
        // With hp 0, applyHit changes no timer, knockback or state.
        shot.applyHit(2, dead);
        assertEquals(0, dead.hitTimer);
        assertEquals(0, dead.knockback);
        assertEquals(0, dead.state);
        Actor fallen = target(100, 0);
        fallen.state = 4;
        shot.applyHit(2, fallen);
        // A fallen actor keeps state 4, yet setStance still sets its timer to 7.
        Projectile.setStance(7, fallen);
        assertEquals(4, fallen.state);
        assertEquals(7, fallen.hitTimer);
        Actor invincible = target(100, 0);
        invincible.invincible = true;
        shot.applyHit(2, invincible);
        Projectile.setStance(7, invincible);
        assertEquals(0, invincible.hitTimer);
        assertEquals(0, invincible.state);
        // setStance sets state 3 on a dead actor even though applyHit left that actor alone.
        Projectile.setStance(7, dead);
        assertEquals(3, dead.state);
    }

    @Test
    public void scoreForMirrorsTheDirectionInStepsOf15() {
        Projectile shot = new Projectile();
        // Pairs of headings on either side of 0 by the same angle give neighbouring scores: 15
        // gives 12 and 345 gives 13; 16 gives 11 and 346 gives 12.
        assertEquals(12, shot.scoreFor(15));
        assertEquals(11, shot.scoreFor(16));
        assertEquals(13, shot.scoreFor(345));
        assertEquals(12, shot.scoreFor(346));
        shot.updateSide();
        assertEquals(0, shot.side);
        // x 0 gives side 0, and x -1 gives side 2.
        shot.x = -1;
        shot.updateSide();
        assertEquals(2, shot.side);
    }
}
