/*
 * An editor page: one open text, wrapped to the screen in the EditorConfig colours, font and
 * rotation. Its fourteen actions (strings 77..90) are commands, or keys bound in HotkeySettings.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

import main.WMLEditor;

import multime.MultiME;
import multime.misc.PublicKeys;

public final class Locale extends Canvas implements CommandListener, PublicKeys
{
	public static Vector pages=new Vector();
	public static char pageIndex=0;
	/**
	 * The bound key of each action (0 = none), index i = action string 77+i.
	 */
	static int[] keys=new int[14];
	// The drawing transform of each EditorConfig.rotation
	private static final int[] TRANS={Sprite.TRANS_NONE,Sprite.TRANS_ROT90,Sprite.TRANS_ROT180,Sprite.TRANS_ROT270,
		Sprite.TRANS_MIRROR,Sprite.TRANS_MIRROR_ROT90,Sprite.TRANS_MIRROR_ROT180,Sprite.TRANS_MIRROR_ROT270};
	static { MultiME.classLoaded("Locale");}

	public String title=null;
	private String path=null;
	private String text="";
	private boolean changed=false;
	// Line starts of the wrapped text (null = wrap again), their count, the first line shown
	// and how many lines fit
	private int[] starts=null;
	private int count=0;
	private int top=0;
	private int rows=1;
	private Image buf=null;
	// The span being edited, the asked question's action and the Save as target
	private int editStart,editEnd,pending;
	private String folder,target;

	public Locale()
	{
		for(int i=0;i<14;i++)
		{
			// The priority is the action number
			addCommand(new Command(Strings.getMessage(77+i),Command.SCREEN,i));
		}
		setCommandListener(this);
		pages.addElement(this);
		pageIndex=(char)(pages.size()-1);
	}

	public static final void load()
	{
		try
		{
			DataInputStream di=new DataInputStream(new ByteArrayInputStream(Resources.read("HOTKEYS")));
			for(int i=0;i<keys.length;i++)
			{
				keys[i]=di.readInt();
			}
		} catch(Exception e){}
	}

	/**
	 * Sets the file of the page; null makes it untitled.
	 */
	public final void open(String p)
	{
		path=p;
		title=p==null?null:p.substring(Math.max(p.lastIndexOf('/'),p.lastIndexOf('\\'))+1);
	}

	public final void setText(char[] c)
	{
		text=new String(c);
		top=0;
		reflow();
	}

	public final void reflow()
	{
		starts=null;
		repaint();
	}

	/**
	 * Breaks the text into lines that fit the (turned) width, at a space where one is.
	 */
	private final void wrap()
	{
		int w=getWidth(),h=getHeight();
		if((EditorConfig.rotation&1)==1)
		{
			w=h;
			h=getWidth();
		}
		Font f=EditorConfig.font;
		rows=Math.max(1,h/f.getHeight());
		int[] s=new int[64];
		int n=0,p=0,len=text.length();
		do
		{
			if(n==s.length)
			{
				int[] t=new int[n*2];
				System.arraycopy(s,0,t,0,n);
				s=t;
			}
			s[n++]=p;
			int x=0,sp=-1,q=p;
			while(q<len)
			{
				char ch=text.charAt(q);
				if(ch=='\n')
				{
					q++;
					break;
				}
				x+=f.charWidth(ch);
				if(x>w&&q>p)
				{
					if(sp>=p) q=sp+1;
					break;
				}
				if(ch==' ') sp=q;
				q++;
			}
			p=q;
		} while(p<len);
		starts=s;
		count=n;
		top=Math.max(0,Math.min(top,count-rows));
	}

	// The text offset where the screen (or line i) ends
	private final int end(int i)
	{
		return i<count?starts[i]:text.length();
	}

	protected final void paint(Graphics g)
	{
		int r=EditorConfig.rotation;
		int w=getWidth(),h=getHeight();
		if((r&1)==1)
		{
			w=h;
			h=getWidth();
		}
		if(buf==null||buf.getWidth()!=w||buf.getHeight()!=h)
		{
			buf=Image.createImage(w,h);
			starts=null;
		}
		if(starts==null) wrap();
		Graphics b=buf.getGraphics();
		b.setColor(EditorConfig.backgroundColor);
		b.fillRect(0,0,w,h);
		b.setColor(EditorConfig.textColor);
		b.setFont(EditorConfig.font);
		for(int i=top,y=0;i<count&&i<top+rows;i++,y+=EditorConfig.font.getHeight())
		{
			int e=end(i+1);
			// Line breaks are not drawn
			while(e>starts[i]&&text.charAt(e-1)<' ') e--;
			b.drawSubstring(text,starts[i],e-starts[i],0,y,Graphics.TOP|Graphics.LEFT);
		}
		g.drawRegion(buf,0,0,w,h,TRANS[r],0,0,Graphics.TOP|Graphics.LEFT);
	}

	private final void scroll(int d)
	{
		top=Math.max(0,Math.min(top+d,count-rows));
		repaint();
	}

	/**
	 * Runs action a (string 77+a).
	 */
	private final void action(int a)
	{
		if(starts==null) wrap();
		int s=starts[top],e=end(top+rows);
		switch(a)
		{
		case 0:
		case 1:
		case 2:
		case 3:
			int d=a<2?1:rows;
			scroll(a%2==0?-d:d);
			break;
		case 4:
			editStart=s;
			editEnd=e;
			TextBox t=new TextBox(Strings.getMessage(6),text.substring(s,e),e-s+4096,TextField.ANY);
			t.addCommand(new Command(Strings.getMessage(11),Command.OK,1));
			t.addCommand(new Command(Strings.getMessage(14),Command.BACK,2));
			t.setCommandListener(this);
			WMLEditor.DISPLAY.setCurrent(t);
			break;
		case 5:
			if(path==null) action(13);
			else save(path);
			break;
		case 6:
			replace(s,e,"");
			break;
		case 7:
			ask(Strings.getMessage(94),a);
			break;
		case 8:
			if(changed) ask(Strings.getMessage(7),a);
			else close();
			break;
		case 9:
			new FileOpener();
			break;
		case 10:
			WMLEditor.DISPLAY.setCurrent(EditorMenu.createMainMenu());
			break;
		case 11:
		case 12:
			int n=pages.size();
			pageIndex=(char)((pages.indexOf(this)+(a==11?1:n-1))%n);
			WMLEditor.DISPLAY.setCurrent((Locale)pages.elementAt(pageIndex));
			break;
		case 13:
			WMLEditor.FILESYSTEM.show(this);
			break;
		}
	}

	private final void replace(int s,int e,String with)
	{
		text=text.substring(0,s)+with+text.substring(e);
		changed=true;
		reflow();
	}

	/**
	 * Asks a Yes/No question; Yes runs confirmed(a), No returns to the page.
	 */
	private final void ask(String q,int a)
	{
		pending=a;
		Alert al=new Alert(null,q,null,null);
		al.setTimeout(Alert.FOREVER);
		al.addCommand(new Command(Strings.getMessage(8),Command.OK,1));
		al.addCommand(new Command(Strings.getMessage(9),Command.BACK,2));
		al.setCommandListener(this);
		WMLEditor.DISPLAY.setCurrent(al);
	}

	private final void confirmed(int a)
	{
		if(a==7)
		{
			replace(0,text.length(),stripTags(text));
		} else if(a==8)
		{
			close();
		} else
		{
			save(target);
		}
	}

	private final void close()
	{
		int k=pages.indexOf(this);
		pages.removeElement(this);
		if(pageIndex>0&&(pageIndex>k||pageIndex>=pages.size())) pageIndex--;
		WMLEditor.DISPLAY.setCurrent(EditorMenu.createMainMenu());
	}

	/**
	 * Called by the file manager with the folder picked for Save as; asks for the name.
	 */
	public final void saveAs(String f)
	{
		folder=f;
		TextBox t=new TextBox(Strings.getMessage(28),"",256,TextField.ANY);
		t.addCommand(new Command(Strings.getMessage(11),Command.OK,1));
		t.addCommand(new Command(Strings.getMessage(14),Command.BACK,2));
		t.setCommandListener(this);
		WMLEditor.DISPLAY.setCurrent(t);
	}

	/**
	 * Writes the text to p in the chosen codepage; the page then takes that file.
	 */
	private final void save(String p)
	{
		try
		{
			byte[] b=text.getBytes(Resources.getCodepage());
			FileSystemAccess a=WMLEditor.FILESYSTEM.access;
			a.deleteFile(p);
			int d=a.openFile(p);
			if(d<0) throw new IOException(p);
			a.writeBytes(d,b,0,b.length);
			a.closeFile(d);
			open(p);
			changed=false;
		} catch(Exception e)
		{
			MultiME.out.println(e.toString());
			error();
		}
	}

	/**
	 * Shows the error alert (string 35); it returns to the screen shown before it.
	 */
	static final void error()
	{
		Alert a=new Alert(Strings.getMessage(35));
		a.setString(Strings.getMessage(35));
		a.setTimeout(Alert.FOREVER);
		WMLEditor.DISPLAY.setCurrent(a);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (MultiME.previewCommandAction(this, c, d)) return;
		if(d==this)
		{
			action(c.getPriority());
			return;
		}
		// The edit box, the name box and the questions all return to the page; what follows
		// is shown after it
		WMLEditor.DISPLAY.setCurrent(this);
		if(c.getCommandType()!=Command.OK) return;
		if(d instanceof Alert)
		{
			confirmed(pending);
			return;
		}
		String s=((TextBox)d).getString();
		if(((TextBox)d).getTitle().equals(Strings.getMessage(28)))
		{
			target=folder+s;
			if(WMLEditor.FILESYSTEM.access.exists(target))
			{
				ask(Strings.getMessage(37)+s+Strings.getMessage(38),13);
			} else
			{
				save(target);
			}
		} else
		{
			replace(editStart,editEnd,s);
		}
	}

	/**
	 * Drops everything between '<' and '>'.
	 */
	public static final String stripTags(String s)
	{
		StringBuffer b=new StringBuffer(s.length());
		boolean tag=false;
		for(int i=0;i<s.length();i++)
		{
			char c=s.charAt(i);
			if(c=='<') tag=true;
			else if(tag) tag=c!='>';
			else b.append(c);
		}
		return b.toString();
	}

	public final void __keyPressed(int code)
	{
		for(int i=0;i<keys.length;i++)
		{
			if(code!=0&&keys[i]==code)
			{
				action(i);
				return;
			}
		}
		__keyRepeated(code);
	}

	/**
	 * The UP/DOWN game actions scroll by a line, held or not.
	 */
	public final void __keyRepeated(int code)
	{
		int a=getGameAction(code);
		if(a==UP||a==DOWN)
		{
			if(starts==null) wrap();
			scroll(a==UP?-1:1);
		}
	}

	public final void __keyReleased(int code) {}

	protected final void keyPressed(int code)
	{
		MultiME.globalKeyPressed(this, code);
	}

	protected final void keyRepeated(int code)
	{
		MultiME.globalKeyRepeated(this, code);
	}
}
