import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the numeric code of each character of the entered string,
 * separated by commas.
 */
public class Encoder extends MIDlet implements CommandListener {

    /**
     * Text box in which the user enters data to be encoded
     */
    private TextBox input;
    private String encoded;

    /**
     * This command is used to say "OK" when the user entered the string
     */
    private Command okCommand = new Command("OK", Command.OK, 0);

    public Encoder() {
    }

    public void startApp() {
        Display display = Display.getDisplay(this);
        // Starts empty and holds at most 5000 characters.
        input = new TextBox("String", null, 5000, TextField.ANY);
        input.addCommand(okCommand);
        input.setCommandListener(this);
        display.setCurrent(input);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    /**
     * Encodes the entered string when the user confirms it.
     */
    public void commandAction(Command cmd, Displayable s) {
        if (s == input) {
            if (cmd == okCommand) {
                String str = input.getString();
                int len = str.length();
                // Reset on each OK so results don't pile up; empty input stays empty because both
                // loops then skip.
                encoded = "";
                // Every character but the last gets a separator, so "AB" becomes "65, 66".
                for (int i = 0; i < len-1; i++) {
                    // The cast gives the UTF-16 code unit, so a character outside the Basic
                    // Multilingual Plane shows as two numbers.
                    encoded += (int) str.charAt(i)+", ";
                }
                // the last character gets no trailing separator
                for (int i = Math.max(0, len-1); i < len; i++) {
                    encoded += (int) str.charAt(i);
                }
                TextBox output = new TextBox("Code", encoded, Math.max(5000, encoded.length()), TextField.ANY);
                Display.getDisplay(this).setCurrent(output);
            }
        }
    }
}
