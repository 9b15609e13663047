/*
 * Callback for the outcome of a file system selection.
 */
package com.siemens.examples.filesystem;

import com.siemens.mp.io.file.FileConnection;

public interface FilesystemExplorerListener
{
	void fileSelected(FileConnection fconn);
	void folderSelected(FileConnection fconn);
	

}
