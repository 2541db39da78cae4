package unnamed;

import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import multime.FakeDisplay;

import org.microemu.app.Headless;

/**
 * Runs one of the suite's MIDlets in MicroEmulator without a window (one per test JVM) and works
 * its screens as a user would.
 */
final class Phone {
	/**
	 * Starts the MIDlet with the suite's JAD, its Server-URL pointed at the given address.
	 */
	static void start(String midlet, String serverUrl) throws Exception {
		File jad = File.createTempFile("suite", ".jad");
		String text = new String(Files.readAllBytes(new File("target/TextEditor.jad").toPath()), "UTF-8");
		Files.write(jad.toPath(), text.replaceAll("Server-URL: .*", "Server-URL: " + serverUrl).getBytes("UTF-8"));
		Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", jad.getPath(), midlet });
	}

	/**
	 * Waits until the display shows a screen of that type, which it returns.
	 */
	static Displayable waitFor(FakeDisplay display, Class type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Displayable d = display.getCurrent();
			if (type.isInstance(d)) {
				return d;
			}
			Thread.sleep(50);
		}
		fail("no " + type.getName() + " shown, but " + display.getCurrent());
		return null;
	}

	/**
	 * Waits until the display shows a screen with that title.
	 */
	static Displayable waitForTitle(FakeDisplay display, String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Displayable d = display.getCurrent();
			if (d != null && title.equals(d.getTitle())) {
				return d;
			}
			Thread.sleep(50);
		}
		fail("no screen titled " + title + ", but " + display.getCurrent());
		return null;
	}

	/**
	 * Selects the entry of the list with that text.
	 */
	static void select(Displayable d, String item) throws Exception {
		List l = (List) d;
		for (int i = 0; i < l.size(); i++) {
			if (l.getString(i).equals(item)) {
				l.setSelectedIndex(i, true);
				listener(d).commandAction(List.SELECT_COMMAND, d);
				return;
			}
		}
		fail("no entry " + item);
	}

	/**
	 * Runs the command of the screen with that label.
	 */
	static void command(Displayable d, String label) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Vector commands = (Vector) m.invoke(d);
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			if (c.getLabel().equals(label)) {
				listener(d).commandAction(c, d);
				return;
			}
		}
		fail("no command " + label);
	}

	private static CommandListener listener(Displayable d) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommandListener");
		m.setAccessible(true);
		return (CommandListener) m.invoke(d);
	}
}
