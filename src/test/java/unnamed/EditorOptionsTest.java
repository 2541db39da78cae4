/*
 * Drives the Options menu of a running editor through the Phone helpers and checks each choice
 * twice: on screen, and in the record store it is saved to (OPTIONS, LANGUAGE, HOTKEYS or
 * RESOURCES). After each check, the in-memory settings are overwritten and reloaded to prove they
 * survive a round trip through the store. All tests share one emulator started by begin. The
 * settings a test changes are put back and saved before it ends, so the next test sees them
 * unchanged.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class EditorOptionsTest {
	@BeforeClass
	public static void begin() throws Exception {
		// Starts the emulated editor once for the class and calls init, so the tests start from
		// the main menu and not the licence prompt.
		editor(true);
	}

	static List options() throws Exception {
		// Opens Options from a fresh main menu; menu() first drops any open pages, so each call
		// starts from the same state.
		return (List) select(menu(), "Options", "Options");
	}

	@Test
	public void displayOptions() throws Exception {
		List o = options();
		// Background opens a colour picker canvas; keys go in as Canvas.getKeyCode results, so the
		// test does not depend on the emulator's key numbers.
		SettingsScreen.ColorPickerCanvas c = (SettingsScreen.ColorPickerCanvas) select(o, "Background", null);
		key(c, c.getKeyCode(Canvas.LEFT));
		c = (SettingsScreen.ColorPickerCanvas) select(command(c, "OK", "Options"), "Text", null);
		key(c, c.getKeyCode(Canvas.DOWN));
		key(c, c.getKeyCode(Canvas.RIGHT));
		// OK on each picker returns to Options; in the Font form the first group picks index 1 and
		// the second index 2, which the stored font byte below must match as monospace and large.
		Form f = (Form) select(command(c, "OK", "Options"), "Font", "Font");
		((ChoiceGroup) f.get(0)).setSelectedIndex(1, true);
		((ChoiceGroup) f.get(1)).setSelectedIndex(2, true);
		o = (List) select(select(command(f, "OK", "Options"), "Screen rotation", "Screen rotation"), "Mirror", "Options");
		command(o, "Back", "TextEditor");
		// Back saves the options: record 1 must hold a single 0 byte, and record 2 the two colours
		// as ints, then the font byte, then the rotation byte.
		assertEquals(0, data("OPTIONS", 1).readByte());
		DataInputStream d = data("OPTIONS", 2);
		assertEquals(0xF5FFFF, d.readInt());
		assertEquals(0x000A00, d.readInt());
		// The font byte is face, style and size ORed together: FACE_MONOSPACE 32 | SIZE_LARGE 16 =
		// 48, with plain style 0.
		assertEquals(Font.FACE_MONOSPACE | Font.SIZE_LARGE, d.readByte());
		assertEquals(4, d.readByte());
		// Overwrites the live settings with unrelated values, so loadOptions must really restore
		// every field from record 2.
		EditorConfig.backgroundColor = EditorConfig.textColor = 7;
		EditorConfig.font = Font.getDefaultFont();
		EditorConfig.rotation = 0;
		SettingsScreen.loadOptions();
		assertEquals(0xF5FFFF, EditorConfig.backgroundColor);
		assertEquals(0x000A00, EditorConfig.textColor);
		assertEquals(Font.FACE_MONOSPACE, EditorConfig.font.getFace());
		assertEquals(Font.SIZE_LARGE, EditorConfig.font.getSize());
		assertEquals(4, EditorConfig.rotation);

		// Adding STYLE_BOLD 1 gives 32 + 1 + 16 = 49; byteToFont must split that same byte back
		// into its three parts.
		assertEquals(49, SettingsScreen.fontToByte(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE)));
		Font b = SettingsScreen.byteToFont((byte) 49);
		assertEquals(Font.FACE_MONOSPACE, b.getFace());
		assertEquals(Font.STYLE_BOLD, b.getStyle());
		assertEquals(Font.SIZE_LARGE, b.getSize());

		// a missing store, then a short record 2: the current settings are saved instead
		RecordStore.deleteRecordStore("OPTIONS");
		// With the store gone, loadOptions has nothing to read and writes the current settings, so
		// the changed background shows up in record 2.
		EditorConfig.backgroundColor = 0x123456;
		SettingsScreen.loadOptions();
		assertEquals(0x123456, data("OPTIONS", 2).readInt());
		RecordStore rs = RecordStore.openRecordStore("OPTIONS", false);
		// Three bytes is too short even for the first int, so loadOptions again saves the current
		// values: the background in memory stays, and the new text colour is written.
		rs.setRecord(2, new byte[3], 0, 3);
		rs.closeRecordStore();
		EditorConfig.textColor = 0x654321;
		SettingsScreen.loadOptions();
		d = data("OPTIONS", 2);
		assertEquals(0x123456, d.readInt());
		assertEquals(0x654321, d.readInt());
		assertEquals(0x123456, EditorConfig.backgroundColor);

		// Resets the live options and saves them, so the OPTIONS store holds these values for the
		// other tests on this emulator.
		EditorConfig.backgroundColor = 0xFFFFFF;
		EditorConfig.textColor = 0;
		EditorConfig.font = Font.getDefaultFont();
		EditorConfig.rotation = 0;
		SettingsScreen.saveOptions();
	}

	@Test
	public void language() throws Exception {
		// The language store starts at id 1, whose table returns message 104 as the literal
		// Message_104.
		assertEquals(1, data("LANGUAGE", 1).readByte());
		assertEquals("Message_104", Strings.getMessage(104));
		List l = (List) select(options(), "Language", "Language");
		// Picking Magyar stores id 2 at once and confirms with an alert whose text already comes
		// from the Hungarian table.
		Alert a = (Alert) select(l, "Magyar", null);
		String[] hu = StringsHu.getStrings();
		try {
			assertEquals(hu[93], a.getString());
			assertEquals(2, data("LANGUAGE", 1).readByte());
			// loadLanguage reads the stored id back and switches both the message table and the
			// help resource path.
			Strings.loadLanguage();
			assertEquals(hu[39], Strings.getMessage(39));
			assertEquals("/HU.txt", Strings.resourcePath);
		} finally {
			// Runs even when an assertion fails, so later tests still find id 1 stored.
			Strings.saveLanguageId((byte) 1);
		}
		command(a, "OK", "Options");
		// a first run on a phone that names no locale gets English
		String loc = System.getProperty("microedition.locale");
		// With no locale property and no stored id, getLanguageId falls back to 1.
		System.clearProperty("microedition.locale");
		RecordStore.deleteRecordStore("LANGUAGE");
		try {
			assertEquals(1, Strings.getLanguageId());
		} finally {
			System.setProperty("microedition.locale", loc);
		}
	}

	@Test
	public void hotKeys() throws Exception {
		List h = (List) select(options(), "Hot keys", "Hot keys");
		// Index 3 of the hot key list is Page Down; pressing 5 assigns its key code 53 and returns
		// to the list, which appends the code to the name.
		HotkeySettings k = (HotkeySettings) select(h, "Page Down", "Press key");
		key(k, Canvas.KEY_NUM5);
		h = (List) next(k, "Hot keys");
		assertEquals("Page Down - 53", h.getString(3));
		DataInputStream d = data("HOTKEYS", 1);
		// HOTKEYS record 1 is 14 ints, one per list entry, 0 meaning unbound; only slot 3 holds
		// 53.
		for (int i = 0; i < 14; i++) assertEquals(i == 3 ? 53 : 0, d.readInt());
		// Clearing the in-memory slot before load proves the binding comes from the store.
		Locale.keys[3] = 0;
		Locale.load();
		assertEquals(53, Locale.keys[3]);
		Locale p = page(menu(), "Clear");
		edit(p, lines());
		// On a 40-line page, key 5 now pages down, so the text shown no longer starts with line1.
		key(p, Canvas.KEY_NUM5);
		String second = text(p);
		assertTrue(second.startsWith("line") && !second.contains("line1\n"));

		k = (HotkeySettings) select(select(options(), "Hot keys", "Hot keys"), "Delete display", "Press key");
		// Binding the same key to Delete display moves it: Page Down loses its suffix, and key 5
		// now deletes the shown text, leaving the short page empty.
		key(k, Canvas.KEY_NUM5);
		h = (List) next(k, "Hot keys");
		assertEquals("Page Down", h.getString(3));
		assertEquals("Delete display - 53", h.getString(6));
		Locale q = page(menu(), "Clear");
		edit(q, "abc");
		key(q, Canvas.KEY_NUM5);
		assertEquals("", text(q));

		h = (List) select(options(), "Hot keys", "Hot keys");
		// Clear on the selected entry unbinds it: all 14 slots go back to 0, and key 5 then leaves
		// the text alone.
		h.setSelectedIndex(6, true);
		assertEquals("Delete display", ((List) command(h, "Clear", "Hot keys")).getString(6));
		d = data("HOTKEYS", 1);
		for (int i = 0; i < 14; i++) assertEquals(0, d.readInt());
		q = page(menu(), "Clear");
		edit(q, "abc");
		key(q, Canvas.KEY_NUM5);
		assertEquals("abc", text(q));
	}

	@Test
	public void strippingAndCodepage() throws Exception {
		// Each choice returns to Options; RESOURCES record 1 then holds the stripping flag and the
		// codepage index, both 1 here.
		List o = (List) select(select(options(), "HTML stripping", "HTML stripping"), "Yes", "Options");
		select(select(o, "Codepage", "Codepage"), "windows-1251", "Options");
		DataInputStream d = data("RESOURCES", 1);
		assertEquals(1, d.readByte());
		assertEquals(1, d.readByte());
		// Zeroes the fields before load, so the asserted codepage name can only come from the
		// store.
		Resources.codepage = 0;
		Resources.stripHtml = false;
		Resources.load();
		assertEquals("windows-1251", Resources.getCodepage());
		File f = new File(root, "0/c.htm");
		// The file is written in windows-1251 inside a paragraph tag, so opening it tests both
		// decoding and tag stripping.
		Files.write(f.toPath(), "<p>\u041f\u0440\u0438\u0432\u0435\u0442</p>".getBytes("windows-1251"));
		try {
			Locale p = (Locale) select(folder(select(menu(), "Open", null)), "c.htm", null);
			assertEquals("\u041f\u0440\u0438\u0432\u0435\u0442", text(p));
			edit(p, "\u041c\u0438\u0440");
			command(p, "Save");
			// Save encodes with the chosen codepage, one byte per Cyrillic letter, and adds no
			// tags back.
			assertArrayEquals(new byte[] { (byte) 0xCC, (byte) 0xE8, (byte) 0xF0 }, Files.readAllBytes(f.toPath()));
		} finally {
			// Stores codepage 0 and no stripping again for the tests that follow.
			Resources.codepage = 0;
			Resources.stripHtml = false;
			Resources.save();
		}
	}
}
