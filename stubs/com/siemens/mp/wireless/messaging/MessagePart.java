package com.siemens.mp.wireless.messaging;

/**
 * Stand-in for the phone's MMS API: one part's bytes with its MIME type, content id and
 * encoding; the content location is not kept.
 */
public class MessagePart
{
    private byte[] contents;
    private String mimeType;
    private String contentId;
    private String encoding;

    public MessagePart(byte[] contents, String mimeType, String contentId, String contentLocation,
        String encoding) throws SizeExceededException
    {
        if (contents.length > MultipartMessage.MAX_SIZE)
        {
            throw new SizeExceededException(contentId + " is larger than a message may be");
        }
        this.contents = contents;
        this.mimeType = mimeType;
        this.contentId = contentId;
        this.encoding = encoding;
    }

    public byte[] getContent()
    {
        return contents;
    }

    public String getMIMEType()
    {
        return mimeType;
    }

    public String getContentID()
    {
        return contentId;
    }

    public String getEncoding()
    {
        return encoding;
    }
}
