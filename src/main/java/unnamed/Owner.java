/*
 * The owner of a cache record: only a field type here.
 */
package unnamed;

import multime.MultiME;

public final class Owner {
	static {
		MultiME.classLoaded("Owner");
	}
}
