package unnamed;

import app.buff.ResourceLoader2;

/** Loads images from the jar's resources: app.buff's loader. */
public class ResourceLoader extends ResourceLoader2 {
}
