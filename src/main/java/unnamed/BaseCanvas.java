/*
 * The browser's canvases: paint goes to drawScreen, keys go through the runtime to handleKeyCode.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import multime.MultiME;
import multime.misc.PublicKeys;

public abstract class BaseCanvas extends Canvas implements PublicKeys {
	static {
		MultiME.classLoaded("BaseCanvas");
	}

	public abstract void drawScreen(Surface surface);

	/** A key was pressed or repeated */
	public abstract void handleKeyCode(int keyCode);

	protected void paint(Graphics g) {
		drawScreen(new Surface(g));
	}

	public void refresh() {
		repaint();
	}

	public void keyPressed(int keyCode) {
		MultiME.globalKeyPressed(this, keyCode);
	}

	public void keyRepeated(int keyCode) {
		MultiME.globalKeyRepeated(this, keyCode);
	}

	public void keyReleased(int keyCode) {
		MultiME.globalKeyReleased(this, keyCode);
	}

	public void __keyPressed(int keyCode) {
		handleKeyCode(keyCode);
	}

	public void __keyRepeated(int keyCode) {
		handleKeyCode(keyCode);
	}

	public void __keyReleased(int keyCode) {
	}
}
