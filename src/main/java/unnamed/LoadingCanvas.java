package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.FakeDisplay;
import multime.MultiME;
import multime.misc.PublicKeys;

/**
 * Splash and loading screen.
 */
public final class LoadingCanvas extends BaseCanvas implements Runnable, CommandListener, PublicKeys {
	
	/**
	 * run() sets the client's done on exit, whatever way the loop ends.
	 */
	private WebClient client = null;
	private FakeDisplay display = null;
	private int width = 0;
	private int height = 0;
	private boolean repaintNeeded = true;
	/**
	 * True unless microedition.platform contains "sonyericsson"; when true, logos are dropped
	 * after each full redraw and reloaded on the next one.
	 */
	private boolean notSonyEricsson = false;
	/**
	 * 99 is terminal: run() switches back to the current page and stops. Values below 51 with mode
	 * 0 let cancel() call request.process(false).
	 */
	private int state = 0;
	/**
	 * Cancel label origin, set during a full redraw; pointerPressed treats any press below and to
	 * the right of it as cancel.
	 */
	private int buttonX = 0;
    private int buttonY = 0;
	private int animFrame = 0;
	/**
	 * -1 after cancel(); drawScreen then shows messages[7] instead of the state text.
	 */
	byte cancelled = 0;
	private Command cancelCommand = new Command(WebClient.labels[1], Command.CANCEL, 0);
	boolean enabled = false;
	byte mode = 0;
	
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int lineHeight = 0;
	private Image logoLarge = null;
	private Image logoSmall = null;
	private Image[] frames = null;
	
	private int progressY = 0;
	private int textY = 0;
	private int barHeight = 0;
	private int percent = 0;

	static {
		MultiME.classLoaded("o");
	}
	
	/**
	 * Constructor method.
	 * @param WebClient client
	 */
	public LoadingCanvas(WebClient client) {
		this(client, 0);
	}
	
	/**
	 * Constructor method.
	 * @param WebClient client
     * @param int mode 0 and 1 show the status screen, 2 a progress bar
	 */
	public LoadingCanvas(WebClient client, int mode) {
		// Only mode 0 calls Util.init(), so the other modes expect it to have run already.
		if (mode == 0) {
			Util.init();
		}
		this.client = client;
		display = client.display;
		this.mode = (byte) mode;
		
		try {
			// Errors from full-screen mode are swallowed so the canvas still shows on devices
			// without it.
			if (!Platform.hasFullScreen() || this.mode == 2) {
				setFullScreenMode(true);
			}
		} catch (Throwable t) { }
		lineHeight = font.getHeight() + 2;
		
		// Very small fonts get the line height of the large font
		if (font.getHeight() <= 9) {
			lineHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE).getHeight() + 1;
		}
		
        Util.prepare();
		// The Cancel command is added only with full-screen support; otherwise cancelling goes
		// through keys, the pointer and the drawn label.
		if (Platform.hasFullScreen() && isCancellable()) {
			addCommand(cancelCommand);
			setCommandListener(this);
		}
		
		String platform = Util.getProperty("microedition.platform");
		platform = (platform != null) ? platform.toLowerCase() : "";
		notSonyEricsson = platform.indexOf("sonyericsson") == -1;
		// The refresh thread starts inside the constructor, so run() may start before the caller's
		// own setup.
		new Thread(this).start();
	}
	
	/**
	 * Handles a "show" notify event. 
	 */
	protected final void showNotify() {
		repaintNeeded = true;
	}
	
	/**
	 * Handles a "size changed" event.
	 * @param int width
	 * @param int height
	 */
	protected final void sizeChanged(int width, int height) {
		repaintNeeded = true;
	}
	
	/**
	 * Handles a command action.
	 * @param Command command
	 * @param Displayable displayable
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (MultiME.previewCommandAction(this, command, displayable)) { return; }
		if (cancelCommand == command) {
			cancel();
		}
	}

	/**
	 * Handles a key event.
	 * @param int keyCode The code of the key that was pressed
	 */
	public final void handleKeyCode(int keyCode) {
		// Any of these key codes cancels, but only while isCancellable() holds.
		switch (keyCode) {
			case -7:
			case -22:
			case 22:
			case 67:
			case 68:
			case 106:
			case -203:
			case 112:
			case 57346:
				if (isCancellable()) {
					cancel();
				}
				break;
		}
	}

	/**
	 * Handles a pointer event.
	 * @param int x
	 * @param int y
	 */
	protected final void pointerPressed(int x, int y) {
		if (x > buttonX && y > buttonY && isCancellable()) {
			cancel();
		}
	}
	
	/**
	 * Cancels the current progress.
	 */
	private void cancel() {
		// This is set before serviceRepaints() so the repaint already shows the cancelled message.
		cancelled = -1;
		serviceRepaints();
		Session session = (WebClient.currentPage != null) ? WebClient.currentPage.getSession() : null;
		if (session != null) {
			Request request = session.request;
			if ((request != null) && request.isActive()) {
				request.setAborted(true);
				session.setStatus(0);
				// Only mode 0 and states 0 to 50 let the aborted request run process(false); a
				// failure there ends the screen with state 99.
				boolean dropRequest = state < 51 && state >= 0 && mode == 0;
				if (dropRequest) {
					try {
						request.process(false);
					} catch (Throwable t) {
						setState(99);
					}
				}
			}
		}
	}
	
	/**
	 * Main drawing method.
	 * @param Surface surface
	 */
	public final void drawScreen(Surface surface) {
		width = getWidth();
		height = getHeight();
		try {
			// Progress bar mode...
			if (mode == 2) {
				// The size was just read from the same getters, so in mode 2 the background is
				// redrawn only when repaintNeeded is set or on Sony Ericsson.
				if (width != getWidth() || height != getHeight() || repaintNeeded || !notSonyEricsson) {
					if (logoLarge == null) {
						logoLarge = (height >= 200) ? Util.loadImage("30") : Util.loadImage("25");
					}
					surface.setColor(0x363E47);
					surface.fillRect(0, 0, width, height);
					
					// Centres the logo plus four text lines vertically; textY then marks the
					// bottom of the logo.
					textY = (height - (logoLarge.getHeight() + (lineHeight << 2))) >> 1;
					surface.drawImage(logoLarge, (width - logoLarge.getWidth()) >> 1, textY, Graphics.TOP | Graphics.LEFT);
					textY += logoLarge.getHeight();
					
					// Release unused images...
					if (notSonyEricsson) {
						logoLarge = null;
					}
				}
				
				// Message and progress bar
				int textWidth = width - 40;
				char[][] lines = Util.wrapText(WebClient.messages[12], textWidth, font);
				int y1 = textY + (((height - textY - (lineHeight * (lines.length + 3))) >> 1) - 10);
				surface.setFont(font);
				surface.setColor(0xA2A8AE);
				for (int i = 0; i < lines.length; i++) {
					surface.drawChars(lines[i], 0, lines[i].length, (width - font.charsWidth(lines[i], 0, lines[i].length)) >> 1, y1 += lineHeight, Graphics.TOP | Graphics.LEFT);
				}
				surface.setColor(0x878787);
				// The bar goes 1.5 lines below the last text line, clamped to 2 pixels above the
				// bottom line.
				y1 = ((y1 + (lineHeight + (lineHeight >> 1))) < (height - lineHeight)) ? (y1 + (lineHeight + (lineHeight >> 1))) : height - lineHeight - 2;
				surface.drawRect(20, y1, textWidth, lineHeight - 2);
				// From 60 up to 98 each repaint adds 1, capped at 99; only addPercent can set 100.
				// For example 60 becomes 61 on the next frame.
				percent = (percent != 100 && percent >= 60) ? Math.min(++percent, 99) : percent;
				surface.setColor(0xE1760B);
				// The fill is textWidth * percent / 100 minus 3, so with textWidth 200 and percent
				// 50 it is 97 pixels wide.
				surface.fillRect(22, y1 + 2, ((textWidth * percent / 100)) - 3, lineHeight - 5);
				surface.setColor(0x878787);
				String percentText = String.valueOf(percent) + "%";
				int percentWidth = font.stringWidth(percentText);
				surface.drawStringAligned(percentText, (width - percentWidth) - 23, y1, percentWidth, lineHeight, 2, 2);
				return;
			}
			
				// Full background redraw: this is skipped while the size is unchanged and no
				// repaint is pending, except on Sony Ericsson, which redraws every time.
				if (width != getWidth() || height != getHeight() || repaintNeeded || !notSonyEricsson) {
					surface.setColor(0x363E47);
					surface.fillRect(0, 0, width, height);
					
					boolean hasLarge = height >= 220;
					if (logoLarge == null) {
						logoLarge = Util.loadImage("30");
					}
					if (logoSmall == null) {
						logoSmall = Util.loadImage("25");
					}
					
					int imageY = 0;
					int spacing = 0;
					int imageHeight1 = hasLarge ? logoLarge.getHeight() : 0;
					int imageHeight2 = logoSmall.getHeight();
					int totalHeight = imageHeight1 + imageHeight2 + lineHeight + 10;
					// The space left after the logos, the bar and one line, split into sixths. For
					// example height 320, logos 100, lineHeight 16 gives (320-126-16)/6 = 29.
					spacing = ((height - totalHeight - lineHeight) / 6);
                    
					imageY = (spacing * 3) / 2 + ((spacing > 10) ? spacing : 2);
					if (hasLarge) {
						surface.drawImage(logoLarge, (width - logoLarge.getWidth()) >> 1, imageY, Graphics.TOP | Graphics.LEFT);
					}
					
					imageY = imageY + (imageHeight1 + (spacing >> 1));
					surface.drawImage(logoSmall, (width - logoSmall.getWidth()) >> 1, imageY, Graphics.TOP | Graphics.LEFT);
					
					progressY = imageY + (imageHeight2 + spacing);
					barHeight = lineHeight + spacing;
					textY = progressY + barHeight;
					// The 10 extra pixels only widen the area cleared each frame, so textY is not
					// affected.
					barHeight += 10;
					
					if (isCancellable()) {
						buttonX = width - font.stringWidth(WebClient.labels[1]) - 2;
                        buttonY = height - lineHeight - 2;
						surface.setFont(font);
						surface.setColor(0xA2A8AE);
						surface.drawString(WebClient.labels[1], buttonX, buttonY, Graphics.TOP | Graphics.LEFT);
					}
					surface.setColor(0xFFFFFF);
					
					// Release unused images...
					if (notSonyEricsson) {
						logoLarge = null;
						logoSmall = null;
					}
					repaintNeeded = false;
				}
				surface.setColor(0x363E47);
				surface.fillRect(0, progressY, width, barHeight);
				
				int state = this.state;
				byte cancelled = this.cancelled;
				String prefix = (mode == 0) ? (enabled ? WebClient.messages[0] : WebClient.messages[10]) : "";
				String text;
				if (cancelled == -1) {
					text = WebClient.messages[7];
				} else {
					switch (state) {
						case 1:
							text = prefix + WebClient.messages[1];
							break;
						case 2:
							text = prefix + WebClient.messages[2];
							break;
						case 3:
							text = prefix + WebClient.messages[3];
							break;
						case 20:
						case 21:
						case 22:
						case 23:
							// States 20 to 23 show messages[8] followed by [1] to [4].
							text = prefix + WebClient.messages[8] + "[" + (state - 19) + "]";
							break;
						case 50:
							text = prefix + WebClient.messages[4];
							break;
						case 51:
							text = prefix + WebClient.messages[5];
							break;
						case 99:
							text = prefix + (this.mode == 1 ? WebClient.messages[11] : WebClient.messages[6]);
							break;
						default:
							text = prefix;
					}
				}
				
				surface.setFont(font);
				surface.setColor(0xA2A8AE);
				
				surface.drawString(text, (width - font.stringWidth(text)) >> 1, progressY, Graphics.TOP | Graphics.LEFT);
				
				if (frames == null) {
					frames = new Image[2];
					frames[0] = Util.loadImage("50");
					frames[1] = Util.loadImage("51");
				}
				
				// Five 15-pixel frame slots centred in 70 pixels; the slot at animFrame gets the
				// highlighted image.
				int framesX = (width - 70) >> 1;
				for (int i = 0; i < 5; i++) {
					if (i == animFrame) {
						surface.drawImage(frames[1], framesX + (i * 15), textY, Graphics.TOP | Graphics.LEFT);
					} else {
						surface.drawImage(frames[0], framesX + (i * 15), textY, Graphics.TOP | Graphics.LEFT);
					}
				}
				animFrame = (animFrame + 1) % 5;
		} catch (Throwable t) { }
	}
	
	/**
	 * Sets the current progress state.
	 * @param int state
	 */
	public final synchronized void setState(int state) {
		this.state = state;
		refresh();
		serviceRepaints();
	}
	
	/**
	 * Main running method.
	 */
	public final void run() {
		long delay = (mode == 2) ? 1000 : 300;
		try {
			while (true) {
				Thread.sleep(delay);
				// On state 99 there is one more refresh and delay, then the switch back happens
				// only if this canvas is still current.
				if (state == 99) {
					refresh();
					Thread.sleep(delay);
					if (equals(display.getCurrent())) {
						display.setCurrent(WebClient.currentPage);
					}
					break;
				}
				refresh();
			}
		} catch (Throwable t) {
			try {
				if (WebClient.currentPage != null) {
					display.setCurrent(WebClient.currentPage);
				} else {
					// With no page yet, it waits 10 seconds and then sets whatever currentPage
					// holds, possibly null.
					Thread.sleep(10000);
					display.setCurrent(WebClient.currentPage);
				}
			} catch (Exception e) {
			}
		} finally {
			client.done = true;
			releaseResources();
			WebClient.holder.canvas = null;
		}
	}
	
	/**
	 * Updates the progress percentage.
	 * @param int percent
	 */
	public final void addPercent(int percent) {
		// Below 60 the increments add up. From 60 on, the argument is an absolute value that only
		// replaces the current one if it is not smaller, so progress never goes backwards.
		if (this.percent + percent < 60) {
			this.percent += percent;
		} else {
			if (this.percent <= percent) {
				this.percent = percent;
			}
		}
		repaint();
		serviceRepaints();
	}
	
	/**
	 * Check if the screen can be cancelled.
	 */
	private boolean isCancellable() {
		return enabled || mode == 1;
	}
	
	/**
	 * Releases the resources from the memory.
	 */
	private void releaseResources() {
		font = null;
		cancelCommand = null;
		frames = null;
		logoLarge = null;
		logoSmall = null;
	}

	/**
	* Handles a key pressed event.
	* @param int keyCode The code of the key that was pressed
	*/
	public void keyPressed(int keyCode) {
		MultiME.globalKeyPressed(this, keyCode);
	}

	public void __keyPressed(int keyCode) {
		super.__keyPressed(keyCode);
	}

	/**
	* Handles a key repeated event.
	* @param int keyCode The code of the key that was pressed
	*/
	public void keyRepeated(int keyCode) {
		MultiME.globalKeyRepeated(this, keyCode);
	}

	public void __keyRepeated(int keyCode) {
		super.__keyRepeated(keyCode);
	}

	/**
	* Handles a key event.
	* @param int keyCode The code of the key that was released
	*/
	public void keyReleased(int keyCode) {
		MultiME.globalKeyReleased(this, keyCode);
	}

	public void __keyReleased(int keyCode) {
		super.__keyReleased(keyCode);
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("o");
	}

	public static void staticSuperCleaningRoutine() {
	}

}
