/*
 * Told when the composer is done, after exit or a sent message.
 */
package com.siemens.examples.mmscomposer;

public interface MMSMessageComposeListener
{
    void finish();
}
