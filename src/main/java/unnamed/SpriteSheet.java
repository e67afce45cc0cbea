/*
 * Passes each of its four constructors straight to app.buff's Animation, so a sheet is built from
 * a resource id or a loader, with its frame size and, where given, a row count or frame count.
 */
package unnamed;

import app.buff.Animation;
import app.buff.ResourceLoader2;

/** app.buff's Animation, under this package's name. */
public class SpriteSheet extends Animation {
    public SpriteSheet(int resId, int frameWidth, int frameHeight) {
        super(resId, frameWidth, frameHeight);
    }

    public SpriteSheet(int resId, int frameWidth, int frameHeight, int rows) {
        super(resId, frameWidth, frameHeight, rows);
    }

    public SpriteSheet(ResourceLoader2 resource, int id, int frameWidth, int frameHeight, int rows) {
        super(resource, id, frameWidth, frameHeight, rows);
    }

    public SpriteSheet(ResourceLoader2 resource, int frames) {
        super(resource, frames);
    }
}
