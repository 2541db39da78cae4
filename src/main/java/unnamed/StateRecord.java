/*
 * The event dispatcher's state record: only a field type here.
 */
package unnamed;

import multime.MultiME;

public final class StateRecord {
	static {
		MultiME.classLoaded("StateRecord");
	}
}
