/*
 * Implements FileSystemAccess over the Siemens com.siemens.mp.io.File API, using backslash paths
 * such as a:\\dir\\. The current location is kept in path: changeDirectory appends or strips
 * segments, and listCurrent lists that directory or, when path is empty, the drive roots found by
 * probing. Path-based calls such as exists, isDirectory, delete, copy and rename use static File
 * methods. They report failure by printing to MultiME.out and returning false, 0 or nothing.
 * Descriptor calls share one File instance, so openFile must come first and its descriptor is
 * passed to readBytes, writeBytes, getLength and closeFile.
 */
package unnamed;

import com.siemens.mp.io.File;

import java.io.IOException;
import java.util.Vector;

import multime.MultiME;

public final class FileSystem55 implements FileSystemAccess
{
	private String path="";
	/**
	 * Shared by openFile and every descriptor call; createDirectory and getSize use their own
	 * instances instead.
	 */
	private File file=new File(); 
    static { MultiME.classLoaded("cl");}

	public FileSystem55()
	{
		MultiME.out.println("Load Siemens 55/60...");
	}

	public final String[] listRoots()
	{
		// Each candidate is kept if it exists either with its trailing backslash or without it,
		// e.g. a:\\ is tested first, then a: .
		String[] tmp=new String[]{"a:\\","b:\\","c:\\","d:\\"};
		Vector val= new Vector();
		for(int i=0;i<tmp.length;i++)
		{
			try
			{
				if(exists(tmp[i]))
				{
					val.addElement(tmp[i]);
				} else
				{
					if(exists(tmp[i].substring(0,tmp[i].length()-1)))
					{
						val.addElement(tmp[i]);
					} 
				}
			}catch(Exception e){}
		}
		// Copies the kept drives in probe order, so absent drives simply drop out and the result
		// is empty if none exist.
		tmp=new String[val.size()];
		for (int j=0;j<tmp.length;j++)
		{
			tmp[j]=(String) val.elementAt(j);
		}
		return tmp;
	}
	public final String[] listDirectory(String dir)
	{
		Vector val= new Vector();
		// '..' always comes first, even when listing fails, so the caller can always move up a
		// level.
		val.addElement("..");
		try
		{
			String []tmp=File.list(dir);
			if(tmp!=null)
			{
				for(int i=0;i<tmp.length;i++)
				{
					val.addElement(tmp[i]);
				}
			}
		}catch(Exception e)
		{
			MultiME.out.println(e.toString());
			// On failure the trailing separator is dropped and the listing retried, e.g.
			// c:\\data\\ then c:\\data; a second failure has no separator left, so only '..' is
			// returned.
			if(dir.endsWith("\\")||dir.endsWith("/"))
			{
				return listDirectory(dir.substring(0,dir.length()-1));
			}
		}
		String tmp[]=new String[val.size()];
		for (int j=0;j<tmp.length;j++)
		{
			tmp[j]=(String) val.elementAt(j);
		}
		return tmp;
	}
	public final String[] listCurrent()
	{
		// An empty path stands for the top level, so drives are listed instead of a directory.
		if (path.length()>0)
		{
			// Both branches pass a path ending in exactly one backslash, e.g. c:\\docs becomes
			// c:\\docs\\.
			if(!path.endsWith("\\"))
			{
				return listDirectory(path+'\\');
			} else
			{
				return listDirectory(path);
			}
		} else
		{
			return listRoots();
		}
	}
	public final String getPath() {return path;}
	/**
	 * Forward slashes become backslashes so the segment stripping in changeDirectory only ever
	 * sees one separator.
	 */
	public final void setPath(String path) {this.path=path.replace('/','\\');}
	public final boolean isDirectory(String dir)
	{
		boolean val=false;
		try
		{
			// The name is tried with a trailing backslash first, then bare; an exception in either
			// attempt counts as false.
			val=File.isDirectory(dir+'\\');
		} catch(Exception e){}
		if(val) return true;
		try
		{
			val=File.isDirectory(dir);
		} catch(Exception e){}
		return val;
	}
	public final boolean exists(String dir)
	{
		try
		{
			// Any non-negative result counts as existing; negative results and exceptions give
			// false.
			if(File.exists(dir)>=0) return true;
		}catch(Exception e) {MultiME.out.println(e.toString());}
		return false;
	}
	public final boolean isHidden(String dir) {return false;}
	public final void changeDirectory(String dir)
	{
		if(dir=="..")
		{
			int n=-1;
			try
			{
				// The search starts before the trailing separator: in c:\\docs\\sub\\ it finds the
				// backslash after docs, leaving c:\\docs\\; for c:\\ it finds none.
				n=path.lastIndexOf('\\',path.length()-2);
			} catch(Exception e) {}
			// n is -1 at the top level, which resets path to empty so listCurrent shows the drives
			// again.
			if(n>0)
			{
				path=path.substring(0,n+1);
			} else
			{
				path="";
			}
		} else
		{
			// The appended backslash keeps path ending in a separator, as the '..' branch relies
			// on.
			path=path+dir+'\\';
		}
	}
	public final void deleteFile(String fname)
	{
		try
		{
			File.delete(fname);
		} catch (Exception e)
		{
			MultiME.out.println(e.toString());
		}
	}
	public final boolean copyFile(String from, String to)
	{
		try
		{
			// A negative return from File.copy counts as failure, as does any Throwable.
			int n=File.copy(from, to);
			if(n<0) return false;
		} catch (Throwable e)
		{
			MultiME.out.println(e.toString());
			return false;
		}
		return true;
	}
	public final void moveFile(String from, String to)
	{
		// The source is deleted only after the copy reports success, so a failed copy never
		// removes it.
		if(copyFile(from, to))
		{
			deleteFile(from);
		}
	}
	public final void renameFile(String from, String to)
	{
		try
		{
		MultiME.out.println(from);
		// The new name keeps the source directory: c:\\a\\old.txt with new.txt gives
		// c:\\a\\new.txt; with no backslash, i is -1 and dst is just to.
		int i=from.lastIndexOf('\\');
		String dst=from.substring(0,i+1);
		dst=dst+to;
		MultiME.out.println(dst);
		File.rename(from, dst);
		} catch (Throwable e)
		{
			MultiME.out.println(e.toString());
		}
	}
	public final void createDirectory(String dir)
	{
		File fl=new File();
		int desc=0;
		try
		{
			String par=dir.replace('/','\\');
			if(!par.endsWith("\\"))
			{
				par=par+'\\';
			}
			// The target gets one trailing backslash, then a four-byte file named 1.txt is written
			// inside it and deleted again.
			String fname=par+"1.txt";
			byte[] buff=new byte[4];
			desc=fl.open(fname);
			fl.write(desc,buff,0,4);
			fl.close(desc); 
			deleteFile(fname);
		} catch(Throwable e)
		{
			// desc is still 0 if open itself failed; closing it is best effort.
			MultiME.out.println("Exceptiom "+e.toString());
			try
			{
				fl.close(desc);
			} catch (Exception exc){};
			return;
		}
	}
	public final void setHidden(String dir, boolean hidden){}
	public final void setReadOnly(String dir, boolean readOnly){}
	public final boolean isReadOnly(String dir) {return false;}
	public final long getSize(String path)
	{
		File file =new File();
		try
		{
			// Size comes from opening the file and asking its length; any failure yields 0.
			int desc=file.open(path);
			int size=file.length(desc);
			file.close(desc);
			return size;
		} catch(Exception e) {}
		return 0;
	}
	public final long getLastModified(String path) {return System.currentTimeMillis();}
	public final long getFreeSpace(String path)
	{
		try
		{
			return File.spaceAvailable();
		} catch(Exception e) {}
		return 0;
	}
	public final int openFile(String path)
	{
		try
		{
			return file.open(path);
		} catch(Exception e) {}
		return -1;
	}
	public final int readBytes(int desc, byte[] b,int off, int len) throws IOException
	{
		return file.read(desc,b,off,len);
	}
	public final void writeBytes(int desc, byte[] b, int off, int len) throws IOException
	{
		file.write(desc,b,off,len);
	}
	public final int closeFile(int desc) throws IOException
	{
		return file.close(desc);
	}
	public final int getLength(int desc) throws IOException
	{
		return file.length(desc);
	}

	/**
	 * Repeats the static initializer's registration under the same id.
	 */
	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("cl");
	}

	public static void staticSuperCleaningRoutine() {}
}
