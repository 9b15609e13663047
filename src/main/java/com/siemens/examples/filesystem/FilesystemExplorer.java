/*
 * Wraps FilesystemExplorerList as a reusable picker. Each select call first remembers the screen
 * being shown, then puts the list on the display and starts it in file, folder or file-or-new
 * mode. The list reports every outcome through fileSelected: a folder choice arrives there too,
 * and cancel arrives as null. The explorer then restores the remembered screen and passes the
 * connection on to its own listener. One list is built per explorer, so the browsed directory
 * carries over between calls.
 */
package com.siemens.examples.filesystem;

import com.siemens.mp.io.file.FileConnection;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class FilesystemExplorer 
    implements FilesystemExplorerListener
{
	/**
	 * Screen to go back to after a selection; every select method captures it before showing the
	 * list.
	 */
	private Displayable lastDisplayable = null;
	
	private Display display;
	private FilesystemExplorerListener listener;
	private FilesystemExplorerList list;
	private static final String DEFAULT_FILTER = "*";

	public FilesystemExplorer(Display display)
	{
		this.display = display;
		list = new FilesystemExplorerList();
		list.setListener(this);
	}
	
	public void selectFile(String filter)
	{
	    lastDisplayable = display.getCurrent();
		display.setCurrent(list);
		list.select(filter,FilesystemExplorerList.SELECT_FILE,null);
	}

	public void selectFolder()
	{
	    lastDisplayable = display.getCurrent();
	    display.setCurrent(list);
		list.select(null,FilesystemExplorerList.SELECT_FOLDER,null);
	}

	public void selectFile(String filter,String newFile)
	{
	    lastDisplayable = display.getCurrent();	    
		display.setCurrent(list);
		list.select(filter,FilesystemExplorerList.SELECT_FILE_OR_NEW,newFile);
	}

	public void setListener(FilesystemExplorerListener listener)
	{
		this.listener = listener;
	}

	/* 
	 * @see com.siemens.examples.filesystem.FilesystemExplorerListener#fileSelected(com.siemens.mp.io.file.FileConnection)
	 */
	public void fileSelected(FileConnection fconn)
	{
	    // The previous screen is restored before the listener runs, so a listener that sets its
	    // own screen afterwards has the last word.
	    if(lastDisplayable != null)
	    {
	        display.setCurrent(lastDisplayable);
	    }
	    if (listener != null)
		{
			listener.fileSelected(fconn);
		}
	}

	/* 
	 * @see com.siemens.examples.filesystem.FilesystemExplorerListener#folderSelected(com.siemens.mp.io.file.FileConnection)
	 */
	public void folderSelected(FileConnection fconn)
	{
	    if(lastDisplayable != null)
	    {
	        display.setCurrent(lastDisplayable);
	    }
		if (listener != null)
		{
			listener.fileSelected(fconn);
		}
	}
}
