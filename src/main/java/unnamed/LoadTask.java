/*
 * Runs a background task whose mode, fixed by the constructor, picks the job: 0 opens a connection
 * in the browser page, -1 may open a local overlay for a tab, 1 opens a tab overlay with s=0, and
 * 2 rewrites a text box with its own text.
 */
package unnamed;

import javax.microedition.lcdui.TextBox;

import multime.MultiME;

public final class LoadTask extends Thread {
	public Connection connection;
	public String url;
	public int mode;
	public Tab tab;
	public TextBox input;
	static {
		MultiME.classLoaded("C");
	}
	public LoadTask(Connection connection, String url) {
		this.connection = connection; this.url = url;
	}
	public LoadTask(Tab tab, String url) {
		this.mode = -1; this.tab = tab; this.url = url;
	}
	public LoadTask(Tab tab) {
		this.mode = 1; this.tab = tab;
	}
	public LoadTask(TextBox input) {
		this.mode = 2; this.input = input;
	}
	public final void run() {
		switch (mode) {
			case 1:
				tab.session.openOverlay("overlay:" + Connection.charFor(60),tab.overlayId,"s=0"); 
				break;
			default:
				if (mode == -1) {
					if (UrlUtil.isLocal(url, tab.base)) {
						// Only the part after the last slash is sent, so "docs/a.wml" gives
						// "s=1&u=a.wml".
						String s = url.substring(url.lastIndexOf('/') + 1);
						tab.session.openOverlay("overlay:" + Connection.charFor(60),tab.overlayId,"s=1&u=" + s); 
					}
					// Cleared whether or not the URL was local.
					tab.loading = false;
				} else {
					Browser.page.open(connection);
					Browser.page.input.setUrl(url);
				}
				break;
			case 2:
				input.setString(input.getString());
		}
	}
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("C");
	}
	public static void staticSuperCleaningRoutine() {}
}
