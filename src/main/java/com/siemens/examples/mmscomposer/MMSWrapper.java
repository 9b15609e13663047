package com.siemens.examples.mmscomposer;

import com.siemens.mp.wireless.messaging.MultipartMessage;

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
	public void sendMMSMessage(MMSMessage msg, String recipientID) throws IOException
	{
	    MessageConnection con = null;
	    
	    try
	    {
	        con = (MessageConnection)Connector.open("mms://"+recipientID);
	        MultipartMessage mm = msg.getMultipartMessage(con);
	        // A message with no parts comes back null.
	        if(mm == null)
	        {
	            throw new IOException("The message has no part to send");
	        }
	        con.send(mm);
	    }
	    finally
	    {
	        // An IOException reaches the caller, and the connection is closed either way.
	        if(con != null) con.close();
	    }
	    
	}
}
