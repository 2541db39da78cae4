/*
 * Supplies the Lithuanian UI text: the same 104 entries as StringsEn, at the same message ids.
 */
package unnamed;

import multime.MultiME;

/**
 * Entries are placed by message id, so each index must hold the same meaning as in the other
 * language tables. Words that repeat, such as "Išsaugoti" at ids 2 and 82, still keep their own
 * entries.
 */
public final class StringsLt
{
	static { MultiME.classLoaded("StringsLt");}

	/**
	 * Unlike StringsHu.getStrings, this is an instance method, so it needs a StringsLt object. A
	 * new array is built on every call, and all 104 entries are set.
	 */
	public final String[] getStrings()
	{
		// The size must equal the number of message ids. Setting an id above 103 throws
		// ArrayIndexOutOfBoundsException until the length grows with it.
		String []out=new String[104];
		out[0]="Meniu";
		out[1]="Redaguoti";
		out[2]="Išsaugoti";
		out[3]="Išsaugoti kaip";
		out[4]="Peržiūra";
		out[5]="Uždaryti";
		out[6]="Redagavimas";
		out[7]="Atmesti pakeitimus???";
		out[8]="Taip";
		out[9]="Ne";
		out[10]="Pabaiga";
		out[11]="OK";
		out[12]="Atšaukti";
		out[13]="Spalva";
		out[14]="Atgal";
		out[15]="Parinktys";
		out[16]="Atidaryti";
		out[17]="Sukurti failą";
		out[18]="Sukurti aplanką";
		out[19]="Pervadinti";
		out[20]="Įklijuoti";
		out[21]="Kopijuoti";
		out[22]="Iškirpti";
		out[23]="Atributai";
		out[24]="Ištrinti";
		out[25]="Naujas failas";
		out[26]="Sukurti aplanką";
		out[27]="Aplanko pavadinimas:";
		out[28]="Failo pavadinimas:";
		out[29]="Tik skaitymui";
		// Entries 30 to 33 end with a line break, so a value appended to one of them starts on a
		// new line.
		out[30]="Dydis:\n";
		out[31]="baitų\n";
		out[32]="Paskutinio keitimo data:\n";
		out[33]="Laisva vieta:\n";
		out[34]="Koduotė";
		out[35]="Klaida!!!";
		out[36]="Perrašyti???";
		// Entries 37 and 38 wrap a file name as "Failas " + name + " jau yra…". The space at the
		// end of one and at the start of the other keeps the name apart from the words.
		out[37]="Failas ";
		out[38]=" jau yra. Perrašyti???";
		out[39]="Nustatymai";
		out[40]="Fonas";
		out[41]="Tekstas";
		out[42]="Šriftas";
		out[43]="Mažas";
		out[44]="Vidutinis";
		out[45]="Didelis";
		out[46]="Paskutiniai failai";
		out[47]="Naujas";
		out[48]="Atidaryti";
		out[49]="Pagalba";
		out[50]="Apie";
		out[51]="Išeiti";
		out[52]="TextEditor - tekstų redaktorius mobiliesiems telefonams. Veikia Siemens x55/x60/x65/x70/x75 ir telefonuose su JSR75 palaikymu...\n\nVersion:1.1\nAuthor: jdev\njdev@mobile-tools.example\nadmin@mobile-tools.example\nwww.mobile-tools.example\nwap.mobile-tools.example\nICQ:\n 123456789\nIRC:\n irc.run.net #j2me\n";
		out[53]=">>>>>>>>>>";
		out[54]="Grįžti į";
		out[55]="Naujas";
		out[56]="Tuščias";
		out[57]="WML puslapis";
		out[58]="HTML puslapis";
		out[59]="Išvalyti";
		out[60]="Kalba";
		out[61]="Įterpti";
		out[62]="URL";
		out[63]="Paveikslėlis";
		out[64]="Eilutės lūžis";
		out[65]="<p>";
		out[66]="Paryškintas šriftas";
		out[67]="Kursyvas";
		out[68]="Pabrauktas tekstas";
		out[69]="HEX";
		out[70]="3 DEC";
		out[71]="DEC";
		out[72]="Paslėptas";
		// Id 73 ends with a space and id 83 does not. They remain separate entries, each found by
		// its own id.
		out[73]="Ištrinti ekraną ";
		out[74]="Pašalinti HTML";
		out[75]="Spartieji klavišai";
		out[76]="HTML šalinimas";
		out[77]="Aukštyn";
		out[78]="Žemyn";
		out[79]="Puslapis aukštyn";
		out[80]="Puslapis žemyn";
		out[81]="Redaguoti";
		out[82]="Išsaugoti";
		out[83]="Ištrinti ekraną";
		out[84]="Pašalinti HTML";
		out[85]="Uždaryti";
		out[86]="Atidaryti";
		out[87]="Meniu";
		out[88]="Kitas dokumentas";
		out[89]="Ankstesnis dokumentas";
		out[90]="Išsaugoti kaip";
		out[91]="Paspauskite klavišą";
		out[92]="Išvalyti";
		out[93]="Paleiskite programą iš naujo...";
		out[94]="Pašalinti HTML?";
		out[95]="Ekrano pasukimas";
		// Entries 96 to 108 are not all used; entries 96 to 103 are the eight orientation choices
		// in order: no turn, 90°, 180° and 270°, then the mirror alone and with each turn.
		out[96]="Be pasukimo";
		out[97]="90°";
		out[98]="180°";
		out[99]="270°";
		out[100]="Veidrodis";
		out[101]="Veidrodis + 90°";
		out[102]="Veidrodis + 180°";
		out[103]="Veidrodis + 270°";
		return out;
	}
}
