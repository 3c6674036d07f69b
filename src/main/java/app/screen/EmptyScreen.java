/*
 * Holds no state and has no behavior beyond an empty no-argument constructor.
 */
package app.screen;

public class EmptyScreen {

	public EmptyScreen() {

	}

}
