package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import multime.MultiME;

/**
 * Basically this enables to read specific amount of bytes from the stream
 */
public final class LimitedInputStream extends InputStream {
	
	/**
	 * 1 for the length-limited constructor, 0 for the buffered one.
	 */
	private byte bounded = 0;
	
	/**
	 * In bounded mode the number of bytes left to read,
	 * otherwise the number of bytes left in the buffer.
	 */
	public int remaining = 0;
	
	private int bufPos = 0;
	private byte[] buffer = null;
	
	private InputStream source = null;
	private int totalRead = 0;
	
	/**
	 * The number of bytes actually read from the stream.
	 * Note: Only for unbounded streams!
	 */
	public int bytesRead = 0;

	static {
		MultiME.classLoaded("q");
	}
	
	/**
	 * Constructor for a <b>bounded</b> stream.
	 * @param InputStream source The input stream from which bytes will be read
	 * @param int length The length of the data
	 */
	public LimitedInputStream(InputStream source, int length) {
		remaining = length;
		this.source = source;
		bounded = 1;
	}
	
	/**
	 * Constructor for an <b>unbounded</b>, buffered stream.
	 * @param InputStream source The underlying input stream
	 */
	public LimitedInputStream(InputStream source) {
		this.remaining = 0;
		this.buffer = new byte[0x200];
		this.source = source;
		totalRead = 0;
	}
	
	/**
	 * Reads a data byte from the stream.
	 * @return int A data byte, -1 if EOF is reached
	 * @throws java.io.IOException If a data byte cannot be read
	 */
	public final int read() throws IOException {
		if (bounded == 1) {
			if (remaining <= 0) {
				throw new EOFException();
			}
			remaining--;
			// remaining drops before the read, so an early end of the source still uses up one
			// byte of the limit.
			return source.read();
		}
		
		// Unbounded: refill the buffer when it is empty...
		if (remaining < 1) {
			bufPos = 0;
			// A read of 0 leaves remaining at 0 and falls through to a buffer read, returning
			// stale data rather than -1.
			remaining = source.read(buffer, 0, 0x200);
			if (remaining > 0) {
				totalRead += remaining;
			}
			if (remaining < 0) {
				return -1;
			}
		}
		remaining--;
		bytesRead++;
		
		return buffer[bufPos++] & 0xFF;
	}
	
	/**
	 * Reads data into an array of bytes from the stream.
	 * @param byte[] buf The buffer into which the data is read.
	 * @param int off The start offset of the data
	 * @param int len The maximum number of bytes to read
	 * @return int The total number of bytes read into the buffer, -1 if EOF is reached
	 * @throws java.io.IOException If the first byte cannot be read
	 */
	public final int read(byte[] buf, int off, int len) throws IOException {
		if (bounded == 1) {
			if (remaining <= 0) {
				return -1;
			}
			int data = source.read(buf, off, Math.min(len, remaining));
			if (data > 0) {
				remaining -= data;
			}
			return data;
		}
		
		// Unbounded: first drain the buffer, then read directly...
		int count = 0;
		if (remaining > 0) {
			int n = Math.min(remaining, len);
			// Buffered bytes come first so the order matches byte-by-byte reads; after that it
			// reads straight into the caller's array.
			System.arraycopy(buffer, bufPos, buf, off, n);
			remaining -= n;
			bufPos += n;
			bytesRead += n;
			count = n;
			off += n;
			len -= n;
		}
		// This loops until len is filled or the stream ends, so it can block for longer than one
		// source read.
		while (len > 0) {
			int n = source.read(buf, off, len);
			if (n < 0) {
				return (count == 0) ? -1 : count;
			}
			bytesRead += n;
			totalRead += n;
			len -= n;
			off += n;
			count += n;
		}
		
		return count;
	}
	
	/**
	 * Tests if this InputStream supports mark/reset.
	 * @return boolean Always false
	 */
	public final boolean markSupported() {
		return false;
	}
	
	/**
	 * Closes this InputStream and frees resources.
	 * @throws java.io.IOException If an I/O error has occurred
	 */
	public final void close() throws IOException {
		super.close();
		// Negating bytesRead stops a second close from counting the same bytes in
		// Platform.totalBytes again.
		if (bytesRead > 0) {
			Platform.totalBytes += bytesRead;
			bytesRead = -bytesRead;
		}
		if (source != null) {
			source.close();
		}
		buffer = null;
		source = null;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("q");
	}

	public static void staticSuperCleaningRoutine() {
	}

}
