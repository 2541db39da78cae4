/*
 * Stand-in for the multime runtime's key interface: the runtime hands key events to these.
 */
package multime.misc;

public interface PublicKeys {
	void __keyPressed(int keyCode);

	void __keyReleased(int keyCode);

	void __keyRepeated(int keyCode);
}
