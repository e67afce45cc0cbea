package app.buff;

/** One particle of an effect: position, start, speed, sprite frame and variant, life and age in frames. */
public class Particle2 {
    public int x;
    public int y;
    public int startX;
    public int startY;
    public int vx;
    public int vy;
    public int frame;
    public int variant;
    public int life;
    public int age;

    public Particle2() {
    }

    /**
     * Speed starts at zero, so step only ages the particle until vx and vy are set.
     */
    public Particle2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** One frame: moves by its speed and grows one frame older. */
    public void step() {
        x += vx;
        y += vy;
        ++age;
    }
}
