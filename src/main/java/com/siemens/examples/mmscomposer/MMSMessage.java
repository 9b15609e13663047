/*
 * Message made of ordered parts: parts are created, added, replaced or removed, then turned into
 * one multipart message on a given connection.
 */
package com.siemens.examples.mmscomposer;

import com.siemens.mp.wireless.messaging.MultipartMessage;

import java.io.IOException;

import javax.wireless.messaging.MessageConnection;

public interface MMSMessage
{
    void addMMSPart(MMSPart mmsPart);
    void deleteMMSPart(MMSPart mmsPart);
    void deleteMMSPart(int index);
    int getMMSPartCount();
    MultipartMessage getMultipartMessage(MessageConnection con) throws IOException;
    MMSPart getNewMMSPart();
    void updateContent(MMSPart oldPart,MMSPart newPart);
    int getPartIndex(MMSPart part);
}
