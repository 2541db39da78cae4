/*
 * The address of the page server, from the suite's Server-URL property.
 */
package unnamed;

import main.WMLEditor;

import multime.FakeMIDlet;
import multime.MultiME;

public final class Network
{
	public static String serverUrl=null;
	static { MultiME.classLoaded("Network");}

	public static final void init()
	{
		FakeMIDlet m=(Browser.instance!=null)?Browser.instance:WMLEditor.INSTANCE;
		serverUrl=m.getAppProperty("Server-URL");
	}
}
