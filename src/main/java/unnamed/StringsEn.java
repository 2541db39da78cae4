/*
 * Supplies the English UI text, a 104-entry array whose positions are the message ids that
 * Strings.getMessage looks up. Each call builds a fresh array, and Strings.loadLanguage keeps it
 * while language id 1 is active. Ids beyond the array get a Message_ placeholder there, so moving
 * an entry changes what every caller using that id displays.
 */
package unnamed;

import multime.MultiME;

public final class StringsEn
{
    static { MultiME.classLoaded("cp");}

	public final String[] getStrings()
	{
		// The size must cover the highest id assigned below, 103; an unassigned slot would reach
		// getMessage as null rather than the placeholder.
		String []out=new String[104];
		// Identical texts at different ids, such as Open at 16, 48 and 86, are separate entries;
		// editing one leaves the others unchanged.
		out[0]="Menu";
		out[1]="Edit";
		out[2]="Save";
		out[3]="Save as";
		out[4]="View";
		out[5]="Close";
		out[6]="Editing";
		out[7]="Discard changes???";
		out[8]="Yes";
		out[9]="No";
		out[10]="End";
		out[11]="OK";
		out[12]="Cancel";
		out[13]="Color";
		out[14]="Back";
		out[15]="Options";
		out[16]="Open";
		out[17]="Create file";
		out[18]="Create folder";
		out[19]="Rename";
		out[20]="Paste";
		out[21]="Copy";
		out[22]="Cut";
		out[23]="Attributes";
		out[24]="Delete";
		out[25]="New file";
		out[26]="Create folder";
		out[27]="Folder name:";
		out[28]="File name:";
		out[29]="Read only";
		// Entries 30 to 33 end in a newline and 37 and 38 have edge spaces, so text joined to
		// them, such as a file name between 37 and 38, comes out spaced.
		out[30]="Size:\n";
		out[31]="bytes\n";
		out[32]="Last modification date :\n";
		out[33]="Free space:\n";
		out[34]="Codepage";
		out[35]="Error!!!";
		out[36]="Rewrite???";
		out[37]="File ";
		out[38]=" already exists. Rewrite???";
		out[39]="Options";
		out[40]="Background";
		out[41]="Text";
		out[42]="Font";
		out[43]="Small";
		out[44]="Medium";
		out[45]="Big";
		out[46]="Recent files";
		out[47]="New";
		out[48]="Open";
		out[49]="Help";
		out[50]="About";
		out[51]="Exit";
		// The about text is a single entry whose embedded \\n characters supply its line breaks.
		out[52]="TextEditor - text editor for mobile phones. Works on Siemens x55/x60/x65/x70/x75, mobile phones with JSR75 support...\n\nVersion:1.1\nAuthor: jdev\njdev@mobile-tools.example\nadmin@mobile-tools.example\nwww.mobile-tools.example\nwap.mobile-tools.example\nICQ:\n 123456789\nIRC:\n irc.run.net #j2me\n";
		out[53]=">>>>>>>>>>";
		out[54]="Return to";
		out[55]="New";
		out[56]="Clear";
		out[57]="WML-page";
		out[58]="HTML-page";
		out[59]="Clear";
		out[60]="Language";
		out[61]="Insert";
		out[62]="URL";
		out[63]="Image";
		out[64]="Break line";
		out[65]="<p>";
		out[66]="Bold font";
		out[67]="Italic font";
		out[68]="Underlined text";
		out[69]="HEX";
		out[70]="3 DEC";
		out[71]="DEC";
		out[72]="Hidden";
		out[73]="Delete display ";
		out[74]="Strip HTML";
		out[75]="Hot keys";
		out[76]="HTML stripping";
		out[77]="Up";
		out[78]="Down";
		out[79]="Page UP";
		out[80]="Page Down";
		out[81]="Edit";
		out[82]="Save";
		out[83]="Delete display";
		out[84]="Strip HTML";
		out[85]="Close";
		out[86]="Open";
		out[87]="Menu";
		out[88]="Next document";
		out[89]="Previous document";
		out[90]="Save as";
		out[91]="Press key";
		out[92]="Clear";
		out[93]="Please restart application...";
		out[94]="Strip HTML?";
		out[95]="Screen rotation";
		out[96]="None";
		out[97]="90\ufffd";
		out[98]="180\ufffd";
		out[99]="270\ufffd";
		out[100]="Mirror";
		out[101]="Mirror + 90\ufffd";
		out[102]="Mirror + 180\ufffd";
		out[103]="Mirror + 270\ufffd";
		return out;
	}

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("cp");
	}

	public static void staticSuperCleaningRoutine() {}
}
