/*
 * Drives the Encoder MIDlet through the emulator's headless host and checks its screens. start
 * launches it and stores the display that next and encode use, so start must run first in each
 * case. next polls for a new TextBox, and encode types text, fires the first command and reads the
 * resulting "Code" box.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.ui.CommandUI;

/**
 * Runs a fresh Encoder in the emulator's headless host for each case.
 */
public class EncoderTest {

    private DisplayAccess display;

    /** Starts Encoder and returns its first screen. */
    private TextBox start() throws Exception {
        // The property is set before the host starts so that AWT runs without a screen.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Encoder"});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        return next(null);
    }

    /** Waits until the current screen is a TextBox other than old. */
    private TextBox next(Displayable old) throws Exception {
        // 200 polls of 25 ms give the MIDlet about five seconds to show its screen.
        for (int i = 0; i < 200; i++) {
            Displayable d = display.getCurrent();
            // With old null, any TextBox matches; otherwise the input box itself is skipped until
            // the output replaces it.
            if (d instanceof TextBox && d != old) {
                return (TextBox) d;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no new screen");
    }

    /** Types s and presses OK as the soft key does; returns the "Code" box text. */
    private String encode(String s) throws Exception {
        TextBox input = start();
        input.setString(s);
        // Index 0 is the only command, as startShowsEmptyStringBox checks.
        display.commandAction(((CommandUI) display.getCurrentUI().getCommandsUI().get(0)).getCommand(), input);
        TextBox output = next(input);
        assertEquals("Code", output.getTitle());
        return output.getString();
    }

    @Test
    public void startShowsEmptyStringBox() throws Exception {
        TextBox input = start();
        assertEquals("String", input.getTitle());
        assertEquals("", input.getString());
        assertEquals(5000, input.getMaxSize());
        assertEquals(1, display.getCurrentUI().getCommandsUI().size());
        assertEquals("OK", ((CommandUI) display.getCurrentUI().getCommandsUI().get(0)).getCommand().getLabel());
    }

    @Test
    public void encodeShowsCodes() throws Exception {
        assertEquals("72, 105, 33", encode("Hi!"));
        assertEquals("", encode(""));
        // 2000 'A's give 2000 codes "65" of 2 characters plus 1999 separators ", " of 2, so 4000 +
        // 3998 = 7998.
        String code = encode(new String(new char[2000]).replace('\0', 'A'));
        assertEquals(7998, code.length());
        assertTrue(code.endsWith("65, 65"));
    }

    @Test
    public void closeReachesHost() throws Exception {
        start();
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        MIDletBridge.getMIDletAccess().destroyApp(true);
        // Destroying the MIDlet should drop its context and hand control back to the launcher.
        assertNull(MIDletBridge.getMIDletContext(midlet));
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }
}
