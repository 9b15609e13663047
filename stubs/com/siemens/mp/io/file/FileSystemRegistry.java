package com.siemens.mp.io.file;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the phone's file system registry: each sub-folder of the folder named by the
 * system property fileconnection.root is a drive, listed as "name/".
 */
public class FileSystemRegistry
{
    public static Enumeration listRoots()
    {
        Vector roots = new Vector();
        File[] drives = new File(System.getProperty("fileconnection.root")).listFiles();
        Arrays.sort(drives);
        for (int i = 0; i < drives.length; i++)
        {
            if (drives[i].isDirectory())
            {
                roots.addElement(drives[i].getName() + "/");
            }
        }
        return roots.elements();
    }
}
