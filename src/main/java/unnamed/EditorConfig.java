/*
 * How the editor pages are drawn: colours, font and screen rotation (0..7, the order of the
 * rotation list). SettingsScreen stores and restores these in the OPTIONS record store.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import multime.MultiME;

public final class EditorConfig
{
	public static int backgroundColor=0xFFFFFF;
	public static int textColor=0x000000;
	public static Font font=Font.getDefaultFont();
	public static byte rotation=0;
	static { MultiME.classLoaded("EditorConfig");}

	/**
	 * Re-wraps and repaints every open page with the current settings.
	 */
	public static final void apply()
	{
		for(int i=0;i<Locale.pages.size();i++)
		{
			((Locale)Locale.pages.elementAt(i)).reflow();
		}
	}
}
