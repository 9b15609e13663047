package com.sun.cdc.io.j2me.file;

import com.siemens.mp.io.file.FileConnection;
import com.sun.cdc.io.ConnectionBaseInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.microedition.io.Connection;

/**
 * Stand-in for the phone's file:// connection, found by MicroEmulator's Connector.
 * file:///drive/path is the file at that path in the drive folder under the folder named by the
 * system property fileconnection.root. Once closed it can no longer be listed or asked whether
 * it is a folder, but its names still answer.
 */
public class Protocol implements ConnectionBaseInterface, FileConnection
{
    private String url;
    private File file;
    private boolean closed;

    /** Connector makes a new Protocol for each open, so this one becomes the connection. */
    public Connection openPrim(String name, int mode, boolean timeouts)
    {
        url = "file:" + name;
        file = new File(System.getProperty("fileconnection.root"), name.substring(3));
        return this;
    }

    public Enumeration list() throws IOException
    {
        return list("*", true);
    }

    /** The entries whose names match filter, where * is any run of characters, ignoring case. */
    public Enumeration list(String filter, boolean includeHidden) throws IOException
    {
        checkOpen();
        Pattern pattern = Pattern.compile("\\Q" + filter.replace("*", "\\E.*\\Q") + "\\E",
            Pattern.CASE_INSENSITIVE);
        String[] names = file.list();
        if (names == null)
        {
            throw new IOException(url + " is not a folder");
        }
        Arrays.sort(names);
        Vector entries = new Vector();
        for (int i = 0; i < names.length; i++)
        {
            String entry = names[i] + (new File(file, names[i]).isDirectory() ? "/" : "");
            if (pattern.matcher(entry).matches())
            {
                entries.addElement(entry);
            }
        }
        return entries.elements();
    }

    public boolean isDirectory()
    {
        checkOpen();
        return file.isDirectory();
    }

    public boolean exists()
    {
        return file.exists();
    }

    public void create() throws IOException
    {
        file.createNewFile();
    }

    public long fileSize()
    {
        return file.length();
    }

    /** The last element, a folder's ending in "/"; "" for a drive root. */
    public String getName()
    {
        String path = url.substring(7);
        int slash = path.lastIndexOf('/', path.length() - 2);
        return slash == 0 ? "" : path.substring(slash + 1);
    }

    /** The folder that holds it, as /drive/.../; a drive root's is itself. */
    public String getPath()
    {
        String path = url.substring(7);
        return path.substring(0, path.length() - getName().length());
    }

    public String getURL()
    {
        return url;
    }

    public InputStream openInputStream() throws IOException
    {
        return new FileInputStream(file);
    }

    public DataInputStream openDataInputStream() throws IOException
    {
        return new DataInputStream(openInputStream());
    }

    public OutputStream openOutputStream() throws IOException
    {
        return new FileOutputStream(file);
    }

    public DataOutputStream openDataOutputStream() throws IOException
    {
        return new DataOutputStream(openOutputStream());
    }

    public void close()
    {
        closed = true;
    }

    private void checkOpen()
    {
        if (closed)
        {
            throw new IllegalStateException(url + " is closed");
        }
    }
}
