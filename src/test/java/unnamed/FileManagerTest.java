/*
 * Walks the file manager screens on the emulated drives and checks each operation against the real
 * files under Phone.root. The operations are create, rename, copy, cut and paste, attributes and
 * delete. A second test calls FileSystem55 directly to check its backslash paths and drive
 * handling. The helpers find screens by title, so each step waits for the list of the folder it
 * expects.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import main.WMLEditor;

import org.junit.BeforeClass;
import org.junit.Test;

public class FileManagerTest {
	@BeforeClass
	public static void begin() throws Exception {
		editor(true);
	}

	static List list(String path) throws Exception {
		// Any screen with the path as its title counts; with null as the old screen, the current
		// one may already match.
		return (List) next(null, path);
	}

	static Displayable option(String path, String entry, String op) throws Exception {
		List l = list(path);
		l.setSelectedIndex(index(l, entry), true);
		// Selects the entry first, since Options acts on the list's selected entry.
		return select(command(l, "Options", "Options"), op, null);
	}

	static void type(String text) throws Exception {
		TextBox t = (TextBox) waitFor(TextBox.class);
		t.setString(text);
		// OK is sent without waiting; the caller then waits for the next list by its title.
		command(t, "OK");
	}

	@Test
	public void operationsChangeTheFolder() throws Exception {
		select(list("TextEditor"), "Open");
		// Opening the file manager sets up the file system, here with FileSystem65 access.
		assertTrue(WMLEditor.FILESYSTEM.access instanceof FileSystem65);
		List top = list("");
		assertEquals("0:/", top.getString(0));
		assertEquals("a:\\", top.getString(1));
		select(top, "0:/");
		// Actions on .. apply to the folder being shown.
		option("0:/", "..", "Create folder");
		type("docs");
		assertTrue(new File(root, "0/docs").isDirectory());
		select(list("0:/"), "docs/");
		String p = "0:/docs/";
		option(p, "..", "Create file");
		type("a.txt");
		Files.write(new File(root, "0/docs/a.txt").toPath(), "hello".getBytes());
		option(p, "a.txt", "Rename");
		type("b.txt");
		assertFalse(new File(root, "0/docs/a.txt").exists());
		assertEquals("hello", read("0/docs/b.txt"));
		option(p, "..", "Create file");
		type("c.txt");
		// Renaming c.txt onto the existing b.txt leaves both files unchanged.
		option(p, "c.txt", "Rename");
		type("b.txt");
		assertTrue(new File(root, "0/docs/c.txt").exists());
		assertEquals("hello", read("0/docs/b.txt"));
		option(p, "..", "Create folder");
		type("sub");
		option(p, "b.txt", "Copy");
		option(p, "sub/", "Open");
		String s = "0:/docs/sub/";
		// Paste after Copy writes a second file and keeps the source.
		option(s, "..", "Paste");
		assertEquals("hello", read("0/docs/sub/b.txt"));
		assertEquals("hello", read("0/docs/b.txt"));

		select(list(s), "..");
		option(p, "b.txt", "Cut");
		select(list(p), "sub/");
		Files.write(new File(root, "0/docs/sub/b.txt").toPath(), "old".getBytes());
		// Paste after Cut onto an existing file asks first: No keeps both files, and Yes replaces
		// the target and removes the source.
		Displayable a = option(s, "..", "Paste");
		assertEquals("File b.txt already exists. Rewrite???", ((Alert) a).getString());
		command(a, "No");
		assertEquals("old", read("0/docs/sub/b.txt"));
		assertTrue(new File(root, "0/docs/b.txt").exists());
		command(option(s, "..", "Paste"), "Yes");
		assertEquals("hello", read("0/docs/sub/b.txt"));
		assertFalse(new File(root, "0/docs/b.txt").exists());

		File b = new File(root, "0/docs/sub/b.txt");
		Form f = (Form) option(s, "b.txt", "Attributes");
		assertEquals("Size:\n5bytes\n", ((StringItem) f.get(0)).getText());
		assertEquals("Last modification date :\n" + new Date(b.lastModified()) + "\n", ((StringItem) f.get(1)).getText());
		// The fourth item holds two flags: the first removes owner write permission, and the
		// second adds the name to the folder's .hidden file.
		ChoiceGroup g = (ChoiceGroup) f.get(3);
		assertFalse(g.isSelected(0) || g.isSelected(1));
		g.setSelectedIndex(0, true);
		command(f, "OK");
		assertFalse(Files.getPosixFilePermissions(b.toPath()).contains(PosixFilePermission.OWNER_WRITE));
		assertEquals("", read("0/docs/sub/.hidden"));
		f = (Form) option(s, "b.txt", "Attributes");
		g = (ChoiceGroup) f.get(3);
		// Reopening the form reads the flags back from the file.
		assertTrue(g.isSelected(0) && !g.isSelected(1));
		g.setSelectedIndex(0, false);
		g.setSelectedIndex(1, true);
		command(f, "OK");
		assertTrue(Files.getPosixFilePermissions(b.toPath()).contains(PosixFilePermission.OWNER_WRITE));
		assertEquals("b.txt\n", read("0/docs/sub/.hidden"));
		g = (ChoiceGroup) ((Form) option(s, "b.txt", "Attributes")).get(3);
		assertTrue(!g.isSelected(0) && g.isSelected(1));
		command(display.getCurrent(), "Back");

		option(s, "b.txt", "Delete");
		assertFalse(b.exists());
		select(list(s), "..");
		// The folder is deleted once its only file is gone.
		option(p, "sub/", "Delete");
		assertFalse(new File(root, "0/docs/sub").exists());
		select(list(p), "..");
		select(list("0:/"), "..");
		assertEquals("a:\\", list("").getString(1));
		// Back from the drive list returns to the main menu titled TextEditor.
		command(list(""), "Back");
		list("TextEditor");
	}

	@Test
	public void fileSystem55Paths() throws Exception {
		FileSystem55 fs = new FileSystem55();
		// At the top level FileSystem55 lists only the a: drive, written with a backslash.
		assertArrayEquals(new String[] { "a:\\" }, fs.listCurrent());
		// Forward slashes are accepted; going up gives a backslash path, and going up past the
		// drive gives the empty top level.
		fs.setPath("a:/x/y/");
		fs.changeDirectory("..");
		assertEquals("a:\\x\\", fs.getPath());
		fs.changeDirectory("..");
		fs.changeDirectory("..");
		assertEquals("", fs.getPath());
		fs.createDirectory("a:\\d");
		// createDirectory makes an empty folder under root/a.
		assertArrayEquals(new String[0], new File(root, "a/d").list());
		fs.changeDirectory("a:");
		fs.changeDirectory("d");
		assertEquals("a:\\d\\", fs.getPath());
		// openFile creates the file, which is closed at once so it can be renamed.
		fs.closeFile(fs.openFile("a:\\d\\old.txt"));
		fs.renameFile("a:\\d\\old.txt", "new.txt");
		assertArrayEquals(new String[] { "..", "new.txt" }, fs.listCurrent());
		// A move to the unknown drive q: leaves the file where it was; a move within a: takes it
		// out of the current folder.
		fs.moveFile("a:\\d\\new.txt", "q:\\new.txt");
		assertTrue(new File(root, "a/d/new.txt").exists());
		fs.moveFile("a:\\d\\new.txt", "a:\\new.txt");
		assertArrayEquals(new String[] { ".." }, fs.listCurrent());
		assertTrue(new File(root, "a/new.txt").exists());
	}
}
