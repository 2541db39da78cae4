/*
 * Stand-in for the Siemens phone file API (x55/x60): files by descriptor and static folder
 * calls, on the drives of org.microemu.cldc.file.Connection.
 */
package com.siemens.mp.io;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Vector;

import org.microemu.cldc.file.Connection;

public class File {
	private final HashMap<Integer, RandomAccessFile> files = new HashMap<Integer, RandomAccessFile>();
	private int next = 1;

	/** Opens the file read/write (read only when it can't be written), creating it and its folders. */
	public int open(String path) throws IOException {
		java.io.File f = Connection.file(path);
		f.getParentFile().mkdirs();
		RandomAccessFile r;
		try {
			r = new RandomAccessFile(f, "rw");
		} catch (FileNotFoundException e) {
			r = new RandomAccessFile(f, "r");
		}
		files.put(next, r);
		return next++;
	}

	private RandomAccessFile get(int desc) throws IOException {
		RandomAccessFile r = files.get(desc);
		if (r == null) throw new IOException("bad descriptor " + desc);
		return r;
	}

	public int read(int desc, byte[] b, int off, int len) throws IOException {
		return get(desc).read(b, off, len);
	}

	public int write(int desc, byte[] b, int off, int len) throws IOException {
		get(desc).write(b, off, len);
		return len;
	}

	public int length(int desc) throws IOException {
		return (int) get(desc).length();
	}

	public int close(int desc) throws IOException {
		get(desc).close();
		files.remove(desc);
		return 0;
	}

	/** The names in a folder, folders with a trailing '/'. */
	public static String[] list(String dir) throws IOException {
		Vector v = Connection.list(Connection.file(dir));
		String[] s = new String[v.size()];
		v.copyInto(s);
		return s;
	}

	public static boolean isDirectory(String path) throws IOException {
		return Connection.file(path).isDirectory();
	}

	/** 0 when the file or folder exists, -1 when not. */
	public static int exists(String path) throws IOException {
		return Connection.file(path).exists() ? 0 : -1;
	}

	public static int delete(String path) throws IOException {
		if (!Connection.file(path).delete()) throw new IOException("cannot delete " + path);
		return 0;
	}

	/** Copies over any existing file; -1 on failure. */
	public static int copy(String from, String to) throws IOException {
		try {
			Files.copy(Connection.file(from).toPath(), Connection.file(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	/** Refuses when the target exists, which renameTo would replace. */
	public static int rename(String from, String to) throws IOException {
		java.io.File t = Connection.file(to);
		if (t.exists() || !Connection.file(from).renameTo(t)) throw new IOException("cannot rename " + from);
		return 0;
	}

	public static int spaceAvailable() throws IOException {
		return (int) Math.min(Integer.MAX_VALUE, new java.io.File(System.getProperty("siemens.root")).getUsableSpace());
	}
}
