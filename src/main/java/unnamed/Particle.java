package unnamed;

import app.buff.Particle2;

/** One particle of a buff effect: app.buff's particle, with its origin, kind and lifetime under this package's names. */
public class Particle extends Particle2 {
    public int originX;
    public int originY;
    public int kind;
    public int lifetime;

    public Particle() {
    }

    public Particle(int x, int y) {
        super(x, y);
    }
}
