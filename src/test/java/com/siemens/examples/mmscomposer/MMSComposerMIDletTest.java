/*
 * Works the composer MIDlet end to end through Phone. Each test starts it over fresh storage,
 * fires the form's and the items' commands, picks files in the explorer list and then reads what
 * sending wrote to the outbox folder. The form's items are the message's parts, in form order.
 * sent() parses the single outbox file back into the recipient followed by "type content" strings,
 * so the asserts compare plain lists. After every screen change the tests call Phone.screen, which
 * polls until the expected title is current.
 */
package com.siemens.examples.mmscomposer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Phone;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the composer, worked as the phone works it. */
public class MMSComposerMIDletTest
{
    /**
     * A fresh folder for each test, so sent() finds exactly one message.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The files/C folder that storage returns; read() takes the expected part bytes from it.
     */
    private File drive;
    private MIDlet midlet;
    private Form composer;

    @Before
    public void start() throws Exception
    {
        drive = Phone.storage(folder.getRoot());
        midlet = Phone.start(MMSComposerMIDlet.class.getName());
        composer = (Form) Phone.screen(midlet, "Message edition");
    }

    @Test
    public void startShowsTheMessageEditionForm()
    {
        // There is no Send Message command yet: it appears only while the form holds a part.
        assertEquals("[Exit, Add text, Add Image, Set recipient, Set background sound]", Phone.commands(composer));
    }

    @Test
    public void addTextSendsTheTypedText() throws Exception
    {
        Phone.fire(composer, "Add text");
        // The form starts empty, so the new text field is item 0.
        TextField text = (TextField) composer.get(0);
        assertEquals("Text Message", text.getLabel());
        // The non-ASCII text checks that the text part is sent as UTF-8, which is how sent()
        // decodes text/plain.
        text.setString("Gr\u00fc\u00dfe");
        Phone.fire(composer, "Send Message");
        assertEquals(Arrays.asList("recipient@mail.example", "text/plain Gr\u00fc\u00dfe"), sent());
    }

    @Test
    public void addImageShowsThePickedPicture() throws Exception
    {
        Phone.fire(composer, "Add Image");
        ImageItem image = (ImageItem) composer.get(0);
        Phone.fire(image, "Set file...");
        List explorer = (List) Phone.screen(midlet, "Filesystem Explorer");
        // The explorer opens at the drive list, and C is the only drive folder.
        assertEquals("[/C/]", Phone.entries(explorer));
        Phone.select(explorer, "/C/");
        // Both JPEG names are listed while tune.mid and notes.txt are not, so the filter ignores
        // case. The names sort by char code: 'S' (83) comes before 'p' (112), so SHOT.JPG is
        // listed before photo.jpg.
        assertEquals("[..., SHOT.JPG, photo.jpg, pics/]", Phone.entries(explorer));
        Phone.select(explorer, "photo.jpg");
        Phone.screen(midlet, "Message edition");
        Image picture = image.getImage();
        assertNotNull(picture);
        // The alt text holds the URL of the chosen file.
        assertEquals("file:///C/photo.jpg", image.getAltText());

        // Opening again and then cancelling leaves the same Image object and the same alt text.
        Phone.fire(image, "Set file...");
        Phone.fire(Phone.screen(midlet, "Filesystem Explorer"), "Cancel");
        Phone.screen(midlet, "Message edition");
        assertSame(picture, image.getImage());
        assertEquals("file:///C/photo.jpg", image.getAltText());

        Phone.fire(image, "Set file...");
        // The third open starts in /C/, the folder of the last pick, and not at the drive list.
        assertEquals("[..., SHOT.JPG, photo.jpg, pics/]", Phone.entries((List) Phone.screen(midlet, "Filesystem Explorer")));
    }

    @Test
    public void setBackgroundSoundAddsOneSoundItemFirst() throws Exception
    {
        Phone.fire(composer, "Add text");
        Phone.fire(composer, "Set background sound");
        // Once the sound item exists its command is gone, so a message holds at most one sound.
        assertFalse(Phone.commands(composer).contains("Set background sound"));
        // The text was added first, yet the sound item is at index 0, so it is inserted at the top
        // of the form.
        StringItem sound = (StringItem) composer.get(0);
        Phone.fire(sound, "Set file...");
        List explorer = (List) Phone.screen(midlet, "Filesystem Explorer");
        Phone.select(explorer, "/C/");
        assertEquals("[..., pics/, tune.mid]", Phone.entries(explorer));
        Phone.select(explorer, "tune.mid");
        Phone.screen(midlet, "Message edition");
        assertEquals("file:///C/tune.mid", sound.getText());
    }

    @Test
    public void deletePartRemovesTheItem()
    {
        Phone.fire(composer, "Add text");
        Phone.fire(composer, "Set background sound");
        // Deleting the sound item brings back its command, as the next asserts show.
        Phone.fire(composer.get(0), "Delete part");
        assertEquals(1, composer.size());
        assertTrue(composer.get(0) instanceof TextField);
        assertTrue(Phone.commands(composer).contains("Set background sound"));
        assertTrue(Phone.commands(composer).contains("Send Message"));
        Phone.fire(composer.get(0), "Delete part");
        assertEquals(0, composer.size());
        // Send Message is removed once the form is empty.
        assertFalse(Phone.commands(composer).contains("Send Message"));
    }

    @Test
    public void setRecipientChangesWhereTheMessageGoes() throws Exception
    {
        Phone.fire(composer, "Set recipient");
        Form recipient = (Form) Phone.screen(midlet, "Enter recipient address");
        TextField address = (TextField) recipient.get(0);
        address.setString("friend@mail.example");
        Phone.fire(recipient, "Confirm");
        Phone.screen(midlet, "Message edition");
        Phone.fire(composer, "Set recipient");
        Phone.screen(midlet, "Enter recipient address");
        // The new address is typed into the field of the form shown before, and then cancelled.
        // The recipient in the sent message proves that only the confirmed address stays.
        address.setString("stranger@mail.example");
        Phone.fire(recipient, "Cancel");
        Phone.screen(midlet, "Message edition");
        Phone.fire(composer, "Add text");
        Phone.fire(composer, "Send Message");
        assertEquals("friend@mail.example", sent().get(0));
    }

    @Test
    public void sendMessageSendsThePartsInFormOrderAndEnds() throws Exception
    {
        Phone.fire(composer, "Add Image");
        Phone.fire(composer, "Add text");
        ((TextField) composer.get(1)).setString("Hi there");
        Phone.fire(composer, "Add Image");
        pickFromDriveC(composer.get(2), "SHOT.JPG");
        // The sound is inserted at 0 and shifts the others to 1 to 3. Its explorer opens in /C/,
        // so tune.mid can be picked without first selecting the drive.
        Phone.fire(composer, "Set background sound");
        Phone.fire(composer.get(0), "Set file...");
        Phone.select((List) Phone.screen(midlet, "Filesystem Explorer"), "tune.mid");
        Phone.screen(midlet, "Message edition");
        Phone.fire(composer, "Send Message");
        // The first image's file was never chosen, so it is left out.
        assertEquals(Arrays.asList("recipient@mail.example", "audio/x-midi " + read("tune.mid"),
            "text/plain Hi there", "image/jpeg " + read("SHOT.JPG")), sent());
        // Sending ends the MIDlet.
        assertFalse(Phone.running(midlet));
    }

    @Test
    public void sendMessageThatFailsSaysWhyAndKeepsTheItems() throws Exception
    {
        Phone.fire(composer, "Add Image");
        // The only item is an image with no file, so there is nothing to send.
        Phone.fire(composer, "Send Message");
        Alert alert = (Alert) Phone.screen(midlet, "Message not sent");
        assertEquals("The message has no part to send", alert.getString());
        Phone.fire(alert, "OK");
        Phone.screen(midlet, "Message edition");

        // 400 KB is more than MultipartMessage.MAX_SIZE (300 KB), so building this sound part
        // throws SizeExceededException.
        Files.write(new File(drive, "long.mid").toPath(), new byte[400 * 1024]);
        Phone.fire(composer, "Set background sound");
        // The sound is at 0 and the image moves to 1, so the text added next is item 2.
        pickFromDriveC(composer.get(0), "long.mid");
        Phone.fire(composer, "Add text");
        ((TextField) composer.get(2)).setString("Hi");
        Phone.fire(composer, "Send Message");
        Phone.screen(midlet, "Message not sent");
        assertEquals(3, composer.size());
        assertTrue(Phone.running(midlet));
        // No outbox folder means the send step was never reached, since the folder is first made
        // when a message is sent.
        assertFalse(new File(folder.getRoot(), "outbox").exists());

        // Without the oversized sound, the image without a file is left out and only the text
        // goes.
        Phone.fire(composer.get(0), "Delete part");
        Phone.fire(composer, "Send Message");
        assertEquals(Arrays.asList("recipient@mail.example", "text/plain Hi"), sent());
    }

    @Test
    public void exitEndsTheMidlet()
    {
        Phone.fire(composer, "Exit");
        assertFalse(Phone.running(midlet));
    }

    /** Picks the file for the item through the explorer, opened at the drive list. */
    private void pickFromDriveC(Item item, String name) throws InterruptedException
    {
        Phone.fire(item, "Set file...");
        List explorer = (List) Phone.screen(midlet, "Filesystem Explorer");
        Phone.select(explorer, "/C/");
        Phone.select(explorer, name);
        Phone.screen(midlet, "Message edition");
    }

    private String read(String name) throws IOException
    {
        // ISO-8859-1 maps each byte to exactly one char, so binary content compares without loss
        // against sent()'s decoding.
        return new String(Files.readAllBytes(new File(drive, name).toPath()), "ISO-8859-1");
    }

    /** The one message in the outbox: its recipient, then each part's MIME type and content. */
    private java.util.List<String> sent() throws IOException
    {
        File[] messages = new File(folder.getRoot(), "outbox").listFiles();
        assertEquals(1, messages.length);
        // Splitting on the boundary yields the headers, one section per part, and a last section
        // holding the closing "--". For two parts that is 4 sections, and the loop reads sections
        // 1 and 2.
        String[] sections = new String(Files.readAllBytes(messages[0].toPath()), "UTF-8").split("\r\n--part");
        java.util.List<String> message = new ArrayList<String>();
        // The recipient is the rest of the first header line, "To: ...".
        message.add(sections[0].substring("To: ".length(), sections[0].indexOf("\r\n")));
        for (int i = 1; i < sections.length - 1; i++)
        {
            // 14 is the length of "Content-Type: "; the type ends at the ';' that starts ";
            // charset=".
            String type = sections[i].substring(sections[i].indexOf("Content-Type: ") + 14, sections[i].indexOf(';'));
            // The body follows the blank line. The MIME decoder skips the line breaks that the
            // MIME encoder puts into long content.
            byte[] content = Base64.getMimeDecoder().decode(sections[i].substring(sections[i].indexOf("\r\n\r\n")).trim());
            // Text is decoded as UTF-8 and other parts byte for byte, matching read().
            message.add(type + " " + new String(content, type.equals("text/plain") ? "UTF-8" : "ISO-8859-1"));
        }
        return message;
    }
}
