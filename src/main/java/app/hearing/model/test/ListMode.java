package app.hearing.model.test;

/**
 * Two-value enum, EMPTY or LIST, with no fields or behaviour.
 */
public enum ListMode {
	EMPTY,
	LIST;
	
	private ListMode() {
	}
}
