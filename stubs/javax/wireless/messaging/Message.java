package javax.wireless.messaging;

/**
 * Stand-in for the phone's messaging API: a message made by a MessageConnection.
 */
public interface Message
{
}
