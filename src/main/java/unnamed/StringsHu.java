/*
 * Supplies the Hungarian UI text: the same 104 entries as StringsEn, at the same message ids.
 */
package unnamed;

import multime.MultiME;

/**
 * Every message id is an index into the returned array, so this table and the other language
 * tables must keep each entry at the same index. An index that is reused with the same word still
 * keeps its own entry, for example "Szerkesztés" at ids 1, 6 and 81.
 */
public final class StringsHu
{
	static { MultiME.classLoaded("StringsHu");}

	/**
	 * Static, so it is called on the class. Each call builds a new array, so a caller that changes
	 * an entry affects only its own copy. Every index from 0 to 103 is set, so no null comes back.
	 */
	public static final String[] getStrings()
	{
		// The length must match the count of ids. Writing an id past 103 throws
		// ArrayIndexOutOfBoundsException until this size is raised.
		String []out=new String[104];
		out[0]="Menü";
		out[1]="Szerkesztés";
		out[2]="Mentés";
		out[3]="Mentés másként";
		out[4]="Nézet";
		out[5]="Bezárás";
		out[6]="Szerkesztés";
		out[7]="Elveti a módosításokat???";
		out[8]="Igen";
		out[9]="Nem";
		out[10]="Vége";
		out[11]="OK";
		out[12]="Mégse";
		out[13]="Szín";
		out[14]="Vissza";
		out[15]="Opciók";
		out[16]="Megnyitás";
		out[17]="Fájl létrehozása";
		out[18]="Mappa létrehozása";
		out[19]="Átnevezés";
		out[20]="Beillesztés";
		out[21]="Másolás";
		out[22]="Kivágás";
		out[23]="Attribútumok";
		out[24]="Törlés";
		out[25]="Új fájl";
		out[26]="Mappa létrehozása";
		out[27]="Mappa neve:";
		out[28]="Fájl neve:";
		out[29]="Csak olvasható";
		// Entries 30 to 33 end in a line break, so any text appended after one of them starts on
		// the next line.
		out[30]="Méret:\n";
		out[31]="bájt\n";
		out[32]="Utolsó módosítás dátuma:\n";
		out[33]="Szabad hely:\n";
		out[34]="Kódlap";
		out[35]="Hiba!!!";
		out[36]="Felülírja???";
		// Entries 37 and 38 surround a file name: "A(z) " + name + " fájl már létezik…". The space
		// at the end of one and at the start of the other keeps the name separated from the words.
		out[37]="A(z) ";
		out[38]=" fájl már létezik. Felülírja???";
		out[39]="Beállítások";
		out[40]="Háttér";
		out[41]="Szöveg";
		out[42]="Betűtípus";
		out[43]="Kicsi";
		out[44]="Közepes";
		out[45]="Nagy";
		out[46]="Legutóbbi fájlok";
		out[47]="Új";
		out[48]="Megnyitás";
		out[49]="Súgó";
		out[50]="Névjegy";
		out[51]="Kilépés";
		out[52]="TextEditor - szövegszerkesztő mobiltelefonokhoz. Siemens x55/x60/x65/x70/x75 készülékeken és JSR75-öt támogató telefonokon működik...\n\nVersion:1.1\nAuthor: jdev\njdev@mobile-tools.example\nadmin@mobile-tools.example\nwww.mobile-tools.example\nwap.mobile-tools.example\nICQ:\n 123456789\nIRC:\n irc.run.net #j2me\n";
		out[53]=">>>>>>>>>>";
		out[54]="Visszatérés";
		out[55]="Új";
		out[56]="Üres";
		out[57]="WML-oldal";
		out[58]="HTML-oldal";
		out[59]="Ürítés";
		out[60]="Nyelv";
		out[61]="Beszúrás";
		out[62]="URL";
		out[63]="Kép";
		out[64]="Sortörés";
		out[65]="<p>";
		out[66]="Félkövér betű";
		out[67]="Dőlt betű";
		out[68]="Aláhúzott szöveg";
		out[69]="HEX";
		out[70]="3 DEC";
		out[71]="DEC";
		out[72]="Rejtett";
		out[73]="Képernyő törlése ";
		out[74]="HTML eltávolítása";
		out[75]="Gyorsbillentyűk";
		out[76]="HTML-szűrés";
		out[77]="Fel";
		out[78]="Le";
		out[79]="Lap fel";
		out[80]="Lap le";
		out[81]="Szerkesztés";
		out[82]="Mentés";
		// Unlike id 83, this entry has a trailing space. The two stay separate entries because
		// each id is looked up on its own.
		out[83]="Képernyő törlése";
		out[84]="HTML eltávolítása";
		out[85]="Bezárás";
		out[86]="Megnyitás";
		out[87]="Menü";
		out[88]="Következő dokumentum";
		out[89]="Előző dokumentum";
		out[90]="Mentés másként";
		out[91]="Nyomjon meg egy gombot";
		out[92]="Törlés";
		out[93]="Indítsa újra az alkalmazást...";
		out[94]="Eltávolítja a HTML-t?";
		out[95]="Képernyő forgatása";
		// Entries 96 to 103 are eight options in a fixed order: none, then 90°, 180° and 270°,
		// then mirroring alone and with each of those three turns.
		out[96]="Nincs";
		out[97]="90°";
		out[98]="180°";
		out[99]="270°";
		out[100]="Tükrözés";
		out[101]="Tükrözés + 90°";
		out[102]="Tükrözés + 180°";
		out[103]="Tükrözés + 270°";
		return out;
	}
}
