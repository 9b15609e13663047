/*
 * Checks the file explorer when another screen opens it over the composer's "Message edition"
 * form, with this test class acting as its listener. start prepares storage under a temporary
 * folder, then launches the composer, then waits for its form, and only then builds the explorer.
 * Each listener call appends one entry to reported: a file's URL or null, or "folder " plus the
 * connection. Tests compare the Vector's toString with the expected list. Phone drives the
 * explorer's list by selecting entries and firing commands.
 */
package com.siemens.examples.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.siemens.examples.mmscomposer.MMSComposerMIDlet;
import com.siemens.mp.io.file.FileConnection;

import java.io.File;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Phone;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The explorer as another screen calls it, over the composer's screen. */
public class FilesystemExplorerTest implements FilesystemExplorerListener
{
    /**
     * A fresh root for each test, so a file made in one test, such as new.txt, never shows in
     * another test's listing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MIDlet midlet;
    private FilesystemExplorer explorer;
    private Vector reported = new Vector();

    @Before
    public void start() throws Exception
    {
        // Must run before Phone.start, so the system properties point the file and MMS connections
        // at this test's folder.
        Phone.storage(folder.getRoot());
        midlet = Phone.start(MMSComposerMIDlet.class.getName());
        // Waiting here makes the composer form the current screen before the explorer opens over
        // it; the tests later check that this form is shown again.
        Phone.screen(midlet, "Message edition");
        explorer = new FilesystemExplorer(Display.getDisplay(midlet));
        explorer.setListener(this);
    }

    public void fileSelected(FileConnection fconn)
    {
        // Cancel passes null, which is kept as null so that toString prints "[null]".
        reported.addElement(fconn == null ? null : fconn.getURL());
    }

    public void folderSelected(FileConnection fconn)
    {
        reported.addElement("folder " + fconn);
    }

    @Test
    public void selectFolderReportsTheOpenFolderOnCurrent() throws Exception
    {
        // The explorer opens at the drive list, and selecting "/C/" enters the drive.
        explorer.selectFolder();
        List list = (List) Phone.screen(midlet, "Filesystem Explorer");
        Phone.select(list, "/C/");
        // "..." is the entry that goes up. Neither notes.txt nor the pictures appear, so in this
        // mode only folders are listed.
        assertEquals("[..., pics/]", Phone.entries(list));
        Phone.select(list, "pics/");
        Phone.fire(list, "Current");
        Phone.screen(midlet, "Message edition");
        // The entry has no "folder " prefix, so the pick arrived through fileSelected as the
        // folder's URL.
        assertEquals("[file:///C/pics/]", reported.toString());
        // After the pick, the list is left with Cancel as its only command.
        assertEquals("[Cancel]", Phone.commands(list));
    }

    @Test
    public void selectFileCreatesTheNewFileInTheOpenFolder() throws Exception
    {
        // The filter *.txt keeps notes.txt, folders are still listed, and "<< New File >>" comes
        // last.
        explorer.selectFile("*.txt", "new.txt");
        List list = (List) Phone.screen(midlet, "Filesystem Explorer");
        Phone.select(list, "/C/");
        assertEquals("[..., notes.txt, pics/, << New File >>]", Phone.entries(list));
        Phone.select(list, "pics/");
        // The first "..." goes from /C/pics/ up to /C/, and the second goes up to the drive list.
        Phone.select(list, "...");
        Phone.select(list, "...");
        assertEquals("[/C/]", Phone.entries(list));
        Phone.select(list, "/C/");
        Phone.select(list, "<< New File >>");
        Phone.screen(midlet, "Message edition");
        assertEquals("[file:///C/new.txt]", reported.toString());
        // The pick also made the file on disk, under the drive folder files/C.
        assertTrue(new File(folder.getRoot(), "files/C/new.txt").isFile());
    }

    @Test
    public void cancelReportsNullAndRestoresTheCaller() throws Exception
    {
        explorer.selectFile("*.jpg");
        Phone.fire(Phone.screen(midlet, "Filesystem Explorer"), "Cancel");
        Phone.screen(midlet, "Message edition");
        assertEquals("[null]", reported.toString());
    }
}
