package app.hearing.model.test;

/**
 * Enum of three phases, declared in the order SETUP, INCREASING_TONE, RESULT.
 */
public enum TestPhase {
	SETUP,
	INCREASING_TONE,
	RESULT;
	
	private TestPhase() {
	}
}
