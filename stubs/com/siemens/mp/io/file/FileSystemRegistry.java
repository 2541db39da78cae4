/*
 * Stand-in for the Siemens phone file API: the digit drives (0:/ .. 9:/) that exist.
 */
package com.siemens.mp.io.file;

import java.util.Enumeration;
import java.util.Vector;

import org.microemu.cldc.file.Connection;

public class FileSystemRegistry {
	public static Enumeration listRoots() {
		Vector v = new Vector();
		for (char c = '0'; c <= '9'; c++)
			if (Connection.file(c + ":/").isDirectory()) v.addElement(c + ":/");
		return v.elements();
	}
}
