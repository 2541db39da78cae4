/*
 * The codepage list of the options; it also serves the HTML stripping list, told apart by title.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.WMLEditor;

import multime.MultiME;

/**
 * Shows an implicit list of choices with one entry preselected, and stores the entry picked on
 * Select into the codepage or the HTML-stripping setting, telling the two lists apart by comparing
 * the title with string 34; the settings are saved, and Select and Back both return to the
 * settings screen.
 */
public final class CodepageSettings implements CommandListener
{
	static { MultiME.classLoaded("CodepageSettings");}

	public static final void show()
	{
		showChoice(34,Resources.CODEPAGES,Resources.codepage);
	}

	static final void showChoice(int title,String[] items,int selected)
	{
		List l=new List(Strings.getMessage(title),List.IMPLICIT,items,null);
		l.setSelectedIndex(selected,true);
		l.addCommand(new Command(Strings.getMessage(14),Command.BACK,1));
		l.setCommandListener(new CodepageSettings());
		WMLEditor.DISPLAY.setCurrent(l);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (MultiME.previewCommandAction(this, c, d)) return;
		List l=(List)d;
		if(c==List.SELECT_COMMAND)
		{
			if(l.getTitle().equals(Strings.getMessage(34)))
			{
				// The list index is the codepage number.
				Resources.codepage=(byte)l.getSelectedIndex();
			} else
			{
				// Index 0 is the Yes entry of HtmlStrippingSettings.
				Resources.stripHtml=l.getSelectedIndex()==0;
			}
			Resources.save();
		}
		SettingsScreen.showSettings();
	}
}
