/*
 * Acts as a blocking InputStream over one channel of a Connection. read publishes the caller's
 * buffer, offset and length in public fields and wakes the connection. It then polls once a second
 * until the buffer field is cleared or the stream is cancelled.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import multime.MultiME;

public final class ConnectionStream extends InputStream {
	public Connection connection;
	public int channel;
	public byte[] buffer;
	public int offset;
	public int length;
	public int count;
	public int state;
	public boolean cancelled;
	public boolean timedOut;
	private byte[] singleByte = new byte[1];
	public boolean flag;
	static {
		MultiME.classLoaded("I");
	}
	public final int getState() {
		int j = this.state;
		// Bit 16 marks that connection logging is on, so state 1 is reported as 17.
		if (Connection.logging) { j |= 16; }
		return j;
	}
	public final int read() throws IOException {
		this.read(this.singleByte, 0, 1);
		// The count from the bulk read is ignored, and the byte is masked to 0–255.
		return this.singleByte[0] & 255;
	}
	public final int read(byte[] buffer, int offset, int length) throws IOException {
		this.offset = offset;
		this.length = length;
		this.buffer = buffer;
		Connection.wake(this);
		// Leaves normally only once the buffer field becomes null, returning whatever length then
		// holds; if cancelled while the buffer is still set, it throws instead.
		while (!this.cancelled || this.buffer == null) {
			if (this.buffer == null) { return this.length; }
			this.connection.read(this);
			Connection.wait(this, 1000);
		}
		throw new IOException();
	}
	public final void close() throws IOException {
		this.connection.closeChannel(this.channel, 6);
	}
	public final void cancel(boolean close) throws IOException {
		this.cancelled = true;
		if (close) {
			this.close();
		}
	}
	public final void abort() throws IOException {
		this.close();
		// State 32 is set after the channel is closed with code 6, and then all waiters are woken.
		this.state = 32;
		Connection.notifyAll(true);
	}
	public final void wake() {
		this.connection.wakeUp();
	}
	public final boolean isReady() {
		return this.connection.ready;
	}
	public final String getErrorMessage() {
		if( this.timedOut) { return "Timeout"; }
		return this.connection.errorMessage;
	}
	public static void staticClinitSuperClone() {
		MultiME.classLoaded("I");
	}
	public static void staticSuperCleaningRoutine() {}
}
