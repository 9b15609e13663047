package com.siemens.mp.wireless.messaging;

import java.util.Vector;

import javax.wireless.messaging.Message;

/**
 * Stand-in for the phone's MMS API: a message that keeps its parts in the order they are added,
 * up to MAX_SIZE bytes in all.
 */
public class MultipartMessage implements Message
{
    static final int MAX_SIZE = 300 * 1024;
    private Vector parts = new Vector();
    private int size = 0;

    public void addMessagePart(MessagePart part) throws SizeExceededException
    {
        if (size + part.getContent().length > MAX_SIZE)
        {
            throw new SizeExceededException(part.getContentID() + " would make the message too large");
        }
        size += part.getContent().length;
        parts.addElement(part);
    }

    public MessagePart[] getMessageParts()
    {
        MessagePart[] result = new MessagePart[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
