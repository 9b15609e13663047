/*
 * Holds one part's value and kind, set by whichever setValue overload was called last. It turns
 * them into a MessagePart with a MIME type and a content ID built from the kind and the part
 * number.
 */
package com.siemens.examples.mmscomposer;

import com.siemens.mp.wireless.messaging.MessagePart;

import java.io.IOException;

public class MMSPartImpl 
    implements MMSPart
{
    /**
     * Indexed by GIF, PNG and JPEG, which are 0, 1 and 2, so a JPEG part gets the MIME type
     * image/jpeg.
     */
    private static final String []imageStandard = {"gif","png","jpeg"};
    
	public static final int TEXT = 1;
	public static final int IMAGE = 2;
	public static final int SOUND = 3;
	public static final int GIF = 0;
	public static final int PNG = 1;
	public static final int JPEG = 2;

	/**
	 * 0 matches none of TEXT, IMAGE or SOUND, so a part with no value set gives a null
	 * MessagePart.
	 */
	private int type = 0;

	private int index;
	private Object value = null;
	private int imageType;
	
	public MMSPartImpl(int index)
	{
	    super();
	    this.index = index;
	    imageType = -1;
	}
	
    /* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSPart#getValue()
	 */
	public Object getValue()
	{
		return value;
	}
    /* (non-Javadoc)
	 * @see com.siemens.examples.mmscomposer.MMSPart#getMessagePart()
	 */
	public MessagePart getMessagePart() throws IOException
	{
        MessagePart part = null;
        // MessagePart throws SizeExceededException for a part too large for a message.
        switch(type)
    	{
        case TEXT:
            // Text is sent as UTF-8 bytes; part 3 gets the content ID Text3.
            part = new MessagePart(((String)value).getBytes("UTF-8"),"text/plain","Text"+index,null,"UTF-8");
    		break;
    	case IMAGE:
            part = new MessagePart((byte[])value,"image/"+imageStandard[imageType],"Image"+index,null,"UTF-8");
			break;
     	case SOUND:
            // Every sound is labelled audio/x-midi, which matches the .mid files the composer
            // offers.
            part = new MessagePart((byte[])value,"audio/x-midi","Sound"+index,null,"UTF-8");			    
    		break;
    	}
        return part;
	}
	

	/* 
	 * @see com.siemens.examples.mmscomposer.MMSPart#setValue(byte[])
	 */
	public void setValue(byte[] sound)
	{
		this.value = sound;
		type = SOUND;
	}
	/* 
	 * @see com.siemens.examples.mmscomposer.MMSPart#setValue(java.lang.String)
	 */
	public void setValue(String text)
	{
    	value = text;
	    type = TEXT;		
	}
	/* 
	 * @see com.siemens.examples.mmscomposer.MMSPart#setValue(byte[], int)
	 */
	public void setValue(byte[] image, int imageType)
	{
        this.value = image;
        this.imageType = imageType;
	    type = IMAGE;			
	}

	public int getType()
	{
		return type;
	}

}
