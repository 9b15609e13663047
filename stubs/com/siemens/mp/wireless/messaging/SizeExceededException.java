package com.siemens.mp.wireless.messaging;

import java.io.IOException;

/**
 * Stand-in for the phone's MMS API: a part or a message would pass the maximum message size.
 */
public class SizeExceededException extends IOException
{
    public SizeExceededException(String reason)
    {
        super(reason);
    }
}
