/*
 * Stand-in for the multime runtime's MIDlet base (the runtime is not served by any registry): the
 * host starts the suite's MIDlets through it as plain MIDP MIDlets.
 */
package multime;

import javax.microedition.midlet.MIDlet;

public abstract class FakeMIDlet extends MIDlet {
}
