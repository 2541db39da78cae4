/*
 * Handles the Browser MIDlet lifecycle: startApp creates one BrowserPage per start, and destroyApp
 * shuts down the page's connection and clears started, so a later startApp builds a fresh page.
 */
package unnamed;

import multime.FakeDisplay;
import multime.FakeMIDlet;
import multime.MultiME;

public class Browser extends FakeMIDlet {
	public static Browser instance;
	public static BrowserPage page;
	public static FakeDisplay display;
	public static boolean destroyed;
	private boolean paused;
	private static boolean started;
	
	static {
		MultiME.classLoaded("Browser");
	}
	public static void exit() {
		instance.destroyApp(false); instance.notifyDestroyed();
	}
	public void pauseApp() {
		paused = true;
	}
	public void startApp() {
		instance = this; display = FakeDisplay.getDisplay(this); 
		// instance and display are refreshed on every call; a resume after pauseApp, or a repeat
		// call while started, returns before a second page is built.
		if (paused) { paused = false; return;} if (started) {return;} 
		started = true;
		new BrowserPage();
	}
	public void destroyApp(boolean unconditional) {
		destroyed = true;
		if (page != null) {
			if (Connection.logging) { Connection.status = -1; }
			Connection.close(true); 
			Connection.send("h1",BrowserPage.HOME_ID);
			// The page timer is cancelled only when the connection reports itself disconnected.
			if (!Connection.connected) { page.timer.cancel(); }
		}
		started = false;
	}
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Browser");
	}
	public static void staticSuperCleaningRoutine() {
		started = false;
		destroyed = false;
		instance = null;
		page = null;
		display = null;
	}
}
