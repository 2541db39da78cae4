/*
 * The codepage files are read and written in, and whether opened files lose their HTML tags.
 * Both are kept in record 1 of the RESOURCES record store: codepage index, then 1 to strip.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

import multime.MultiME;

public final class Resources
{
	public static final String[] CODEPAGES={"UTF-8","windows-1251"};
	public static byte codepage=0;
	public static boolean stripHtml=false;
	static { MultiME.classLoaded("Resources");}

	public static final void load()
	{
		RecordStore rs=null;
		try
		{
			rs=MultiME.openRecordStore("RESOURCES",false,"Resources");
			byte[] b=rs.getRecord(1);
			codepage=b[0];
			stripHtml=b[1]==1;
		} catch(Exception e){}
		finally
		{
			try { rs.closeRecordStore(); } catch(Exception e){}
		}
	}

	public static final void save()
	{
		RecordStore rs=null;
		try { MultiME.deleteRecordStore("RESOURCES","Resources"); } catch(Exception e){}
		try
		{
			rs=MultiME.openRecordStore("RESOURCES",true,"Resources");
			byte[] b={codepage,(byte)(stripHtml?1:0)};
			rs.addRecord(b,0,b.length);
		} catch(Exception e) {MultiME.out.println(e.toString());}
		finally
		{
			try { rs.closeRecordStore(); } catch(Exception e){}
		}
	}

	public static final String getCodepage()
	{
		return CODEPAGES[codepage];
	}
}
