/*
 * Small helpers of the browser: properties, images and text wrapping.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class Util {
	static {
		MultiME.classLoaded("Util");
	}

	/** Called by the splash: the byte count starts again */
	public static void init() {
		Platform.totalBytes = 0;
	}

	/** Called before each loading screen: frees what it can */
	public static void prepare() {
		System.gc();
	}

	public static String getProperty(String name) {
		return System.getProperty(name);
	}

	/** Loads "/name.png"; null if it can't be read */
	public static Image loadImage(String name) {
		try {
			return MultiME.createImage("/" + name + ".png", "Util");
		} catch (Exception e) {
			return null;
		}
	}

	/** Splits text into lines no wider than width, breaking at spaces where it can */
	public static char[][] wrapText(String text, int width, Font font) {
		Vector lines = new Vector();
		char[] c = text.toCharArray();
		int start = 0;
		while (start < c.length) {
			int end = start, space = -1;
			while (end < c.length && c[end] != '\n' && font.charsWidth(c, start, end + 1 - start) <= width) {
				if (c[end] == ' ') {
					space = end;
				}
				end++;
			}
			// A full line breaks at its last space, or holds at least one char
			if (end < c.length && c[end] != '\n') {
				if (space > start) {
					end = space;
				} else if (end == start) {
					end++;
				}
			}
			char[] line = new char[end - start];
			System.arraycopy(c, start, line, 0, line.length);
			lines.addElement(line);
			start = (end < c.length && (c[end] == ' ' || c[end] == '\n')) ? end + 1 : end;
		}
		char[][] result = new char[lines.size()][];
		lines.copyInto(result);
		return result;
	}
}
