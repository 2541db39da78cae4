package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import main.WMLEditor;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorTest {
	static File dir;

	@BeforeClass
	public static void start() throws Exception {
		File root = Files.createTempDirectory("ed").toFile();
		dir = new File(root, "0");
		dir.mkdir();
		new File(root, "a").mkdir();
		System.setProperty("siemens.root", root.getPath());
		Phone.start("main.WMLEditor", "http://127.0.0.1:1/");
	}

	/** Waits for a screen other than old, with that title unless null. */
	static Displayable next(Displayable old, String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Displayable d = WMLEditor.DISPLAY.getCurrent();
			if (d != null && d != old && (title == null || title.equals(d.getTitle()))) return d;
			Thread.sleep(50);
		}
		fail("no new screen " + title + ", but " + WMLEditor.DISPLAY.getCurrent());
		return null;
	}

	interface Act {
		void run() throws Exception;
	}

	/** Runs the act on the event thread, as the runtime runs commands and keys (between paints). */
	static void serially(Act a) throws Exception {
		Throwable[] e = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(WMLEditor.INSTANCE).callSerially(() -> {
			try {
				a.run();
			} catch (Throwable x) {
				e[0] = x;
			}
			done.countDown();
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		if (e[0] instanceof Error) throw (Error) e[0];
		if (e[0] != null) throw (Exception) e[0];
	}

	static Displayable command(Displayable d, String label, String title) throws Exception {
		serially(() -> Phone.command(d, label));
		return next(d, title);
	}

	static Displayable select(Displayable d, String item, String title) throws Exception {
		serially(() -> Phone.select(d, item));
		return next(d, title);
	}

	static List menu() throws Exception {
		Locale.pages.removeAllElements();
		Locale.pageIndex = 0;
		Displayable old = WMLEditor.DISPLAY.getCurrent();
		WMLEditor.DISPLAY.setCurrent(EditorMenu.createMainMenu());
		return (List) next(old, "TextEditor");
	}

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

	static String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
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

	static String lines() {
		StringBuffer b = new StringBuffer();
		for (int i = 1; i <= 40; i++) b.append("line").append(i).append('\n');
		return b.toString();
	}

	@Test
	public void aLicenceGuardsStart() throws Exception {
		TextBox t = (TextBox) Phone.waitFor(WMLEditor.DISPLAY, TextBox.class);
		assertEquals("TextEditor", t.getTitle());
		t.setString("12345");
		Alert a = (Alert) command(t, "OK", "Error!!!");
		assertEquals("Error!!!", a.getString());
		assertSame(t, command(a, "OK", null));
		assertEquals("12345", new String(record("LICENCE", 1), "UTF-8"));
		assertFalse(Licence.check());
		assertNull(WMLEditor.FILESYSTEM);
		assertFalse(EditorMenu.getState());
		WMLEditor.INSTANCE.init();
		assertEquals(6, ((List) next(t, "TextEditor")).size());
	}

	@Test
	public void mainMenu() throws Exception {
		Locale clear = page(menu(), "Clear");
		assertEquals("", text(clear));
		List m = (List) command(clear, "Menu", "TextEditor");
		assertEquals(">>>>>>>>>>", m.getString(1));
		Locale wml = page(m, "WML-page");
		assertTrue(text(wml).startsWith("<?xml version=\"1.0\"?>\n<!DOCTYPE wml"));
		Locale html = page((List) command(wml, "Menu", "TextEditor"), "HTML-page");
		assertTrue(text(html).contains("<html>\n<head>"));
		assertSame(html, command(command(html, "Menu", "TextEditor"), "Back", null));
		List l = (List) select(command(html, "Menu", "TextEditor"), ">>>>>>>>>>", "Return to");
		assertEquals(3, l.size());
		assertEquals("New", l.getString(2));
		assertSame(clear, select(l, "New", null));
		Alert a = (Alert) select(command(clear, "Menu", "TextEditor"), "About", "About");
		assertEquals(Strings.getMessage(52), a.getString());
	}

	@Test
	public void helpResource() throws Exception {
		InputStream in = getClass().getResourceAsStream("/en.txt");
		String help = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		String shown = text((Locale) select(menu(), "Help", null));
		assertTrue(shown.length() > 100 && help.startsWith(shown));
		// UTF-8 characters cut at the ends of the 5118-byte chunks: after 1 of 2, 2 of 3, 1 of 3 bytes
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		pad(o, 'a', 5117, 0xC3);
		o.write(0xA9);
		pad(o, 'b', 5114, 0xE2, 0x82);
		o.write(0xAC);
		pad(o, 'c', 5114, 0xE2);
		o.write(new byte[] { (byte) 0x82, (byte) 0xAC, 'E', 'N', 'D' });
		File split = new File(new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()), "split.txt");
		split.deleteOnExit();
		Files.write(split.toPath(), o.toByteArray());
		try {
			Strings.resourcePath = "/split.txt";
			assertEquals("\u20acEND", text((Locale) select(menu(), "Help", null)));
			Strings.resourcePath = "/missing.txt";
			select(menu(), "Help", "TextEditor");
		} finally {
			Strings.resourcePath = "/en.txt";
		}
	}

	static void pad(ByteArrayOutputStream o, char c, int n, int... end) {
		for (int i = 0; i < n; i++) o.write(c);
		for (int b : end) o.write(b);
	}

	@Test
	public void openAndRecent() throws Exception {
		Files.write(new File(dir, "a.txt").toPath(), "hello\nworld".getBytes("UTF-8"));
		List m = menu();
		Locale p = (Locale) select(folder(select(m, "Open", null)), "a.txt", null);
		assertEquals("a.txt", p.title);
		assertEquals("hello\nworld", text(p));
		m = (List) command(p, "Menu", "TextEditor");
		List r = (List) select(m, "Recent files", "Recent files");
		assertEquals(1, r.size());
		assertEquals("0:/a.txt", r.getString(0));
		assertEquals("0:/a.txt", data("RECENT", 1).readUTF());
		Locale q = (Locale) select(r, "0:/a.txt", null);
		assertNotSame(p, q);
		assertEquals("hello\nworld", text(q));
		m = (List) command(q, "Menu", "TextEditor");
		List l = (List) select(m, ">>>>>>>>>>", "Return to");
		assertEquals("a.txt", l.getString(1));
		new File(dir, "a.txt").delete();
		new File(dir, "a.txt").mkdir();
		r = (List) select(command(l, "Back", "TextEditor"), "Recent files", "Recent files");
		Alert a = (Alert) select(r, "0:/a.txt", "Error!!!");
		m = (List) command(command(a, "OK", "Recent files"), "Clear", "TextEditor");
		assertNull(record("RECENT", 1));
		for (int i = 0; i < m.size(); i++) assertNotEquals("Recent files", m.getString(i));
	}

	@Test
	public void pageCommands() throws Exception {
		Locale p = page(menu(), "Clear");
		edit(p, "<b>Hi</b> there");
		TextBox name = (TextBox) command(folder(command(p, "Save", null)), "Save", "File name:");
		name.setString("s.htm");
		assertSame(p, command(name, "OK", null));
		assertEquals("<b>Hi</b> there", file("s.htm"));
		assertEquals("s.htm", p.title);
		Alert a = (Alert) command(p, "Strip HTML", null);
		assertEquals("Strip HTML?", a.getString());
		assertSame(p, command(a, "Yes", null));
		assertEquals("Hi there", text(p));
		serially(() -> Phone.command(p, "Save"));
		assertEquals("Hi there", file("s.htm"));
		assertEquals("TextEditor", command(p, "Close", null).getTitle());
		assertFalse(Locale.pages.contains(p));

		Locale q = page(menu(), "Clear");
		edit(q, lines());
		assertTrue(text(q).startsWith("line1\n"));
		serially(() -> Phone.command(q, "Page Down"));
		String second = text(q);
		assertFalse(second.contains("line1\n"));
		serially(() -> Phone.command(q, "Delete display"));
		name = (TextBox) command(folder(command(q, "Save as", null)), "Save", "File name:");
		name.setString("s.htm");
		a = (Alert) command(name, "OK", null);
		assertEquals("File s.htm already exists. Rewrite???", a.getString());
		assertSame(q, command(a, "Yes", null));
		assertEquals(lines().replace(second, ""), file("s.htm"));
		edit(q, "x");
		a = (Alert) command(q, "Close", null);
		assertEquals("Discard changes???", a.getString());
		assertEquals("TextEditor", command(a, "Yes", null).getTitle());
		assertTrue(Locale.pages.isEmpty());
	}
}
