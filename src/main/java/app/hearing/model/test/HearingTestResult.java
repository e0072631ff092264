/*
 * A complete hearing test run made of the measured entries, a headphones label and a timestamp.
 * toEqualizerModel turns the entries into a ten-band, two-channel EqualizerModel through the
 * Companion's per-frequency lookup. getBalanceFactors and getBalanceCorrection turn them into a
 * pair of volume correction factors. As a Parcelable it writes the entry count, each entry, the
 * headphones string and the timestamp in that order, and the nested creator reads them back in the
 * same order.
 */
package app.hearing.model.test;

import android.os.Parcel;
import android.os.Parcelable;

import com.brasadex.hearing.data.model.local.audio.AudioSide;
import com.brasadex.hearing.data.model.local.equalizer.BandModel;
import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HearingTestResult implements Parcelable {
	
	public static final Parcelable.Creator<HearingTestResult> CREATOR = new HearingTestResultCreator();
	
	/**
	 * Stateless helper holding createBandPair, created once in the static initializer below.
	 */
	public static final HearingTestResult.Companion Companion;
	
	public final List<HearingTestEntry> entries;
	
	public final String headphones;
	
	public final long timestamp;
	
	static {
		HearingTestResult.Companion companion = new HearingTestResult.Companion();
		Companion = companion;
	}
	
	// Bit 4 of defaultsMask replaces the given timestamp with the current time
	public HearingTestResult(List entries, String headphones, long timestamp, int defaultsMask) {
		long resolvedTimestamp = (defaultsMask & 4) != 0 ? System.currentTimeMillis() : timestamp;
		Intrinsics.checkNotNullParameter(entries, "entries");
		Intrinsics.checkNotNullParameter(headphones, "headphones");
		this.entries = entries;
		this.headphones = headphones;
		this.timestamp = resolvedTimestamp;
	}
	
	public HearingTestResult(List<HearingTestEntry> entries, String headphones, long timestamp) {
		Intrinsics.checkNotNullParameter(entries, "entries");
		Intrinsics.checkNotNullParameter(headphones, "headphones");
		this.entries = entries;
		this.headphones = headphones;
		this.timestamp = timestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Scales down only the side with the larger factor, by the ratio smaller/larger, with a floor
	 * of 0.5 and snapped to 1 above 0.95; the other side stays at 1. For example, factors 0.8 and
	 * 0.6 give a ratio of 0.75 and a result of (0.75, 1.0), while 0.8 and 0.78 give 0.975, which
	 * snaps to (1.0, 1.0).
	 */
	public final Pair<Float, Float> getBalanceCorrection() {
		Pair<Float, Float> factors = getBalanceFactors();
		float firstFactor = ((Number) factors.getFirst()).floatValue();
		float secondFactor = ((Number) factors.getSecond()).floatValue();
		if (firstFactor == secondFactor) {
			return new Pair<>(1.0F, 1.0F);
		} else if (firstFactor > secondFactor) {
			float ratio = Math.max(0.5F, secondFactor / firstFactor);
			if (ratio > 0.95F) {
				ratio = 1.0F;
			}
			
			return new Pair<>(ratio, 1.0F);
		} else {
			float ratio = Math.max(0.5F, firstFactor / secondFactor);
			if (ratio > 0.95F) {
				ratio = 1.0F;
			}
			
			return new Pair<>(1.0F, ratio);
		}
	}
	
	public final EqualizerModel toEqualizerModel() {
		List<HearingTestEntry> testEntries = entries;
		// Ten fixed bands from 31 Hz to 16 kHz, each looked up with balance 0.0, so the
		// non-negative branch applies and matched entries give positive gains; a frequency lacking
		// either a LEFT or a RIGHT entry gets gain 0.
		Iterable bandPairs = CollectionsKt.listOf(new Pair[]{Companion.createBandPair(31, 0.0, testEntries), Companion.createBandPair(62, 0.0, testEntries), Companion.createBandPair(125, 0.0, testEntries), Companion.createBandPair(250, 0.0, testEntries), Companion.createBandPair(500, 0.0, testEntries), Companion.createBandPair(1000, 0.0, testEntries), Companion.createBandPair(2000, 0.0, testEntries), Companion.createBandPair(4000, 0.0, testEntries), Companion.createBandPair(8000, 0.0, testEntries), Companion.createBandPair(16000, 0.0, testEntries)});
		// createBandPair builds each pair as (left, right), so this list collects the left bands
		// and the next loop collects the right bands, both in the same frequency order.
		Collection firstBands = new ArrayList(CollectionsKt.collectionSizeOrDefault(bandPairs, 10));
		Iterator iterator = bandPairs.iterator();
		
		while (iterator.hasNext()) {
			firstBands.add((BandModel) ((Pair) iterator.next()).getFirst());
		}
		
		Collection secondBands = new ArrayList(CollectionsKt.collectionSizeOrDefault(bandPairs, 10));
		iterator = bandPairs.iterator();
		
		while (iterator.hasNext()) {
			secondBands.add((BandModel) ((Pair) iterator.next()).getSecond());
		}
		
		// The trailing constants -15 and 15 equal the scale that createBandPair multiplies
		// normalized loudness by.
		return new EqualizerModel((List) firstBands, (List) secondBands, -15.0F, 15.0F);
	}
	
	/**
	 * Splits entries by position into a first and a second half, ignoring each entry's side. Each
	 * factor starts at 1 and loses the mean of loudness/84 over its half, then is raised to the
	 * power 0.9. For example, with loudness 42, 42, 21, 21 the factors are 0.5 and 0.75, giving
	 * about 0.536 and 0.772. An empty list yields (1, 1). With an odd count the last entry is
	 * skipped but the divisor is still size/2.0, for example 2.5 for five entries.
	 */
	public final Pair<Float, Float> getBalanceFactors() {
		List<HearingTestEntry> testEntries = entries;
		int halfSize = testEntries.size() / 2;
		float firstFactor = 1.0F;
		float secondFactor = 1.0F;
		
		for (int index = 0; index < halfSize; ++index) {
			HearingTestEntry firstEntry = testEntries.get(index);
			HearingTestEntry secondEntry = testEntries.get(testEntries.size() / 2 + index);
			firstFactor -= firstEntry.loudnessDetected / 84.0F / ((float) testEntries.size() / 2.0F);
			secondFactor -= secondEntry.loudnessDetected / 84.0F / ((float) testEntries.size() / 2.0F);
		}
		
		double exponent = 0.9F;
		Float firstResult = (float) Math.pow(firstFactor, exponent);
		Float secondResult = (float) Math.pow(secondFactor, exponent);
		return new Pair<>(firstResult, secondResult);
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		List<HearingTestEntry> testEntries = this.entries;
		// The count goes first so the creator knows how many entries to read back.
		parcel.writeInt(testEntries.size());
		Iterator<HearingTestEntry> iterator = testEntries.iterator();
		
		while (iterator.hasNext()) {
			// Each entry writes its fields inline into the same parcel, so the creator reads them
			// back one by one through HearingTestEntry.CREATOR.
			iterator.next().writeToParcel(parcel, 0);
		}
		
		parcel.writeString(this.headphones);
		parcel.writeLong(this.timestamp);
	}
	
	public static final class Companion {
		// Builds the left and right band for a frequency, scaling the detected loudness to the ±15 gain range
		public final Pair<BandModel, BandModel> createBandPair(int frequency, double balance, List<HearingTestEntry> entries) {
			HearingTestEntry leftEntry = null;
			Iterator<HearingTestEntry> iterator = entries.iterator();
			
			while (iterator.hasNext()) {
				HearingTestEntry entry = iterator.next();
				// The cast truncates the float frequency, so an entry at 1000.7 matches 1000; only
				// the first matching entry for each side is used.
				if (entry.side == AudioSide.LEFT && (int) entry.frequency == frequency) {
					leftEntry = entry;
					break;
				}
			}
			
			HearingTestEntry rightEntry = null;
			iterator = entries.iterator();
			
			while (iterator.hasNext()) {
				HearingTestEntry entry = iterator.next();
				if (entry.side == AudioSide.RIGHT && (int) entry.frequency == frequency) {
					rightEntry = entry;
					break;
				}
			}
			
			// Both sides must be found; if either is missing, both bands get the balance value
			// itself as their gain.
			if (leftEntry != null && rightEntry != null) {
				// Only the sign of balance matters in this branch: a non-negative value gives
				// positive gains and a negative one flips them. For example, loudness 42 gives
				// 42/84*15 = 7.5, or -7.5 when balance is negative.
				if (balance >= 0.0D) {
					BandModel leftBand = new BandModel(frequency, leftEntry.loudnessDetected / 84.0F * 15.0F);
					BandModel rightBand = new BandModel(frequency, rightEntry.loudnessDetected / 84.0F * 15.0F);
					return new Pair<>(leftBand, rightBand);
				} else {
					BandModel leftBand = new BandModel(frequency, leftEntry.loudnessDetected / 84.0F * -15.0F);
					BandModel rightBand = new BandModel(frequency, rightEntry.loudnessDetected / 84.0F * -15.0F);
					return new Pair<>(leftBand, rightBand);
				}
			} else {
				BandModel leftBand = new BandModel(frequency, balance);
				BandModel rightBand = new BandModel(frequency, balance);
				return new Pair<>(leftBand, rightBand);
			}
		}
		
		private Companion() {
		}
	}

	public static final class HearingTestResultCreator implements Creator<HearingTestResult> {
		@Override
		public HearingTestResult createFromParcel(Parcel in) {
			Intrinsics.checkNotNullParameter(in, "in");
			int count = in.readInt();
			ArrayList<HearingTestEntry> list = new ArrayList<>(count);
			
			// Reads exactly count entries; a count of 0 reads none before moving on to headphones
			// and timestamp.
			while (count != 0) {
				list.add(HearingTestEntry.CREATOR.createFromParcel(in));
				--count;
			}
			
			// Arguments evaluate left to right, so headphones is read before the timestamp, and
			// the three-argument constructor keeps the parcelled timestamp as it is.
			return new HearingTestResult(list, in.readString(), in.readLong());
		}
		
		@Override
		public HearingTestResult[] newArray(int size) {
			return new HearingTestResult[size];
		}
	}
}
