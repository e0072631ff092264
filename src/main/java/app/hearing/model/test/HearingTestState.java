/*
 * Models the progress of a single test tone as either an idle state or a running one. The running
 * state ramps a loudness value from 0 up to its cap over a fixed duration, measured by the wall
 * clock each time update is called. The timing window is fixed on the first update and moved
 * forward after a pause. reset puts it back into the pending state so the ramp can start over.
 */
package app.hearing.model.test;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.data.model.local.audio.AudioSide;

/**
 * State of one test run. The idle variant reports zero frequency and loudness and a null side.
 */
public abstract class HearingTestState {
	
	public abstract void reset();
	
	public abstract float getFrequency();
	
	public abstract float getLoudness();
	
	public abstract AudioSide getSide();
	
	public static final class IdleTestState extends HearingTestState {
		
		@Override
		public float getLoudness() {
			return 0.0F;
		}
		
		@Override
		public float getFrequency() {
			return 0.0F;
		}
		
		@Override
		public void reset() {
		
		}
		
		@Override
		public AudioSide getSide() {
			return null;
		}
	}
	
	public static final class RunningTestState extends HearingTestState {
		public final float frequency;
		public final long durationMs;
		
		public final AudioSide side;
		
		public float loudness;
		
		/**
		 * -1 means unset; startTime and endTime get real values on the first update after
		 * construction or reset.
		 */
		public long startTime;
		
		public long endTime;
		
		/**
		 * Nothing in this class gives it a time value, so a caller must store the pause moment for
		 * update to shift the window.
		 */
		public long pausedAt;
		
		public boolean pending;
		
		public RunningTestState(float frequency, long durationMs, AudioSide side) {
			Intrinsics.checkNotNullParameter(side, "side");
			this.frequency = frequency;
			this.durationMs = durationMs;
			this.side = side;
			this.startTime = -1L;
			this.endTime = -1L;
			this.pausedAt = -1L;
			this.pending = true;
		}
		
		// Raises the loudness linearly up to 84 over durationMs, shifting the window by any paused time
		public final void update() {
			// Fixing the window on the first update, not at construction, makes the ramp begin
			// when updates start.
			if (pending) {
				long now = System.currentTimeMillis();
				startTime = now;
				endTime = now + durationMs;
				pending = false;
			}
			
			long now = System.currentTimeMillis();
			if (pausedAt != -1L) {
				// Adding now - pausedAt to both ends keeps the progress made so far; for example,
				// a pause lasting 500 ms moves start and end 500 ms later.
				startTime = startTime + now - pausedAt;
				endTime = endTime + now - pausedAt;
				pausedAt = -1L;
			}
			
			if (now >= endTime) {
				setLoudness(84.0F);
			} else {
				// For example, durationMs 10000 with 2500 ms elapsed gives 0.25 * 84 = 21. A
				// durationMs of 0 never reaches this division, because now is at or past endTime.
				float progressLoudness = (float) (now - startTime) / (float) durationMs * 84.0F;
				setLoudness(progressLoudness);
			}
		}
		
		public void setLoudness(float loudnessDb) {
			float clamped = loudnessDb;
			// Only the upper bound is enforced; values below 0 pass through unchanged.
			if (loudnessDb > 84.0F) {
				clamped = 84.0F;
			}
			
			this.loudness = clamped;
		}
		
		@Override
		public float getFrequency() {
			return frequency;
		}
		
		@Override
		public float getLoudness() {
			return loudness;
		}
		
		@Override
		public void reset() {
			startTime = -1L;
			endTime = -1L;
			pausedAt = -1L;
			pending = true;
			setLoudness(0.0F);
		}
		
		@Override
		public AudioSide getSide() {
			return side;
		}
	}
}
