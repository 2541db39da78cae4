/*
 * Builds the editor's main menu and three submenus (open pages, new-file templates, recent files)
 * as implicit Lists, and handles all their commands in one listener. The constructor must run
 * first: it stores itself in the static listener that every factory method attaches, and it loads
 * the shared list icons. commandAction identifies the current screen by its title and the chosen
 * main-menu item by its text, then switches the display or acts. loadResource streams the resource
 * at Strings.resourcePath into a new editor page, decoding UTF-8 chunk by chunk.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import main.WMLEditor;

import multime.MultiME;

public final class EditorMenu implements CommandListener {

	static {
		// Registers the class with MultiME under the same "ce" tag used for its images and
		// resource stream; staticClinitSuperClone repeats this call.
		MultiME.classLoaded("ce");
	}

	/**
	 * Set by the constructor; each factory method attaches this object, so a menu built before any
	 * EditorMenu exists gets a null listener.
	 */
	public static CommandListener listener = null;

	/**
	 * A slot whose image fails to load stays null, and List.append accepts a null image, so that
	 * entry just shows text.
	 */
	public static Image[] icons = new Image[7];

	public EditorMenu() {
		listener = this;
		// In fast boot mode no images are loaded and icons keeps its current contents.
		if (SettingsScreen.fastBoot) {
			return;
		}
		// Creating list images
		try {
			// Each load has its own try, so one missing image does not stop the others from
			// loading.
			icons[0] = MultiME.createImage("/images/arrow.png", "ce");
		} catch (Exception e) {
		}
		try {
			icons[1] = MultiME.createImage("/images/new.png", "ce");
		} catch (Exception e) {
		}
		try {
			icons[2] = MultiME.createImage("/images/open.png", "ce");
		} catch (Exception e) {
		}
		try {
			icons[3] = MultiME.createImage("/images/options.png", "ce");
		} catch (Exception e) {
		}
		try {
			icons[4] = MultiME.createImage("/images/about.png", "ce");
		} catch (Exception e) {
		}
		try {
			icons[5] = MultiME.createImage("/images/exit.png", "ce");
		} catch (Exception e) {
		}
		try {
			icons[6] = MultiME.createImage("/images/help.png", "ce");
		} catch (Exception e) {
		}
	}

	/**
	 * True once the menu is ready to take commands.
	 */
	public static final boolean getState() {
		return listener != null;
	}

	public static final Displayable createMainMenu() {
		System.gc();

		List l = new List("TextEditor", List.IMPLICIT);

		l.append(Strings.getMessage(48), icons[2]);
		// The page-list entry and the Back command appear only while at least one page is open, so
		// Back has a page to return to.
		if (Locale.pages.size() > 0) {
			l.append(Strings.getMessage(53), icons[0]);
			l.addCommand(new Command(Strings.getMessage(14), Command.BACK, 2));
		}
		// Because entries are optional, item positions shift, which is why commandAction matches
		// items by text rather than by index.
		if (Preferences.recentFiles.size() > 0) {
			l.append(Strings.getMessage(46), icons[0]);
		}
		l.append(Strings.getMessage(47), icons[1]);
		l.append(Strings.getMessage(39), icons[3]);
		l.append(Strings.getMessage(49), icons[6]);
		l.append(Strings.getMessage(50), icons[4]);
		l.append(Strings.getMessage(51), icons[5]);

		l.setCommandListener(listener);
		return l;
	}

	public final void commandAction(Command c, Displayable d) {
		// MultiME may consume the command first; when it does, this menu does nothing.
		if (MultiME.previewCommandAction(this, c, d)) {
			return;
		}
		if (d instanceof List) {
			List l = (List)d;
			int i = l.getSelectedIndex();
			String item = l.getString(i);
			String title = l.getTitle();
			// Screens are told apart by their title, and main-menu items by their localized text.
			// All of these Strings messages must therefore be distinct.
			if (title.equals("TextEditor")) {
				// Main menu
				if (c == List.SELECT_COMMAND) {
					// Action
					if (item.equals(Strings.getMessage(51))) {
						WMLEditor.exit();
					} else if (item.equals(Strings.getMessage(50))) {
						Alert a = new Alert(Strings.getMessage(50));
						a.setString(Strings.getMessage(52));
						a.setTimeout(Alert.FOREVER);
						WMLEditor.DISPLAY.setCurrent(a);
					} else if (item.equals(Strings.getMessage(39))) {
						SettingsScreen.showSettings();
					} else if (item.equals(Strings.getMessage(48))) {
						new FileOpener();
					} else if (item.equals(Strings.getMessage(47))) {
						WMLEditor.DISPLAY.setCurrent(createNewMenu());
					} else if (item.equals(Strings.getMessage(53))) {
						WMLEditor.DISPLAY.setCurrent(createPageListMenu());
					} else if (item.equals(Strings.getMessage(46))) {
						WMLEditor.DISPLAY.setCurrent(createRecentMenu());
					} else if (item.equals(Strings.getMessage(49))) {
						loadResource();
					}
				} else {
					// The only non-select command on the main menu is Back, which returns to the
					// page at Locale.pageIndex.
					WMLEditor.DISPLAY.setCurrent((Locale)Locale.pages
							.elementAt(Locale.pageIndex));
				}
			} else if (title.equals(Strings.getMessage(54))) {
				// Page list menu
				if (c == List.SELECT_COMMAND) {
					// The page list was built from Locale.pages in order, so the selected index is
					// the page index.
					Locale.pageIndex = (char)i;
					WMLEditor.DISPLAY.setCurrent((Locale)Locale.pages
							.elementAt(Locale.pageIndex));
				} else {
					WMLEditor.DISPLAY.setCurrent(createMainMenu());
				}
			} else if (title.equals(Strings.getMessage(47))) {
				// New menu
				if (c == List.SELECT_COMMAND) {
					Locale newfile = new Locale();
					try {
						// Index 0 matches no case and leaves the page empty; 1 and 2 preload a WML
						// or HTML skeleton, in the order createNewMenu lists them.
						switch (i) {
						case 1:
							char templateWml[] = "<?xml version=\"1.0\"?>\n<!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.1//EN\" \"http://www.wapforum.org/DTD/wml_1.1.xml\">\n<wml>\n<card id=\"main\" title=\".:Title of page:.\">\nHello, World!\n</card></wml>"
									.toCharArray();
							newfile.setText(templateWml);
							break;
						case 2:
							char templateHtml[] = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=utf-8\">\n<title>.:Title of page:.</title>\n</head>\n<body>\nHello,World!!!\n</body>\n</html>"
									.toCharArray();
							newfile.setText(templateHtml);
							break;
						}
					} catch (Exception ex) {
						MultiME.out.println(ex.toString());
					}
					WMLEditor.DISPLAY.setCurrent(newfile);
				} else {
					WMLEditor.DISPLAY.setCurrent(createMainMenu());
				}
			} else if (title.equals(Strings.getMessage(46))) {
				// Recent menu
				if (c == List.SELECT_COMMAND) {
					// Entries were appended in recentFiles order, so i indexes that Vector
					// directly.
					String str = (String)Preferences.recentFiles.elementAt(i);
					new FileOpener(str);
				} else {
					// The only other command here is the SCREEN one from createRecentMenu, which
					// clears the history before returning.
					if (c.getCommandType() != Command.BACK)
						Preferences.clearRecent();
					WMLEditor.DISPLAY.setCurrent(createMainMenu());
				}
			}
		}
	}

	public static final Displayable createPageListMenu() {
		List l = new List(Strings.getMessage(54), List.IMPLICIT);

		String tmp;
		for (int i = 0, size = Locale.pages.size(); i < size; i++) {
			tmp = ((Locale)Locale.pages.elementAt(i)).title;
			if (tmp == null) {
				// Untitled pages still get a placeholder entry, so list positions keep matching
				// Locale.pages.
				l.append(Strings.getMessage(55), icons[0]);
			} else {
				l.append(tmp, icons[0]);
			}
		}

		l.addCommand(new Command(Strings.getMessage(14), Command.BACK, 2));
		l.setCommandListener(listener);
		return l;
	}

	public static final Displayable createNewMenu() {
		List l = new List(Strings.getMessage(47), List.IMPLICIT);

		// Order matters: commandAction picks the template by this position.
		l.append(Strings.getMessage(56), IconSet.images[6]);
		l.append(Strings.getMessage(57), IconSet.images[7]);
		l.append(Strings.getMessage(58), IconSet.images[7]);

		l.addCommand(new Command(Strings.getMessage(14), Command.BACK, 2));
		l.setCommandListener(listener);
		return l;
	}

	public static final Displayable createRecentMenu() {
		List l = new List(Strings.getMessage(46), List.IMPLICIT);

		for (int i = 0, size = Preferences.recentFiles.size(); i < size; i++) {
			l.append(((String)Preferences.recentFiles.elementAt(i)), IconSet.images[6]);
		}

		l.addCommand(new Command(Strings.getMessage(14), Command.BACK, 3));
		l.addCommand(new Command(Strings.getMessage(59), Command.SCREEN, 2));
		l.setCommandListener(listener);
		return l;
	}

	/**
	 * Opens an empty page, shows it at once and fills it as bytes arrive; a read failure returns
	 * to the main menu, while a decode failure shows an alert and keeps the text already loaded.
	 */
	public final void loadResource() {
		Locale l = new Locale();
		l.open(null);
		WMLEditor.DISPLAY.setCurrent(l);
		// Two bytes hold the readUTF length prefix, leaving at most 5118 data bytes, which always
		// fits the unsigned 16-bit length readUTF expects.
		byte chunk[] = new byte[5120];
		DataInputStream dis = null;
		int size = 0;
		int len = 0;
		InputStream in = null;
		try {
			in = MultiME.getResourceAsStream(getClass(), Strings.resourcePath, "ce");
		} catch (Exception ex1) {
			WMLEditor.DISPLAY.setCurrent(createMainMenu());
			try {
				if (in != null)
					in.close();
			} catch (Exception ex) {
			}
			return;
		}

		try {
			// available() is taken as the total to read; if it fails or reports 0, the loop is
			// skipped and the page stays empty.
			len = in.available();
		} catch (Exception ex) {
		}

		int utf_read = 0;

		byte last[] = new byte[2];
		last[0] = 0;
		last[1] = 0;
		int last_len = 0;
		// The text shown so far; each chunk is added to it
		String shown = "";
		while (len > utf_read) {
			// Places the carried bytes right after the length prefix; the read then starts after
			// them, overwriting the unused second slot when only one byte was carried.
			System.arraycopy(last, 0, chunk, 2, 2);
			try {
				size = in.read(chunk, last_len + 2, chunk.length - 2 - last_len);
			} catch (Exception ex) {
				WMLEditor.DISPLAY.setCurrent(createMainMenu());
				try {
					if (in != null)
						in.close();
				} catch (Exception ex1) {
				}
				return;
			}
			// utf_read counts only the fresh bytes against available(). The carried bytes
			// are then added back so that size is the whole payload length.
			utf_read += size;
			size += last_len;
			last_len = 0;

			// Carry a UTF-8 sequence cut off at the buffer end over to the next read;
			// chunk[size + 1] is the last data byte, because the data starts at index 2.
			if ((chunk[size + 1] & 128) != 0) {
				// A last byte of the form 110xxxxx starts a 2-byte sequence whose second byte has
				// not arrived yet, so it is held back.
				if (((chunk[size + 1] & 224) ^ 192) == 0) {
					last[0] = chunk[size + 1];
					last[1] = 0;
					size--;
					last_len = 1;
				} else if (((chunk[size + 1] & 240) ^ 192 + 32) == 0) {
					// Because + binds tighter than ^, "192 + 32" is 224, the 1110xxxx lead of a
					// 3-byte sequence.
					last[0] = chunk[size + 1];
					last[1] = 0;
					size--;
					last_len = 1;
				} else if (((chunk[size] & 240) ^ 192 + 32) == 0) {
					last[0] = chunk[size];
					last[1] = chunk[size + 1];
					size -= 2;
					last_len = 2;
				}
			}
			// The length that readUTF reads first
			chunk[0] = (byte)(size >> 8);
			chunk[1] = (byte)size;

			try {
				// readUTF decodes exactly size bytes after the prefix, so stale bytes left past
				// that point by earlier reads are ignored.
				ByteArrayInputStream bin = new ByteArrayInputStream(chunk);
				dis = new DataInputStream(bin);
				shown += dis.readUTF();
				dis.close();
				bin.close();
				// The whole accumulated text is set again after each chunk, so the page shows
				// progress while loading.
				l.setText(shown.toCharArray());

			} catch (Throwable ex) {
				Alert alert = new Alert(Strings.getMessage(35));
				alert.setTimeout(Alert.FOREVER);
				alert.setString(ex.toString());
				WMLEditor.DISPLAY.setCurrent(alert);
				// Stops reading but leaves the already decoded text on the page.
				break;

			}

		}
		try {
			in.close();
		} catch (Exception ex) {
		}
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ce");
		// Restores the statics to their class-initialization values so the class can be used again
		// after staticSuperCleaningRoutine.
		listener = null;
		icons = new Image[7];
	}

	public static void staticSuperCleaningRoutine() {
		listener = null;
		// With icons null, createMainMenu would throw on icons[2] until staticClinitSuperClone
		// runs again.
		icons = null;
	}
}
