/*
 * Starts the MMS composer. The constructor builds the MMSWrapper handler and the composer form on
 * this MIDlet's display, and startApp shows the form. The composer's finish callback ends the
 * MIDlet through destroyApp.
 */
package com.siemens.examples.mmscomposer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MMSComposerMIDlet 
    extends MIDlet implements MMSMessageComposeListener
{
    private MMSHandler mmsHandler;
    private MMSMessageComposer messageComposer;
    /**
     * The field initialiser runs before the constructor body, so the display exists when the
     * composer is built.
     */
    private Display display = Display.getDisplay(this);
    
	public MMSComposerMIDlet()
    {
        mmsHandler = new MMSWrapper();        
        messageComposer = new MMSMessageComposer(display,mmsHandler,this);
    }

    /* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	public void startApp()
    {
        display.setCurrent(messageComposer);
    }

    /* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#pauseApp()
	 */
	public void pauseApp()
    {
    }

    /* (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }

	/* 
	 * @see com.siemens.examples.mmscomposer.MMSMessageComposeListener#finish()
	 */
	public void finish()
	{
		destroyApp(true);
	}

}
