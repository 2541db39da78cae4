/*
 * The Graphics of a paint, with the draw calls the browser's screens make.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class Surface {
	private final Graphics g;

	static {
		MultiME.classLoaded("Surface");
	}

	public Surface(Graphics g) {
		this.g = g;
	}

	public void setColor(int rgb) {
		g.setColor(rgb);
	}

	public void setFont(Font font) {
		g.setFont(font);
	}

	public void fillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public void drawRect(int x, int y, int w, int h) {
		g.drawRect(x, y, w, h);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	public void drawChars(char[] c, int offset, int length, int x, int y, int anchor) {
		g.drawChars(c, offset, length, x, y, anchor);
	}

	public void drawString(String s, int x, int y, int anchor) {
		g.drawString(s, x, y, anchor);
	}

	/** Draws s in the box x, y, w, h; each alignment is 0 left/top, 1 right/bottom, 2 centred */
	public void drawStringAligned(String s, int x, int y, int w, int h, int hAlign, int vAlign) {
		Font f = g.getFont();
		int dx = w - f.stringWidth(s), dy = h - f.getHeight();
		x += (hAlign == 0) ? 0 : (hAlign == 1) ? dx : dx / 2;
		y += (vAlign == 0) ? 0 : (vAlign == 1) ? dy : dy / 2;
		g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
