import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterEach;

import processing.core.PApplet;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/**
 * Runs one sketch in a real window (under xvfb-run) with a socat pseudo serial port pair: the
 * sketch's end is linked as /dev/ttyUSB9, where Serial.list() finds it, and the test plays the
 * device on the other end. Input goes in as posted mouse and key events.
 */
abstract class SketchTest {
	static final String PORT = "/dev/ttyUSB9";
	static final String DEVICE = "/tmp/sketch-test-device";
	static final int LEFT = PApplet.LEFT, RIGHT = PApplet.RIGHT;

	Process socat;
	OutputStream device;
	final StringBuffer sent = new StringBuffer();
	PApplet sketch;

	<T extends PApplet> T start(T s) throws Exception {
		Files.deleteIfExists(Paths.get(PORT));
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + PORT, "pty,raw,echo=0,link=" + DEVICE).start();
		waitFor(() -> Files.exists(Paths.get(PORT)) && Files.exists(Paths.get(DEVICE)));
		InputStream in = new FileInputStream(DEVICE);
		device = new FileOutputStream(DEVICE);
		Thread reader = new Thread(() -> {
			byte[] b = new byte[256];
			try {
				for (int n; (n = in.read(b)) > 0;) sent.append(new String(b, 0, n));
			} catch (IOException e) {
				// the pair was closed
			}
		});
		reader.setDaemon(true);
		reader.start();
		sketch = s;
		PApplet.runSketch(new String[] {"sketch"}, s);
		waitFor(() -> s.frameCount > 2);
		return s;
	}

	@AfterEach
	void stop() throws Exception {
		if (sketch != null) {
			sketch.noLoop();
			sketch.dispose();
			sketch.getSurface().setVisible(false);
		}
		if (socat != null) {
			socat.destroy();
			socat.waitFor();
		}
	}

	/** Left clicks on the COM field until the sketch has opened the test port. */
	void connect(int x, int y) {
		for (int i = 0; i < 30 && !PORT.equals(field("msgCOM")); i++) click(x, y, LEFT);
		assertEquals(PORT, field("msgCOM"));
		assertEquals(1, field("comFlag"));
		frames(10);
		sent.setLength(0);
	}

	Object field(String name) {
		for (Class<?> c = sketch.getClass();; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name).get(sketch);
			} catch (NoSuchFieldException e) {
				// look in the sketch class the test subclassed
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
	}

	void mouse(int action, int x, int y, int button) {
		sketch.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, button, 1));
	}

	void click(int x, int y, int button) {
		mouse(MouseEvent.MOVE, x, y, 0);
		mouse(MouseEvent.PRESS, x, y, button);
		mouse(MouseEvent.RELEASE, x, y, button);
		frames(3);
	}

	void hold(int x, int y, int button, int ms) {
		mouse(MouseEvent.MOVE, x, y, 0);
		mouse(MouseEvent.PRESS, x, y, button);
		// the sketches count a hold in 20 ms ticks, at most one a frame
		long end = System.currentTimeMillis() + ms;
		int f = sketch.frameCount + ms / 20 + 5;
		waitFor(() -> System.currentTimeMillis() >= end && sketch.frameCount >= f);
		mouse(MouseEvent.RELEASE, x, y, button);
		frames(3);
	}

	void drag(int x0, int y0, int x1, int y1) {
		mouse(MouseEvent.MOVE, x0, y0, 0);
		mouse(MouseEvent.PRESS, x0, y0, LEFT);
		frames(2);
		mouse(MouseEvent.DRAG, x1, y1, LEFT);
		frames(2);
		mouse(MouseEvent.RELEASE, x1, y1, LEFT);
		frames(3);
	}

	void move(int x, int y) {
		mouse(MouseEvent.MOVE, x, y, 0);
		frames(3);
	}

	void key(int action, int key, int keyCode) {
		sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), action, 0, (char) key, keyCode));
		frames(2);
	}

	void shiftClick(int x, int y, int button) {
		key(KeyEvent.PRESS, PApplet.CODED, PApplet.SHIFT);
		click(x, y, button);
		key(KeyEvent.RELEASE, PApplet.CODED, PApplet.SHIFT);
	}

	/** Writes a line from the device to the sketch. */
	void deviceSays(String text) throws IOException {
		device.write(text.getBytes());
		device.flush();
		pause(150);
		frames(3);
	}

	/** Waits until the device has received text, then forgets what it received up to there. */
	void expectSent(String text) {
		waitFor(() -> sent.indexOf(text) >= 0, () -> "device got " + sent);
		sent.delete(0, sent.indexOf(text) + text.length());
	}

	/** What the device received in the next half second, without the pings. */
	String sentSoon() {
		pause(500);
		String s = sent.toString().replace("#", "");
		sent.setLength(0);
		return s;
	}

	String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	void frames(int n) {
		int f = sketch.frameCount + n;
		waitFor(() -> sketch.frameCount >= f);
	}

	static void waitFor(BooleanSupplier done) {
		waitFor(done, () -> "timed out");
	}

	static void waitFor(BooleanSupplier done, Supplier<String> message) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, message);
			pause(10);
		}
	}

	static void pause(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
