/*
 * Builds, animates and draws the visual for one buff, chosen by effectId. The constructor picks
 * the animations, frame timing (period, frameOrder, offsetY) and seeds effectBuffs with Particle2
 * objects. update() moves, recycles, spawns and removes particles once per call, then sets
 * finished once the time since setDuration exceeds duration. draw() and drawOverlay() paint at a
 * caller-given anchor, with drawOverlay adding a second layer for 2053, 2032 and 2028. Effect 2054
 * also relies on draw storing its anchor in lastX/lastY, which update then uses as the spawn
 * point.
 */
package app.buff;

public final class BuffEffect {

    /**
     * Every switch in this class branches on this id: the constructor, alignToActor, draw,
     * drawOverlay, update and resetParticle.
     */
    public short effectId;
    /**
     * Measured in the same units as GameMain.currentTime, because update compares it with
     * currentTime minus startTime.
     */
    public int duration;
    /**
     * Set to true only by update; nothing in this class resets it.
     */
    public boolean finished = false;
    public int offsetX;
    /**
     * Added to the draw y; set by the constructor for 2042 and 2017 and by alignToActor for some
     * ids.
     */
    private int offsetY;
    // RGB tint for particle rendering.
    private int color;
    /**
     * Counts update calls for 2032, 2028 and 2054, and drives their spawn schedules.
     */
    private int tick;
    /**
     * Particles at an index below this are recycled when they pass the top; those at or above it
     * are removed. Stays 0 for effects that don't set it.
     */
    private int maxParticles = 0;
    /**
     * Stamped by setDuration; until then it stays 0.
     */
    private long startTime;
    /**
     * Number of GameMain.frameCounter steps each animation frame is held for. The constructor
     * always overwrites this initial value, starting from 6.
     */
    private byte period = 1;
    private Animation mainAnim;
    private Animation secondAnim;
    /**
     * Used only by 2053: six single-image animations cycled through frameOrder.
     */
    private Animation[] animArray;
    public boolean hidden = false;
    public ObjectList infoAttrs = new ObjectList("MainBuff.vecInfoAtt");
    /**
     * Live particles. The meaning of a particle's variant and frame differs per effect: sprite
     * choice, square size or sheet row.
     */
    private ObjectList effectBuffs = new ObjectList("MainBuff.vecEffBuff");

    public short baseX;
    public short baseY;
    public short baseZ;
    /**
     * Maps cycle position to a frame index (2042) or to an animArray index (2053).
     */
    private int[] frameOrder;
    /**
     * Anchor copied from the last draw call; used only by 2054 as the spawn origin.
     */
    private int lastX;
    private int lastY;
    /**
     * Used only by 2054: added to lastX on every update and copied into vy of variant-1 particles.
     * It is 0 until tick 8, then -25.
     */
    private int drift;


    /**
     * Sets per-effect resources and initial particles; ids with no case get no animation, so most
     * draw branches would not apply to them.
     */
    public BuffEffect(short id)
    {
        effectId = id;
        // Defaults set before the switch; cases override state or period where needed.
        state = 0;
        period = 6;
        switch(effectId)
        {
        case 2054: 
            mainAnim = new Animation(ResourceLoader2.loadImage("/eff/n2.png"), 66, 15, 55, 1);
            secondAnim = new Animation(ResourceLoader2.loadImage("/eff/n3.png"), 67, 3, 25, 1);
            // Spawns an initial burst around lastX/lastY, which are still zero because draw has
            // not run yet.
            spawnSparks();
            break;

        case 2053: 
            // draw paints frame 0 of the chosen animation and drawOverlay paints frame 1 of the
            // same one, so both layers stay in step.
            animArray = new Animation[] {
                new Animation(360, 32, 40), new Animation(361, 32, 40), new Animation(362, 32, 40), new Animation(363, 32, 40), new Animation(364, 32, 40), new Animation(365, 32, 40)
            };
            period = 2;
            state = -1;
            // Identity order, so the animations play 0 to 5. With period 2, the full cycle spans
            // 12 frameCounter steps.
            frameOrder = new int[] {
                0, 1, 2, 3, 4, 5
            };
            break;

        case 2042: 
            mainAnim = new Animation(250, 57, 57);
            period = 4;
            // A ping-pong cycle 0,1,2,1. With period 4, each frame shows for 4 counter steps and
            // the cycle repeats every 16.
            frameOrder = new int[] {
                0, 1, 2, 1
            };
            offsetY = 10;
            break;

        case 2056: 
            mainAnim = new Animation(ResourceLoader2.loadImage("/eff/effDec.png"), 4);
            break;

        case 2057: 
            mainAnim = new Animation(ResourceLoader2.loadImage("/eff/effInc.png"), 4);
            break;

        case 2055: 
            break;

        case 2032: 
            mainAnim = new Animation(248, 40, 15);
            state = -1;
            break;

        default:
            break;

        case 2008: 
        case 2010: 
            // 2008 and 2010 share a case label, and this test splits them.
            if(effectId == 2008)
            {
                mainAnim = new Animation(105, 5, 5);
                // Halved on low-end devices; the i >= 8 branch below then never runs.
                int count = 16;
                if(GameMain.isLowEndDevice())
                    count = 8;
                for(int i = 0; i < count; i++)
                {
                    Particle2 particle = new Particle2();
                    particle.frame = RandomUtil.nextInt(4);
                    // Columns from -16 to 16 in steps of 8: i%8 of 0..7 gives (i%8+1)/2 =
                    // 0,1,1,2,2,3,3,4, then x = -16,-8,-8,0,0,8,8,16.
                    particle.x = -16 + ((i % 8 + 1) / 2 << 3);
                    // Even particles start at y 0 with vy -3, odd ones at y -50 with vy 3, so each
                    // column pair moves in opposite directions.
                    particle.y = i % 2 * -50;
                    particle.startX = particle.x;
                    particle.startY = particle.y;
                    particle.vx = 0;
                    if(i % 2 == 1)
                        particle.vy = 3;
                    else
                        particle.vy = -3;
                    particle.life = 20;
                    // The second half of the particles starts half-way along (y -25, age 10 of
                    // 20), so it runs out of phase with the first half.
                    if(i >= 8)
                    {
                        particle.y = -25;
                        particle.age = particle.life / 2;
                    }
                    effectBuffs.addElement(particle);
                }

            } else
            {
                mainAnim = new Animation(105, 5, 5);
                secondAnim = new Animation(110, 5, 5);
                int count = 16;
                if(GameMain.isLowEndDevice())
                    count = 8;
                for(int i = 0; i < count; i++)
                {
                    Particle2 particle = new Particle2();
                    // Each consecutive pair shares a column: i=0,1 gives x -16; i=2..5 gives -8;
                    // i=14,15 gives 16.
                    particle.x = -16 + ((i / 2 + 1) / 2 << 3);
                    particle.y = 0;
                    // Odd particles use secondAnim (variant 1) and start 50 pixels higher; even
                    // ones use mainAnim (variant 0).
                    if(i % 2 == 1)
                    {
                        particle.variant = 1;
                        particle.y = -50;
                        particle.frame = RandomUtil.nextInt(secondAnim.frameCount);
                    } else
                    {
                        particle.variant = 0;
                        particle.frame = RandomUtil.nextInt(mainAnim.frameCount);
                    }
                    particle.startX = particle.x;
                    particle.startY = particle.y;
                    particle.vx = 0;
                    if(i % 2 == 1)
                        particle.vy = 5;
                    else
                        particle.vy = -5;
                    particle.life = 10;
                    effectBuffs.addElement(particle);
                }

            }
            break;

        case 2028:
            mainAnim = new Animation(249, 42, 19);
            state = -1;
            break;

        case 2035:
            mainAnim = new Animation(308, 43, 30);
            period = 2;
            state = -1;
            break;

        case 2020:
            state = -1;
            period = 3;
            mainAnim = new Animation(203, 33, 24);
            break;

        case 2018:
        case 2019:
            state = -1;
            period = 3;
            mainAnim = new Animation(203, 33, 24);
            break;

        case 2017:
            period = 2;
            offsetY = 5;
            mainAnim = new Animation(180, 32, 63);
            break;

        case 1003: 
            mainAnim = new Animation(90, 26, 19);
            break;

        case 1002:
            mainAnim = new Animation(110, 5, 5);
            int particleCount = 12;
            if(GameMain.isLowEndDevice())
                particleCount = 6;
            for(int i = 0; i < particleCount; i++)
            {
                // Scattered start: x from RandomUtil.nextSigned(22), and y equal to 8 minus
                // nextInt(18).
                Particle2 particle = new Particle2(RandomUtil.nextSigned(22), 8 - RandomUtil.nextInt(18));
                particle.frame = RandomUtil.nextInt(mainAnim.frameCount);
                // The start point is stored so update can return the particle there when its age
                // reaches life.
                particle.startX = particle.x;
                particle.startY = particle.y;
                particle.vx = 0;
                particle.vy = -RandomUtil.nextInRange(2, 4);
                particle.life = RandomUtil.nextInRange(15, 20);
                effectBuffs.addElement(particle);
            }

            break;

        case 1020:
            // The cases from here to 1019 fall through to one shared body, and each sets color
            // only when the id matches. For example, 1022 skips the 1020, 1023 and 1021 tests and
            // sets only its own value.
            color = -4816733;
            // fall through

        case 1023:
            if(effectId == 1023)
                color = -4970203;
            // fall through

        case 1022:
            if(effectId == 1022)
                color = -9466447;
            // fall through

        case 1021:
            if(effectId == 1021)
                color = -1992897;
            // fall through

        case 1019:
            if(effectId == 1019)
                color = -7886265;
            int dotCount = 16;
            if(GameMain.isLowEndDevice())
                dotCount = 8;
            // Every seeded particle sits below this index, so each is recycled rather than
            // removed.
            maxParticles = dotCount;
            for(int i = 0; i < dotCount; i++)
            {
                Particle2 particle2 = new Particle2();
                particle2.x = RandomUtil.nextSigned(15);
                particle2.y = 10 - RandomUtil.nextInt(40);
                // Used by draw as the side length of a filled square, 1 to 3 pixels.
                particle2.variant = 1 + RandomUtil.nextInt(3);
                particle2.vy = -4;
                effectBuffs.addElement(particle2);
            }

            break;

        case 1010:
        case 1011:
        case 1012:
        case 1013:
        case 1014:
            // All five ids share one sheet; resetParticle picks the row through variant.
            mainAnim = new Animation(176, 3, 25, 1);
            int dropCount = 16;
            if(GameMain.isLowEndDevice())
                dropCount = 8;
            maxParticles = dropCount;
            for(int i = 0; i < dropCount; i++)
            {
                Particle2 particle3 = new Particle2();
                // Gives the particle a random position and frame and its sheet row.
                resetParticle(particle3);
                particle3.vy = -5;
                effectBuffs.addElement(particle3);
            }

            break;
        }
    }

    /**
     * Must be called before update can measure elapsed time; it restarts the timer each time it is
     * called.
     */
    public final void setDuration(int ms) { startTime = GameMain.currentTime; duration = ms; }

    /**
     * Moves the effect vertically relative to the actor's boundWidth; a null actor or another id
     * leaves offsetY unchanged. Example: boundWidth 30 gives 1003 and 2053 an offsetY of -15+5 =
     * -10, and 2056/2057 an offsetY of -32.
     */
    public final void alignToActor(Actor actor)
    {
        if(actor != null)
            switch(effectId)
            {
            case 1002:  offsetY = 0;
                                break;

            case 1003:  offsetY = -actor.boundWidth / 2 + 5;
                                break;

            case 2053:  offsetY = -actor.boundWidth / 2 + 5;
                                break;

            case 2056:
            case 2057:  offsetY = -actor.boundWidth - 2;
                        break;

            default:            break;
            }
    }

    public final void draw(Canvas2 g, int x, int y)
    {
        switch(effectId)
        {
        // Particle coordinates here are not offset by x/y: 2054 particles are spawned around the
        // stored anchor instead. Variant 1 animates at half speed from its age; variant 0 starts
        // at its random frame.
        case 2054: 
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle = (Particle2)effectBuffs.elementAt(i);
                if(particle.variant == 1)
                    mainAnim.paintFrame(particle.age / 2 % mainAnim.frameCount, particle.x, particle.y, 0, 33, g);
                else
                if(particle.variant == 0)
                    secondAnim.paintFrame((particle.frame + particle.age / 2) % secondAnim.frameCount, particle.x, particle.y, 0, 3, g);
            }

            // remembered as the spawn origin for update()
            lastX = x;
            lastY = y;
            break;

        case 2053: 
        {
            // Example: with period 2 and frameCounter 7, 7/2 = 3 and 3 % 6 = 3, so frame 0 of
            // animArray[3] is drawn.
            int i = GameMain.frameCounter / period % frameOrder.length;
            animArray[frameOrder[i]].drawFrame(0, x + offsetX, y + offsetY, 0, 3, g);
            break;
        }

        case 2042: 
        {
            // Example: frameCounter 9 with period 4 gives 2 % 4 = 2, so frameOrder[2] = 2 is
            // drawn.
            int i = GameMain.frameCounter / period % frameOrder.length;
            mainAnim.drawFrame(frameOrder[i], x + offsetX, y + offsetY, 0, 33, g);
            break;
        }

        // Draws only the top 8 pixel rows of each particle's frame; drawOverlay draws the
        // remaining rows from 8 onward, splitting the sprite across two layers.
        case 2032: 
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle = (Particle2)effectBuffs.elementAt(i);
                if(mainAnim.getImage() != null)
                {
                    g.drawRegion(mainAnim.getImage(), 0, particle.frame * mainAnim.frameHeight, mainAnim.frameWidth, 8, 0, x + particle.x, y + particle.y - 7 + 3, 33);
                }
            }

            break;

        // Same split as 2032, with the cut at row 10 instead of row 8.
        case 2028: 
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle = (Particle2)effectBuffs.elementAt(i);
                if(mainAnim.getImage() != null)
                {
                    g.drawRegion(mainAnim.getImage(), 0, particle.frame * mainAnim.frameHeight, mainAnim.frameWidth, 10, 0, x + particle.x, y + particle.y - 9 + 3, 33);
                }
            }

            break;

        case 2035: 
            mainAnim.drawFrame(GameMain.frameCounter / period % mainAnim.frameCount, x + offsetX, y + offsetY, 0, 3, g);
            break;

        case 2017: 
        {
            // one extra slot in the cycle leaves a blank frame
            int i = GameMain.frameCounter / period % (mainAnim.frameCount + 1);
            if(i < mainAnim.frameCount)
                mainAnim.drawFrame(i, x + offsetX, y + offsetY, 0, 33, g);
            break;
        }

        case 2018: 
        case 2019: 
        case 2020: 
            // frameCounter % 24 is split into thirds. 2018 shows in 0-7 using frames 0-1, 2020 in
            // 8-15 using frames 2-3, and 2019 in 16-23 using frames 4-5, so three effects on one
            // actor take turns.
            if(effectId == 2018 && GameMain.frameCounter % 24 < 8)
                mainAnim.drawFrame(GameMain.frameCounter / period % 2, x + offsetX, y + offsetY, 0, 3, g);
            else
            if(effectId == 2019 && GameMain.frameCounter % 24 >= 16)
                mainAnim.drawFrame(4 + GameMain.frameCounter / period % 2, x + offsetX, y + offsetY, 0, 3, g);
            else
            if(effectId == 2020 && GameMain.frameCounter % 24 >= 8 && GameMain.frameCounter % 24 < 16)
                mainAnim.drawFrame(2 + GameMain.frameCounter / period % 2, x + offsetX, y + offsetY, 0, 3, g);
            break;

        case 1003: 
        case 2056: 
        case 2057: 
            // These ids keep the default period of 6.
            mainAnim.drawFrame(GameMain.frameCounter / period % mainAnim.frameCount, x + offsetX, y + offsetY, 0, 3, g);
            break;

        case 1002:
        case 2008: 
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle1 = (Particle2)effectBuffs.elementAt(i);
                // Adding age to the random start frame advances the animation as update ages the
                // particle.
                mainAnim.drawFrame((particle1.frame + particle1.age) % mainAnim.frameCount, x + particle1.x, y + particle1.y, 0, 3, g);
            }

            break;

        case 2010: 
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle1 = (Particle2)effectBuffs.elementAt(i);
                if(particle1.variant == 0)
                    mainAnim.drawFrame((particle1.frame + particle1.age) % mainAnim.frameCount, x + particle1.x, y + particle1.y, 0, 3, g);
                else
                    secondAnim.drawFrame((particle1.frame + particle1.age) % secondAnim.frameCount, x + particle1.x, y + particle1.y, 0, 3, g);
            }

            break;

        case 1020:
        case 1023:
        case 1022:
        case 1021:
        case 1019:
            // One colour is set before drawing all squares, and the square size comes from
            // variant.
            g.setColor(color);
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle2 = (Particle2)effectBuffs.elementAt(i);
                g.fillRect(x + particle2.x, y + particle2.y, particle2.variant, particle2.variant);
            }

            break;

        case 1010:
        case 1011:
        case 1012:
        case 1013:
        case 1014:
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle3 = (Particle2)effectBuffs.elementAt(i);
                // The sheet holds 5 frames per variant row. For example, 1012 has variant 3, so
                // frame 2 maps to index 17.
                mainAnim.paintFrame(particle3.frame + particle3.variant * 5, x + particle3.x, y + particle3.y, 0, 3, g);
            }

            break;
        }
    }

    /**
     * Draws the upper layer for effects that are split in two; other ids draw nothing here.
     */
    public final void drawOverlay(Canvas2 g, int x, int y)
    {
        switch(effectId)
        {
        case 2053: 
        {
            int i = GameMain.frameCounter / period % frameOrder.length;
            animArray[frameOrder[i]].drawFrame(1, x + offsetX, y + offsetY, 0, 3, g);
            break;
        }

        case 2032: 
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle = (Particle2)effectBuffs.elementAt(i);
                if(mainAnim.getImage() != null)
                {
                    g.drawRegion(mainAnim.getImage(), 0, particle.frame * mainAnim.frameHeight + 8, mainAnim.frameWidth, 7, 0, x + particle.x, y + particle.y + 3, 33);
                }
            }

            break;

        case 2028: 
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle = (Particle2)effectBuffs.elementAt(i);
                if(mainAnim.getImage() != null)
                {
                    g.drawRegion(mainAnim.getImage(), 0, particle.frame * mainAnim.frameHeight + 10, mainAnim.frameWidth, 9, 0, x + particle.x, y + particle.y + 3, 33);
                }
            }

            break;
        }
    }

    /**
     * Advances the effect by one step per call. The finished check runs after every branch,
     * including ids with no case.
     */
    public final void update()
    {
        switch(effectId)
        {
        default:
            break;

        case 1010:
        case 1011:
        case 1012:
        case 1013:
        case 1014:
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle3 = (Particle2)effectBuffs.elementAt(i);
                particle3.x += particle3.vx;
                particle3.y += particle3.vy;
                // Once a drop rises to y -90 or above, it is either removed or reset to a new
                // random start. Decrementing i after a removal keeps the loop from skipping the
                // next element.
                if(particle3.y <= -90)
                    if(i >= maxParticles)
                    {
                        effectBuffs.removeElementAt(i);
                        i--;
                    } else
                    {
                        resetParticle(particle3);
                    }
            }

            break;

        case 1019:
        case 1020:
        case 1021:
        case 1022:
        case 1023:
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle2 = (Particle2)effectBuffs.elementAt(i);
                particle2.x += particle2.vx;
                particle2.y += particle2.vy;
                // Reset mirrors the constructor's placement, while vy stays at -4.
                if(particle2.y <= -70)
                    if(i >= maxParticles)
                    {
                        effectBuffs.removeElementAt(i);
                        i--;
                    } else
                    {
                        particle2.x = RandomUtil.nextSigned(15);
                        particle2.y = 10 - RandomUtil.nextInt(40);
                        particle2.variant = 1 + RandomUtil.nextInt(3);
                    }
            }

            break;

        case 1002:
        case 2008: 
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle2 = (Particle2)effectBuffs.elementAt(i);
                particle2.step();
                // When age reaches life, the particle loops back to its stored start point, so the
                // effect repeats for as long as it lives.
                if(particle2.age >= particle2.life)
                {
                    particle2.age = 0;
                    particle2.x = particle2.startX;
                    particle2.y = particle2.startY;
                }
            }

            break;

        case 2017: 
            // Toggles state between -1 and 0 whenever the cycle reaches the blank slot that draw
            // leaves empty.
            if(GameMain.frameCounter / period % (mainAnim.frameCount + 1) == mainAnim.frameCount)
            {
                if(state != -1)
                    state = -1;
                else
                    state = 0;
            }
            break;

        case 2010: 
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle1 = (Particle2)effectBuffs.elementAt(i);
                particle1.step();
                if(particle1.age >= particle1.life)
                {
                    particle1.age = 0;
                    particle1.x = particle1.startX;
                    particle1.y = particle1.startY;
                }
            }

            break;

        case 2032: 
        case 2028: 
            // Every 12 ticks a column of six particles is emitted on the even ticks. Each one sits
            // 6 pixels higher and lives one tick less, from y 4 with life 8 down to y -26 with
            // life 3.
            tick++;
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle3 = (Particle2)effectBuffs.elementAt(i);
                // Only variant-1 particles age here, and every particle spawned below is variant
                // 1.
                if(particle3.variant == 1)
                {
                    particle3.age++;
                    if(particle3.age >= particle3.life)
                    {
                        // Removing by reference drops this same particle; the i-- keeps the loop
                        // index in line with the shrunken list.
                        effectBuffs.removeElement(particle3);
                        i--;
                    }
                }
            }

            if(tick % 12 == 0)
            {
                Particle2 particle3 = new Particle2();
                particle3.y = 4;
                particle3.frame = 0;
                particle3.variant = 1;
                particle3.life = 8;
                effectBuffs.addElement(particle3);
            } else
            if(tick % 12 == 2)
            {
                Particle2 particle3 = new Particle2();
                particle3.y = -2;
                particle3.frame = 0;
                particle3.variant = 1;
                particle3.life = 7;
                effectBuffs.addElement(particle3);
            } else
            if(tick % 12 == 4)
            {
                Particle2 particle3 = new Particle2();
                particle3.y = -8;
                particle3.frame = 1;
                particle3.variant = 1;
                particle3.life = 6;
                effectBuffs.addElement(particle3);
            } else
            if(tick % 12 == 6)
            {
                Particle2 particle3 = new Particle2();
                particle3.y = -14;
                particle3.frame = 2;
                particle3.variant = 1;
                particle3.life = 5;
                effectBuffs.addElement(particle3);
            } else
            if(tick % 12 == 8)
            {
                Particle2 particle3 = new Particle2();
                particle3.y = -20;
                particle3.frame = 3;
                particle3.variant = 1;
                particle3.life = 4;
                effectBuffs.addElement(particle3);
            } else
            if(tick % 12 == 10)
            {
                Particle2 particle3 = new Particle2();
                particle3.y = -26;
                particle3.frame = 3;
                particle3.variant = 1;
                particle3.life = 3;
                effectBuffs.addElement(particle3);
            }
            break;

        case 2054: 
            // A timed sequence. Sparks are emitted every fifth frameCounter value, and one
            // variant-1 particle appears at tick 6. From tick 8, drift is -25, which shifts lastX
            // and becomes that particle's vy. Ticks 2, 5 and 8 add four extra sparks each.
            tick++;
            if(GameMain.frameCounter % 5 == 0)
                spawnSparks();
            lastX = lastX + drift;
            if(tick == 6)
            {
                Particle2 particle3 = new Particle2(lastX, lastY);
                particle3.vy = 0;
                particle3.variant = 1;
                particle3.frame = 0;
                particle3.life = 10;
                effectBuffs.addElement(particle3);
            }
            if(tick == 8)
                drift = -25;
            for(int i = 0; i < effectBuffs.size(); i++)
            {
                Particle2 particle3 = (Particle2)effectBuffs.elementAt(i);
                particle3.step();
                if(particle3.variant == 1)
                    particle3.vy = drift;
                if(particle3.age >= particle3.life)
                {
                    effectBuffs.removeElement(particle3);
                    i--;
                }
            }

            if(tick < 10 && tick % 3 == 2)
                for(int i = 0; i < 4; i++)
                {
                    Particle2 particle3 = new Particle2(lastX + RandomUtil.nextSigned(20), lastY - RandomUtil.nextInt(30) + 10);
                    particle3.vy = -2 - RandomUtil.nextInt(4);
                    particle3.variant = 0;
                    particle3.frame = RandomUtil.nextInt(secondAnim.frameCount);
                    particle3.life = RandomUtil.nextInRange(12, 20);
                    effectBuffs.addElement(particle3);
                }

            break;
        }
        // This applies to every id. If setDuration was never called, both startTime and duration
        // are 0, so finished becomes true as soon as currentTime exceeds 0.
        if(GameMain.currentTime - startTime > duration)
            finished = true;
    }

    /**
     * Emits ten variant-0 sparks scattered around lastX/lastY, with upward vy and random life. It
     * needs secondAnim, which the constructor creates for 2054.
     */
    private void spawnSparks()
    {
        for(int i = 0; i < 10; i++)
        {
            Particle2 particle = new Particle2(lastX + RandomUtil.nextSigned(20), lastY - RandomUtil.nextInt(30) + 10);
            particle.vy = -2 - RandomUtil.nextInt(4);
            particle.variant = 0;
            particle.frame = RandomUtil.nextInt(secondAnim.frameCount);
            particle.life = RandomUtil.nextInRange(12, 20);
            effectBuffs.addElement(particle);
        }

    }

    /**
     * Re-randomises the frame and position and sets variant from effectId; ids outside 1010-1014
     * leave variant as it was. It returns the same particle it was given.
     */
    private Particle2 resetParticle(Particle2 particle2)
    {
        particle2.frame = RandomUtil.nextInt(5);
        particle2.x = RandomUtil.nextSigned(15);
        particle2.y = 10 - RandomUtil.nextInt(40);
        // row of the sprite sheet used for this effect
        if(effectId == 1010)
            particle2.variant = 0;
        else
        if(effectId == 1011)
            particle2.variant = 1;
        else
        if(effectId == 1012)
            particle2.variant = 3;
        else
        if(effectId == 1013)
            particle2.variant = 2;
        else
        if(effectId == 1014)
            particle2.variant = 4;
        return particle2;
    }

    /**
     * The constructor sets it to 0 or -1, and only the 2017 branch of update changes it afterward.
     */
    public byte state;
    public short value;
}
