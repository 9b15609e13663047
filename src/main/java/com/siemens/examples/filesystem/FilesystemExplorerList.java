/*
 * Shows a list screen that browses the file system one directory level at a time. select sets the
 * mode, filter and new-file name, then lists the directory where the last session stopped, or the
 * drive roots if there is none. commandAction then moves up and down through actual and re-lists
 * with mountList until a file, new file, folder or cancel is chosen and reported to the listener.
 * actual is the one piece of state kept between calls. mountList closes it after listing, so
 * select and commandAction reopen it from its URL.
 */
package com.siemens.examples.filesystem;

import com.siemens.mp.io.file.FileConnection;
import com.siemens.mp.io.file.FileSystemRegistry;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class FilesystemExplorerList extends List implements CommandListener
{
    //ICONS
	private static final String BACK_ICON = "/icons/back.PNG";
	private static final String FILE_ICON = "/icons/file.PNG";
	private static final String FOLDER_ICON = "/icons/folder_close.PNG";
	private static final String DRIVE_ICON = "/icons/drive.PNG";
	private static final String NEW_FILE_ICON = "/icons/new_file.PNG";

	private static final String NEW_FILE = "<< New File >>";    
                                                           
	private Image folderImage;
	private Image fileImage;
	private Image driveImage;
	private Image backImage;
	private Image newFileImage;
	
	private Command cancelCommand = new Command("Cancel",Command.SCREEN,2);
	private Command useCommand = new Command("Current",Command.SCREEN,2);
	/**
	 * One of SELECT_FILE, SELECT_FOLDER or SELECT_FILE_OR_NEW; set by select and read by mountList
	 * and commandAction.
	 */
	private int currentOperation;
	
	public final static int SELECT_FILE = 0;
	public final static int SELECT_FOLDER = 1;
	public final static int SELECT_FILE_OR_NEW = 2;
	private String newFile;
	private String filter;
	private FilesystemExplorerListener filesystemExplorerListener;
	/**
	 * Directory being shown, or the chosen file once one is reported; null means the drive-root
	 * view.
	 */
	private FileConnection actual;

	public FilesystemExplorerList()
	{
		super("Filesystem Explorer",List.IMPLICIT);
		addCommand(cancelCommand);
		setCommandListener(this);
		try {
			backImage = Image.createImage(BACK_ICON);
			fileImage = Image.createImage(FILE_ICON);
			driveImage = Image.createImage(DRIVE_ICON);
			folderImage = Image.createImage(FOLDER_ICON);
			newFileImage = Image.createImage(NEW_FILE_ICON);
		} catch (IOException e) {
			e.printStackTrace();
		}
		actual = null;
		newFile = "a.out";
	}
	
	

	/**
	 * @param operation   operation to perform (THIS can be one of theese SELECT_FILE,SELECT_FOLDER,SELECT_FILE_OR_NEW) 
	 * @param newFile   if operation is SELECT_FILE_OR_NEW this represent default name if NEW_FILE selected 
	 */
	public synchronized void select(String filter, int operation, String newFile)
	{
		currentOperation = operation;
		if(currentOperation == SELECT_FOLDER)
		{
		    // Only folder mode offers Current, which reports the shown folder; every path that
		    // reports a choice or cancels removes it again.
		    addCommand(useCommand);
		}

		this.newFile = newFile;
		this.filter = filter;

		// If the last session ended on a file, reopen its directory (getPath) so browsing resumes
		// there. A folder, closed once listed, is reopened as it is. Folder URLs end in "/".
		if (actual != null)
		{
			try
			{
				String s = actual.getURL().endsWith("/") ? actual.getURL() : "file://"+actual.getPath();
				actual.close();
				actual = (FileConnection) Connector.open(s);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		mountList(actual);
	}

	private void mountList(FileConnection fconn)
	{
		deleteAll();
		try
		{
			if (fconn != null)
			{
				// The back entry always comes first, and commandAction recognises it by its text.
				append("...", backImage);
				
				Enumeration root = fconn.list();
				String nextElement = null;
				FileConnection temp = null;
				String nextFiltered = null;				
				Enumeration filtered = null;

				// The filter applies to files only: folders are always listed, and folder mode
				// lists no files at all.
				if(currentOperation != SELECT_FOLDER)
				{
				    // The true argument includes hidden files; with a null filter nextFiltered
				    // stays null, so file modes then show folders only.
				    if(filter != null) filtered = fconn.list(filter,true);
					if ((filtered != null) && (filtered.hasMoreElements()))
					{
						nextFiltered = (String) filtered.nextElement();
					}
				}

				// Walks the full listing and the filtered listing in step, like a merge: a file is
				// shown only if its name equals the filtered head, which then advances, so both
				// listings are taken in the same order. Example: listing a.jpg, b.txt, c.jpg
				// against filtered a.jpg, c.jpg shows a.jpg, skips b.txt, then shows c.jpg.
				while (root.hasMoreElements())
				{
					nextElement = (String) root.nextElement();
					
					// Folder names from list end in "/", so a child URL is the directory URL plus
					// the entry name.
					temp = (FileConnection) Connector.open(fconn.getURL() + nextElement);
					if (temp.isDirectory())
					{
						append(temp.getName(), folderImage);
					}
					else
					{
						if((currentOperation != SELECT_FOLDER)&&(nextFiltered != null))
						{
							if (nextElement.equalsIgnoreCase(nextFiltered))
							{
								append(temp.getName(), fileImage);
								if (filtered.hasMoreElements())
								{
									nextFiltered = (String) filtered.nextElement();
								}
								else
								{
									nextFiltered = null;
								}
							}
						}
					}
					temp.close();
				}
				if (currentOperation == SELECT_FILE_OR_NEW)
				{
					append(NEW_FILE, newFileImage);
				}
				// Closing here leaves actual closed, which is why select and commandAction reopen
				// it from its URL.
				fconn.close();
			}
			else
			{
				Enumeration drives = FileSystemRegistry.listRoots();
				String path = null;
				while (drives.hasMoreElements())
				{
					path = (String) drives.nextElement();
					append("/"+path, driveImage);
				}
			}
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
	}

	public void commandAction(Command c, Displayable d)
	{
        try{
			if (c == cancelCommand)
			{
				removeCommand(useCommand);
				filesystemExplorerListener.fileSelected(null);
			}
			else
			{				
				String s = getString(getSelectedIndex());
				if (s.equalsIgnoreCase(NEW_FILE))
				{
					if(currentOperation == SELECT_FILE_OR_NEW)
					{
						newFile = actual.getURL()+newFile;
						actual.close();
						actual = (FileConnection)Connector.open(newFile);
						if(!actual.exists())
						{
							actual.create();
						}
						removeCommand(useCommand);
						filesystemExplorerListener.fileSelected(actual);
					}
				}
				else
				{
	    		    if (actual != null)
			        {
					    if (s.equals("..."))
					    {
						    if(c == SELECT_COMMAND)
						    {
						        if(actual.getName().length() == 0)
						        {
						            actual = null;
						        }
						        else
						        {
				            		actual = (FileConnection)Connector.open("file://"+actual.getPath());
						        }
						    }
					    }
					    else
					    {
					        // In folder mode only select descends; the Current command leaves
					        // actual on the shown folder so that folder is reported.
					        if((currentOperation !=SELECT_FOLDER) || (c == SELECT_COMMAND))
				            {
						        s = actual.getURL() + s;
                                actual = (FileConnection)Connector.open(s);
				            }
					    }
					}
					else
					{
					    // From the root list, select opens the chosen drive.
					    if(c == SELECT_COMMAND)
					    {
							actual = (FileConnection)Connector.open("file://"+s);
					    }
					}

					if(currentOperation != SELECT_FOLDER)
					{
						// A directory or the root view is listed again; a file ends the session
						// and stays in actual.
						if((actual == null)||(actual.isDirectory()))
						{
				            mountList(actual);
						}
						else
						{
						    removeCommand(useCommand);							
							filesystemExplorerListener.fileSelected(actual);
						}
					}
					else
					{
					    if(c == SELECT_COMMAND)
					    {
					        mountList(actual);
					    }
					    else
					    {
							removeCommand(useCommand);					        
							filesystemExplorerListener.fileSelected(actual);
					    }
					}
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}


	public void setListener(FilesystemExplorerListener listener)
	{
		filesystemExplorerListener = listener;
	}
}
