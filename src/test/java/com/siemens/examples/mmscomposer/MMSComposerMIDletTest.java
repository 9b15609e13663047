package com.siemens.examples.mmscomposer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Phone;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the composer, worked as the phone works it. */
public class MMSComposerMIDletTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File drive;
    private MIDlet midlet;
    private Form composer;

    @Before
    public void start() throws Exception
    {
        drive = Phone.storage(folder.getRoot());
        midlet = Phone.start(MMSComposerMIDlet.class.getName());
        composer = (Form) Phone.screen(midlet, "Message edition");
    }

    @Test
    public void startShowsTheMessageEditionForm()
    {
        assertEquals("[Exit, Add text, Add Image, Set recipient, Set background sound]", Phone.commands(composer));
    }

}
