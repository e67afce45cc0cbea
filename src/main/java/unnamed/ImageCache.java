package unnamed;

import java.util.Hashtable;

/** The numbered images, loaded once from /img/<id>.png and kept in a table. */
public class ImageCache {
    public static Hashtable itemTable = new Hashtable();

    /** The image of id, or that of fallbackId when id's own image can't be loaded. */
    public static ImageData get(short id, Hashtable table, short fallbackId) {
        Short key = new Short(id);
        ImageData data = (ImageData) table.get(key);
        if (data == null) {
            data = new ImageData(ResourceLoader.loadImage("/img/" + id + ".png").image);
            if (data.image == null && id != fallbackId) {
                data = get(fallbackId, table, fallbackId);
            }
            table.put(key, data);
        }
        return data;
    }
}
