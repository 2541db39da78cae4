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
		try
		{
			byte[] b=read("RESOURCES");
			codepage=b[0];
			stripHtml=b[1]==1;
		} catch(Exception e){}
	}

	public static final void save()
	{
		store("RESOURCES",new byte[]{codepage,(byte)(stripHtml?1:0)});
	}

	/**
	 * Record 1 of the record store; throws when there is none.
	 */
	static final byte[] read(String name) throws Exception
	{
		RecordStore rs=MultiME.openRecordStore(name,false,"Resources");
		try
		{
			return rs.getRecord(1);
		} finally
		{
			rs.closeRecordStore();
		}
	}

	/**
	 * Makes the record store anew with b as its one record.
	 */
	static final void store(String name,byte[] b)
	{
		RecordStore rs=null;
		try { MultiME.deleteRecordStore(name,"Resources"); } catch(Exception e){}
		try
		{
			rs=MultiME.openRecordStore(name,true,"Resources");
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
