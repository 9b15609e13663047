/*
 * Builds an MMS message on a form where every item stands for one part: a TextField holds text, an
 * ImageItem's alt text holds the image file URL, and a StringItem's text holds the background
 * sound file URL. Files are picked through FilesystemExplorer, which calls fileSelected to fill
 * the item in itemToSelectFile. The address comes from RecipientForm, which calls recipientChosen.
 * Nothing is built until Send: updateMessageContent reads every item into parts of message, the
 * handler sends it, and a sent message ends the composer through its listener.
 */
package com.siemens.examples.mmscomposer;

import com.siemens.examples.filesystem.FilesystemExplorer;
import com.siemens.examples.filesystem.FilesystemExplorerListener;
import com.siemens.mp.io.file.FileConnection;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class MMSMessageComposer 
    extends Form
    implements CommandListener,ItemCommandListener,FilesystemExplorerListener,RecipientFormListener
{
    private final static String defaultRecipient = "recipient@mail.example"; 
    /**
     * Starting text of new items. On image and sound items it stays as the URL until a file is
     * chosen; opening it in updateMessageContent then fails, and the item adds no new part.
     */
    private final static String NOT_YET = "N/A";
    
    private Command addTextCommand;
    private Command addImageCommand;
    private Command setBackgroundSoundCommand;
    private Command exitCommand;
    private Command sendMessageCommand;
    private Command setFileCommand;
    private Command setRecipientCommand;
    private Command deleteCommand;

    private boolean wasSoundSet; 
    
    private MMSMessage message;
    private MMSHandler handler;
    private MMSMessageComposeListener listener;
    private FilesystemExplorer fe;
    /**
     * Item whose Set file command opened the explorer; fileSelected writes the chosen file into
     * it.
     */
    private Item itemToSelectFile;
    private RecipientForm recipientForm = new RecipientForm(defaultRecipient);
    /**
     * Address handed to the handler; it starts at defaultRecipient and changes only when
     * recipientChosen gets a non-null value.
     */
    private String recipient;
    private Display display;
        
	public MMSMessageComposer(Display display,MMSHandler handler,MMSMessageComposeListener listener)
    {
        super("Message edition");
        recipientForm.setListener(this);
        this.display = display;
        recipient = defaultRecipient;
        wasSoundSet = false;
        this.handler = handler;
        // Parts are added only at send time, so this message starts empty.
        this.message = handler.getNewMMSMessage();
        this.listener = listener;
        itemToSelectFile = null;
        // The explorer uses the same display and returns to this form by itself after a choice, so
        // fileSelected need not change the screen.
        fe = new FilesystemExplorer(display);
        fe.setListener(this);
        addTextCommand = new Command("Add text",Command.ITEM,2);
        addImageCommand = new Command("Add Image",Command.ITEM,2);
        setBackgroundSoundCommand = new Command("Set background sound",Command.ITEM,2);
        exitCommand = new Command("Exit",Command.EXIT,2);
        // Send is added once the first item exists and removed when the last item is deleted.
        sendMessageCommand = new Command("Send Message",Command.EXIT,2);
        deleteCommand = new Command("Delete part",Command.BACK,2);
        setFileCommand = new Command("Set file...",Command.OK,2);
        setRecipientCommand = new Command("Set recipient",Command.ITEM,2);
        addCommand(exitCommand);
        addCommand(addTextCommand);
        addCommand(addImageCommand);
        addCommand(setRecipientCommand);
        addCommand(setBackgroundSoundCommand);        
        
        this.setCommandListener(this);
    }
    private void end()
    {
        if(listener != null)
        {
            listener.finish();
        }
    }
    /**
     * Reads the items in form order into new parts: text comes straight from a TextField, while
     * image and sound come from reading the whole file at the stored URL. A background sound,
     * inserted at index 0, therefore becomes the first part.
     */
    private void updateMessageContent()
    {
        int s = this.size();
        if(s > 0)
        {
            MMSPart part = null;
            for(int i=0;i<s;i++)
            {
                Item item = this.get(i);
                if(item instanceof TextField)
                {
                    part = message.getNewMMSPart();
                    part.setValue(((TextField)item).getString());
                }
                else
                {
                    byte []data=null;
                    FileConnection fconn=null;
                    String url=null;
                    long size=0;
                    int type = -1;
                    
	    			// Image URLs live in the alt text and sound URLs in the item text;
	    			// fileSelected sets both.
	    			if(item instanceof ImageItem)
		    		{
	                    url = ((ImageItem)item).getAltText();
		    		}
		    		else
		    		{
	                    url = ((StringItem)item).getText();
		    		}
                    try {
                        fconn = (FileConnection)Connector.open(url);
                        size = fconn.fileSize();
                        // A file of size 0, or one that cannot be opened, leaves data null, so no
                        // new part is made for it.
                        if(size > 0)
                        {
                            // The array is sized from fileSize and filled with readFully, which
                            // throws if the file yields fewer bytes.
                            data = new byte[(int)size];
                            DataInputStream in = fconn.openDataInputStream();
                            in.readFully(data);
                            in.close();
                            if(item instanceof ImageItem)
                            {
                                String name = fconn.getName();
                                // The image type comes from the file extension,
                                // case-insensitively: photo.jpg gives JPEG and logo.Png gives PNG;
                                // other names leave type at -1.
                                if(name.toUpperCase().endsWith("JPG"))
                                {
                                    type = MMSPartImpl.JPEG; 
                                }
                                if(name.toUpperCase().endsWith("GIF"))
                                {
                                    type = MMSPartImpl.GIF; 
                                }
                                if(name.toUpperCase().endsWith("PNG"))
                                {
                                    type = MMSPartImpl.PNG; 
                                }
                            }
                        }
                        
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // The connection is closed however the read ended; an error while closing
                        // is ignored.
                        try { if(fconn != null) fconn.close(); } catch(IOException e) {}
                    }
                    if(data != null)
                    {
                        part = message.getNewMMSPart();
                        // The item class picks the part kind: the StringItem becomes sound, any
                        // other file item becomes an image with its type.
                        if(item instanceof StringItem)
                        {
                            part.setValue(data);
                        }
                        else
                        {
                             part.setValue(data,type);
                        }                
                    }
                }
                if(part != null)
                {
                    message.addMMSPart(part);
                }
            }
        }
    }
     /* 
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command command,Displayable displayable)
	{
        if(command == setRecipientCommand)
        {
            recipientForm.setRecipient(recipient);
            display.setCurrent(recipientForm);
        }
        if(command == exitCommand)
        {
            end();
        }
        if(command == sendMessageCommand)
        {
            // Parts are built just before sending. The composer ends once the message is sent.
            updateMessageContent();
            try
            {
                handler.sendMMSMessage(message,recipient);
                end();
            }
            catch(IOException e)
            {
                // The items stay for another try, which builds its parts into a new message.
                message = handler.getNewMMSMessage();
                // The alert is shown first, and the display returns to this form when it is
                // dismissed.
                display.setCurrent(new Alert("Message not sent",e.getMessage(),null,AlertType.ERROR),this);
            }
        }
        if(command == addTextCommand)
        {
            // New text holds up to 30 characters and starts with the placeholder, which is sent as
            // it is unless edited.
            TextField i = new TextField("Text Message",NOT_YET,30,TextField.ANY);
            i.addCommand(deleteCommand);
            i.setItemCommandListener(this);
            this.append(i);
            addCommand(sendMessageCommand);
        }
        if(command == addImageCommand)
        {
            // The image starts empty, and its alt text doubles as the file URL.
            ImageItem i = new ImageItem("Image",null,ImageItem.LAYOUT_DEFAULT,NOT_YET);
            i.addCommand(deleteCommand);
            i.addCommand(setFileCommand);
            i.setItemCommandListener(this);
            this.append(i);
            addCommand(sendMessageCommand);
        }
        if(command == setBackgroundSoundCommand)
        {
            if(!wasSoundSet)
            {
                // Removing the command allows only a single sound item; deleting that item adds
                // the command back.
                removeCommand(setBackgroundSoundCommand);
                StringItem i = new StringItem("Background sound file",NOT_YET);
                i.addCommand(deleteCommand);
                i.addCommand(setFileCommand);
                i.setItemCommandListener(this);
                // Inserting at index 0 keeps the sound item first, which puts its part first in
                // the message.
                this.insert(0,i);
                addCommand(sendMessageCommand);
            }
        }
    }
	/* 
	 * @see javax.microedition.lcdui.ItemCommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Item)
	 */
	public void commandAction(Command command,Item item)
	{
	    if(command == deleteCommand)
	    {
	        item.removeCommand(deleteCommand);
	        // Only the sound item is a StringItem, so deleting it lets the user set a background
	        // sound again.
	        if(item instanceof StringItem)
	        {
	            addCommand(setBackgroundSoundCommand);
	        }
	        // Items are matched by reference to find the index to delete.
	        for(int i=0;i<this.size();i++)
	        {
	            if(this.get(i) == item)
	            {
	                this.delete(i);
	                break;
	            }
	        }
	        // With no items left there is nothing to send, so the Send command goes away.
	        if(this.size()==0)
	        {
	            this.removeCommand(sendMessageCommand);
	        }
	    }
	    else
	    {
		        // The only other item command is Set file; the item is remembered so that
		        // fileSelected knows what to fill.
		        itemToSelectFile = item;
	    		if(item instanceof ImageItem)
		    	{
		    	    // The filters list only .jpg images and .mid sounds; folders are always shown.
		    	    fe.selectFile("*.jpg");
		    	}
	    		if(item instanceof StringItem)
			    {
			        fe.selectFile("*.mid");
			    }
	        }
    }

	/* 
	 * @see com.siemens.examples.filesystem.FilesystemExplorerListener#fileSelected(com.siemens.mp.io.file.FileConnection)
	 */
	public void fileSelected(FileConnection fconn)
	{
        Image img = null;
	    String fileName = null;
        // Cancel reports null and leaves the item unchanged.
        if(fconn != null)
        {
            fileName = fconn.getURL();
	    	if(itemToSelectFile instanceof ImageItem)
		    {
	            try
	            {
				    DataInputStream in = fconn.openDataInputStream();
				    img = Image.createImage(in);
				    in.close();
	            }
	            catch(IOException e)
	            {
	            	e.printStackTrace();
	            }
                // A file that fails to decode leaves both the URL and the picture as they were.
                if(img != null)
                {
                     ((ImageItem)itemToSelectFile).setAltText(fileName);
                     ((ImageItem)itemToSelectFile).setImage(img);
                 }
	    	}
	    	if(itemToSelectFile instanceof StringItem)
		    {
		    	((StringItem)itemToSelectFile).setText(fileName);
		    }
        }
	}
	/*
	 * @see com.siemens.examples.filesystem.FilesystemExplorerListener#folderSelected(com.siemens.mp.io.file.FileConnection)
	 */
	public void folderSelected(FileConnection fconn) {}
    
	/* 
	 * @see com.siemens.examples.mmscomposer.RecipientFormListener#recipientChosen(java.lang.String)
	 */
	public void recipientChosen(String recipient)
	{
        // Cancel gives null and keeps the current address; either way the display returns to this
        // form.
        if(recipient != null)
        {
            this.recipient = recipient;
        }
        display.setCurrent(this);
	}
}
