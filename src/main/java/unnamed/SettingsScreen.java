/*
 * Persists, edits and applies the editor's display options: background and text colour, font and
 * screen rotation. loadOptions reads the OPTIONS record store into EditorConfig; saveOptions
 * writes EditorConfig back as a flag record followed by one data record. The static builders
 * create the settings list and its sub-screens. Each of those screens reports back to the single
 * shared listener, whose commandAction tells them apart by Displayable type and, for lists, by
 * localized title. Every path ends by showing the settings list again or returning to the main
 * screen.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import main.WMLEditor;

import multime.MultiME;
import multime.misc.PublicKeys;

public final class SettingsScreen implements CommandListener {
    /**
     * The one instance that every screen built here is given as its CommandListener. commandAction
     * therefore receives events from the settings list, the language and rotation lists, the font
     * form, the colour picker and the restart alert.
     */
    public static CommandListener listener;
    public static boolean initialized;
    public static boolean fastBoot;

    static {
        MultiME.classLoaded("br");

        listener = new SettingsScreen();
        initialized = false;
        fastBoot = false;
    }

    /**
     * Fills EditorConfig from the store and then calls EditorConfig.apply. Each failure path, and
     * the flagged-record path, first rewrites the store from the current EditorConfig values and
     * applies those instead.
     */
    public final static void loadOptions() {
        RecordStore rs = null;
        byte[] b = null;

        try {
            // Passing false means the store is not created here. On first run the open throws, and
            // the catch below writes a fresh store.
            rs = MultiME.openRecordStore("OPTIONS", false, "br");

            b = rs.getRecord(1);

            // A non-zero flag in the first record makes the current options be written anew
            if (b[0] != 0) {
                rs.closeRecordStore();
                saveOptions();

                EditorConfig.apply();

                return;
            }

            // Record 2 holds 10 bytes in this order: background int, text int, packed font byte,
            // rotation byte. The reads must follow the write order used in saveOptions.
            b = rs.getRecord(2);

            ByteArrayInputStream bi = new ByteArrayInputStream(b);
            DataInputStream di = new DataInputStream(bi);

            EditorConfig.backgroundColor = di.readInt();
            EditorConfig.textColor = di.readInt();

            EditorConfig.font = byteToFont(di.readByte());
            EditorConfig.rotation = di.readByte();
            MultiME.out.println("Loaded...");
        } catch (Exception e) {
            MultiME.out.println(e.toString());

            try {
                rs.closeRecordStore();
            } catch (Exception ex) {
            }

            saveOptions();

            EditorConfig.apply();

            return;
        } finally {
            // Runs after both the normal path and the early returns, so a close may be attempted
            // twice. Its own catch absorbs the second attempt.
            try {
                rs.closeRecordStore();
            } catch (Exception e) {
            }
        }

        // Reached only after a complete read of record 2.
        EditorConfig.apply();
    }

    /**
     * Rebuilds the store from scratch so record IDs start again at 1. The one-byte zero flag
     * therefore becomes record 1 and the options record 2, the IDs loadOptions reads.
     */
    public final static void saveOptions() {
        RecordStore rs = null;

        try {
            // Fails harmlessly when no store exists yet.
            MultiME.deleteRecordStore("OPTIONS", "br");
        } catch (Exception e) {
        }

        try {
            rs = MultiME.openRecordStore("OPTIONS", true, "br");

            // A zero flag tells loadOptions to read record 2 instead of rewriting the store.
            byte[] b = new byte[1];
            b[0] = 0;
            rs.addRecord(b, 0, 1);

            // Ten bytes in the order loadOptions reads them back.
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream ds = new DataOutputStream(bo);
            ds.writeInt(EditorConfig.backgroundColor);
            ds.writeInt(EditorConfig.textColor);
            ds.writeByte(fontToByte(EditorConfig.font));
            ds.writeByte(EditorConfig.rotation);
            b = bo.toByteArray();

            rs.addRecord(b, 0, b.length);
            MultiME.out.println("Saved...");
        } catch (Exception e) {
            MultiME.out.println(e.toString());

            return;
        } finally {
            try {
                rs.closeRecordStore();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Each MIDP font constant occupies a separate bit, so OR-ing face, style and size loses
     * nothing. For example, monospace (32), bold (1) and small (8) give 41. The largest
     * combination, proportional, large, bold, italic and underlined, is 87 and fits a signed byte.
     */
    public final static byte fontToByte(Font f) {
        byte b = 0;

        b |= f.getFace();
        b |= f.getStyle();
        b |= f.getSize();

        return b;
    }

    /**
     * Reverses fontToByte by masking each known bit. FACE_SYSTEM, SIZE_MEDIUM and STYLE_PLAIN are
     * 0, so they are what remains when no bit of their group is set. For example, 41 yields face
     * 32, style 1, size 8.
     */
    public final static Font byteToFont(byte b) {
        int face = 0;
        face |= (b & Font.FACE_MONOSPACE);
        face |= (b & Font.FACE_PROPORTIONAL);
        face |= (b & Font.FACE_SYSTEM);

        int size = 0;
        size |= (b & Font.SIZE_LARGE);
        size |= (b & Font.SIZE_SMALL);

        int style = 0;
        style |= (b & Font.STYLE_BOLD);
        style |= (b & Font.STYLE_ITALIC);
        style |= (b & Font.STYLE_UNDERLINED);

        return Font.getFont(face, style, size);
    }

    public final static void showSettings() {
        WMLEditor.DISPLAY.setCurrent(buildSettingsList());
    }

    /**
     * Entry order fixes the indices commandAction switches on. 0 is background colour, 1 text
     * colour, 2 font, 3 language, 4 hotkeys, 5 HTML stripping, 6 codepage and 7 rotation. Entry 7
     * is appended only on MIDP2 devices.
     */
    public final static Displayable buildSettingsList() {
        Image im = null;
        Graphics gr = null;

        List l = new List(Strings.getMessage(39), List.IMPLICIT);

        // Swatches are drawn into a mutable 14x14 image. Image.createImage(im) then gives the list
        // an immutable copy, so the next swatch can reuse the variable.
        im = Image.createImage(14, 14);
        gr = im.getGraphics();
        gr.setColor(EditorConfig.backgroundColor);
        gr.fillRect(0, 0, 14, 14);
        l.append(Strings.getMessage(40), Image.createImage(im));

        im = Image.createImage(14, 14);
        gr = im.getGraphics();
        gr.setColor(EditorConfig.textColor);
        gr.fillRect(0, 0, 14, 14);
        l.append(Strings.getMessage(41), Image.createImage(im));

        // When an icon cannot be loaded, the previous image is reused
        try {
            im = MultiME.createImage("/images/font.png", "br");
        } catch (Exception ex) {
        }

        l.append(Strings.getMessage(42), im);

        try {
            im = MultiME.createImage("/images/locale.png", "br");
        } catch (Exception ex) {
        }

        l.append(Strings.getMessage(60), im);

        // A non-SELECT command on this list makes commandAction save, apply and leave to the main
        // screen.
        l.addCommand(new Command(Strings.getMessage(14), Command.BACK, 1));

        try {
            im = MultiME.createImage("/images/hotkeys.png", "br");
        } catch (Exception ex) {
        }

        l.append(Strings.getMessage(75), im);

        try {
            im = MultiME.createImage("/images/htmpstripping.png", "br");
        } catch (Exception ex) {
        }

        l.append(Strings.getMessage(76), im);

        try {
            im = MultiME.createImage("/images/codepage.png", "br");
        } catch (Exception ex) {
        }

        l.append(Strings.getMessage(34), im);

        if (WMLEditor.ISMIDP2) {
            try {
                im = MultiME.createImage("/images/rotate.png", "br");
            } catch (Exception ex) {
            }

            l.append(Strings.getMessage(95), im);
        }

        l.setCommandListener(listener);

        return l;
    }

    /**
     * Languages are listed in the order Strings.getLanguageNames returns them. commandAction
     * stores the selected index directly as the language id.
     */
    public final static void showLanguageList() {
        List l = new List(Strings.getMessage(60), List.IMPLICIT);

        String[] languages = Strings.getLanguageNames();

        for (int i = 0; i < languages.length; i++) {
            l.append(languages[i], null);
        }

        l.addCommand(new Command(Strings.getMessage(14), Command.BACK, 1));
        l.setCommandListener(listener);

        WMLEditor.DISPLAY.setCurrent(l);
    }

    /**
     * Builds a form with exactly two choice groups, face at item 0 and size at item 1.
     * commandAction reads them back by those positions.
     */
    public final static void showFontDialog() {
        Form f = new Form(Strings.getMessage(42));

        ChoiceGroup cgFace = new ChoiceGroup("\ufffd\ufffd\ufffd", Choice.EXCLUSIVE);
        cgFace.append("SYSTEM", null);
        cgFace.append("MONOSPACE", null);
        cgFace.append("PROPORTIONAL", null);

        int face = EditorConfig.font.getFace();
        boolean[] selected = new boolean[3];

        // Face options are ordered system, monospace, proportional. The current font's face picks
        // the pre-selected entry.
        switch (face) {
        case Font.FACE_SYSTEM:
            selected[0] = true;
            selected[1] = false;
            selected[2] = false;
            break;
        case Font.FACE_MONOSPACE:
            selected[0] = false;
            selected[1] = true;
            selected[2] = false;
            break;
        case Font.FACE_PROPORTIONAL:
            selected[0] = false;
            selected[1] = false;
            selected[2] = true;
            break;
        }

        cgFace.setSelectedFlags(selected);
        f.append(cgFace);

        ChoiceGroup cgSize = new ChoiceGroup("\ufffd\ufffd\ufffd", Choice.EXCLUSIVE);
        cgSize.append(Strings.getMessage(43), null);
        cgSize.append(Strings.getMessage(44), null);
        cgSize.append(Strings.getMessage(45), null);

        int size = EditorConfig.font.getSize();
        selected = new boolean[3];

        // Size entries are ordered small, medium, large, so large maps to index 2 and small to
        // index 0.
        switch (size) {
        case Font.SIZE_LARGE:
            selected[0] = false;
            selected[1] = false;
            selected[2] = true;
            break;
        case Font.SIZE_MEDIUM:
            selected[0] = false;
            selected[1] = true;
            selected[2] = false;
            break;
        case Font.SIZE_SMALL:
            selected[0] = true;
            selected[1] = false;
            selected[2] = false;
            break;
        }

        cgSize.setSelectedFlags(selected);
        f.append(cgSize);

        f.addCommand(new Command(Strings.getMessage(11), Command.OK, 1));
        f.addCommand(new Command(Strings.getMessage(14), Command.BACK, 1));

        f.setCommandListener(listener);

        WMLEditor.DISPLAY.setCurrent(f);
    }

    /**
     * Dispatches on the kind of Displayable that raised the command. For lists it then dispatches
     * on the title, so the settings, language and rotation lists must keep distinct localized
     * titles.
     */
    public final void commandAction(Command c, Displayable d) {
        // When MultiME reports the event as handled, nothing more happens here.
        if (MultiME.previewCommandAction(this, c, d)) {
            return;
        }

        if (d instanceof List) {
            List l = (List) d;
            String title = l.getTitle();
            int action = l.getSelectedIndex();

            if (title.equals(Strings.getMessage(39))) {
                if (c == List.SELECT_COMMAND) {
                    switch (action) {
                    case 0:
                        // The picker starts from the current colour split into channels. For
                        // example, 0x336699 gives red 51, green 102, blue 153. target records
                        // which colour the result is written back to.
                        ColorPickerCanvas picker = new ColorPickerCanvas((EditorConfig.backgroundColor >> 16) & 0xFF,
                                                    (EditorConfig.backgroundColor >> 8) & 0xFF,
                                                    EditorConfig.backgroundColor & 0xFF);
                        picker.target = 0;
                        picker.addCommand(new Command(Strings.getMessage(11), Command.OK,
                                                  0));
                        picker.addCommand(new Command(Strings.getMessage(14), Command.BACK,
                                                  1));
                        picker.setCommandListener(listener);
                        WMLEditor.DISPLAY.setCurrent(picker);
                        break;
                    case 1:
                        picker = new ColorPickerCanvas((EditorConfig.textColor >> 16) & 0xFF,
                                                    (EditorConfig.textColor >> 8) & 0xFF,
                                                    EditorConfig.textColor & 0xFF);
                        picker.target = 1;
                        picker.addCommand(new Command(Strings.getMessage(11), Command.OK,
                                                  0));
                        picker.addCommand(new Command(Strings.getMessage(14), Command.BACK,
                                                  1));
                        picker.setCommandListener(listener);
                        WMLEditor.DISPLAY.setCurrent(picker);
                        break;
                    case 2:
                        showFontDialog();
                        break;
                    case 3:
                        showLanguageList();
                        break;
                    case 4:
                        HotkeySettings.show();
                        break;
                    case 5:
                        HtmlStrippingSettings.show();
                        break;
                    case 6:
                        CodepageSettings.show();
                        break;
                    // Index 7 exists only when the rotation entry was appended on MIDP2.
                    case 7:
                        showRotationList();
                        break;
                    }
                } else {
                    // Leaving the settings list is where colour and font edits are persisted,
                    // because the picker and font form only change EditorConfig in memory.
                    saveOptions();
                    EditorConfig.apply();

                    WMLEditor.DISPLAY.setCurrent(MainScreen.getScreen());
                }
            } else if (title.equals(Strings.getMessage(60))) {
                // A language is stored only for SELECT_COMMAND. The alert is shown after any
                // command on this list, and its OK returns to settings while its EXIT ends the
                // application.
                if (c == List.SELECT_COMMAND)
                    Strings.saveLanguageId((byte) action);

                Alert alert = new Alert(Strings.getMessage(60));
                alert.setString(Strings.getMessage(93));
                alert.setTimeout(Alert.FOREVER);
                alert.addCommand(new Command(Strings.getMessage(51), Command.EXIT, 1));
                alert.addCommand(new Command(Strings.getMessage(11), Command.OK, 0));
                alert.setCommandListener(this);

                WMLEditor.DISPLAY.setCurrent(alert);
            }

            // A separate if rather than an else branch: the earlier branches only replace the
            // current screen and then reach this title test too. Any non-BACK command stores the
            // selected index as rotation and saves it at once.
            if (title.equals(Strings.getMessage(95))) {
                if (c.getCommandType() != Command.BACK) {
                    EditorConfig.rotation = (byte) action;
                    saveOptions();
                }

                showSettings();
            }

            return;
        }

        if (d instanceof ColorPickerCanvas) {
            int type = c.getCommandType();

            if (type == Command.OK) {
                ColorPickerCanvas picker = (ColorPickerCanvas) d;
                int result = 0;

                // Packs the channels as 0xRRGGBB. For example, red 255, green 128 and blue 0 give
                // 0xFF8000. The picker keeps each channel within 0..255, so the channels never
                // overlap. A BACK command leaves EditorConfig untouched.
                result |= picker.red << 16;
                result |= picker.green << 8;
                result |= picker.blue;

                switch (picker.target) {
                case 0:
                    EditorConfig.backgroundColor = result;
                    break;
                case 1:
                    EditorConfig.textColor = result;
                    break;
                }
            }

            showSettings();

            return;
        }

        if (d instanceof Form) {
            if (c.getCommandType() == Command.OK) {
                Form f = (Form) d;
                // The casts rely on the item order fixed in showFontDialog.
                ChoiceGroup cgFace = (ChoiceGroup) f.get(0);
                ChoiceGroup cgSize = (ChoiceGroup) f.get(1);

                // One array is reused for both groups. Each getSelectedFlags call overwrites all
                // three entries, so the face flags cannot leak into the size check.
                boolean[] selected = new boolean[3];
                int face = 0;
                int size = 0;

                cgFace.getSelectedFlags(selected);

                // If several flags were set, the later checks would win. Exclusive groups report a
                // single selection.
                if (selected[0]) {
                    face = Font.FACE_SYSTEM;
                }

                if (selected[1]) {
                    face = Font.FACE_MONOSPACE;
                }

                if (selected[2]) {
                    face = Font.FACE_PROPORTIONAL;
                }

                cgSize.getSelectedFlags(selected);

                if (selected[0]) {
                    size = Font.SIZE_SMALL;
                }

                if (selected[1]) {
                    size = Font.SIZE_MEDIUM;
                }

                if (selected[2]) {
                    size = Font.SIZE_LARGE;
                }

                MultiME.out.println("Face: " + face);
                // The chosen style is always plain, so a style bit kept by byteToFont is dropped
                // when the font is edited here.
                EditorConfig.font = Font.getFont(face, Font.STYLE_PLAIN, size);
            }

            showSettings();

            return;
        }

        // Only the restart alert from the language list uses this listener. Its EXIT command ends
        // the application through WMLEditor.exit.
        if (d instanceof Alert) {
            if (c.getCommandType() == Command.EXIT) {
                WMLEditor.exit();
            } else {
                showSettings();
            }
        }
    }

    /**
     * Offers eight rotation entries, whose list indices become the stored rotation value. The list
     * title is what commandAction matches to save the choice.
     */
    public final void showRotationList() {
        List l = new List(Strings.getMessage(95), List.IMPLICIT);

        l.append(Strings.getMessage(96), null);
        l.append(Strings.getMessage(97), null);
        l.append(Strings.getMessage(98), null);
        l.append(Strings.getMessage(99), null);
        l.append(Strings.getMessage(100), null);
        l.append(Strings.getMessage(101), null);
        l.append(Strings.getMessage(102), null);
        l.append(Strings.getMessage(103), null);
        // Needs EditorConfig.rotation to lie within 0..7, the eight entries above.
        l.setSelectedIndex(EditorConfig.rotation, true);

        l.addCommand(new Command(Strings.getMessage(14), Command.BACK, 1));
        l.setCommandListener(listener);

        WMLEditor.DISPLAY.setCurrent(l);
    }

    /**
     * Repeats the static initializer's work: a fresh listener and both flags reset. The builders
     * need a non-null listener again after staticSuperCleaningRoutine.
     */
    public static void staticClinitSuperClone() {
        MultiME.classLoaded("br");

        listener = new SettingsScreen();
        initialized = false;
        fastBoot = false;
    }

    /**
     * Drops the shared listener. Screens built before staticClinitSuperClone runs again would
     * therefore get a null listener.
     */
    public static void staticSuperCleaningRoutine() {
        listener = null;
        initialized = false;
        fastBoot = false;
    }


    /**
     * Full-screen RGB editor. Up and down choose a channel; left and right change it in steps of
     * 10. commandAction reads red, green and blue on OK and writes the packed colour to the field
     * chosen by target.
     */
    public static final class ColorPickerCanvas extends Canvas implements PublicKeys {
        static {
            MultiME.classLoaded("cg");
        }

        /**
         * Layout scales with screen height. For example, a height of 320 gives bars and preview 40
         * pixels high and a top margin of 20.
         */
        public ColorPickerCanvas(int base_r, int base_g, int base_b) {
            this.red = base_r;
            this.green = base_g;
            this.blue = base_b;
            this.redBarHeight = this.getHeight() / 8;
            this.greenBarHeight = this.getHeight() / 8;
            this.blueBarHeight = this.getHeight() / 8;
            this.previewHeight = this.getHeight() / 8;
            this.topMargin = this.getHeight() / 16;
        }

        public int red = 0;
        public int green = 0;
        public int blue = 0;
        private int redBarHeight = 0;
        private int greenBarHeight = 0;
        private int blueBarHeight = 0;
        private int previewHeight = 0;
        private int topMargin = 0;
        /**
         * Index of the edited channel: 0 red, 1 green, 2 blue. Key handlers wrap it around at both
         * ends.
         */
        private int selectedChannel = 0;

        /**
         * 0 writes the result to the background colour, 1 to the text colour.
         */
        public byte target = 0;

        /**
         * Game actions come first; number keys count only when the device gives the key no game
         * action, so one key is not taken twice.
         */
        public void __keyPressed(int keyCode) {
            int action = this.getGameAction(keyCode);
            int step = 0;

            switch (action) {
            case Canvas.UP:
                this.selectedChannel--;
                break;

            case Canvas.DOWN:
                this.selectedChannel++;
                break;
            case Canvas.RIGHT:
                step = 10;
                break;
            case Canvas.LEFT:
                step = -10;
                break;
            }

            // A non-zero game action forces this switch to 0, which matches no number key.
            switch ((action == 0) ? keyCode : 0) {
            case Canvas.KEY_NUM2:
                this.selectedChannel--;
                break;

            case Canvas.KEY_NUM8:
                this.selectedChannel++;
                break;
            case Canvas.KEY_NUM6:
                step = 10;
                break;
            case Canvas.KEY_NUM4:
                step = -10;
            }

            // Moving up from red gives -1, which wraps to blue. Moving down from blue gives 3,
            // which wraps to red.
            if (this.selectedChannel == -1) {
                this.selectedChannel = 2;
            }

            if (this.selectedChannel == 3) {
                this.selectedChannel = 0;
            }

            switch (this.selectedChannel) {
            case 0:
                this.red += step;
                break;

            case 1:
                this.green += step;
                break;

            case 2:
                this.blue += step;
                break;
            }

            // Clamps after the step. For example, red 250 plus 10 becomes 260 and is cut to 255;
            // green 5 minus 10 becomes -5 and is raised to 0.
            if (this.red < 0) {
                this.red = 0;
            }

            if (this.green < 0) {
                this.green = 0;
            }

            if (this.blue < 0) {
                this.blue = 0;
            }

            if (this.red > 255) {
                this.red = 255;
            }

            if (this.green > 255) {
                this.green = 255;
            }

            if (this.blue > 255) {
                this.blue = 255;
            }

            this.repaint();
        }

        /**
         * Key events pass through MultiME rather than being handled directly in this method.
         */
        public void keyPressed(int code) {
            MultiME.globalKeyPressed(this, code);
        }

        public void __keyReleased(int code) {
        }

        public void keyReleased(int keyCode) {
            MultiME.globalKeyReleased(this, keyCode);
        }

        /**
         * Draws three bars spaced two bar-heights apart, then the preview swatch. With height 320
         * the red bar spans 20..60, green 100..140, blue 180..220 and the preview 260..300.
         */
        public final void paint(Graphics g) {
            g.setColor(155, 155, 155);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            switch (this.selectedChannel) {
            case 0:
                g.setColor(255, 0, 0);
                break;

            case 1:
                g.setColor(0, 255, 0);
                break;

            case 2:
                g.setColor(0, 0, 255);
                break;
            }

            // The marker's y offset advances by 2*redBarHeight per channel, the same spacing the
            // bars use. Because all bar heights are equal, the marker lines up with the selected
            // bar.
            g.fillRect(3, this.topMargin + ((2 * this.selectedChannel) * this.redBarHeight),
                       4, 2 * this.topMargin);
            g.fillRect(this.getWidth() - 3,
                       this.topMargin + ((2 * this.selectedChannel) * this.redBarHeight),
                       this.getWidth() - 4, 2 * this.topMargin);

            //////////////////////////////////////////  Red  ///////////////////////////////////////////////////////////////////////////////////////////////
            g.setColor(this.red, 0, 0);
            // Fill width is (width/2)*value/255. For example, width 240 and red 128 give
            // 120*128/255 = 60 pixels, half of the 120-pixel frame.
            g.fillRect(this.getWidth() / 4, this.topMargin, (this.getWidth() / 2 * this.red) / 255,
                       this.redBarHeight);
            g.setColor(255, 255, 255);
            g.drawString(String.valueOf(this.red), this.getWidth() / 2,
                         this.topMargin + this.redBarHeight - 2, Graphics.HCENTER | Graphics.BASELINE);
            g.setColor(0, 0, 0);
            g.drawRect(this.getWidth() / 4, this.topMargin, this.getWidth() / 2, this.redBarHeight);

            //////////////////////////////////////////  Green  ////////////////////////////////////////////////////////////////////////////////////////////
            g.setColor(0, this.green, 0);
            g.fillRect(this.getWidth() / 4, this.topMargin + (2 * this.redBarHeight),
                       (this.getWidth() / 2 * this.green) / 255, this.greenBarHeight);
            g.setColor(255, 255, 255);
            g.drawString(String.valueOf(this.green), this.getWidth() / 2,
                         this.topMargin + (2 * this.redBarHeight) + this.greenBarHeight - 2,
                         Graphics.HCENTER | Graphics.BASELINE);
            g.setColor(0, 0, 0);
            g.drawRect(this.getWidth() / 4, this.topMargin + (2 * this.redBarHeight),
                       this.getWidth() / 2, this.greenBarHeight);

            //////////////////////////////////////////  Blue  ////////////////////////////////////////////////////////////////////////////////////////////
            g.setColor(0, 0, this.blue);
            g.fillRect(this.getWidth() / 4, this.topMargin + (2 * (this.redBarHeight + this.greenBarHeight)),
                       (this.getWidth() / 2 * this.blue) / 255, this.blueBarHeight);
            g.setColor(255, 255, 255);
            g.drawString(String.valueOf(this.blue), this.getWidth() / 2,
                         this.topMargin + (2 * (this.redBarHeight + this.greenBarHeight)) +
                         this.blueBarHeight - 2, Graphics.HCENTER | Graphics.BASELINE);
            g.setColor(0, 0, 0);
            g.drawRect(this.getWidth() / 4,
                       this.topMargin + (2 * (this.redBarHeight + this.greenBarHeight)),
                       this.getWidth() / 2, this.blueBarHeight);

            ///////////////////////////////////////////  Preview  ////////////////////////////////////////////////////////////////////////////////////////
            g.setColor(this.red, this.green, this.blue);
            // The preview sits below the blue bar's slot and is filled with the combined colour
            // that OK would store.
            g.fillRect(5, this.topMargin + (2 * ((this.redBarHeight + this.greenBarHeight) + this.blueBarHeight)),
                       this.getWidth() - 10, this.previewHeight);
            g.setColor(0, 0, 0);
            g.drawRect(5, this.topMargin + (2 * ((this.redBarHeight + this.greenBarHeight) + this.blueBarHeight)),
                       this.getWidth() - 10, this.previewHeight);
        }

        public void keyRepeated(int keyCode) {
            MultiME.globalKeyRepeated(this, keyCode);
        }

        /**
         * Repeats apply only game actions, unlike __keyPressed, so held number keys do not step
         * the channel. Wrapping and clamping follow the same rules as for a single press.
         */
        public void __keyRepeated(int keyCode) {
            int action = this.getGameAction(keyCode);
            int step = 0;

            switch (action) {
            case Canvas.UP:
                this.selectedChannel--;
                break;

            case Canvas.DOWN:
                this.selectedChannel++;
                break;
            case Canvas.RIGHT:
                step = 10;
                break;
            case Canvas.LEFT:
                step = -10;
                break;
            }

            if (this.selectedChannel == -1) {
                this.selectedChannel = 2;
            }

            if (this.selectedChannel == 3) {
                this.selectedChannel = 0;
            }

            switch (this.selectedChannel) {
            case 0:
                this.red += step;
                break;

            case 1:
                this.green += step;
                break;

            case 2:
                this.blue += step;
                break;
            }

            if (this.red < 0) {
                this.red = 0;
            }

            if (this.green < 0) {
                this.green = 0;
            }

            if (this.blue < 0) {
                this.blue = 0;
            }

            if (this.red > 255) {
                this.red = 255;
            }

            if (this.green > 255) {
                this.green = 255;
            }

            if (this.blue > 255) {
                this.blue = 255;
            }

            this.repaint();
        }

        /**
         * Repeats the nested class's static initializer for MultiME.
         */
        public static void staticClinitSuperClone() {
            MultiME.classLoaded("cg");
        }

        public static void staticSuperCleaningRoutine() {
        }
    }
}
