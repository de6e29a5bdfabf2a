package com.brivavan.engine.trailer.keyFrame;

import com.brivavan.engine.Global;
import com.brivavan.engine.notifier.InfoNotify;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Shows a line of text as a notify when the movie reaches its frame.
 */
public class Dialog extends SpecialFrame {

	public String text;

	public void execute() {
		// Each execution adds a new notify, shown without a title.
		Global.notify.addElement(new InfoNotify(text));
	}

	public void read(DataInputStream in) throws IOException {
		// The frame comes first, then the text in modified UTF-8.
		super.read(in);
		text = in.readUTF();
	}
}
