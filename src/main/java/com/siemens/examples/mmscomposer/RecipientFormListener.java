package com.siemens.examples.mmscomposer;

public interface RecipientFormListener 
{
    void recipientChoosed(String recipient);
}
