package com.sun.cdc.io.j2me.mms;

import com.siemens.mp.wireless.messaging.MessagePart;
import com.siemens.mp.wireless.messaging.MultipartMessage;
import com.sun.cdc.io.ConnectionBaseInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Base64;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;

/**
 * Stand-in for the phone's mms:// connection and the operator's MMS centre, found by
 * MicroEmulator's Connector. send delivers each message as a new MIME file in the folder named by
 * the system property mms.outbox.
 */
public class Protocol implements ConnectionBaseInterface, MessageConnection
{
    private String address;

    /** Connector makes a new Protocol for each open, so this one becomes the connection. */
    public Connection openPrim(String name, int mode, boolean timeouts)
    {
        address = name.substring(2);
        return this;
    }

    public Message newMessage(String type)
    {
        return new MultipartMessage();
    }

    public void send(Message msg) throws IOException
    {
        MessagePart[] parts = ((MultipartMessage) msg).getMessageParts();
        File outbox = new File(System.getProperty("mms.outbox"));
        outbox.mkdirs();
        Writer out = new OutputStreamWriter(new FileOutputStream(File.createTempFile("mms", ".eml", outbox)), "UTF-8");
        out.write("To: " + address + "\r\nMIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=part\r\n");
        for (int i = 0; i < parts.length; i++)
        {
            out.write("\r\n--part\r\nContent-Type: " + parts[i].getMIMEType() + "; charset=" + parts[i].getEncoding()
                + "\r\nContent-ID: <" + parts[i].getContentID() + ">\r\nContent-Transfer-Encoding: base64\r\n\r\n"
                + Base64.getMimeEncoder().encodeToString(parts[i].getContent()) + "\r\n");
        }
        out.write("\r\n--part--\r\n");
        out.close();
    }

    public void close()
    {
    }
}
