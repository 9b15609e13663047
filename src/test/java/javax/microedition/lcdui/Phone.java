/*
 * Runs a MIDlet in MicroEmulator and works its screens directly from the test. storage must come
 * first: it writes the file tree and sets the system properties that the file and MMS connections
 * read. start launches the MIDlet. screen polls until a title is current. fire and select look up
 * the matching command or entry and call the screen's or item's listener on the test thread.
 * commands and entries render labels as a Vector's "[a, b]" text for asserts.
 */
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts a MIDlet in MicroEmulator's headless mode and works its screens the way the
 * phone does, firing the commands its menus show and the entries of its lists.
 */
public class Phone
{
    /**
     * Points the phone's file system and outbox into folder: drive C holds the folder pics,
     * pictures photo.jpg and SHOT.JPG, the sound tune.mid and notes.txt.
     */
    public static File storage(File folder) throws IOException
    {
        // The file connection and the drive registry read fileconnection.root, and the MMS
        // connection reads mms.outbox, each time one is used.
        System.setProperty("fileconnection.root", folder + "/files");
        System.setProperty("mms.outbox", folder + "/outbox");
        File drive = new File(folder, "files/C");
        // mkdirs also makes files/C, which must exist before the files below are written.
        new File(drive, "pics").mkdirs();
        // A small 4 by 4 picture written as a real JPEG, so that it can be decoded into an Image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", new File(drive, "photo.jpg"));
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", new File(drive, "SHOT.JPG"));
        Files.write(new File(drive, "tune.mid").toPath(), "MThd tune".getBytes());
        Files.write(new File(drive, "notes.txt").toPath(), "notes".getBytes());
        return drive;
    }

    public static MIDlet start(String midletClass)
    {
        Headless.main(new String[] {"--appclassloader", "system", midletClass});
        // The MIDlet just started is the bridge's current one.
        return MIDletBridge.getCurrentMIDlet();
    }

    public static boolean running(MIDlet midlet)
    {
        // The tests treat the MIDlet as running only while it is still the bridge's current
        // MIDlet.
        return MIDletBridge.getCurrentMIDlet() == midlet;
    }

    /** Waits for the screen with this title to be shown and returns it. */
    public static Displayable screen(MIDlet midlet, String title) throws InterruptedException
    {
        // 250 polls of 20 ms wait about 5 seconds before failing.
        for (int i = 0; i < 250; i++)
        {
            Displayable current = Display.getDisplay(midlet).getCurrent();
            if (current != null && title.equals(current.getTitle()))
            {
                return current;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(title + " is not shown");
    }

    public static String commands(Displayable screen)
    {
        return labels(screen.getCommands());
    }

    public static void fire(Displayable screen, String label)
    {
        // The listener is called directly with the command found by its label, as a menu choice
        // would call it.
        screen.getCommandListener().commandAction(find(screen.getCommands(), label), screen);
    }

    public static void fire(Item item, String label)
    {
        // The commands field can be read because Phone is in the same package as Item.
        item.getItemCommandListener().commandAction(find(item.commands, label), item);
    }

    public static String entries(List list)
    {
        Vector entries = new Vector();
        for (int i = 0; i < list.size(); i++)
        {
            entries.addElement(list.getString(i));
        }
        return entries.toString();
    }

    public static void select(List list, String entry)
    {
        for (int i = 0; i < list.size(); i++)
        {
            if (list.getString(i).equals(entry))
            {
                // The entry is selected first, because the listener reads the selected entry when
                // SELECT_COMMAND arrives.
                list.setSelectedIndex(i, true);
                list.getCommandListener().commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        throw new AssertionError(entry + " is not in " + entries(list));
    }

    private static String labels(Vector commands)
    {
        Vector labels = new Vector();
        for (int i = 0; i < commands.size(); i++)
        {
            labels.addElement(((Command) commands.elementAt(i)).getLabel());
        }
        return labels.toString();
    }

    /**
     * Returns the first command with this label; a missing label fails and lists the labels that
     * are present.
     */
    private static Command find(Vector commands, String label)
    {
        for (int i = 0; i < commands.size(); i++)
        {
            if (((Command) commands.elementAt(i)).getLabel().equals(label))
            {
                return (Command) commands.elementAt(i);
            }
        }
        throw new AssertionError("no command " + label + " in " + labels(commands));
    }
}
