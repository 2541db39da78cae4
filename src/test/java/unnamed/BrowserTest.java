/*
 * Drives the browser midlet end to end against a real PageServer serving two pages written into a
 * temporary folder. Tests run in name order and share static state: the server, its port, a socket
 * that stalls the server, and the BrowserPage captured by the first test. Each test acts through
 * the helpers imported from Phone and then checks the page by recording the text it draws. A load
 * is counted as settled once a task scheduled on the page's timer has run.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpServer;

import pageserver.PageServer;

/**
 * Name order is the run order, so the letter prefixes fix it. The two e_ tests run failedLoad
 * before unansweredLoad, because "f" sorts before "u". Later tests expect the second page that d_
 * left shown.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BrowserTest {
	static File folder;
	static int port;
	static HttpServer server;
	static Socket hold;
	/**
	 * Set only by the first test, so any other test run on its own finds it null.
	 */
	static BrowserPage page;

	@BeforeClass
	public static void begin() throws Exception {
		folder = Files.createTempDirectory("pages").toFile();
		Files.write(new File(folder, "index.html").toPath(), ("<html><body>\nWelcome home\n<a href=\"second.html\">Second</a>\n"
				+ "<a href=\"http://other.example/x.html\">Other</a>\n</body></html>").getBytes());
		Files.write(new File(folder, "second.html").toPath(), "<p>Second page text</p>".getBytes());
		// Port 0 asks the system for a free port. The socket is closed so that the server can bind
		// that number.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = PageServer.start(port, folder);
		// Holding the server before the midlet starts keeps the home page from loading, so the
		// splash is still current when the first test looks for it.
		hold();
		start("unnamed.Browser", "http://127.0.0.1:" + port + "/");
	}

	/** An unfinished request keeps the page server's one thread busy until release */
	static void hold() throws Exception {
		hold = new Socket("127.0.0.1", port);
		// The request line never gets its line end, so it never completes. The sleep gives the
		// server time to take the connection.
		hold.getOutputStream().write("GET /".getBytes());
		Thread.sleep(200);
	}

	/** The texts that the page draws */
	static String shown() {
		final StringBuilder b = new StringBuilder();
		// A Graphics that records instead of drawing. Each drawChars or drawString call appends
		// its text plus '|', so a page that draws three texts in order yields "Welcome
		// home|Second|Other|". The colour, font and fill calls do nothing.
		page.drawScreen(new Surface(new Graphics() {
			public void setColor(int c) {
			}

			public void setFont(Font f) {
			}

			public void fillRect(int x, int y, int w, int h) {
			}

			public void drawChars(char[] c, int o, int n, int x, int y, int a) {
				b.append(c, o, n).append('|');
			}

			public void drawString(String s, int x, int y, int a) {
				b.append(s).append('|');
			}
		}));
		return b.toString();
	}

	static void see(String text) throws Exception {
		waitFor(BrowserPage.class);
		// Polls up to 100 times at 50 ms, about five seconds. The assertion message is then the
		// text that was drawn.
		for (int i = 0; i < 100 && !shown().contains(text); i++) {
			Thread.sleep(50);
		}
		assertTrue(shown(), shown().contains(text));
	}

	/** Waits until the page's timer has run its loads */
	static void idle() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// A java.util.Timer runs its tasks one at a time on a single thread, so this task
		// completes only after the tasks already due ahead of it have run.
		page.timer.schedule(new TimerTask() {
			public void run() {
				done.countDown();
			}
		}, 0);
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	static LoadingCanvas go(String address) throws Exception {
		command(page, "Go");
		waitFor(BrowserPage.AddressBox.class);
		page.input.setString(address);
		command(page.input, "Go");
		return (LoadingCanvas) waitFor(LoadingCanvas.class);
	}

	static void press(int action) throws Exception {
		// Turns the game action into this page's own key code before sending it.
		key(page, page.getKeyCode(action));
	}

	@Test
	public void a_startShowsSplashThenHomePage() throws Exception {
		LoadingCanvas splash = (LoadingCanvas) waitFor(LoadingCanvas.class);
		assertEquals(0, splash.mode);
		// Releasing the stalled request frees the server for the home page request.
		hold.close();
		page = (BrowserPage) waitFor(BrowserPage.class);
		assertSame(page, Browser.page);
		assertSame(page, WebClient.currentPage);
		see("Welcome home|Second|Other|");
		idle();
		assertEquals("http://127.0.0.1:" + port + "/", page.input.getString());
	}

	@Test
	public void b_linksOpenOverlayOnTheSameSite() throws Exception {
		Request home = page.getSession().request;
		press(Canvas.DOWN);
		// The same Request object must still be the session's after 300 ms, meaning this link
		// press started no load. The press after UP must load the second page.
		press(Canvas.FIRE);
		Thread.sleep(300);
		assertSame(home, page.getSession().request);
		press(Canvas.UP);
		press(Canvas.FIRE);
		see("Second page text");
		assertFalse(shown().contains("Welcome home"));
		command(page, "Back");
		see("Welcome home");
	}

	@Test
	public void c_menuListsThePages() throws Exception {
		command(page, "Menu");
		see("index.html|second.html|");
		command(page, "Back");
		see("Welcome home");
	}

	@Test
	public void d_goLoadsWithProgress() throws Exception {
		hold();
		// The server is stalled again, so the progress screen stays at 0 percent while it is
		// checked. Mode 2 is the progress bar.
		LoadingCanvas c = go("second.html");
		assertEquals(2, c.mode);
		// percent is private, so it is read by reflection.
		Field percent = LoadingCanvas.class.getDeclaredField("percent");
		percent.setAccessible(true);
		assertEquals(0, percent.get(c));
		hold.close();
		see("Second page text");
		idle();
		assertEquals(100, percent.get(c));
		assertEquals("second.html", page.input.getString());
	}

	@Test
	public void e_failedLoadKeepsThePage() throws Exception {
		go("missing.html");
		idle();
		assertEquals(404, Connection.status);
		see("Second page text");
		// With the server stopped, the load fails with the no-answer message. The server is then
		// restarted on the same port and folder for the tests that follow.
		server.stop(0);
		go("index.html");
		idle();
		assertEquals(WebClient.messages[9], Connection.current.errorMessage);
		see("Second page text");
		server = PageServer.start(port, folder);
	}

	@Test
	public void e_unansweredLoadEndsAfterTheLimit() throws Exception {
		hold();
		// A 500 ms limit makes the stalled load give up quickly. The limit goes back to 20000 as
		// soon as the timer settles.
		Connection.timeout = 500;
		go("index.html");
		idle();
		Connection.timeout = 20000;
		assertFalse(Connection.connected);
		assertEquals(WebClient.messages[9], Connection.current.errorMessage);
		see("Second page text");
		hold.close();
	}

	@Test
	public void f_cancelByKeyOrPointerReturnsToThePage() throws Exception {
		for (int way = 0; way < 2; way++) {
			hold();
			LoadingCanvas c = go("index.html");
			if (way == 0) {
				// Way 0 cancels by key and way 1 by a pointer press. Either way the request must
				// be inactive at once, and the answer that arrives after the release must not
				// replace the page.
				key(c, -7);
			} else {
				serially(() -> c.pointerPressed(1, 1));
			}
			assertFalse(page.getSession().request.isActive());
			see("Second page text");
			hold.close();
			idle();
			see("Second page text");
		}
	}

	@Test
	public void g_pauseAndStartKeepThePage() throws Exception {
		// A pause followed by two starts must reuse the same page and keep what it shows.
		Browser.instance.pauseApp();
		Browser.instance.startApp();
		Browser.instance.startApp();
		assertSame(page, Browser.page);
		see("Second page text");
	}

	@Test
	public void h_exitSendsHome() throws Exception {
		command(page, "Exit");
		assertTrue(Browser.destroyed);
		assertEquals(Network.serverUrl, Connection.current.address);
		assertEquals(200, Connection.status);
		// Scheduling succeeds while the app runs. After destroyApp, Timer.schedule must throw
		// IllegalStateException, which shows that the timer was cancelled.
		page.timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0);
		server.stop(0);
		Browser.instance.destroyApp(true);
		assertFalse(Connection.connected);
		try {
			page.timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("timer not cancelled");
		} catch (IllegalStateException e) {
		}
	}
}
