/*
 * Stand-in for the multime runtime (not served by any registry): the services that the suite's
 * classes ask of it, handed on to MIDP. The ids name the calling class; the runtime records them.
 */
package multime;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import multime.misc.PublicKeys;

public final class MultiME {
	public static PrintStream out = System.out;
	private static final Vector loaded = new Vector();

	public static void classLoaded(String id) {
		if (!loaded.contains(id)) {
			loaded.addElement(id);
		}
	}

	public static Image createImage(String path, String id) throws IOException {
		return Image.createImage(path);
	}

	public static InputStream getResourceAsStream(Class c, String path, String id) throws IOException {
		InputStream in = c.getResourceAsStream(path);
		if (in == null) {
			throw new IOException(path);
		}
		return in;
	}

	public static RecordStore openRecordStore(String name, boolean create, String id) throws RecordStoreException {
		return RecordStore.openRecordStore(name, create);
	}

	public static void deleteRecordStore(String name, String id) throws RecordStoreException {
		RecordStore.deleteRecordStore(name);
	}

	/**
	 * The runtime has no commands of its own, so every command goes on to the listener.
	 */
	public static boolean previewCommandAction(CommandListener l, Command c, Displayable d) {
		return false;
	}

	public static void globalKeyPressed(PublicKeys target, int code) {
		target.__keyPressed(code);
	}

	public static void globalKeyReleased(PublicKeys target, int code) {
		target.__keyReleased(code);
	}

	public static void globalKeyRepeated(PublicKeys target, int code) {
		target.__keyRepeated(code);
	}
}
