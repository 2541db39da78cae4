/*
 * The file manager: lists the current folder of access with icons, enters drives and folders,
 * picks a file to open (or, for Save as, a folder to save into) and offers the file operations
 * of strings 16..24 on the selected entry.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import multime.FakeDisplay;
import multime.MultiME;

public final class FileSystem implements CommandListener
{
	public FileSystemAccess access;
	private FakeDisplay display;
	/** The page being saved, null when a file is being opened. */
	private Locale target;
	private List list;
	/** The selected entry, the copied or cut path, the paste target. */
	private String name,clip,dest;
	private boolean cut;
	/** Which TextBox is open: 1 create file, 2 create folder, 3 rename. */
	private int op;
	private Command back,options,save,ok,yes,no;
	/** Extensions of the icons 4..7: image, sound, text, web page. */
	private static final String[] TYPES={" png jpg jpeg gif bmp "," mid midi wav amr mp3 "," txt "," wml htm html xml "};
	static { MultiME.classLoaded("FileSystem");}

	public FileSystem(FakeDisplay display)
	{
		this.display=display;
		try
		{
			Class.forName("com.siemens.mp.io.file.FileConnection");
			access=new FileSystem65();
		} catch(Throwable e)
		{
			access=new FileSystem55();
		}
		back=new Command(s(14),Command.BACK,2);
		options=new Command(s(15),Command.SCREEN,3);
		save=new Command(s(2),Command.SCREEN,1);
		ok=new Command(s(11),Command.OK,1);
		yes=new Command(s(8),Command.OK,1);
		no=new Command(s(9),Command.BACK,2);
	}

	private static String s(int n) {return Strings.getMessage(n);}

	/**
	 * Shows the current folder; target null opens a file, else picks a folder to save target in.
	 */
	public final void show(Locale target)
	{
		this.target=target;
		String[] n=access.listCurrent();
		list=new List(access.getPath(),List.IMPLICIT);
		for(int i=0;i<n.length;i++) list.append(n[i],icon(n[i]));
		list.addCommand(back);
		list.addCommand(options);
		if(target!=null) list.addCommand(save);
		list.setCommandListener(this);
		display.setCurrent(list);
	}

	private Image icon(String n)
	{
		if(n.equals("..")) return IconSet.images[0];
		if(access.getPath().length()==0) return IconSet.images[1];
		if(n!=strip(n)) return IconSet.images[2];
		n=" "+n.substring(n.lastIndexOf('.')+1).toLowerCase()+" ";
		for(int i=0;i<TYPES.length;i++)
		{
			if(TYPES[i].indexOf(n)>=0) return IconSet.images[i+4];
		}
		return IconSet.images[3];
	}

	/** The name without one trailing separator (the same string when it has none). */
	private static String strip(String n)
	{
		return n.endsWith("/")||n.endsWith("\\")?n.substring(0,n.length()-1):n;
	}

	/** Enters ".." or a folder, or picks a file. */
	private void open()
	{
		if(name.equals(".."))
		{
			access.changeDirectory("..");
		} else if(name!=strip(name)||access.getPath().length()==0)
		{
			access.changeDirectory(strip(name));
		} else if(target==null)
		{
			new FileOpener(access.getPath()+name);
			return;
		}
		show(target);
	}

	private void paste()
	{
		boolean done;
		if(cut)
		{
			access.moveFile(clip,dest);
			done=!access.exists(clip);
			clip=null;
		} else
		{
			done=access.copyFile(clip,dest);
		}
		show(target);
		if(!done) Locale.error();
	}

	public final void commandAction(Command c, Displayable d)
	{
		if(MultiME.previewCommandAction(this,c,d)) return;
		String p=access.getPath();
		if(d==list)
		{
			if(c==back)
			{
				display.setCurrent(target==null?EditorMenu.createMainMenu():target);
				return;
			}
			if(c==save)
			{
				if(p.length()>0) target.saveAs(p);
				return;
			}
			int i=list.getSelectedIndex();
			name=i<0?"":list.getString(i);
			if(c!=options)
			{
				open();
				return;
			}
			List l=new List(s(15),List.IMPLICIT);
			for(i=16;i<=24;i++) l.append(s(i),null);
			l.addCommand(back);
			l.setCommandListener(this);
			display.setCurrent(l);
			return;
		}
		String f=p+strip(name);
		if(c==ok&&d instanceof TextBox)
		{
			String t=((TextBox)d).getString();
			if(op==1)
			{
				try { access.closeFile(access.openFile(p+t)); } catch(Exception e) {}
			} else if(op==2)
			{
				access.createDirectory(p+t);
			} else
			{
				access.renameFile(f,t);
			}
		} else if(c==ok)
		{
			// Attributes
			ChoiceGroup g=(ChoiceGroup)((Form)d).get(3);
			access.setReadOnly(f,g.isSelected(0));
			access.setHidden(f,g.isSelected(1));
		} else if(c==yes)
		{
			paste();
			return;
		} else if(c==List.SELECT_COMMAND)
		{
			// Options
			int i=((List)d).getSelectedIndex();
			switch(i)
			{
			case 0:
				open();
				return;
			case 1:
			case 2:
			case 3:
				op=i;
				TextBox t=new TextBox(s(i==1?28:i==2?27:19),i==3?strip(name):"",255,TextField.ANY);
				t.addCommand(ok);
				t.addCommand(back);
				t.setCommandListener(this);
				display.setCurrent(t);
				return;
			case 4:
				if(clip==null) break;
				String n=clip.substring(Math.max(clip.lastIndexOf('/'),clip.lastIndexOf('\\'))+1);
				dest=p+n;
				// A file pasted onto itself stays as it is
				if(dest.equals(clip)) break;
				if(access.exists(dest))
				{
					Alert a=new Alert(null,s(37)+n+s(38),null,null);
					a.setTimeout(Alert.FOREVER);
					a.addCommand(yes);
					a.addCommand(no);
					a.setCommandListener(this);
					display.setCurrent(a);
				} else
				{
					paste();
				}
				return;
			case 5:
			case 6:
				clip=f;
				cut=i==6;
				break;
			case 7:
				Form fm=new Form(name);
				fm.append(s(30)+access.getSize(f)+s(31));
				fm.append(s(32)+new Date(access.getLastModified(f))+"\n");
				fm.append(s(33)+access.getFreeSpace(f));
				ChoiceGroup g=new ChoiceGroup(null,ChoiceGroup.MULTIPLE,new String[]{s(29),s(72)},null);
				g.setSelectedIndex(0,access.isReadOnly(f));
				g.setSelectedIndex(1,access.isHidden(f));
				fm.append(g);
				fm.addCommand(ok);
				fm.addCommand(back);
				fm.setCommandListener(this);
				display.setCurrent(fm);
				return;
			case 8:
				access.deleteFile(f);
			}
		}
		// Back from any screen and the end of every operation: the refreshed folder
		show(target);
	}
}
