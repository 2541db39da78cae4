/*
 * The event dispatcher's listener: only a field type here.
 */
package unnamed;

import multime.MultiME;

public final class Loader {
	static {
		MultiME.classLoaded("Loader");
	}
}
