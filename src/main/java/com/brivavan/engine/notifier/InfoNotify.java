package com.brivavan.engine.notifier;

import com.brivavan.engine.Global;
import com.brivavan.engine.script.bean.Msg;

/**
 * A short message shown in the middle of the screen until it times out, optionally after a
 * title.
 */
public class InfoNotify extends Notify {

	/**
	 * "提示：" (notice) in yellow.
	 */
	public static String title = "Y\u63d0\u793a\uff1a";

	public InfoNotify(String info) {
		this(info, false);
	}

	/**
	 * With showTitle, info must hold at least one character, since its first one is read.
	 */
	public InfoNotify(String info, boolean showTitle) {
		// it closes on its timeout; a blocking notify would be closed by the next logic frame and
		// hold the scripts until then
		blocking = false;
		// For example, "Rdone" stays red after the title, and plain "done" becomes "Ddone". Lines
		// are 3/4 of the screen wide, e.g. 360 at a width of 480.
		if (showTitle) {
			// the text keeps its own color, or the default one after the title's
			info = title + (Msg.getColorId(info.charAt(0)) == -1 ? "D" + info : info);
		}
		// lines fit between the one-eighth margins that paint uses
		splitMsg(info, Global.scrWidth - (Global.scrWidth >> 2));
	}
}
