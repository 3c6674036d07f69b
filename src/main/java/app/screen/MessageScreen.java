/*
 * Shows a message in a 64 px panel along the bottom edge. A confirm key moves the TextPanel to its
 * next page, or leaves for the next screen once all pages are shown.
 */
package app.screen;

import game.widget.ChildPanel;
import main.b.TextPanel;
import main.a.GameCanvas;

public class MessageScreen extends app.screen.Screen {
	private ChildPanel messagePanel;
	private String message;
	private TextPanel messageBox;

	public MessageScreen(GameCanvas gameCanvas, String message) {
		super(gameCanvas);
		this.message = message;
	}

	public void keyPressed(int keyCode) {
		switch (keyCode) {
		case 32:
		case 32768:
		case 131072:
			if (this.messageBox.isFinished()) {
				getCanvas().showScreen(getNextScreen());
			} else {
				this.messageBox.nextPage();
			}
			break;
		}
	}

	/**
	 * keyPressed reads messageBox, so enter must have run before any key is handled.
	 */
	public void enter() {
		messagePanel = new ChildPanel(null, this.getLeft(), this.getBottom() - 64,
				this.getWidth(), 64);
		messageBox = new TextPanel(this.message, messagePanel);
		messagePanel.setChild(this.messageBox);
		addChild(messagePanel);
	}
}
