/*
 * Boots the editor as a MIDlet. startApp does its setup once per process: it loads language and
 * locale, takes the display under the name/vendor rule, then either runs init or shows the licence
 * prompt. init builds the main screen with state false and hands the slow loading to run on a
 * background thread. run reads the JAD properties, loads resources, preferences, network, options
 * and icons, and builds the file system and menu. It then sets the main screen to the menu's
 * state. Public statics share the display, file system, instance and settings with the rest of the
 * program.
 */
package main;

import javax.microedition.lcdui.Image;

import multime.FakeDisplay;
import multime.FakeMIDlet;
import multime.MultiME;

import unnamed.Licence;
import unnamed.SettingsScreen;
import unnamed.MainScreen;
import unnamed.FileSystem;
import unnamed.EditorMenu;
import unnamed.Resources;
import unnamed.Network;
import unnamed.Preferences;
import unnamed.IconSet;
import unnamed.Locale;
import unnamed.Strings;

public final class WMLEditor extends FakeMIDlet implements Runnable {
	static {
		MultiME.classLoaded("main.WMLEditor");
	}

	public static FakeDisplay DISPLAY = null;
	public static FileSystem FILESYSTEM = null;
	
	public static WMLEditor INSTANCE = null;
	public static int COLOR = 0;
	public static boolean ISMIDP2 = false;
	public static boolean PREVIEW = false;
	
	public static Image LOGO = null;
	public static String LOGONAME = "/logo.png";
	
	public final void startApp() {
		// The INSTANCE guard makes a resume after pauseApp skip all setup.
		if (INSTANCE == null) {
			Strings.loadLanguage();
			INSTANCE = this;
			Locale.load();
			// The display is only taken when the name/vendor properties are missing or match the expected ones
			if ( getAppProperty("MIDlet-Name") == null || getAppProperty("MIDlet-Vendor") == null )
				DISPLAY = FakeDisplay.getDisplay(this);
			else if ( getAppProperty("MIDlet-Name").equals("TextEditor") && getAppProperty("MIDlet-Vendor").equals("exampledev") )
				DISPLAY = FakeDisplay.getDisplay(this);
			if (Licence.check()) {
				this.init();
			} else {
				Licence.prompt();
			}
		}
	}
	
	public final void init() {
		new MainScreen(DISPLAY);
		MainScreen.setState(false);
		(new Thread(this)).start();
    }
	
	public final void run() {
		try { LOGO = MultiME.createImage(LOGONAME, "main.WMLEditor"); } catch (Exception e) {}
		// PREVIEW simply copies ISMIDP2, which is true only when the profile string is exactly
		// MIDP-2.0.
		ISMIDP2 = System.getProperty("microedition.profiles").equals("MIDP-2.0");
		PREVIEW = ISMIDP2;

		String c = getAppProperty("Background-Color");
		if (c == null) {
			COLOR = 0;
		} else {
			try {
				// The first character is dropped as a prefix and the rest is read as hex, so
				// "#FF0000" gives 16711680; an empty or non-hex value leaves COLOR at 0.
				COLOR = Integer.parseInt(c.substring(1), 16);
			} catch (Exception e) {
				COLOR = 0;
			}
		}
		c = getAppProperty("Fastboot-Mode");
		if (c != null && c.equals("1" ) )
			SettingsScreen.fastBoot = true;
		Strings.loadLanguage();
		Resources.load();
		Preferences.load();
		Network.init();
		SettingsScreen.loadOptions();
		IconSet.load();
		FILESYSTEM = new FileSystem(FakeDisplay.getDisplay(this));
		new EditorMenu();
		// Runs last so the main screen changes state only after every loader above has finished.
		MainScreen.setState(EditorMenu.getState());
	}
	public final void pauseApp() {}
	public final void destroyApp(boolean unconditional) {}
	
	public static final void exit() {
		INSTANCE.destroyApp(false);
		// Needs startApp to have set INSTANCE first.
		INSTANCE.notifyDestroyed();
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("main.WMLEditor");
		DISPLAY = null;
		FILESYSTEM = null;
		INSTANCE = null;
		COLOR = 0;
		ISMIDP2 = false;
		PREVIEW = false;
		LOGO = null;
		LOGONAME = "/logo.png";
	}

	/**
	 * Unlike staticClinitSuperClone, which restores the initial values, this leaves LOGONAME null.
	 */
	public static void staticSuperCleaningRoutine() {
		DISPLAY = null;
		FILESYSTEM = null;
		INSTANCE = null;
		COLOR = 0;
		ISMIDP2 = false;
		PREVIEW = false;
		LOGO = null;
		LOGONAME = null;
	}
}
