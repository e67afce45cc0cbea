/*
 * install gives MicroEmulator a device built from J2SE display, font and input classes, then sets
 * a MIDlet with empty lifecycle methods as the current MIDlet. After that, tests can create Image,
 * Graphics and Font objects and load images.
 */
package support;

import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** Sets up MicroEmulator's device and a current MIDlet in a plain headless JVM, so tests can make Image, Graphics and Font and load images. */
public final class HeadlessDevice {
    /**
     * Set only after every step has succeeded, so an exception part way through leaves it false
     * and the next call tries again.
     */
    private static boolean installed;

    /**
     * The method is synchronized, so the flag check and the setup run as one unit, and later calls
     * return at once.
     */
    public static synchronized void install() throws Exception {
        if (installed) {
            return;
        }
        EmulatorContext context = new EmulatorContext() {
            private final DeviceDisplay display = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();
            private final InputMethod input = new J2SEInputMethod();

            // There is no window, so no display component is returned.
            public DisplayComponent getDisplayComponent() { return null; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return display; }
            public FontManager getDeviceFontManager() { return fonts; }
            // Resources are looked up through this class, which means on the test classpath.
            public InputStream getResourceAsStream(String name) { return HeadlessDevice.class.getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        };
        // The device must exist before the current MIDlet is set and before any image is made.
        DeviceFactory.setDevice(DeviceImpl.create(context, HeadlessDevice.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        // MicroEmulator reads the images of the jar's resources through the current MIDlet's class
        MIDletBridge.setCurrentMIDlet(new MIDlet() {
            protected void startApp() {
            }

            protected void pauseApp() {
            }

            protected void destroyApp(boolean unconditional) {
            }
        });
        installed = true;
    }
}
