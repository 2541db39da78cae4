/*
 * The hot keys: a list of the editor actions with their keys; Select waits for a key press and
 * binds it. Kept in record 1 of the HOTKEYS record store as 14 ints (see Locale.load).
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import main.WMLEditor;

import multime.MultiME;
import multime.misc.PublicKeys;

public final class HotkeySettings extends Canvas implements CommandListener, PublicKeys
{
	static { MultiME.classLoaded("HotkeySettings");}

	// The action the list had selected
	private int action=0;

	public static final void show()
	{
		show(0);
	}

	private static final void show(int selected)
	{
		List l=new List(Strings.getMessage(75),List.IMPLICIT);
		for(int i=0;i<Locale.keys.length;i++)
		{
			l.append(Strings.getMessage(77+i)+(Locale.keys[i]==0?"":" - "+Locale.keys[i]),null);
		}
		l.setSelectedIndex(selected,true);
		l.addCommand(new Command(Strings.getMessage(92),Command.SCREEN,1));
		l.addCommand(new Command(Strings.getMessage(14),Command.BACK,2));
		l.setCommandListener(new HotkeySettings());
		WMLEditor.DISPLAY.setCurrent(l);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (MultiME.previewCommandAction(this, c, d)) return;
		action=((List)d).getSelectedIndex();
		if(c==List.SELECT_COMMAND)
		{
			setTitle(Strings.getMessage(91));
			WMLEditor.DISPLAY.setCurrent(this);
		} else if(c.getCommandType()==Command.BACK)
		{
			SettingsScreen.showSettings();
		} else
		{
			bind(0);
		}
	}

	/**
	 * Gives the key to the action (0 unbinds it), taking it from any other, and saves.
	 */
	private final void bind(int code)
	{
		for(int i=0;i<Locale.keys.length;i++)
		{
			if(Locale.keys[i]==code) Locale.keys[i]=0;
		}
		Locale.keys[action]=code;
		ByteArrayOutputStream bo=new ByteArrayOutputStream();
		DataOutputStream ds=new DataOutputStream(bo);
		try
		{
			for(int i=0;i<Locale.keys.length;i++)
			{
				ds.writeInt(Locale.keys[i]);
			}
		} catch(Exception e){}
		Resources.store("HOTKEYS",bo.toByteArray());
		show(action);
	}

	protected final void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(0);
		g.drawString(Strings.getMessage(91),getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.BASELINE);
	}

	public final void __keyPressed(int code)
	{
		bind(code);
	}

	public final void __keyReleased(int code) {}

	public final void __keyRepeated(int code) {}

	protected final void keyPressed(int code)
	{
		MultiME.globalKeyPressed(this, code);
	}
}
