package com.siemens.examples.mmscomposer;

/**
 * Creates empty messages and sends them to a recipient address.
 */
public interface MMSHandler
{
    void sendMMSMessage(MMSMessage msg,String recepiantID);
    MMSMessage getNewMMSMessage();
}
