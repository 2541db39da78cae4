/*
 * Stand-in for the multime runtime's display: one per MIDlet, wrapping that MIDlet's Display.
 */
package multime;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class FakeDisplay {
	private static final Hashtable displays = new Hashtable();
	private final Display display;

	private FakeDisplay(Display display) {
		this.display = display;
	}

	public static synchronized FakeDisplay getDisplay(FakeMIDlet midlet) {
		FakeDisplay d = (FakeDisplay) displays.get(midlet);
		if (d == null) {
			d = new FakeDisplay(Display.getDisplay(midlet));
			displays.put(midlet, d);
		}
		return d;
	}

	public void setCurrent(Displayable d) {
		display.setCurrent(d);
	}

	public Displayable getCurrent() {
		return display.getCurrent();
	}
}
