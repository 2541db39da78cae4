/*
 * The recent files, newest first, kept in record 1 of the RECENT record store as UTF strings.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import multime.MultiME;

public final class Preferences
{
	public static Vector recentFiles=new Vector();
	static { MultiME.classLoaded("Preferences");}

	public static final void load()
	{
		RecordStore rs=null;
		recentFiles=new Vector();
		try
		{
			rs=MultiME.openRecordStore("RECENT",false,"Preferences");
			DataInputStream di=new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			while(di.available()>0)
			{
				recentFiles.addElement(di.readUTF());
			}
		} catch(Exception e){}
		finally
		{
			try { rs.closeRecordStore(); } catch(Exception e){}
		}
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
		RecordStore rs=null;
		try { MultiME.deleteRecordStore("RECENT","Preferences"); } catch(Exception e){}
		try
		{
			ByteArrayOutputStream bo=new ByteArrayOutputStream();
			DataOutputStream ds=new DataOutputStream(bo);
			for(int i=0;i<recentFiles.size();i++)
			{
				ds.writeUTF((String)recentFiles.elementAt(i));
			}
			byte[] b=bo.toByteArray();
			rs=MultiME.openRecordStore("RECENT",true,"Preferences");
			rs.addRecord(b,0,b.length);
		} catch(Exception e) {MultiME.out.println(e.toString());}
		finally
		{
			try { rs.closeRecordStore(); } catch(Exception e){}
		}
	}
}
