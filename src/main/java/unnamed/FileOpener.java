/*
 * Opens a file in a new editor page: with no path the file manager picks one, which then comes
 * back here with its path.
 */
package unnamed;

import java.io.IOException;

import main.WMLEditor;

import multime.MultiME;

public final class FileOpener
{
	static { MultiME.classLoaded("FileOpener");}

	public FileOpener()
	{
		WMLEditor.FILESYSTEM.show(null);
	}

	/**
	 * Reads the file in the chosen codepage; a file that can't be read gives the error alert.
	 */
	public FileOpener(String path)
	{
		FileSystemAccess a=WMLEditor.FILESYSTEM.access;
		// Opening would make a missing file
		int d=a.exists(path)?a.openFile(path):-1;
		String s;
		try
		{
			if(d<0) throw new IOException(path);
			byte[] b=new byte[a.getLength(d)];
			for(int n=0,r;n<b.length;n+=r)
			{
				r=a.readBytes(d,b,n,b.length-n);
				if(r<=0) throw new IOException(path);
			}
			a.closeFile(d);
			s=new String(b,Resources.getCodepage());
		} catch(Exception e)
		{
			MultiME.out.println(e.toString());
			try { a.closeFile(d); } catch(Exception ex){}
			Locale.error();
			return;
		}
		if(Resources.stripHtml) s=Locale.stripTags(s);
		Locale l=new Locale();
		l.open(path);
		l.setText(s.toCharArray());
		WMLEditor.DISPLAY.setCurrent(l);
		Preferences.addRecent(path);
	}
}
