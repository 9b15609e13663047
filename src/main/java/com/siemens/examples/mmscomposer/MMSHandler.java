/*
 * Creates new messages and sends a message to a recipient address.
 */
package com.siemens.examples.mmscomposer;

import java.io.IOException;

public interface MMSHandler
{
    void sendMMSMessage(MMSMessage msg,String recipientID) throws IOException;
    MMSMessage getNewMMSMessage();
}
