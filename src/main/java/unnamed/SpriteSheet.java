package unnamed;

import app.buff.Animation;
import app.buff.ResourceLoader2;

/** app.buff's Animation, with the frame size under this package's names. */
public class SpriteSheet extends Animation {
    public int frameWidth;
    public int frameHeight;

    public SpriteSheet(int resId, int frameWidth, int frameHeight) {
        super(resId, frameWidth, frameHeight);
        setSize();
    }

    public SpriteSheet(int resId, int frameWidth, int frameHeight, int rows) {
        super(resId, frameWidth, frameHeight, rows);
        setSize();
    }

    public SpriteSheet(ResourceLoader2 resource, int id, int frameWidth, int frameHeight, int rows) {
        super(resource, id, frameWidth, frameHeight, rows);
        setSize();
    }

    public SpriteSheet(ResourceLoader2 resource, int frames) {
        super(resource, frames);
        setSize();
    }

    private void setSize() {
        frameWidth = imageId;
        frameHeight = frameStep;
    }
}
