/*
 * Drives the animated particle and sprite effects attached to one buff, chosen by the numeric buff
 * type given to the constructor. The constructor picks sprite sheets, timing and an initial
 * particle pool for that type. update advances particles and the expiry clock once per game tick,
 * then render and renderOverlay draw the current state around a caller-supplied anchor point.
 * restart must be called to set the start time and duration, because update compares elapsed time
 * against them. Types handled by none of the switch cases create nothing and draw nothing, but
 * still expire.
 */
package unnamed;

public final class BuffEffect {
   public short buffType;
   public short variant;
   /**
    * Set to -1 by several types in the constructor; for type 2017, update flips it between -1 and
    * 0 on each pass through the blank animation slot.
    */
   public byte mode;
   public int timeout;
   public int offsetX;
   private int offsetY;
   private int color;
   private int tick;
   /**
    * Number of pooled particles that update recycles for types 1010-1014 and 1019-1023; particles
    * at an index at or past this count are removed instead of reused.
    */
   private int poolSize = 0;
   private long startTime;
   /**
    * Ticks each animation frame is held: the frame index is frameCounter / frameDivisor, so with 6
    * a frame changes every 6 ticks.
    */
   private byte frameDivisor = 1;
   private SpriteSheet sprite;
   private SpriteSheet sprite2;
   private SpriteSheet[] sprites;
   public boolean expired = false;
   public boolean visible = false;
   public ItemList infoList = new ItemList("MainBuff.vecInfoAtt");
   /**
    * Particles for the current type. For 2028/2032 it starts empty and update fills it with
    * short-lived sparks.
    */
   private ItemList effectList = new ItemList("MainBuff.vecEffBuff");
   public short initX;
   public short initY;
   public short speed;
   /**
    * Order in which frames (2042) or whole sheets (2053) are shown, stepped by frameCounter /
    * frameDivisor.
    */
   private int[] frameSeq;
   /**
    * Anchor last passed to render, used by type 2054 to spawn particles in the coordinates of the
    * most recent draw.
    */
   private int lastX;
   private int lastY;
   /**
    * Per-tick horizontal shift of lastX for type 2054. It is 0 until tick 8, then -25; the same
    * value is also copied into the vy of kind-1 particles.
    */
   private int drift;

   /**
    * Every type starts with mode 0, frameDivisor 6 and a default count of 12 particles. Individual
    * cases override these values. On low-end devices, particle counts are halved.
    */
   public BuffEffect(short buffType) {
      this.buffType = buffType;
      this.mode = 0;
      this.frameDivisor = 6;
      int count = 12;
      switch(this.buffType) {
      case 1002:
         this.sprite = new SpriteSheet(110, 5, 5);
         if (GameState.isLowEnd()) {
            count = 6;
         }

         for(int idx = 0; idx < count; ++idx) {
            Particle particle;
            (particle = new Particle(RandomUtil2.nextSigned(22), 8 - RandomUtil2.nextInt(18))).frame = RandomUtil2.nextInt(this.sprite.frameCount);
            particle.originX = particle.x;
            particle.originY = particle.y;
            particle.vx = 0;
            particle.vy = -RandomUtil2.nextBetween(2, 4);
            particle.lifetime = RandomUtil2.nextBetween(15, 20);
            this.effectList.add(particle);
         }
         break;
      case 1003:
         this.sprite = new SpriteSheet(90, 26, 19);
         break;
      case 1010:
      case 1011:
      case 1012:
      case 1013:
      case 1014:
         this.sprite = new SpriteSheet(176, 3, 25, 1);
         int total = 16;
         if (GameState.isLowEnd()) {
            total = 8;
         }

         // Recorded so update recycles exactly these initial particles.
         this.poolSize = total;

         for(int idx = 0; idx < total; ++idx) {
            Particle particle = new Particle();
            this.initParticle(particle);
            particle.vy = -5;
            this.effectList.add(particle);
         }
         break;
      case 1019:
      case 1020:
      case 1021:
      case 1022:
      case 1023:
         if (buffType == 1019) {
            this.color = -7886265;
         } else if (buffType == 1020) {
            this.color = -4816733;
         } else if (buffType == 1021) {
            this.color = -1992897;
         } else if (buffType == 1022) {
            this.color = -9466447;
         } else if (buffType == 1023) {
            this.color = -4970203;
         }

         // Reuses the local declared in the 1010 case; Java switch cases share one scope.
         total = 16;
         if (GameState.isLowEnd()) {
            total = 8;
         }

         this.poolSize = total;

         for(int idx = 0; idx < total; ++idx) {
            Particle particle;
            (particle = new Particle()).x = RandomUtil2.nextSigned(15);
            particle.y = 10 - RandomUtil2.nextInt(40);
            particle.kind = 1 + RandomUtil2.nextInt(3);
            particle.vy = -4;
            this.effectList.add(particle);
         }
         break;
      case 2008:
         this.sprite = new SpriteSheet(105, 5, 5);
         total = 16;
         if (GameState.isLowEnd()) {
            total = 8;
         }

         for(int idx = 0; idx < total; ++idx) {
            Particle particle = new Particle();
            particle.frame = RandomUtil2.nextInt(4);
            // Particles share columns: idx 0 gives -16, idx 1 and 2 give -8, idx 3 and 4 give 0,
            // idx 5 and 6 give 8, idx 7 gives 16; the pattern repeats from idx 8.
            particle.x = -16 + ((idx % 8 + 1) / 2 << 3);
            particle.y = 0;
            if (idx % 2 == 1) {
               particle.y = -50;
            }

            // Origin is taken before the idx >= 8 override below, so after the first reset those
            // particles rejoin the y = 0 / y = -50 paths.
            particle.originX = particle.x;
            particle.originY = particle.y;
            particle.vx = 0;
            // Even particles rise from y 0 and odd ones fall from y -50.
            if (idx % 2 == 1) {
               particle.vy = 3;
            } else {
               particle.vy = -3;
            }

            particle.lifetime = 20;
            // Second half starts midway (y -25, age 10 of 20), which staggers it against the first
            // half.
            if (idx >= 8) {
               particle.y = -25;
               particle.age = particle.lifetime / 2;
            }

            this.effectList.add(particle);
         }
         break;
      case 2010:
         this.sprite = new SpriteSheet(105, 5, 5);
         this.sprite2 = new SpriteSheet(110, 5, 5);
         total = 16;
         if (GameState.isLowEnd()) {
            total = 8;
         }

         for(int idx = 0; idx < total; ++idx) {
            Particle particle = new Particle();
            // Columns are assigned in pairs: idx 0-1 get -16, idx 2-5 get -8, idx 6-9 get 0, idx
            // 10-13 get 8, idx 14-15 get 16.
            particle.x = -16 + ((idx / 2 + 1) / 2 << 3);
            particle.y = 0;
            // Odd particles are kind 1, drawn from sprite2, and fall from y -50. Even particles
            // are kind 0, drawn from sprite, and rise from y 0.
            if (idx % 2 == 1) {
               particle.kind = 1;
               particle.y = -50;
               particle.frame = RandomUtil2.nextInt(this.sprite2.frameCount);
            } else {
               particle.kind = 0;
               particle.frame = RandomUtil2.nextInt(this.sprite.frameCount);
            }

            particle.originX = particle.x;
            particle.originY = particle.y;
            particle.vx = 0;
            if (idx % 2 == 1) {
               particle.vy = 5;
            } else {
               particle.vy = -5;
            }

            particle.lifetime = 10;
            this.effectList.add(particle);
         }
         break;
      case 2017:
         this.frameDivisor = 2;
         this.offsetY = 5;
         this.sprite = new SpriteSheet(180, 32, 63);
         break;
      case 2018:
      case 2019:
      case 2020:
         this.mode = -1;
         this.frameDivisor = 3;
         this.sprite = new SpriteSheet(203, 33, 24);
         break;
      case 2028:
         this.sprite = new SpriteSheet(249, 42, 19);
         this.mode = -1;
         break;
      case 2032:
         this.sprite = new SpriteSheet(248, 40, 15);
         this.mode = -1;
         break;
      case 2035:
         this.sprite = new SpriteSheet(308, 43, 30);
         this.frameDivisor = 2;
         this.mode = -1;
         break;
      case 2042:
         this.sprite = new SpriteSheet(250, 57, 57);
         this.frameDivisor = 4;
         this.frameSeq = new int[]{0, 1, 2, 1};
         this.offsetY = 10;
         break;
      case 2053:
         // One sheet per step of frameSeq; render draws frame 0 of the current sheet and
         // renderOverlay draws frame 1.
         this.sprites = new SpriteSheet[]{new SpriteSheet(360, 32, 40), new SpriteSheet(361, 32, 40), new SpriteSheet(362, 32, 40), new SpriteSheet(363, 32, 40), new SpriteSheet(364, 32, 40), new SpriteSheet(365, 32, 40)};
         this.frameDivisor = 2;
         this.mode = -1;
         this.frameSeq = new int[]{0, 1, 2, 3, 4, 5};
         break;
      case 2054:
         this.sprite = new SpriteSheet(ResourceLoader.loadImage("/eff/n2.png"), 66, 15, 55, 1);
         this.sprite2 = new SpriteSheet(ResourceLoader.loadImage("/eff/n3.png"), 67, 3, 25, 1);
         // lastX/lastY are still 0 here, so this first burst is placed relative to the origin.
         this.spawnParticles();
         break;
      case 2055:
         break;
      case 2056:
         this.sprite = new SpriteSheet(ResourceLoader.loadImage("/eff/effDec.png"), 4);
         break;
      case 2057:
         this.sprite = new SpriteSheet(ResourceLoader.loadImage("/eff/effInc.png"), 4);
      }

   }

   /**
    * Adds ten kind-0 particles from sprite2 scattered around lastX/lastY, each rising at between
    * -2 and -5 per step and living 12 to 20 ticks.
    */
   private void spawnParticles() {
      for(int idx = 0; idx < 10; ++idx) {
         Particle particle;
         (particle = new Particle(this.lastX + RandomUtil2.nextSigned(20), this.lastY - RandomUtil2.nextInt(30) + 10)).vy = -2 - RandomUtil2.nextInt(4);
         particle.kind = 0;
         particle.frame = RandomUtil2.nextInt(this.sprite2.frameCount);
         particle.lifetime = RandomUtil2.nextBetween(12, 20);
         this.effectList.add(particle);
      }

   }

   /**
    * Expiry is measured from the moment of this call; update sets expired once
    * GameState.currentTime exceeds startTime + duration.
    */
   public final void restart(int duration) {
      this.startTime = GameState.currentTime;
      this.timeout = duration;
   }

   /**
    * A null info leaves offsetY unchanged. Types not listed also keep their current offset.
    */
   public final void setOffsetFrom(ItemInfo info) {
      if (info != null) {
         switch(this.buffType) {
         case 1002:
            this.offsetY = 0;
            return;
         case 1003:
            // Lifts the effect to about mid-height of the item; e.g. height 40 gives -40 / 2 + 5 =
            // -15.
            this.offsetY = -info.height / 2 + 5;
            return;
         case 2053:
            // Falls through to the break, so 2053 takes the same mid-height offset as 1003.
            this.offsetY = -info.height / 2 + 5;
         case 2054:
         case 2055:
         default:
            break;
         case 2056:
         case 2057:
            // Places the effect just above the item's top; height 40 gives -42.
            this.offsetY = -info.height - 2;
         }

      }
   }

   /**
    * Draws the effect's lower layer at anchor x, y. Most types offset from that anchor. Type 2054
    * draws particles at their stored absolute coordinates, then records x and y as the spawn point
    * for later update calls.
    */
   public final void render(Canvas canvas, int x, int y) {
      int idx;
      switch(this.buffType) {
      case 1002:
      case 2008:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            Particle particle;
            // Frame advances with the particle's age from its random start, wrapping at
            // frameCount.
            this.sprite.drawFrame(((particle = (Particle)this.effectList.get(idx)).frame + particle.age) % this.sprite.frameCount, x + particle.x, y + particle.y, 0, 3, canvas);
         }
         break;
      case 1003:
      case 2056:
      case 2057:
         this.sprite.drawFrame(GameState.frameCounter / this.frameDivisor % this.sprite.frameCount, x + this.offsetX, y + this.offsetY, 0, 3, canvas);
         break;
      case 1010:
      case 1011:
      case 1012:
      case 1013:
      case 1014:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            Particle particle;
            // Each kind owns a run of 5 frames; e.g. kind 3 with frame 2 draws frame 17.
            this.sprite.paintFrame((particle = (Particle)this.effectList.get(idx)).frame + particle.kind * 5, x + particle.x, y + particle.y, 0, 3, canvas);
         }
         break;
      case 1019:
      case 1020:
      case 1021:
      case 1022:
      case 1023:
         canvas.setColor(this.color);

         for(idx = 0; idx < this.effectList.size(); ++idx) {
            Particle particle = (Particle)this.effectList.get(idx);
            canvas.fillRect(x + particle.x, y + particle.y, particle.kind, particle.kind);
         }
         break;
      case 2010:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            Particle particle;
            if ((particle = (Particle)this.effectList.get(idx)).kind == 0) {
               this.sprite.drawFrame((particle.frame + particle.age) % this.sprite.frameCount, x + particle.x, y + particle.y, 0, 3, canvas);
            } else {
               this.sprite2.drawFrame((particle.frame + particle.age) % this.sprite2.frameCount, x + particle.x, y + particle.y, 0, 3, canvas);
            }
         }

         return;
      case 2017:
         // Cycles through frameCount + 1 slots; the extra slot draws nothing, so with 4 frames
         // slots 0-3 draw and slot 4 is a gap.
         if ((idx = GameState.frameCounter / this.frameDivisor % (this.sprite.frameCount + 1)) < this.sprite.frameCount) {
            this.sprite.drawFrame(idx, x + this.offsetX, y + this.offsetY, 0, 33, canvas);
         }
         break;
      case 2018:
         // The three types share one 24-tick cycle split into thirds: 2018 shows frames 0-1 in
         // ticks 0-7, 2020 frames 2-3 in ticks 8-15, 2019 frames 4-5 in ticks 16-23.
         if (GameState.frameCounter % 24 < 8) {
            this.sprite.drawFrame(GameState.frameCounter / this.frameDivisor % 2, x + this.offsetX, y + this.offsetY, 0, 3, canvas);
         }
         break;
      case 2019:
         if (GameState.frameCounter % 24 >= 16) {
            this.sprite.drawFrame(4 + GameState.frameCounter / this.frameDivisor % 2, x + this.offsetX, y + this.offsetY, 0, 3, canvas);
         }
         break;
      case 2020:
         if (GameState.frameCounter % 24 >= 8 && GameState.frameCounter % 24 < 16) {
            this.sprite.drawFrame(2 + GameState.frameCounter / this.frameDivisor % 2, x + this.offsetX, y + this.offsetY, 0, 3, canvas);
         }
         break;
      case 2028:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            Particle particle = (Particle)this.effectList.get(idx);
            if (this.sprite.getImage() != null) {
               // Draws only the top 10 rows of the particle's frame here; renderOverlay draws the
               // rows below, so anything painted in between appears sandwiched.
               canvas.drawRegion(this.sprite.getImage(), 0, particle.frame * this.sprite.frameHeight, this.sprite.frameWidth, 10, 0, x + particle.x, y + particle.y - 9 + 3, 33);
            }
         }
         break;
      case 2032:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            Particle particle = (Particle)this.effectList.get(idx);
            if (this.sprite.getImage() != null) {
               // Same split as 2028 with 8 top rows here and the rest in renderOverlay.
               canvas.drawRegion(this.sprite.getImage(), 0, particle.frame * this.sprite.frameHeight, this.sprite.frameWidth, 8, 0, x + particle.x, y + particle.y - 7 + 3, 33);
            }
         }
         break;
      case 2035:
         this.sprite.drawFrame(GameState.frameCounter / this.frameDivisor % this.sprite.frameCount, x + this.offsetX, y + this.offsetY, 0, 3, canvas);
         break;
      case 2042:
         // With divisor 4 and sequence {0,1,2,1}, frameCounter 13 gives 13 / 4 = 3, 3 % 4 = 3, so
         // frame 1 is drawn.
         idx = GameState.frameCounter / this.frameDivisor % this.frameSeq.length;
         this.sprite.drawFrame(this.frameSeq[idx], x + this.offsetX, y + this.offsetY, 0, 33, canvas);
         break;
      case 2053:
         idx = GameState.frameCounter / this.frameDivisor % this.frameSeq.length;
         this.sprites[this.frameSeq[idx]].drawFrame(0, x + this.offsetX, y + this.offsetY, 0, 3, canvas);
         break;
      case 2054:
         Particle particle;
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            if ((particle = (Particle)this.effectList.get(idx)).kind == 1) {
               // Kind-1 particles step through sprite frames at half the tick rate, using age
               // alone.
               this.sprite.paintFrame(particle.age / 2 % this.sprite.frameCount, particle.x, particle.y, 0, 33, canvas);
            } else if (particle.kind == 0) {
               this.sprite2.paintFrame((particle.frame + particle.age / 2) % this.sprite2.frameCount, particle.x, particle.y, 0, 3, canvas);
            }
         }

         this.lastX = x;
         this.lastY = y;
      }

   }

   /**
    * Draws the upper layer for the types that split their art between two passes, and is meant to
    * follow render. Other types draw nothing here.
    */
   public final void renderOverlay(Canvas canvas, int x, int y) {
      int idx;
      switch(this.buffType) {
      case 2028:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            Particle particle = (Particle)this.effectList.get(idx);
            if (this.sprite.getImage() != null) {
               // Starts at row 10 of the frame, continuing where render's 10-row slice stopped,
               // and is drawn 3 pixels lower than the particle position.
               canvas.drawRegion(this.sprite.getImage(), 0, particle.frame * this.sprite.frameHeight + 10, this.sprite.frameWidth, 9, 0, x + particle.x, y + particle.y + 3, 33);
            }
         }
         break;
      case 2032:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            Particle particle = (Particle)this.effectList.get(idx);
            if (this.sprite.getImage() != null) {
               canvas.drawRegion(this.sprite.getImage(), 0, particle.frame * this.sprite.frameHeight + 8, this.sprite.frameWidth, 7, 0, x + particle.x, y + particle.y + 3, 33);
            }
         }
         break;
      case 2053:
         idx = GameState.frameCounter / this.frameDivisor % this.frameSeq.length;
         this.sprites[this.frameSeq[idx]].drawFrame(1, x + this.offsetX, y + this.offsetY, 0, 3, canvas);
      }

   }

   /**
    * Advances one tick of the current type's animation and then checks expiry, which runs for
    * every type including those that do nothing else here.
    */
   public final void update() {
      Particle particle;
      int idx;
      switch(this.buffType) {
      case 1002:
      case 2008:
      case 2010:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            (particle = (Particle)this.effectList.get(idx)).step();
            // Resetting to the stored origin with age 0 makes these pools loop without creating
            // new particles.
            if (particle.age >= particle.lifetime) {
               particle.age = 0;
               particle.x = particle.originX;
               particle.y = particle.originY;
            }
         }
         break;
      case 1010:
      case 1011:
      case 1012:
      case 1013:
      case 1014:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            particle = (Particle)this.effectList.get(idx);
            particle.x += particle.vx;
            particle.y += particle.vy;
            // A particle that rises to y -90 or above is reused with a new random position inside
            // the pool. Past the pool, it is removed, and idx steps back so the element that
            // shifted into this slot is not skipped.
            if (particle.y <= -90) {
               if (idx >= this.poolSize) {
                  this.effectList.removeAt(idx);
                  --idx;
               } else {
                  this.initParticle(particle);
               }
            }
         }
         break;
      case 1019:
      case 1020:
      case 1021:
      case 1022:
      case 1023:
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            particle = (Particle)this.effectList.get(idx);
            particle.x += particle.vx;
            particle.y += particle.vy;
            if (particle.y <= -70) {
               if (idx >= this.poolSize) {
                  this.effectList.removeAt(idx);
                  --idx;
               } else {
                  // Recycled squares get a new position and size, keeping their velocity.
                  particle.x = RandomUtil2.nextSigned(15);
                  particle.y = 10 - RandomUtil2.nextInt(40);
                  particle.kind = 1 + RandomUtil2.nextInt(3);
               }
            }
         }
      // The colour-particle cases fall through to here and stop.
      case 1003:
         break;
      case 2017:
         // Matches the blank slot drawn by render, so mode toggles each time the animation reaches
         // its gap.
         if (GameState.frameCounter / this.frameDivisor % (this.sprite.frameCount + 1) == this.sprite.frameCount) {
            if (this.mode != -1) {
               this.mode = -1;
            } else {
               this.mode = 0;
            }
         }
         break;
      case 2028:
      case 2032:
         ++this.tick;

         // Only kind-1 sparks age and are removed here. idx is decremented after removal so the
         // following element is still visited.
         for(idx = 0; idx < this.effectList.size(); ++idx) {
            if ((particle = (Particle)this.effectList.get(idx)).kind == 1) {
               ++particle.age;
               if (particle.age >= particle.lifetime) {
                  this.effectList.remove(particle);
                  --idx;
               }
            }
         }

         // Over each 12-tick cycle a spark is added every 2 ticks, climbing 6 pixels higher and
         // using a later frame each time. Lifetime shrinks from 8 to 3, so the higher sparks
         // vanish sooner.
         if (this.tick % 12 == 0) {
            Particle spark;
            (spark = new Particle()).y = 4;
            spark.frame = 0;
            spark.kind = 1;
            spark.lifetime = 8;
            this.effectList.add(spark);
         } else if (this.tick % 12 == 2) {
            Particle spark;
            (spark = new Particle()).y = -2;
            spark.frame = 0;
            spark.kind = 1;
            spark.lifetime = 7;
            this.effectList.add(spark);
         } else if (this.tick % 12 == 4) {
            Particle spark;
            (spark = new Particle()).y = -8;
            spark.frame = 1;
            spark.kind = 1;
            spark.lifetime = 6;
            this.effectList.add(spark);
         } else if (this.tick % 12 == 6) {
            Particle spark;
            (spark = new Particle()).y = -14;
            spark.frame = 2;
            spark.kind = 1;
            spark.lifetime = 5;
            this.effectList.add(spark);
         } else if (this.tick % 12 == 8) {
            Particle spark;
            (spark = new Particle()).y = -20;
            spark.frame = 3;
            spark.kind = 1;
            spark.lifetime = 4;
            this.effectList.add(spark);
         } else if (this.tick % 12 == 10) {
            Particle spark;
            (spark = new Particle()).y = -26;
            spark.frame = 3;
            spark.kind = 1;
            spark.lifetime = 3;
            this.effectList.add(spark);
         }
         break;
      case 2054:
         ++this.tick;
         // Keyed to the global frame counter rather than tick, so bursts of ten continue for as
         // long as the effect lives.
         if (GameState.frameCounter % 5 == 0) {
            this.spawnParticles();
         }

         this.lastX += this.drift;
         // A single kind-1 head particle appears at tick 6; from tick 8 onward drift becomes -25.
         if (this.tick == 6) {
            Particle head;
            (head = new Particle(this.lastX, this.lastY)).vy = 0;
            head.kind = 1;
            head.frame = 0;
            head.lifetime = 10;
            this.effectList.add(head);
         }

         if (this.tick == 8) {
            this.drift = -25;
         }

         for(idx = 0; idx < this.effectList.size(); ++idx) {
            (particle = (Particle)this.effectList.get(idx)).step();
            if (particle.kind == 1) {
               // Overwritten every tick, so the head always moves with the current drift.
               particle.vy = this.drift;
            }

            if (particle.age >= particle.lifetime) {
               this.effectList.remove(particle);
               --idx;
            }
         }

         // Extra bursts of four sparks at ticks 2, 5 and 8 only.
         if (this.tick < 10 && this.tick % 3 == 2) {
            for(idx = 0; idx < 4; ++idx) {
               Particle spark;
               (spark = new Particle(this.lastX + RandomUtil2.nextSigned(20), this.lastY - RandomUtil2.nextInt(30) + 10)).vy = -2 - RandomUtil2.nextInt(4);
               spark.kind = 0;
               spark.frame = RandomUtil2.nextInt(this.sprite2.frameCount);
               spark.lifetime = RandomUtil2.nextBetween(12, 20);
               this.effectList.add(spark);
            }
         }
      case 2055:
      case 2056:
      case 2057:
      default:
         break;
      }

      // Strictly greater: with startTime 1000 and timeout 500 the effect is still live at 1500 and
      // expires at 1501.
      if (GameState.currentTime - this.startTime > this.timeout) {
         this.expired = true;
      }

   }

   /**
    * Gives the particle a random frame among the 5 in its kind's run and a random position. It
    * then fixes kind from the buff type, which selects which run render uses. Velocity is left
    * unchanged, so recycled particles keep rising at the same speed.
    */
   private Particle initParticle(Particle particle) {
      particle.frame = RandomUtil2.nextInt(5);
      particle.x = RandomUtil2.nextSigned(15);
      particle.y = 10 - RandomUtil2.nextInt(40);
      if (this.buffType == 1010) {
         particle.kind = 0;
      } else if (this.buffType == 1011) {
         particle.kind = 1;
      } else if (this.buffType == 1012) {
         particle.kind = 3;
      } else if (this.buffType == 1013) {
         particle.kind = 2;
      } else if (this.buffType == 1014) {
         particle.kind = 4;
      }

      return particle;
   }
}
