/*
 * An item of a page (TextItem's base).
 */
package unnamed;

import multime.MultiME;

public class Item {
	static {
		MultiME.classLoaded("Item");
	}
}
