package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Stand-in for the phone's messaging API: makes messages and sends them to its address.
 */
public interface MessageConnection extends Connection
{
    Message newMessage(String type);
    void send(Message msg) throws IOException;
}
