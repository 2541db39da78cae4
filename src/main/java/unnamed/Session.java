/*
 * The requests of a tab: each one shows a loading screen until it ends.
 */
package unnamed;

import multime.MultiME;

public final class Session {
	/** The request made last */
	public Request request;

	static {
		MultiME.classLoaded("Session");
	}

	/** Starts a request behind a loading screen: mode 0 the splash, 2 the progress bar */
	void begin(int mode) {
		WebClient client = new WebClient();
		client.display = Browser.display;
		WebClient.holder = client;
		client.canvas = new LoadingCanvas(client, mode);
		client.canvas.enabled = true;
		request = new Request(client.canvas);
		Browser.display.setCurrent(client.canvas);
	}

	/** Sets the loading screen's state while the request is active */
	public void setStatus(int status) {
		Request r = request;
		if (r != null && r.isActive()) {
			r.canvas.setState(status);
		}
	}

	/** Requests the overlay (the query says which) and shows it over the tab's page */
	public void openOverlay(String address, int id, String query) {
		begin(2);
		setStatus(1);
		Browser.page.open(new Connection("a=" + UrlUtil.encode(address) + "&" + query, address));
	}
}
