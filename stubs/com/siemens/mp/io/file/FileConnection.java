package com.siemens.mp.io.file;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.StreamConnection;

/**
 * Stand-in for the phone's file connection API, with the members this project calls.
 * com.sun.cdc.io.j2me.file.Protocol implements it over a folder of this machine.
 */
public interface FileConnection extends StreamConnection
{
    Enumeration list() throws IOException;
    Enumeration list(String filter, boolean includeHidden) throws IOException;
    boolean isDirectory();
    boolean exists();
    void create() throws IOException;
    long fileSize() throws IOException;
    String getName();
    String getPath();
    String getURL();
}
