/*
 * A browser tab: its session, the page's address and whether a link is loading.
 */
package unnamed;

import multime.MultiME;

public final class Tab {
	public Session session;
	public int overlayId;
	/** The address of the page shown, that links are judged against */
	public String base;
	/** True while a followed link loads */
	public boolean loading;

	static {
		MultiME.classLoaded("Tab");
	}
}
