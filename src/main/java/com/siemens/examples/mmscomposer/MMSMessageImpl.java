/*
 * Keeps a message's parts in a Vector in the order they are added and numbers each new part from a
 * counter. It then packs the parts into one multipart message on a connection.
 */
package com.siemens.examples.mmscomposer;

import com.siemens.mp.wireless.messaging.MultipartMessage;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.wireless.messaging.MessageConnection;

public class MMSMessageImpl implements MMSMessage
{
    private Vector parts = new Vector();
    /**
     * Next part number. It only grows, so each part of this message gets its own number for its
     * content ID, e.g. Text0 then Image1.
     */
    private int counter = 0;
    
	public MMSMessageImpl()
    {
    }

    /* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSMessage#addMMSPart(com.siemens.examples.mmscomposer.MMSPart)
	 */
	public void addMMSPart(MMSPart mmsPart)
	{
	    // A part already present is not added twice; MMSPartImpl does not override equals, so
	    // parts are compared by reference.
	    if(!parts.contains(mmsPart))
	    {
	        parts.addElement(mmsPart);
	    }
	}

	/* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSMessage#deleteMMSPart(com.siemens.examples.mmscomposer.MMSPart)
	 */
	public void deleteMMSPart(MMSPart mmsPart)
	{
	    if(parts.contains(mmsPart))
	    {
	        parts.removeElement(mmsPart);
	    }
	}

	/* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSMessage#deleteMMSPart(int)
	 */
	public void deleteMMSPart(int index)
	{
	    // An index past the end is ignored.
	    if(parts.size()>index)
	    {
	        parts.removeElementAt(index);
	    }
	}

	/* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSMessage#getMMSPartCount()
	 */
	public int getMMSPartCount()
	{
		return parts.size();
	}

	/* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSMessage#getMultipartMessage(javax.wireless.messaging.MessageConnection)
	 */
	public MultipartMessage getMultipartMessage(MessageConnection con) throws IOException
	{
	    MultipartMessage mm = null;
	    // An empty message creates nothing on the connection.
	    if(parts.size() > 0)
	    {
	        mm = (MultipartMessage) con.newMessage("multipart");
		    Enumeration en = parts.elements();
	        // A SizeExceededException reaches the caller, so no message goes without some of its parts.
	        while(en.hasMoreElements())
	        {
	            mm.addMessagePart(((MMSPart)en.nextElement()).getMessagePart());
	        }
	    }
	    return mm;
	}

	/* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSMessage#getNewMMSPart()
	 */
	public MMSPart getNewMMSPart()
	{
	    // The new part is not added; the caller adds it after setting its value.
	    return new MMSPartImpl(counter++);
	}

	/* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSMessage#getPartIndex(com.siemens.examples.mmscomposer.MMSPart)
	 */
	public int getPartIndex(MMSPart part)
	{
		return parts.indexOf(part);
	}
	/* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSMessage#updateContent(com.siemens.examples.mmscomposer.MMSPart, com.siemens.examples.mmscomposer.MMSPart)
	 */
	public void updateContent(MMSPart oldPart, MMSPart newPart)
	{
		if(parts.contains(oldPart))
		{
		    // The new part takes the old one's position, so the order is kept.
		    parts.setElementAt(newPart,getPartIndex(oldPart));
		}
	}
	
	
}
