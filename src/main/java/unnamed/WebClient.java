/*
 * The browser's texts, its page, and the loading screen shown for the current request.
 */
package unnamed;

import multime.FakeDisplay;
import multime.MultiME;

public final class WebClient {
	/** Command labels: Back, Cancel, Go, Menu, Exit */
	public static String[] labels = { "Back", "Cancel", "Go", "Menu", "Exit" };
	/**
	 * Loading screen texts: [0]/[10] prefix (cancellable or not), [1]-[5] and [8] steps, [6] and
	 * [11] failure, [7] cancelled, [9] no answer (the connection's error), [12] progress screen.
	 */
	public static String[] messages = { "Loading... ", "connecting", "sending request", "waiting for answer",
			"reading page", "showing page", "failed", "Cancelled", "retry ", "The server did not answer",
			"Starting... ", "The page could not be loaded", "Loading page, please wait" };
	public static BrowserPage currentPage;
	/** The client of the loading screen shown last */
	public static WebClient holder;
	public FakeDisplay display;
	/** Set when its loading screen has ended */
	public boolean done;
	public LoadingCanvas canvas;

	static {
		MultiME.classLoaded("WebClient");
	}
}
