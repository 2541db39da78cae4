/*
 * A request of the browser behind its loading screen: the page it read, until it is shown or
 * dropped.
 */
package unnamed;

import java.util.Vector;

import multime.MultiME;

public final class Request implements Runnable {
	final LoadingCanvas canvas;
	/** The address the answer is for */
	String address;
	/** The text lines (TextItem) */
	final Vector items = new Vector();
	/** The links: labels (TextItem) and their addresses (String) */
	final Vector links = new Vector();
	final Vector urls = new Vector();
	private boolean done;

	static {
		MultiME.classLoaded("Request");
	}

	Request(LoadingCanvas canvas) {
		this.canvas = canvas;
	}

	public boolean isActive() {
		return !done;
	}

	/** Aborting drops the request */
	public void setAborted(boolean aborted) {
		if (aborted) {
			process(false);
		}
	}

	/** Finishes the request: shows its page or, with false, drops it and closes its connection */
	public void process(boolean show) {
		synchronized (this) {
			if (done) {
				return;
			}
			done = true;
		}
		if (show) {
			Browser.page.show(this);
		} else {
			Connection.close(true);
		}
		// setState waits for a repaint, so it must not hold up the thread that paints
		new Thread(this).start();
	}

	/** Ends the loading screen, which then goes back to the page */
	public void run() {
		canvas.setState(99);
	}
}
