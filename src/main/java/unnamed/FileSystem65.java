package unnamed;

import com.siemens.mp.io.File;
import com.siemens.mp.io.file.FileConnection;
import com.siemens.mp.io.file.FileSystemRegistry;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;

import multime.MultiME;
import multime.io.FakeConnector;

public final class FileSystem65 implements FileSystemAccess
{
	private String path="";
	private File file=new File(); 
	/**
	 * Fallback for calls whose FileConnection attempt fails; changeDirectory keeps its path in
	 * step with this one.
	 */
	private FileSystem55 legacy=new FileSystem55();
    static { MultiME.classLoaded("co");}

	public FileSystem65()
	{
		MultiME.out.println("Load Siemens 65/70...");
	}

	public final String[] listRoots()
	{
		// Registry roots equal to one of these numbered candidates are skipped at first, then
		// added back in the second loop only if exists confirms them.
		String[] tmp=new String[]{"0:/","1:/","2:/","3:/","4:/","5:/","6:/","7:/","8:/","9:/"};
		Vector val= new Vector();
		try
		{
			boolean find=false;
			Enumeration root=FileSystemRegistry.listRoots();
			while(root.hasMoreElements())
			{
				find=false;
				String cur=(String)root.nextElement();
				for(int i=0;i<tmp.length;i++)
				{
					// find becomes true on any match and stays true for the rest of the candidate
					// scan.
					find=find||cur.equals(tmp[i]);
				}
				if(!find)
				{
					val.addElement(cur);
				}
			}
		}catch(Exception e){}
		for(int i=0;i<tmp.length;i++)
		{
			try
			{
				if(exists(tmp[i]))
				{
					val.addElement(tmp[i]);
				} 
			}catch(Exception e){}
		}
		//legacy
		tmp=legacy.listCurrent();
		// The legacy entries are appended without filtering; they are drive names only while the
		// legacy path is still empty.
		for(int i=0;i<tmp.length;i++)
		{
			try
			{
				val.addElement(tmp[i]);
			} catch(Exception e) {}
		}
		tmp=new String[val.size()];
		for (int j=0;j<tmp.length;j++)
		{
			tmp[j]=(String) val.elementAt(j);
		}
		return tmp;
	}

	public final String[] listDirectory(String dir)
	{
		Vector val=new Vector();
		FileConnection fc=null;
		val.addElement("..");
		try
		{
			// list("*", true) includes hidden entries; '..' stays at index 0 ahead of them.
			fc = (FileConnection)FakeConnector.open("file:///"+dir,Connector.READ);
			Enumeration flist=fc.list("*",true);
			while(flist.hasMoreElements())
			{
				String tmp=(String)flist.nextElement();
				val.addElement(tmp);
			}
			fc.close();
			String tmp[]=new String[val.size()];
			for (int j=0;j<tmp.length;j++)
			{
				tmp[j]=(String) val.elementAt(j);
			}
			return tmp;
		} catch(Exception e){
			try	{fc.close();} catch (Exception ex){};
		}
		// Reached on any exception, including one from close; legacy gets the same /-style dir.
		return legacy.listDirectory(dir);
	}
	public final String[] listCurrent()
	{
		if (path.length()>0)
		{
			// Passed as is, since changeDirectory keeps path ending in /.
			return listDirectory(path);
		} else
		{
			return listRoots();
		}
	}
	public final String getPath() {return path;}
	public final boolean isDirectory(String dir)
	{
		try
		{
			// Opens a read-only connection, reads one attribute and closes it; an exception
			// delegates to the legacy check.
			FileConnection fc = (FileConnection)FakeConnector.open("file:///"+dir,Connector.READ);
			boolean tmp=fc.isDirectory();
			fc.close();
			return tmp;
		} catch(Exception e){return legacy.isDirectory(dir);}
	}
	public final boolean exists(String dir)
	{
		try
		{
			FileConnection fc = (FileConnection)FakeConnector.open("file:///"+dir,Connector.READ);
			boolean tmp=fc.exists();
			fc.close();
			return tmp;
		} catch(Exception e){}
		return legacy.exists(dir);
	}
	public final boolean isHidden(String dir)
	{
		try
		{
			FileConnection fc = (FileConnection)FakeConnector.open("file:///"+dir,Connector.READ);
			boolean tmp=fc.isHidden();
			fc.close();
			return tmp;
		} catch(Exception e){}		
		return legacy.isHidden(dir);
	}
	public final void changeDirectory(String dir)
	{
		if(dir=="..")
		{
			int n=-1;
			try
			{
				// Same segment stripping as the legacy class but on /: 0:/docs/sub/ becomes
				// 0:/docs/, 0:/docs/ becomes 0:/, and 0:/ becomes empty.
				n=path.lastIndexOf('/',path.length()-2);
			} catch(Exception e) {}
			if(n>0)
			{
				path=path.substring(0,n+1);
			} else
			{
				path="";
			}
		} else
		{
			path=path+dir+'/';
		}
		// setPath converts the slashes, so the fallback tracks the same location in backslash
		// form.
		legacy.setPath(path);
	}
	public final void deleteFile(String fname)
	{
		FileConnection fc=null;
		try
		{
			fc=(FileConnection)FakeConnector.open("file:///"+fname,Connector.READ_WRITE);
			fc.delete();
			fc.close();
		} catch (Exception e)
		{
			try	{fc.close();} catch (Exception ex){};
			legacy.deleteFile(fname);
		}
	}
	public final boolean copyFile(String from, String to)
	{
		try
		{
			// Copying uses only the Siemens File API, which takes backslash paths, with no
			// FileConnection attempt or legacy fallback.
			int n=File.copy(from.replace('/','\\'), to.replace('/','\\'));
			if(n<0) return false;
		} catch (Exception e)
		{
			MultiME.out.println(e.toString());
			return false;
		}
		return true;
	}
	public final void moveFile(String from, String to)
	{
		// The source is deleted only after a successful copy; deletion itself tries FileConnection
		// before legacy.
		if(copyFile(from, to))
		{
			deleteFile(from);
		}
	}
	public final void renameFile(String from, String to)
	{
		FileConnection fc=null;
		try
		{
			fc=(FileConnection)FakeConnector.open("file:///"+from,Connector.READ_WRITE);
			// On any Throwable the connection is closed if it was opened and the rename is retried
			// through legacy, which builds the destination from the source's directory.
			fc.rename(to);
			fc.close();
			try	{fc.close();}catch(Exception e){};
		} catch(Throwable e){
			try	{fc.close();} catch (Exception ex){};
			legacy.renameFile(from,to);
		}
	}
	public final void createDirectory(String dir)
	{
		FileConnection fc=null;
		try
		{
			String par=dir.replace('\\','/');
			if(!par.endsWith("/"))
			{
				par=par+'/';
			}
			fc=(FileConnection)FakeConnector.open("file:///"+par,Connector.READ_WRITE);
			// If opening or mkdir fails, the legacy file-writing route is tried with the same dir.
			fc.mkdir();
			fc.close();
			try	{fc.close();}catch(Exception e){};
		} catch(Throwable e)
		{
			try	{fc.close();} catch (Exception ex){};
			legacy.createDirectory(dir);
		}
	}
	public final void setHidden(String path, boolean hidden)
	{
		FileConnection fc;
		try
		{
			fc=(FileConnection)FakeConnector.open("file:///"+path,Connector.READ_WRITE);
			fc.setHidden(hidden);
			fc.close();
		} catch(Exception e) {MultiME.out.println(e.toString());};
	}
	public final void setReadOnly(String path, boolean readOnly)
	{
		FileConnection fc;
		try
		{
			fc=(FileConnection)FakeConnector.open("file:///"+path,Connector.READ_WRITE);
			// Read-only is stored as the inverse of the writable flag; failures are only printed.
			fc.setWritable(!readOnly);
			fc.close();
		} catch(Exception e) {MultiME.out.println(e.toString());};
	}
	public final boolean isReadOnly(String path)
	{
		FileConnection fc;
		try
		{
			fc=(FileConnection)FakeConnector.open("file:///"+path,Connector.READ);
			boolean tmp=fc.canWrite();
			fc.close();
			// Read-only only when canWrite answers false; an error reports false.
			if(!tmp) return true;

		} catch(Exception e) {MultiME.out.println(e.toString());};
		return false;
	}
	public final long getSize(String path)
	{
		FileConnection fc;
		long size=0;
		try
		{
			// Directories report the total size of their contents, hidden files included; files
			// report their own size.
			if (isDirectory(path))
			{
				fc=(FileConnection)FakeConnector.open("file:///"+path,Connector.READ);
				size=fc.directorySize(true);
			} else
			{
				fc=(FileConnection)FakeConnector.open("file:///"+path,Connector.READ);
				size=fc.fileSize();
			}
			fc.close();
		} catch(Exception e) {size=legacy.getSize(path.replace('/','\\'));}
		// A -1 result is retried through legacy with backslashes, e.g. 0:/a.txt becomes 0:\\a.txt.
		if(size==-1)
		{
			return legacy.getSize(path.replace('/','\\'));
		}
		return size;
	}
	public final long getLastModified(String path)
	{
		FileConnection fc;
		try
		{
			fc=(FileConnection)FakeConnector.open("file:///"+path,Connector.READ);
			long val=fc.lastModified();
			fc.close();
			return val;
		} catch(Exception e) {}
		// 0 means the date could not be read; there is no legacy fallback here.
		return 0;
	}
	public final long getFreeSpace(String path)
	{
		FileConnection fc;
		try
		{
			fc=(FileConnection)FakeConnector.open("file:///"+path,Connector.READ);
			long val= fc.availableSize();
			fc.close();
			return val;
		} catch(Exception e) {}
		// On failure the legacy value comes from File.spaceAvailable and does not depend on path.
		return legacy.getFreeSpace(path);
	}
	public final int openFile(String path)
	{
		try
		{
			// The descriptor API takes backslash paths; -1 signals that opening failed.
			return file.open(path.replace('/','\\'));
		} catch(Exception e) {MultiME.out.println("Exception "+e);}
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

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("co");
	}

	public static void staticSuperCleaningRoutine() {}
}
