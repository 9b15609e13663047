/*
 * Receives the address entered in the recipient form, or null on cancel.
 */
package com.siemens.examples.mmscomposer;

public interface RecipientFormListener 
{
    void recipientChosen(String recipient);
}
