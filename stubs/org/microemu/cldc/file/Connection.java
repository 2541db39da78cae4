/*
 * Stand-in for the Siemens phone file API: the phone's file support as MicroEmulator's Connector
 * finds it for file:/// URLs. Phone paths (0:/docs/a.txt, a:\docs\a.txt) map to the folder named
 * by the system property siemens.root, whose subfolders a..d and 0..9 are the drives.
 */
package org.microemu.cldc.file;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.cldc.ClosedConnection;

import com.siemens.mp.io.file.FileConnection;

public class Connection implements ClosedConnection {
	/**
	 * The connection is made by the running MIDlet's class loader, which has a FileConnection type
	 * of its own when the MIDlet comes from a JAD. It is made through a method handle: after some
	 * calls Constructor.newInstance makes an accessor class under that loader, which the JDK refuses.
	 */
	public javax.microedition.io.Connection open(String name) throws IOException {
		Object m = MIDletBridge.getCurrentMIDlet();
		try {
			Class c = Class.forName(Fc.class.getName(), true, ((m == null) ? Connection.class : m.getClass()).getClassLoader());
			MethodHandle h = MethodHandles.publicLookup().findConstructor(c, MethodType.methodType(void.class, String.class));
			return (javax.microedition.io.Connection) h.invoke(name.substring("file:///".length()));
		} catch (Throwable e) {
			throw new IOException(e.toString());
		}
	}

	/** The file of this machine for a phone path. */
	public static File file(String path) {
		path = path.replace('\\', '/');
		int i = path.indexOf(':');
		return new File(new File(System.getProperty("siemens.root"), path.substring(0, i).toLowerCase()), path.substring(i + 1));
	}

	/** The names in a folder, sorted, folders with a trailing '/', without the .hidden file. */
	public static Vector list(File dir) throws IOException {
		String[] n = dir.list();
		if (n == null) throw new IOException("not a folder: " + dir.getName());
		Arrays.sort(n);
		Vector v = new Vector();
		for (String s : n)
			if (!s.equals(".hidden")) v.addElement(new File(dir, s).isDirectory() ? s + "/" : s);
		return v;
	}

	/** The hidden names of a folder, kept in its .hidden file. */
	static List<String> hidden(File dir) throws IOException {
		File h = new File(dir, ".hidden");
		return h.exists() ? new ArrayList<String>(Files.readAllLines(h.toPath())) : new ArrayList<String>();
	}

	public static class Fc implements FileConnection {
		final File f;

		public Fc(String path) {
			f = file(path);
		}

		// only "*" is asked for, so the filter is not applied
		public Enumeration list(String filter, boolean withHidden) throws IOException {
			Vector v = Connection.list(f);
			if (!withHidden) {
				List<String> h = hidden(f);
				for (int i = v.size() - 1; i >= 0; i--)
					if (h.contains(((String) v.elementAt(i)).replace("/", ""))) v.removeElementAt(i);
			}
			return v.elements();
		}

		public boolean isDirectory() {
			return f.isDirectory();
		}

		public boolean exists() {
			return f.exists();
		}

		public boolean isHidden() throws IOException {
			return hidden(f.getParentFile()).contains(f.getName());
		}

		public void setHidden(boolean on) throws IOException {
			List<String> h = hidden(f.getParentFile());
			h.remove(f.getName());
			if (on) h.add(f.getName());
			Files.write(new File(f.getParentFile(), ".hidden").toPath(), h);
		}

		public void delete() throws IOException {
			// a folder that holds nothing but its .hidden file is empty
			if (f.isDirectory() && Connection.list(f).isEmpty()) new File(f, ".hidden").delete();
			if (!f.delete()) throw new IOException("cannot delete " + f.getName());
		}

		// a file of the new name is kept: renameTo would replace it
		public void rename(String newName) throws IOException {
			File t = new File(f.getParentFile(), newName);
			if (t.exists() || !f.renameTo(t)) throw new IOException("cannot rename " + f.getName());
		}

		public void mkdir() throws IOException {
			if (!f.mkdir()) throw new IOException("cannot create " + f.getName());
		}

		public void setWritable(boolean on) throws IOException {
			if (!f.setWritable(on)) throw new IOException("cannot change " + f.getName());
		}

		// the permission bits, since a root user may write anyway
		public boolean canWrite() throws IOException {
			return Files.getPosixFilePermissions(f.toPath()).contains(PosixFilePermission.OWNER_WRITE);
		}

		public long directorySize(boolean sub) throws IOException {
			return size(f, sub);
		}

		// no lambdas here: the emulator's class loader reads this class too
		private static long size(File dir, boolean sub) {
			long n = 0;
			for (File e : dir.listFiles()) {
				if (e.isFile() && !e.getName().equals(".hidden")) n += e.length();
				if (e.isDirectory() && sub) n += size(e, true);
			}
			return n;
		}

		public long fileSize() {
			return f.length();
		}

		public long lastModified() {
			return f.lastModified();
		}

		public long availableSize() {
			return f.getUsableSpace();
		}

		public void close() {
		}
	}
}
