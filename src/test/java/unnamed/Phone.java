package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import main.WMLEditor;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs one of the suite's MIDlets in MicroEmulator without a window (one per test JVM) and works
 * its screens as a user would, on the MIDlet's event thread as the runtime does.
 */
final class Phone {
	/** The Display of the started MIDlet; root: the editor's drive folder */
	static Display display;
	static File root;

	/** Starts the MIDlet with the suite's JAD, its Server-URL pointed at the given address. */
	static void start(String midlet, String serverUrl) throws Exception {
		File jad = File.createTempFile("suite", ".jad");
		String text = new String(Files.readAllBytes(new File("target/TextEditor.jad").toPath()), "UTF-8");
		Files.write(jad.toPath(), text.replaceAll("Server-URL: .*", "Server-URL: " + serverUrl).getBytes("UTF-8"));
		Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", jad.getPath(), midlet });
		for (int i = 0; i < 100 && display == null; i++) {
			MIDlet m = MIDletBridge.getCurrentMIDlet();
			if (m != null && m.getClass().getName().equals(midlet)) display = Display.getDisplay(m);
			else Thread.sleep(50);
		}
		assertNotNull(midlet, display);
	}

	/** Starts the editor on drives 0: and a: in a temp folder (root): the licence prompt, or with init the main menu */
	static Displayable editor(boolean init) throws Exception {
		root = Files.createTempDirectory("ed").toFile();
		new File(root, "0").mkdir();
		new File(root, "a").mkdir();
		System.setProperty("siemens.root", root.getPath());
		start("main.WMLEditor", "http://127.0.0.1:1/");
		Displayable prompt = waitFor(TextBox.class);
		if (!init) return prompt;
		WMLEditor.INSTANCE.init();
		return next(prompt, "TextEditor");
	}

	private static Displayable until(Predicate<Displayable> p, String what) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Displayable d = display.getCurrent();
			if (d != null && p.test(d)) return d;
			Thread.sleep(50);
		}
		fail("no " + what + " shown, but " + display.getCurrent());
		return null;
	}

	/** Waits until the display shows a screen of that type, which it returns. */
	static Displayable waitFor(Class type) throws InterruptedException {
		return until(type::isInstance, type.getName());
	}

	/** Waits for a screen other than old (null: any), with that title unless null. */
	static Displayable next(Displayable old, String title) throws InterruptedException {
		return until(d -> d != old && (title == null || title.equals(d.getTitle())), "new screen " + title);
	}

	interface Act {
		void run() throws Exception;
	}

	/** Runs the act on the event thread, as the runtime runs commands and keys (between paints). */
	static void serially(Act a) throws Exception {
		Throwable[] e = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		display.callSerially(() -> {
			try {
				a.run();
			} catch (InvocationTargetException x) {
				e[0] = x.getCause();
			} catch (Throwable x) {
				e[0] = x;
			}
			done.countDown();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		if (e[0] instanceof Error) throw (Error) e[0];
		if (e[0] != null) throw (Exception) e[0];
	}

	static int index(List l, String item) {
		for (int i = 0; i < l.size(); i++) {
			if (l.getString(i).equals(item)) return i;
		}
		fail("no entry " + item);
		return -1;
	}

	/** Selects the entry of the list with that text. */
	static void select(Displayable d, String item) throws Exception {
		int i = index((List) d, item);
		serially(() -> {
			((List) d).setSelectedIndex(i, true);
			listener(d).commandAction(List.SELECT_COMMAND, d);
		});
	}

	/** Selects, then waits for the next screen (see next) */
	static Displayable select(Displayable d, String item, String title) throws Exception {
		select(d, item);
		return next(d, title);
	}

	/** Runs the command of the screen with that label. */
	static void command(Displayable d, String label) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		Vector commands = (Vector) m.invoke(d);
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			if (c.getLabel().equals(label)) {
				serially(() -> listener(d).commandAction(c, d));
				return;
			}
		}
		fail("no command " + label);
	}

	/** Runs the command, then waits for the next screen (see next) */
	static Displayable command(Displayable d, String label, String title) throws Exception {
		command(d, label);
		return next(d, title);
	}

	private static CommandListener listener(Displayable d) throws Exception {
		Method m = Displayable.class.getDeclaredMethod("getCommandListener");
		m.setAccessible(true);
		return (CommandListener) m.invoke(d);
	}

	/** Presses the key on the canvas. */
	static void key(Canvas c, int code) throws Exception {
		Method m = Canvas.class.getDeclaredMethod("keyPressed", int.class);
		m.setAccessible(true);
		serially(() -> m.invoke(c, code));
	}

	/** The editor's main menu, with no pages open */
	static List menu() throws Exception {
		Locale.pages.removeAllElements();
		Locale.pageIndex = 0;
		Displayable old = display.getCurrent();
		display.setCurrent(EditorMenu.createMainMenu());
		return (List) next(old, "TextEditor");
	}

	/** A new page made from the template */
	static Locale page(List menu, String template) throws Exception {
		return (Locale) select(select(menu, "New", "New"), template, null);
	}

	/** The text on screen of the page, as its Edit box shows it. */
	static String text(Locale p) throws Exception {
		TextBox t = (TextBox) command(p, "Edit", "Editing");
		String s = t.getString();
		command(t, "Back", null);
		return s;
	}

	static void edit(Locale p, String s) throws Exception {
		TextBox t = (TextBox) command(p, "Edit", "Editing");
		t.setString(s);
		assertSame(p, command(t, "OK", null));
	}

	/** The file manager list, in folder 0:/. */
	static List folder(Displayable l) throws Exception {
		return l.getTitle().equals("0:/") ? (List) l : (List) select(l, "0:/", "0:/");
	}

	static String lines() {
		StringBuffer b = new StringBuffer();
		for (int i = 1; i <= 40; i++) b.append("line").append(i).append('\n');
		return b.toString();
	}

	/** The file at that path under root */
	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(root, path).toPath()), "UTF-8");
	}

	static byte[] record(String store, int id) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try {
			return rs.getRecord(id);
		} finally {
			rs.closeRecordStore();
		}
	}

	static DataInputStream data(String store, int id) throws Exception {
		return new DataInputStream(new ByteArrayInputStream(record(store, id)));
	}
}
