/*
 * The file manager's icons: 0 "..", 1 drive, 2 folder, 3 file, 4 image, 5 sound, 6 text file,
 * 7 web page. A missing icon stays null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import multime.MultiME;

public final class IconSet
{
	public static Image[] images=new Image[8];
	private static final String[] NAMES={"up","drive","folder","file","image","sound","text","web"};
	static { MultiME.classLoaded("IconSet");}

	public static final void load()
	{
		for(int i=0;i<NAMES.length;i++)
		{
			try
			{
				images[i]=MultiME.createImage("/images/"+NAMES[i]+".png","IconSet");
			} catch(Exception e){}
		}
	}
}
