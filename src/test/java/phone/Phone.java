package phone;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/** Starts a MIDlet in MicroEmulator headless, as the phone does, and sends it keys. */
public final class Phone {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	public static final int POUND = '#', STAR = '*';

	private final NoUiDisplayComponent display = new NoUiDisplayComponent();

	/** Starts the MIDlet by class name with an empty record store kept in memory. */
	public Phone(String midletClass) {
		EmulatorContext context = new EmulatorContext() {
			private final InputMethod inputMethod = new J2SEInputMethod();
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private final FontManager fontManager = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return display; }
			public InputMethod getDeviceInputMethod() { return inputMethod; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fontManager; }
			public InputStream getResourceAsStream(String name) {
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}
			public boolean platformRequest(String url) { return false; }
		};
		Common emulator = new Common(context);
		List<String> args = new ArrayList<String>();
		args.add("--appclassloader");
		args.add("system");
		args.add("--rms");
		args.add("memory");
		args.add("--resizableDevice");
		args.add("176");
		args.add("208");
		args.add(midletClass);
		emulator.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		emulator.initMIDlet(true);
	}

	public void press(int key) {
		down(key);
		up(key);
	}

	/** Presses the keys one after another, a few frames apart. */
	public void keys(int... keys) {
		for (int key : keys) {
			press(key);
			sleep(200);
		}
	}

	/** Holds a key down for the given time; play reads held keys once a frame. */
	public void hold(int key, long millis) {
		down(key);
		sleep(millis);
		up(key);
	}

	public void down(int key) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		sleep(100);
	}

	public void up(int key) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
		sleep(60);
	}

	/** Waits until the condition holds; fails the test after the time is up. */
	public void waitFor(String what, long millis, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(20);
		}
	}

	/** What the phone's screen shows now. */
	public BufferedImage screen() {
		return (BufferedImage) ((J2SEMutableImage) display.getDisplayImage()).getImage();
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
