/*
 * Yes/No: whether FileOpener strips the tags of the files it opens.
 */
package unnamed;

import multime.MultiME;

public final class HtmlStrippingSettings
{
	static { MultiME.classLoaded("HtmlStrippingSettings");}

	public static final void show()
	{
		CodepageSettings.showChoice(76,new String[]{Strings.getMessage(8),Strings.getMessage(9)},Resources.stripHtml?0:1);
	}
}
