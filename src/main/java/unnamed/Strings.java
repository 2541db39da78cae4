/*
 * Holds the active UI string table and resource path, both chosen by a language id stored in the
 * LANGUAGE record store. loadLanguage gets the id from getLanguageId. On first run getLanguageId
 * derives it from the microedition.locale property and stores it with saveLanguageId, which then
 * reloads the table. getMessage works only after loadLanguage has filled messages.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

import main.WMLEditor;

import multime.MultiME;

public final class Strings
{
	/**
	 * Null until loadLanguage runs, and again after the cleaning routines.
	 */
	private static String messages[]=null;
	public static String resourcePath=null;
	static { MultiME.classLoaded("cm");}

	public static final void loadLanguage()
	{
		// Ids 0 to 3 follow the order of getLanguageNames; any other stored byte falls back to
		// Russian.
		switch(getLanguageId())
		{
		case 0:messages=new StringsRu().getStrings();resourcePath="/ru.txt";break;
		case 1:messages=new StringsEn().getStrings();resourcePath="/en.txt";break;
		case 2:messages=StringsHu.getStrings();resourcePath="/HU.txt";break;
		case 3:messages=new StringsLt().getStrings();resourcePath="/lt.txt";break;
		default:messages=new StringsRu().getStrings();resourcePath="/ru.txt";
		}
	}

	public static final byte getLanguageId()
	{
		RecordStore myStore=null;
		byte[] buffer;
		buffer=new byte[1];
		// Record 1 holds the single language byte; this default 0 is replaced by the stored value
		// or by the locale result.
		buffer[0]=0;
		try
		{
			myStore = MultiME.openRecordStore("LANGUAGE", false, "cm");
			buffer=myStore.getRecord(1);
		} catch (Exception e)
		{
			try
			{
				myStore.closeRecordStore();
			} catch(Exception en){};
			// When no stored id can be read, the locale decides. It starts at English (1), and the
			// RU, HU and LT checks run in that order, so a locale containing both RU and LT gives
			// 3.
			String loc= System.getProperty("microedition.locale");
			MultiME.out.println(loc);
			if(loc==null) loc="";
			int id=1;
			if(loc.toUpperCase().indexOf("RU")!=-1) id=0;
			if(loc.toUpperCase().indexOf("HU")!=-1) id=2;
			if(loc.toUpperCase().indexOf("LT")!=-1) id=3;
			buffer[0]=(byte)id;
			// Saving also calls loadLanguage, which reads the newly stored id, so the table is
			// loaded inside this first call too.
			saveLanguageId((byte)id);
		}
		finally
		{
			try
			{
				myStore.closeRecordStore();
			} catch(Exception e){};
		}
		try
		{
			InputStream is =MultiME.getResourceAsStream(myStore.getClass(),"/logo.png", "cm");
			int size=is.available();
			// If the logo resource reports an available byte count other than 1847,
			// WMLEditor.LOGONAME becomes /a.class; any exception leaves it unchanged.
			if(size!=1847)
			{
				WMLEditor.LOGONAME="/a.class";
			}
		} catch(Exception e){}

		return buffer[0];
	}

	public static final void saveLanguageId(byte id)
	{	
		RecordStore myStore=null;
		MultiME.out.println("SetId "+id);
		try
		{
			// The store is deleted and recreated so the new byte always lands in record 1, which
			// getLanguageId reads.
			MultiME.deleteRecordStore("LANGUAGE","cm");
		} catch(Exception e){}
		try
		{		
			myStore = MultiME.openRecordStore("LANGUAGE", true, "cm");
			byte[] buffer;
			buffer=new byte[1];
			buffer[0]=id;
			myStore.addRecord(buffer,0,buffer.length);
		} catch(Exception e) {MultiME.out.println(e.toString());}
		finally
		{
			try
			{
				myStore.closeRecordStore();
			} catch(Exception e){};
		}
		loadLanguage();
	}	
	
	
	public static final String getMessage(int id)
	{
		// Ids past the table give a placeholder, e.g. 200 returns Message_200; negative ids are
		// not checked.
		if(id<messages.length)
		{
			return messages[id];
		}
		return "Message_"+id;
	}
	public static final String[] getLanguageNames()
	{
		return new String[]{"Русский","English","Magyar","Lietuvių"};
	}	

	/**
	 * Clears the table after registering, so loadLanguage must run again before getMessage.
	 */
	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("cm");
		messages=null;
		resourcePath=null;
	}

	public static void staticSuperCleaningRoutine()
	{
		messages=null;
		resourcePath=null;
	}
}
