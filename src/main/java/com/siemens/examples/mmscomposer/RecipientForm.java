/*
 * Asks for the recipient address in one text field and hands the result to a
 * RecipientFormListener: the typed text on Confirm, or null on Cancel.
 */
package com.siemens.examples.mmscomposer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class RecipientForm extends Form
    implements CommandListener
{
	private static final String defaultName = "recipient@mail.example";
    private RecipientFormListener listener;
    private Command cancelCommand;
    private Command confirmCommand;
    private TextField recipientField;
    
	public RecipientForm(String recipient)
    {
        super("Enter recipient address");
        cancelCommand = new Command("Cancel",Command.CANCEL,2);
        confirmCommand = new Command("Confirm",Command.ITEM,2);
        // URL input mode, up to 60 characters, preset to the given address.
        recipientField = new TextField("Recepient URL/ISDN number",recipient,60,TextField.URL);
        append(recipientField);
        this.addCommand(confirmCommand);
        this.addCommand(cancelCommand);
        this.setCommandListener(this);
    }
	/**
	 * Falls back to the same placeholder address the composer uses.
	 */
	public RecipientForm()
    {
        this(defaultName);
    }
    
    
    public void setListener(RecipientFormListener listener)
    {
        this.listener = listener;
    }
    /* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command command, Displayable displayable)
	{
        // The listener is called without a null check, so setListener must be called before the
        // form is shown.
        if(command == cancelCommand)
	    {
	        listener.recipientChosen(null);
	    }
        if(command == confirmCommand)
        {
            listener.recipientChosen(recipientField.getString());
        }
	}
	/**
	 * Lets the caller preload the current address each time the form is shown.
	 */
	public void setRecipient(String recipient)
	{
		recipientField.setString(recipient);
	}
}
