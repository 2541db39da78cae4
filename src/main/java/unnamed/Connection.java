/*
 * One request to the page server: an HTTP GET to Network.serverUrl with the request as the
 * query. Its answer is read through a ConnectionStream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import multime.MultiME;
import multime.io.FakeConnector;

public final class Connection implements Runnable {
	public static boolean logging;
	/** The HTTP status of the last request, -1 when none came */
	public static int status;
	/** Whether the server answered the last request */
	public static boolean connected;
	/** The last request made */
	static Connection current;
	/** How long a call waits for the server's answer, response or data, before the request ends (ms) */
	static long timeout = 20000;

	/** The answer is there to be read */
	public boolean ready;
	public String errorMessage;
	/** The address the answer is for */
	String address;
	/** The Content-Length of the answer, -1 when the server gave none */
	int length = -1;
	private HttpConnection http;
	private InputStream in;
	/** The stream reading the answer */
	private ConnectionStream stream;
	/** Ends the request when a wait outlasts timeout */
	private final Timer guard = new Timer();
	private TimerTask expiry;
	/** A read of the stream is pending on its own thread */
	private boolean reading;

	static {
		MultiME.classLoaded("Connection");
	}

	/** Sends the request query for address */
	Connection(String query, String address) {
		this.address = address;
		current = this;
		status = -1;
		connected = false;
		try {
			http = (HttpConnection) FakeConnector.open(Network.serverUrl + "?" + query, Connector.READ);
			waiting(true);
			status = http.getResponseCode();
			waiting(false);
			connected = true;
			if (status == HttpConnection.HTTP_OK) {
				length = (int) http.getLength();
				in = http.openInputStream();
				ready = true;
			} else {
				errorMessage = "HTTP " + status;
			}
		} catch (Exception e) {
			errorMessage = WebClient.messages[9];
		}
	}

	/** Sends the request key=value */
	public static Connection send(String key, int value) {
		return new Connection(key + "=" + value, Network.serverUrl);
	}

	/** Closes the current request; wake also wakes its reader */
	public static void close(boolean wake) {
		Connection c = current;
		if (c != null) {
			c.closeChannel(0, 6);
			if (wake) {
				notifyAll(true);
			}
		}
	}

	/** A stream asks for data: it reads this request from now on */
	public static void wake(ConnectionStream s) {
		s.connection.stream = s;
	}

	/** Waits on o, a stream, up to ms while its read is pending */
	public static void wait(Object o, long ms) {
		ConnectionStream s = (ConnectionStream) o;
		synchronized (s) {
			if (s.buffer != null) {
				try {
					s.wait(ms);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/** Wakes the threads waiting on the current request's reader: all, or one */
	public static void notifyAll(boolean all) {
		Connection c = current;
		if (c != null) {
			signal(c.stream, all);
		}
	}

	public static char charFor(int code) {
		return (char) code;
	}

	/** Starts serving the pending read of s, unless it is being served (see run) */
	public void read(ConnectionStream s) {
		synchronized (this) {
			if (reading) {
				return;
			}
			reading = true;
		}
		waiting(true);
		new Thread(this).start();
	}

	/**
	 * Serves the stream's read on a thread of its own, so that a server that stops sending holds up
	 * no one: fills its buffer, sets its length to the count (-1 at the end), clears the buffer. A
	 * failed read cancels the stream, whose read then throws. A close asked for meanwhile is done here.
	 */
	public void run() {
		ConnectionStream s = stream;
		int n = -1;
		try {
			n = in.read(s.buffer, s.offset, s.length);
		} catch (Exception e) {
			s.cancelled = true;
		}
		waiting(false);
		synchronized (this) {
			reading = false;
		}
		synchronized (s) {
			if (!s.cancelled) {
				s.length = n;
				s.buffer = null;
			}
			s.notifyAll();
		}
		if (!ready) {
			closeChannel(0, 6);
		}
	}

	/** Starts (true) or ends a wait for the server */
	private void waiting(boolean on) {
		if (expiry != null) {
			expiry.cancel();
		}
		if (on) {
			guard.schedule(expiry = new TimerTask() {
				public void run() {
					expire();
				}
			}, timeout);
		}
	}

	/** No answer came in time: the stream's reader is told, and closing the channel ends a waiting response */
	private void expire() {
		errorMessage = WebClient.messages[9];
		ConnectionStream s = stream;
		if (s != null) {
			s.timedOut = true;
			s.cancelled = true;
		}
		closeChannel(0, 6);
		wakeUp();
	}

	/** Closes the answer (one channel per request; the reason is not kept); a pending read closes it when it ends */
	public void closeChannel(int channel, int reason) {
		ready = false;
		guard.cancel();
		synchronized (this) {
			if (reading) {
				return;
			}
		}
		try {
			if (in != null) {
				in.close();
			}
			if (http != null) {
				http.close();
			}
		} catch (IOException e) {
		}
	}

	/** Wakes the threads waiting on this request's reader */
	public void wakeUp() {
		signal(stream, true);
	}

	private static void signal(ConnectionStream s, boolean all) {
		if (s != null) {
			synchronized (s) {
				if (all) {
					s.notifyAll();
				} else {
					s.notify();
				}
			}
		}
	}
}
