/*
 * The licence: a code kept in record 1 of the LICENCE record store, valid when it is the checksum
 * of this device's id. Until it is, only the prompt for the code shows.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.WMLEditor;

import multime.MultiME;

public final class Licence implements CommandListener
{
	static { MultiME.classLoaded("Licence");}

	public static final boolean check()
	{
		try
		{
			return new String(Resources.read("LICENCE"),"UTF-8").equals(deviceCode());
		} catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * The checksum of the device id: its characters folded with a shift and a xor, in base 36.
	 */
	private static final String deviceCode()
	{
		String id=String.valueOf(System.getProperty("com.siemens.IMEI"))+System.getProperty("microedition.platform");
		int sum=0x1D2C3B4A;
		for(int i=0;i<id.length();i++)
		{
			sum=((sum<<5)|(sum>>>27))^id.charAt(i);
		}
		return Integer.toString(sum&0x7FFFFFFF,36);
	}

	public static final void prompt()
	{
		TextBox t=new TextBox("TextEditor","",32,TextField.ANY);
		t.addCommand(new Command(Strings.getMessage(11),Command.OK,1));
		t.addCommand(new Command(Strings.getMessage(51),Command.EXIT,2));
		t.setCommandListener(new Licence());
		WMLEditor.DISPLAY.setCurrent(t);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (MultiME.previewCommandAction(this, c, d)) return;
		if(c.getCommandType()==Command.EXIT)
		{
			WMLEditor.exit();
			return;
		}
		try
		{
			Resources.store("LICENCE",((TextBox)d).getString().getBytes("UTF-8"));
		} catch(Exception e){}
		if(check())
		{
			WMLEditor.INSTANCE.init();
		} else
		{
			// The alert goes back to the prompt when it is dismissed.
			Locale.error();
		}
	}
}
