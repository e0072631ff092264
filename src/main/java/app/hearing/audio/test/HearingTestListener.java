package app.hearing.audio.test;

import app.hearing.model.test.HearingTestResult;
import app.hearing.model.test.HearingTestState;

/**
 * Told by HearingTestHelper about the band under test, the finished result and playback starting
 * or stopping. Calls may come from the audio thread.
 */
public interface HearingTestListener {

	void onStepChanged(int step, HearingTestState state);

	void onResult(HearingTestResult result);

	void onRunningChanged(boolean running);
}
