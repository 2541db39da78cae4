/*
 * What the phone offers, and the count of bytes read.
 */
package unnamed;

import multime.MultiME;

public final class Platform {
	/** Bytes read through buffered streams, added when they close */
	public static int totalBytes;

	static {
		MultiME.classLoaded("Platform");
	}

	/** Full-screen canvases come with MIDP-2.0 */
	public static boolean hasFullScreen() {
		String p = Util.getProperty("microedition.profiles");
		return p != null && p.indexOf("MIDP-2.0") >= 0;
	}
}
