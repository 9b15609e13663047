/*
 * One message part holding text, image bytes with an image type, or sound bytes; it can be turned
 * into a MessagePart.
 */
package com.siemens.examples.mmscomposer;

import com.siemens.mp.wireless.messaging.MessagePart;

import java.io.IOException;

public interface MMSPart
{	
	void setValue(byte []sound);
	void setValue(String text);
	void setValue(byte []image,int imageType);
	Object getValue();
	int getType();
	MessagePart getMessagePart() throws IOException;
}
