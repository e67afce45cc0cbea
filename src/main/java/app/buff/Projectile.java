/*
 * Models a moving shot with a position, a per-call step and a step budget. fit and fitTo divide an
 * offset into equal steps sized by range; the result goes either into the projectile's own dx, dy
 * and stepCount, which update then applies on each call, or into a Trajectory box. homeToward is
 * an alternative mover that turns the heading toward a target and moves by a fixed-point speed
 * until it arrives or runs out of steps. applyHit and setStance put an actor into state 3 with a
 * hit timer, and applyHit also sets a knockback whose sign depends on side. Three lookup tables
 * drive frame drawing and distance scoring.
 */
package app.buff;

public class Projectile {
    /**
     * paintAnimation indexes this table and transformTable by the same 0..23 index; any entry not
     * set stays 0.
     */
    private int[] frameTable = new int[24];
    private int[] transformTable = new int[24];
    /**
     * Read by scoreFor, which only reaches slots 1 to 23.
     */
    private int[] scoreTable = new int[24];
    public int tickCount = 0;
    public long seed;
    public int spawnX;
    public int spawnY;
    public int x;
    public int y;
    public int stepX;
    public int stepY;
    /**
     * Grows by 2048 on each homeToward call until it reaches range, then stays there.
     */
    public int speedCap;
    public int turnRate;
    public int stage;
    public int frameIndex;
    public int heading;
    public int maxSpeed;
    public int lifetime;
    public int hitRadius;
    public int dx;
    public int dy;
    public int speedStep;
    public int stepCount;
    public int angleOffset = 0;
    public int flightTime;
    public int width;
    public int height;
    public int[] trail;
    /**
     * Serves as the step length for fit and fitTo, the ceiling for speedCap, and, divided by 1000,
     * the arrival distance in homeToward.
     */
    public int range;
    public byte direction = 0;

    public boolean active;
    public boolean exploded;
    public boolean dead = false;
    public boolean paused;
    public short damage;
    /**
     * A side of 0 gives negative knockback in applyHit; updateSide sets the value to 0 or 2.
     */
    public byte side;
    public byte level = 1;
    public int ammo;
    public int hits = 0;
    public int steps = 0;
    public Animation animation1;
    public Animation animation2;
    public Animation animation3;
    public Animation animation4;
    public Animation animation5;
    public Actor owner;
    public Actor target;
    public ObjectList listing;

    public Projectile() {
        this.frameTable[2] = 2;
        this.frameTable[3] = 1;
        this.frameTable[4] = 1;
        this.frameTable[5] = 2;
        this.frameTable[8] = 2;
        this.frameTable[9] = 1;
        this.frameTable[10] = 1;
        this.frameTable[11] = 2;
        this.frameTable[14] = 2;
        this.frameTable[15] = 1;
        this.frameTable[16] = 1;
        this.frameTable[17] = 2;
        this.frameTable[20] = 2;
        this.frameTable[21] = 1;
        this.frameTable[22] = 1;
        this.frameTable[23] = 2;
        this.transformTable[0] = 2;
        this.transformTable[1] = 2;
        this.transformTable[2] = 3;
        this.transformTable[3] = 3;
        this.transformTable[4] = 3;
        this.transformTable[5] = 4;
        this.transformTable[6] = 5;
        this.transformTable[7] = 5;
        this.transformTable[8] = 5;
        this.transformTable[9] = 5;
        this.transformTable[10] = 5;
        this.transformTable[11] = 1;
        this.transformTable[17] = 7;
        this.transformTable[18] = 6;
        this.transformTable[19] = 6;
        this.transformTable[20] = 6;
        this.transformTable[21] = 6;
        this.transformTable[22] = 6;
        this.transformTable[23] = 2;
        this.scoreTable[0] = 12;
        this.scoreTable[1] = 11;
        this.scoreTable[2] = 10;
        this.scoreTable[3] = 9;
        this.scoreTable[4] = 8;
        this.scoreTable[5] = 7;
        this.scoreTable[6] = 6;
        this.scoreTable[7] = 5;
        this.scoreTable[8] = 4;
        this.scoreTable[9] = 3;
        this.scoreTable[10] = 2;
        this.scoreTable[11] = 1;
        this.scoreTable[13] = 23;
        this.scoreTable[14] = 22;
        this.scoreTable[15] = 21;
        this.scoreTable[16] = 20;
        this.scoreTable[17] = 19;
        this.scoreTable[18] = 18;
        this.scoreTable[19] = 17;
        this.scoreTable[20] = 16;
        this.scoreTable[21] = 15;
        this.scoreTable[22] = 14;
        this.scoreTable[23] = 13;
    }

    public void paint(Canvas2 g) {
    }

    public void paintAt(Canvas2 g, int offsetX, int offsetY) {
    }

    public boolean isAlive() {
        return true;
    }

    public void update() {
        // Moves by the per-call step that fit stores when called without a box.
        maxSpeed++;
        x += dx;
        y += dy;
    }

    public void setListing(ObjectList objectList) {
    }

    // Splits the offset into equal steps of about range length each.
    public final Trajectory fit(int dx, int dy, Trajectory box) {
        // Zero offsets become 1 so neither axis is zero. count is the distance divided by range,
        // with a minimum of 1. If Actor.distance gives 500 and range is 100, count is 5, and each
        // step is a fifth of dx and dy truncated toward zero, so dx 302 steps by 60 and covers
        // 300.
        if (dy == 0) {
            dy = 1;
        }
        if (dx == 0) {
            dx = 1;
        }
        int count;
        if ((count = Actor.distance(dx, dy) / this.range) == 0) {
            count = 1;
        }
        int partX = dx / count;
        int partY = dy / count;
        if (RandomUtil.abs(partX) > RandomUtil.abs(dx)) {
            partX = dx;
        }
        if (RandomUtil.abs(partY) > RandomUtil.abs(dy)) {
            partY = dy;
        }
        // With a box, the box gets this projectile's position and size plus the steps, and is
        // returned. Without one, the projectile's own step fields are set and null is returned.
        if (box != null) {
            box.x = this.x;
            box.y = this.y;
            box.stepX = partX;
            box.stepY = partY;
            box.width = this.width;
            box.height = this.height;
            box.stepCount = count;
        } else {
            this.stepCount = count;
            this.dx = partX;
            this.dy = partY;
        }
        return box;
    }

    /**
     * Splits the offset the same way as fit, but takes the box's position and size from the
     * arguments; box must not be null.
     */
    public final Trajectory fitTo(int dx, int dy, Trajectory box, int boxX, int boxY, int boxWidth, int boxHeight) {
        if (dy == 0) {
            dy = 1;
        }
        if (dx == 0) {
            dx = 1;
        }
        int count;
        if ((count = Actor.distance(dx, dy) / this.range) == 0) {
            count = 1;
        }
        int partX = dx / count;
        int partY = dy / count;
        if (RandomUtil.abs(partX) > RandomUtil.abs(dx)) {
            partX = dx;
        }
        if (RandomUtil.abs(partY) > RandomUtil.abs(dy)) {
            partY = dy;
        }
        box.x = boxX;
        box.y = boxY;
        box.stepX = partX;
        box.stepY = partY;
        box.width = boxWidth;
        box.height = boxHeight;
        box.stepCount = count;
        return box;
    }

    // Steers toward the actor's center, turning at most 15 degrees per call.
    public final boolean homeToward(Actor actor, int speed) {
        if (actor == null) {
            this.onMiss();
            return true;
        } else {
            int dx = actor.posX - this.x;
            // The aim point is the actor's position raised by half its body height.
            int dy = actor.posY - (actor.bodyHeight >> 1) - this.y;
            ++this.steps;
            // steps counts calls. The flight ends with onMiss once both offsets are under
            // range/1000, or once more calls than stepCount have run.
            if ((RandomUtil.abs(dx) < this.range / 1000 && RandomUtil.abs(dy) < this.range / 1000) || this.steps > this.stepCount) {
                this.onMiss();
                return true;
            }
            int angle;
            // The heading turns only while the target lies within 90 degrees of it or more than 64
            // units away (4096 squared distance), so a close target behind is not chased. Within
            // 15 degrees the heading snaps onto the target; otherwise it turns 15 degrees the
            // shorter way. For example, heading 350 and target 10 differ by -340, which is under
            // -180, so the heading turns +15 and is wrapped by normalizeAngle.
            if (Math.abs((angle = RandomUtil.angle(dx, dy)) - this.heading) < 90 || dx * dx + dy * dy > 4096) {
                if (Math.abs(angle - this.heading) < 15) {
                    this.heading = angle;
                } else if ((angle - this.heading >= 0 && angle - this.heading < 180) || angle - this.heading < -180) {
                    this.heading = RandomUtil.normalizeAngle(this.heading + 15);
                } else {
                    this.heading = RandomUtil.normalizeAngle(this.heading - 15);
                }
            }
            if (this.speedCap < this.range) {
                this.speedCap += 2048;
            }
            // Uses fixed point: speed times the trig value is shifted 10 bits, and the step is
            // shifted another 10 bits when added, so x moves by speedCap*cos >> 20.
            this.stepX = this.speedCap * RandomUtil.cos(this.heading) >> 10;
            this.stepY = this.speedCap * RandomUtil.sin(this.heading) >> 10;
            this.x += this.stepX >> 10;
            this.y += this.stepY >> 10;
            return false;
        }
    }

    public void onMiss() {
    }

    public final void applyHit(int strength, Actor actor) {
        if (actor == null || actor.isInvincible()) {
            return;
        }
        // Strength -1 only clears knockback. Strength 0 gives timer 12, strength 1 gives knockback
        // 4 and timer 16, and strength 2 gives knockback 6 and timer 20, with knockback negative
        // when side is 0. A timer that is already running is never restarted.
        if (strength == -1) {
            actor.knockback = 0;
        }
        if (strength == 0) {
            if (actor.hitTimer == 0) {
                actor.hitTimer = 12;
            }
        } else if (strength == 1) {
            if (this.side == 0) {
                actor.knockback = -4;
            } else {
                actor.knockback = 4;
            }
            if (actor.hitTimer == 0) {
                actor.hitTimer = 16;
            }
        } else if (strength == 2) {
            if (this.side == 0) {
                actor.knockback = -6;
            } else {
                actor.knockback = 6;
            }
            if (actor.hitTimer == 0) {
                actor.hitTimer = 20;
            }
        }
        // Knockback is cancelled in GameState.mode 4 and for kind-1 actors with model 9, 8 or 19.
        if (GameState.mode == 4) {
            actor.knockback = 0;
        }
        if (actor.kind == 1 && (actor.getModelId() == 9 || actor.getModelId() == 8 || actor.getModelId() == 19)) {
            actor.knockback = 0;
        }
        // Only an actor with hp left that is not in state 4 or 2 enters state 3 and starts
        // hurting; otherwise knockback and timer are cleared, so the hit leaves no lasting effect.
        if (actor.state != 4 && actor.state != 2 && actor.hp > 0) {
            actor.state = 3;
            actor.stateTime = 0;
            actor.startHurt();
        } else {
            actor.knockback = 0;
            actor.hitTimer = 0;
        }
    }

    /**
     * Unlike applyHit, this overwrites the timer even while it runs, skips the hp check, leaves
     * knockback untouched and does not call startHurt.
     */
    public static void setStance(int newStance, Actor actor) {
        if (actor == null || actor.isInvincible()) {
            return;
        }
        actor.hitTimer = newStance;
        if (actor.state != 4 && actor.state != 2) {
            actor.state = 3;
            actor.stateTime = 0;
        }
        return;
    }

    public final void paintAnimation(Canvas2 g, Animation animation, int index, int offsetX, int offsetY) {
        // index must be 0..23; the table's frame and transform are passed along with anchor 3.
        animation.drawFrame(frameTable[index], offsetX, offsetY, transformTable[index], 3, g);
    }

    public final int scoreFor(int distance) {
        int score;
        // Distances from 16 to 345 map to slot (distance-15)/15+1. So 16 gives slot 1 and score
        // 11, 30 gives slot 2 and score 10, 180 to 194 give slot 12, which holds 0, and 345 gives
        // slot 23 and score 13. A distance of 15 or less, or over 345, scores 12.
        if (distance > 15 && distance <= 345) {
            int offset;
            if ((offset = (distance - 15) / 15 + 1) > 24) {
                offset = 24;
            }
            score = this.scoreTable[offset];
        } else {
            score = 12;
        }
        return score;
    }

    public final void updateSide() {
        // Side is 2 while x is less than the projectile's own width, and 0 otherwise.
        this.side = 0;
        if (this.x < this.width) {
            this.side = 2;
        }
    }
}
