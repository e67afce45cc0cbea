package app.buff;

/** A creature on the map: position, body size, life, and the hurt state that hits put it in. */
public class Actor {
    public int posX;
    public int posY;
    public int bodyHeight;
    public int boundWidth;
    /** 1: a monster, whose model may shrug off knockback. */
    public int kind;
    public int modelId;
    public int hp;
    /** 3: hurt; 2 and 4: already down. */
    public int state;
    public int stateTime;
    public int hitTimer;
    public int knockback;
    public boolean invincible;

    public static int distance(int dx, int dy) {
        return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
    }

    public boolean isInvincible() {
        return invincible;
    }

    public int getModelId() {
        return modelId;
    }

    /** The hurt reaction starts: the actor is pushed by its knockback. */
    public void startHurt() {
        posX += knockback;
    }
}
