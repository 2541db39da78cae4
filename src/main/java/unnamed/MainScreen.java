/*
 * The start screen: the logo on the background colour while the editor loads, then the main
 * menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import main.WMLEditor;

import multime.FakeDisplay;
import multime.MultiME;

public final class MainScreen extends Canvas
{
	private static FakeDisplay display=null;
	static { MultiME.classLoaded("MainScreen");}

	public MainScreen(FakeDisplay d)
	{
		display=d;
		display.setCurrent(this);
	}

	/**
	 * False keeps the start screen; true shows the main menu.
	 */
	public static final void setState(boolean ready)
	{
		if(ready)
		{
			display.setCurrent(EditorMenu.createMainMenu());
		}
	}

	public static final Displayable getScreen()
	{
		return EditorMenu.createMainMenu();
	}

	protected final void paint(Graphics g)
	{
		g.setColor(WMLEditor.COLOR);
		g.fillRect(0,0,getWidth(),getHeight());
		if(WMLEditor.LOGO!=null)
		{
			g.drawImage(WMLEditor.LOGO,getWidth()/2,getHeight()/2,Graphics.HCENTER|Graphics.VCENTER);
		}
	}
}
