/*
 * The recent files, newest first, kept in record 1 of the RECENT record store as UTF strings.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import multime.MultiME;

public final class Preferences
{
	public static Vector recentFiles=new Vector();
	static { MultiME.classLoaded("Preferences");}

	public static final void load()
	{
		recentFiles=new Vector();
		try
		{
			DataInputStream di=new DataInputStream(new ByteArrayInputStream(Resources.read("RECENT")));
			while(di.available()>0)
			{
				recentFiles.addElement(di.readUTF());
			}
		} catch(Exception e){}
	}

	/**
	 * Puts the path first, dropping an older entry for it.
	 */
	public static final void addRecent(String path)
	{
		recentFiles.removeElement(path);
		recentFiles.insertElementAt(path,0);
		save();
	}

	public static final void clearRecent()
	{
		recentFiles.removeAllElements();
		save();
	}

	private static final void save()
	{
		ByteArrayOutputStream bo=new ByteArrayOutputStream();
		DataOutputStream ds=new DataOutputStream(bo);
		try
		{
			for(int i=0;i<recentFiles.size();i++)
			{
				ds.writeUTF((String)recentFiles.elementAt(i));
			}
		} catch(Exception e){}
		Resources.store("RECENT",bo.toByteArray());
	}
}
