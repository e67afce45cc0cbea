package unnamed;

/** One particle of a buff effect. */
public class Particle {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int originX;
    public int originY;
    public int frame;
    public int kind;
    public int age;
    public int lifetime;

    public Particle() {
    }

    public Particle(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Moves the particle by its speed and ages it one frame. */
    public void step() {
        x += vx;
        y += vy;
        ++age;
    }
}
