package com.siemens.examples.mmscomposer;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;

public class MMSWrapper implements MMSHandler
{
    /* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSHandler#getNewMMSMessage()
	 */
	public MMSMessage getNewMMSMessage()
	{
		return new MMSMessageImpl();
	}

	/* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSHandler#sendMMSMessage(com.siemens.examples.mmscomposer.MMSMessage, java.lang.String)
	 */
	public void sendMMSMessage(MMSMessage msg, String recepiantID)
	{
	    MessageConnection con = null;
	    
	    try
	    {
	        con = (MessageConnection)Connector.open("mms://"+recepiantID);
	        con.send(msg.getMultipartMessage(con));
            // An IOException is only printed, so the caller cannot tell that the send failed.
            con.close();	        
	    }catch(IOException e){e.printStackTrace();}
	    
	}
}
