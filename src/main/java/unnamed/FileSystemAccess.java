/*
 * File access on the phone, implemented by FileSystem65 (file connections) and FileSystem55
 * (the older File API). Paths are a drive and folders, e.g. 0:/docs/a.txt or a:\docs\a.txt.
 */
package unnamed;

import java.io.IOException;

public interface FileSystemAccess
{
	String[] listCurrent();
	String getPath();
	void changeDirectory(String dir);
	boolean exists(String dir);
	boolean isHidden(String dir);
	boolean isReadOnly(String path);
	void setHidden(String path, boolean hidden);
	void setReadOnly(String path, boolean readOnly);
	void deleteFile(String fname);
	boolean copyFile(String from, String to);
	void moveFile(String from, String to);
	void renameFile(String from, String to);
	void createDirectory(String dir);
	long getSize(String path);
	long getLastModified(String path);
	long getFreeSpace(String path);
	int openFile(String path);
	int readBytes(int desc, byte[] b, int off, int len) throws IOException;
	void writeBytes(int desc, byte[] b, int off, int len) throws IOException;
	int closeFile(int desc) throws IOException;
	int getLength(int desc) throws IOException;
}
