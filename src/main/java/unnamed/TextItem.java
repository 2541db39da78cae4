/*
 * An Item holding one string, which toString returns unchanged.
 */
package unnamed;

import multime.MultiME;

public final class TextItem extends Item
{
    static { MultiME.classLoaded("cn");}

	public String text;
	public TextItem(String txt)
	{
		text=txt;
	}
	public final String toString()
	{
		return text;
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("cn");
	}

	public static void staticSuperCleaningRoutine() {}
}
