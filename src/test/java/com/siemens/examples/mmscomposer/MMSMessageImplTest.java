/*
 * Checks MMSMessageImpl's bookkeeping of parts, the size limit applied when the message is built
 * for a connection, and the MIME type and content id each kind of part gets. The part helper makes
 * a part from the shared message and fills it by the kind of value: a String as text, bytes with
 * imageType below zero as sound, other bytes as an image of that type. The expected content ids
 * count up by one across kinds, one step per part made in this message.
 */
package com.siemens.examples.mmscomposer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.siemens.mp.wireless.messaging.MessagePart;
import com.siemens.mp.wireless.messaging.SizeExceededException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;

import org.junit.Test;

/** The rules that a message and its parts keep. */
public class MMSMessageImplTest
{
    /**
     * JUnit makes a new instance for each test, so each test gets its own message and its own part
     * numbering.
     */
    private MMSMessage message = new MMSMessageImpl();

    private MMSPart part(Object value, int imageType)
    {
        MMSPart part = message.getNewMMSPart();
        if (value instanceof String)
        {
            part.setValue((String) value);
        }
        else if (imageType < 0)
        {
            part.setValue((byte[]) value);
        }
        else
        {
            part.setValue((byte[]) value, imageType);
        }
        return part;
    }

    @Test
    public void partsKeepTheirPlaceAndAreNeverAddedTwice()
    {
        MMSPart a = part("a", -1), b = part("b", -1), c = part("c", -1), d = part("d", -1);
        message.addMMSPart(a);
        message.addMMSPart(b);
        // Adding a part already present changes nothing, so the count stays 3.
        message.addMMSPart(a);
        message.addMMSPart(c);
        assertEquals(3, message.getMMSPartCount());
        // The parts go from [a, b, c] to [a, d, c]: d takes b's place and b is gone.
        message.updateContent(b, d);
        assertEquals(1, message.getPartIndex(d));
        assertEquals(-1, message.getPartIndex(b));
        message.deleteMMSPart(a);
        // The parts are [d, c] here, so index 2 is past the end and the count stays 2. Deleting
        // index 0 then leaves [c].
        message.deleteMMSPart(2);
        assertEquals(2, message.getMMSPartCount());
        message.deleteMMSPart(0);
        assertEquals(0, message.getPartIndex(c));
    }

    @Test
    public void aMessagePastTheMaximumSizeIsRefused() throws Exception
    {
        MessageConnection connection = (MessageConnection) Connector.open("mms://recipient@mail.example");
        message.addMMSPart(part("first", -1));
        // 5 bytes plus 200 KB plus 200 KB is more than the 300 KB MAX_SIZE, so adding the second
        // large part to the multipart message throws.
        message.addMMSPart(part(new byte[200 * 1024], -1));
        message.addMMSPart(part(new byte[200 * 1024], MMSPartImpl.JPEG));
        try
        {
            message.getMultipartMessage(connection);
            fail("two parts of 200 KB were sent");
        }
        catch (SizeExceededException e) {}
        // This removes the first 200 KB part. The 400 KB part added next is too large alone, so
        // building its MessagePart throws.
        message.deleteMMSPart(1);
        message.addMMSPart(part(new byte[400 * 1024], MMSPartImpl.JPEG));
        try
        {
            message.getMultipartMessage(connection);
            fail("a part of 400 KB was sent");
        }
        catch (SizeExceededException e) {}
    }

    @Test
    public void eachKindOfPartHasItsMimeTypeAndName() throws Exception
    {
        assertEquals("text/plain Text0", describe(part("a", -1)));
        assertEquals("image/gif Image1", describe(part(new byte[1], MMSPartImpl.GIF)));
        assertEquals("image/png Image2", describe(part(new byte[1], MMSPartImpl.PNG)));
        assertEquals("image/jpeg Image3", describe(part(new byte[1], MMSPartImpl.JPEG)));
        assertEquals("audio/x-midi Sound4", describe(part(new byte[1], -1)));
        // A part with no value set yields no MessagePart.
        assertNull(message.getNewMMSPart().getMessagePart());
    }

    private static String describe(MMSPart part) throws Exception
    {
        MessagePart messagePart = part.getMessagePart();
        return messagePart.getMIMEType() + " " + messagePart.getContentID();
    }
}
