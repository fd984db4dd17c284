// Stand-in for Nokia's device library class com.nokia.mid.ui.FullCanvas, which no package registry
// serves: a Canvas that covers the whole screen. Only what the game uses.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
