/*
 * Checks LimitedInputStream's limit, buffering and byte counting in Platform.totalBytes. It also
 * checks ConnectionStream's error messages, cancel, abort and state when no server answers.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StreamsTest {
	@Test
	public void boundedReadsStopAtTheLimit() throws Exception {
		// A limit of 4 on six bytes: after one read, the array read returns only the 3 left, then
		// -1, and a single-byte read past the limit throws EOFException.
		LimitedInputStream in = new LimitedInputStream(new ByteArrayInputStream("abcdef".getBytes()), 4);
		assertEquals('a', in.read());
		assertEquals(3, in.remaining);
		assertEquals(3, in.read(new byte[5], 0, 5));
		assertEquals(0, in.remaining);
		assertEquals(-1, in.read(new byte[3], 0, 3));
		try {
			in.read();
			fail();
		} catch (EOFException e) {
		}
		int total = Platform.totalBytes;
		// Closing this limited stream adds nothing to Platform.totalBytes.
		in.close();
		assertEquals(total, Platform.totalBytes);
	}

	@Test
	public void bufferedReadsAndTheByteCount() throws Exception {
		byte[] data = new byte[600], b = new byte[700];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		final List<Integer> asked = new ArrayList<>();
		// Records each length asked of the source. The first read fills a 512-byte buffer, leaving
		// 511; the 700-byte read takes those 511, asks 189 and gets the 88 left, then asks 101 and
		// gets -1, for 599 in all.
		LimitedInputStream in = new LimitedInputStream(new ByteArrayInputStream(data) {
			public synchronized int read(byte[] b, int o, int n) {
				asked.add(n);
				return super.read(b, o, n);
			}
		});
		assertEquals(0, in.read());
		assertEquals(511, in.remaining);
		assertEquals(599, in.read(b, 0, 700));
		assertEquals(1, b[0]);
		assertEquals((byte) 599, b[598]);
		assertEquals(-1, in.read());
		assertEquals(-1, in.read(b, 0, 10));
		assertEquals(Arrays.asList(512, 189, 101, 512, 10), asked);

		// Resets the counter: close adds the 600 bytes read once, and a second close adds nothing.
		Platform.totalBytes = 0;
		in = new LimitedInputStream(new ByteArrayInputStream(data));
		in.read();
		while (in.read(b, 0, 512) > 0) {
		}
		in.close();
		assertEquals(600, Platform.totalBytes);
		in.close();
		assertEquals(600, Platform.totalBytes);
	}

	@Test
	public void connectionStreamCancelAbortAndErrors() throws Exception {
		// Port 1 on the local host is used so that nothing answers.
		Network.serverUrl = "http://127.0.0.1:1/";
		Connection c = new Connection("a=x", "x");
		assertFalse(Connection.connected);
		ConnectionStream s = new ConnectionStream();
		s.connection = c;
		assertEquals(WebClient.messages[9], s.getErrorMessage());
		s.timedOut = true;
		assertEquals("Timeout", s.getErrorMessage());

		c.ready = true;
		// cancel(false) keeps a ready connection ready, but reads then fail; cancel(true) clears
		// it.
		s.cancel(false);
		assertTrue(s.isReady());
		try {
			s.read();
			fail();
		} catch (IOException e) {
		}
		s.cancel(true);
		assertFalse(s.isReady());

		c.ready = true;
		s.abort();
		assertFalse(s.isReady());
		// After abort the state is 32, and with logging on it reads 48.
		assertEquals(32, s.getState());
		Connection.logging = true;
		assertEquals(48, s.getState());
		Connection.logging = false;
	}
}
