/*
 * Stand-in for the Siemens phone file API: a connection to a file or folder, opened with
 * Connector.open("file:///0:/docs/a.txt") (see org.microemu.cldc.file.Connection).
 */
package com.siemens.mp.io.file;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connection;

public interface FileConnection extends Connection {
	/** Names in the folder, folders with a trailing '/'; hidden ones only when asked. */
	Enumeration list(String filter, boolean includeHidden) throws IOException;

	boolean isDirectory();

	boolean exists();

	boolean isHidden() throws IOException;

	void setHidden(boolean hidden) throws IOException;

	void delete() throws IOException;

	/** A new name in the same folder. */
	void rename(String newName) throws IOException;

	void mkdir() throws IOException;

	void setWritable(boolean writable) throws IOException;

	boolean canWrite() throws IOException;

	long directorySize(boolean includeSubDirs) throws IOException;

	long fileSize() throws IOException;

	long lastModified();

	long availableSize();
}
