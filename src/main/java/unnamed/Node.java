/*
 * A node of the event dispatcher's chain: only a field type here.
 */
package unnamed;

import multime.MultiME;

public final class Node {
	static {
		MultiME.classLoaded("Node");
	}
}
