/*
 * The browser's page: the text lines and links of the page loaded last, or of the overlay over
 * it. Requests are loaded on the page's timer thread.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import multime.MultiME;

public final class BrowserPage extends BaseCanvas implements CommandListener {
	/** The value of the home request h1 */
	public static final int HOME_ID = 1;
	public Timer timer = new Timer();
	public final AddressBox input = new AddressBox();
	private final Session session = new Session();
	private final Tab tab = new Tab();
	/** The page shown and the overlay over it (null when none) */
	private Request content, overlay;
	/** The selected link */
	private int selected;
	private final Font font = Font.getDefaultFont();
	private final Command go = new Command(WebClient.labels[2], Command.SCREEN, 1);
	private final Command menu = new Command(WebClient.labels[3], Command.SCREEN, 2);
	private final Command exit = new Command(WebClient.labels[4], Command.EXIT, 3);
	private final Command back = new Command(WebClient.labels[0], Command.BACK, 1);

	static {
		MultiME.classLoaded("BrowserPage");
	}

	/** The address box */
	static final class AddressBox extends TextBox {
		AddressBox() {
			super(null, "", 1000, TextField.URL);
		}

		void setUrl(String url) {
			setString(url);
		}
	}

	public BrowserPage() {
		Browser.page = this;
		WebClient.currentPage = this;
		Network.init();
		tab.session = session;
		addCommand(go);
		addCommand(menu);
		addCommand(exit);
		setCommandListener(this);
		input.addCommand(go);
		input.addCommand(back);
		input.setCommandListener(this);
		load(null);
	}

	public Session getSession() {
		return session;
	}

	/** Loads the home page (address null, behind the splash) or an address (behind the progress bar) */
	private void load(final String address) {
		timer.schedule(new TimerTask() {
			public void run() {
				session.begin(address == null ? 0 : 2);
				session.setStatus(1);
				Connection c = (address == null) ? Connection.send("h1", HOME_ID)
						: new Connection("a=" + UrlUtil.encode(address), address);
				new LoadTask(c, (address == null) ? Network.serverUrl : address).run();
			}
		}, 0);
	}

	/** Reads the answer of c into the current request, which then is shown, or dropped if it fails */
	public void open(Connection c) {
		Request r = session.request;
		try {
			if (!c.ready) {
				throw new IOException(c.errorMessage);
			}
			session.setStatus(50);
			ConnectionStream s = new ConnectionStream();
			s.connection = c;
			LimitedInputStream in = (c.length >= 0) ? new LimitedInputStream(s, c.length) : new LimitedInputStream(s);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[512];
			int n, shown = 0;
			while (r.isActive() && (n = in.read(b, 0, b.length)) > 0) {
				out.write(b, 0, n);
				// addPercent adds below 60 and takes the value itself from 60 on
				int p = (c.length > 0) ? (int) ((long) out.size() * 100 / c.length) : 50;
				r.canvas.addPercent((p < 60) ? p - shown : p);
				shown = p;
			}
			in.close();
			r.address = c.address;
			parse(new String(out.toByteArray(), "UTF-8"), r);
			r.process(true);
		} catch (Throwable e) {
			c.closeChannel(0, 6);
			r.process(false);
		}
	}

	/** Keeps the text of html as lines with the tags dropped, and its links (apart) */
	private static void parse(String html, Request r) {
		StringBuffer line = new StringBuffer();
		StringBuffer label = null;
		String href = null;
		for (int i = 0; i <= html.length(); i++) {
			char ch = (i < html.length()) ? html.charAt(i) : '\n';
			if (ch == '<' && html.indexOf('>', i) > 0) {
				int end = html.indexOf('>', i);
				String tag = html.substring(i + 1, end).trim();
				String low = tag.toLowerCase();
				int h = low.indexOf("href=\"");
				if (low.startsWith("a ") && h > 0) {
					href = tag.substring(h + 6, tag.indexOf('"', h + 6));
					label = new StringBuffer();
				} else if (low.equals("/a") && href != null) {
					r.links.addElement(new TextItem(label.toString().trim()));
					r.urls.addElement(href);
					href = null;
				}
				i = end;
			} else if (ch == '\n') {
				String text = line.toString().trim();
				if (text.length() > 0) {
					r.items.addElement(new TextItem(text));
				}
				line.setLength(0);
			} else if (href != null) {
				label.append(ch);
			} else {
				line.append(ch);
			}
		}
	}

	/** Shows the request read: an overlay over the page, or the new page */
	void show(Request r) {
		if (r.address.startsWith("overlay:")) {
			overlay = r;
			addCommand(back);
		} else {
			content = r;
			overlay = null;
			tab.base = r.address;
			removeCommand(back);
		}
		selected = 0;
		Browser.display.setCurrent(this);
		repaint();
	}

	public void drawScreen(Surface s) {
		int w = getWidth(), h = getHeight(), lh = font.getHeight();
		s.setColor(0xFFFFFF);
		s.fillRect(0, 0, w, h);
		Request r = (overlay != null) ? overlay : content;
		if (r == null) {
			return;
		}
		s.setFont(font);
		Vector lines = new Vector();
		for (int i = 0; i < r.items.size(); i++) {
			char[][] l = Util.wrapText(r.items.elementAt(i).toString(), w - 4, font);
			for (int j = 0; j < l.length; j++) {
				lines.addElement(l[j]);
			}
		}
		// The text lines, then the links; scrolled so that the selected link is on screen
		int y = r.links.isEmpty() ? 0 : Math.min(0, h - (lines.size() + selected + 1) * lh);
		s.setColor(0);
		for (int i = 0; i < lines.size(); i++, y += lh) {
			char[] c = (char[]) lines.elementAt(i);
			s.drawChars(c, 0, c.length, 2, y, Graphics.TOP | Graphics.LEFT);
		}
		for (int i = 0; i < r.links.size(); i++, y += lh) {
			s.setColor(0x0000CC);
			if (i == selected) {
				s.fillRect(0, y, w, lh);
				s.setColor(0xFFFFFF);
			}
			s.drawString(r.links.elementAt(i).toString(), 2, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/** Up/Down select a link, Fire follows it */
	public void handleKeyCode(int keyCode) {
		Request r = (overlay != null) ? overlay : content;
		if (r == null) {
			return;
		}
		int action = getGameAction(keyCode);
		if (action == UP && selected > 0) {
			selected--;
		} else if (action == DOWN && selected < r.links.size() - 1) {
			selected++;
		} else if (action == FIRE && selected < r.links.size() && !tab.loading) {
			tab.loading = true;
			new LoadTask(tab, (String) r.urls.elementAt(selected)).start();
		}
		repaint();
	}

	public void commandAction(Command c, Displayable d) {
		if (MultiME.previewCommandAction(this, c, d)) {
			return;
		}
		if (c == go && d == input) {
			load(input.getString());
		} else if (c == go) {
			Browser.display.setCurrent(input);
			new LoadTask(input).start();
		} else if (c == menu) {
			new LoadTask(tab).start();
		} else if (c == exit) {
			Browser.exit();
		} else if (c == back && d == input) {
			Browser.display.setCurrent(this);
		} else if (c == back) {
			overlay = null;
			removeCommand(back);
			selected = 0;
			repaint();
		}
	}
}
