package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Scanner;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import main.WMLEditor;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorTest {
	@BeforeClass
	public static void begin() throws Exception {
		editor(false);
	}

	@Test
	public void aLicenceGuardsStart() throws Exception {
		// Without init the first screen is the licence prompt; a wrong key gives an Error alert,
		// and its OK returns to the same prompt.
		TextBox t = (TextBox) waitFor(TextBox.class);
		assertEquals("TextEditor", t.getTitle());
		t.setString("12345");
		Alert a = (Alert) command(t, "OK", "Error!!!");
		assertEquals("Error!!!", a.getString());
		assertSame(t, command(a, "OK", null));
		// The key is stored in LICENCE record 1 even though the check fails, and the editor is not
		// set up yet: no file system, and a false menu state.
		assertEquals("12345", new String(record("LICENCE", 1), "UTF-8"));
		assertFalse(Licence.check());
		assertNull(WMLEditor.FILESYSTEM);
		assertFalse(EditorMenu.getState());
		// Calling init directly skips the licence and brings up the six-entry main menu that the
		// other tests use.
		WMLEditor.INSTANCE.init();
		assertEquals(6, ((List) next(t, "TextEditor")).size());
	}

	@Test
	public void mainMenu() throws Exception {
		Locale clear = page(menu(), "Clear");
		assertEquals("", text(clear));
		List m = (List) command(clear, "Menu", "TextEditor");
		// Once a page is open, the menu gains the >>>>>>>>>> entry at index 1, which lists the
		// open pages under Return to.
		assertEquals(">>>>>>>>>>", m.getString(1));
		Locale wml = page(m, "WML-page");
		assertTrue(text(wml).startsWith("<?xml version=\"1.0\"?>\n<!DOCTYPE wml"));
		Locale html = page((List) command(wml, "Menu", "TextEditor"), "HTML-page");
		assertTrue(text(html).contains("<html>\n<head>"));
		// Back from the menu returns the same page object.
		assertSame(html, command(command(html, "Menu", "TextEditor"), "Back", null));
		List l = (List) select(command(html, "Menu", "TextEditor"), ">>>>>>>>>>", "Return to");
		assertEquals(3, l.size());
		// The return list has three entries for the three pages opened; index picks the first
		// entry labelled New, which is the empty Clear page.
		assertEquals("New", l.getString(2));
		assertSame(clear, select(l, "New", null));
		Alert a = (Alert) select(command(clear, "Menu", "TextEditor"), "About", "About");
		assertEquals(Strings.getMessage(52), a.getString());
	}

	@Test
	public void helpResource() throws Exception {
		InputStream in = getClass().getResourceAsStream("/en.txt");
		// The \A delimiter makes next() return the whole stream; the Help page must show more than
		// 100 characters and match its start.
		String help = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		String shown = text((Locale) select(menu(), "Help", null));
		assertTrue(shown.length() > 100 && help.startsWith(shown));
		// UTF-8 characters cut at the ends of the 5118-byte chunks: after 1 of 2, 2 of 3, 1 of 3 bytes
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// Writes 5117 'a' then the lead byte 0xC3, so the first 5118-byte chunk ends one byte into
		// a two-byte character; the later pads place the other cuts.
		pad(o, 'a', 5117, 0xC3);
		o.write(0xA9);
		pad(o, 'b', 5114, 0xE2, 0x82);
		o.write(0xAC);
		pad(o, 'c', 5114, 0xE2);
		o.write(new byte[] { (byte) 0x82, (byte) 0xAC, 'E', 'N', 'D' });
		// split.txt goes into the folder the test classes load from, so getResourceAsStream finds
		// it as /split.txt.
		File split = new File(new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()), "split.txt");
		split.deleteOnExit();
		Files.write(split.toPath(), o.toByteArray());
		try {
			Strings.resourcePath = "/split.txt";
			Locale h = (Locale) select(menu(), "Help", null);
			TextBox name = (TextBox) command(folder(command(h, "Save as", null)), "Save", "File name:");
			name.setString("h.txt");
			assertSame(h, command(name, "OK", null));
			// Saving the help page as h.txt must give back the UTF-8 text of all the bytes, so no
			// character was broken at a chunk edge.
			assertEquals(new String(o.toByteArray(), "UTF-8"), read("0/h.txt"));
			Strings.resourcePath = "/missing.txt";
			// A missing resource opens no help page, and the main menu comes back instead.
			select(menu(), "Help", "TextEditor");
		} finally {
			// Puts back the English help path for the other tests.
			Strings.resourcePath = "/en.txt";
		}
	}

	static void pad(ByteArrayOutputStream o, char c, int n, int... end) {
		for (int i = 0; i < n; i++) o.write(c);
		for (int b : end) o.write(b);
	}

	@Test
	public void openAndRecent() throws Exception {
		// Opening a file titles the page with its name and records the drive path 0:/a.txt in the
		// recent list and, as UTF, in RECENT record 1.
		File f = new File(root, "0/a.txt");
		Files.write(f.toPath(), "hello\nworld".getBytes("UTF-8"));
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
		// Selecting a recent entry opens a new page even though the file is already open.
		assertNotSame(p, q);
		assertEquals("hello\nworld", text(q));
		m = (List) command(q, "Menu", "TextEditor");
		List l = (List) select(m, ">>>>>>>>>>", "Return to");
		assertEquals("a.txt", l.getString(1));
		// Once the file is deleted, its recent entry fails with an Error alert, and opening it
		// must not create the file again.
		f.delete();
		r = (List) select(command(l, "Back", "TextEditor"), "Recent files", "Recent files");
		Alert a = (Alert) select(r, "0:/a.txt", "Error!!!");
		assertFalse(f.exists());
		// Clear in the recent list deletes record 1 and removes the Recent files entry from the
		// menu.
		m = (List) command(command(a, "OK", "Recent files"), "Clear", "TextEditor");
		assertNull(record("RECENT", 1));
		for (int i = 0; i < m.size(); i++) assertNotEquals("Recent files", m.getString(i));
	}

	@Test
	public void pageCommands() throws Exception {
		Locale p = page(menu(), "Clear");
		edit(p, "<b>Hi</b> there");
		// The first Save of an untitled page asks for a folder and a name, then titles the page
		// with that name.
		TextBox name = (TextBox) command(folder(command(p, "Save", null)), "Save", "File name:");
		name.setString("s.htm");
		assertSame(p, command(name, "OK", null));
		assertEquals("<b>Hi</b> there", read("0/s.htm"));
		assertEquals("s.htm", p.title);
		Alert a = (Alert) command(p, "Strip HTML", null);
		assertEquals("Strip HTML?", a.getString());
		assertSame(p, command(a, "Yes", null));
		assertEquals("Hi there", text(p));
		// Once the page has a file, Save writes it without a prompt.
		command(p, "Save");
		assertEquals("Hi there", read("0/s.htm"));
		assertEquals("TextEditor", command(p, "Close", null).getTitle());
		// Close drops the page from Locale.pages.
		assertFalse(Locale.pages.contains(p));

		Locale q = page(menu(), "Clear");
		edit(q, lines());
		assertTrue(text(q).startsWith("line1\n"));
		command(q, "Page Down");
		String second = text(q);
		assertFalse(second.contains("line1\n"));
		// Delete display removes exactly the text Page Down showed, so the saved file is the 40
		// lines minus that part.
		command(q, "Delete display");
		name = (TextBox) command(folder(command(q, "Save as", null)), "Save", "File name:");
		name.setString("s.htm");
		a = (Alert) command(name, "OK", null);
		// Save as onto an existing name asks before overwriting.
		assertEquals("File s.htm already exists. Rewrite???", a.getString());
		assertSame(q, command(a, "Yes", null));
		assertEquals(lines().replace(second, ""), read("0/s.htm"));
		edit(q, "x");
		// Unsaved edits make Close ask to discard; after Yes no page is left open.
		a = (Alert) command(q, "Close", null);
		assertEquals("Discard changes???", a.getString());
		assertEquals("TextEditor", command(a, "Yes", null).getTitle());
		assertTrue(Locale.pages.isEmpty());
	}
}
