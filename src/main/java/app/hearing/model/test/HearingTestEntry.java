/*
 * One measured point of a hearing test: a tone frequency, the loudness at which it was detected,
 * and the ear side. It is an immutable value that can be passed between Android components as a
 * Parcelable. writeToParcel and the nested creator must keep the same field order: frequency, then
 * loudness, then the side name.
 */
package app.hearing.model.test;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.data.model.local.audio.AudioSide;

public final class HearingTestEntry implements Parcelable {
	
	public static final Parcelable.Creator<HearingTestEntry> CREATOR = new HearingTestEntryCreator();
	
	public final float frequency;
	public final float loudnessDetected;
	public final AudioSide side;
	
	public HearingTestEntry(float frequency, float loudnessDetected, AudioSide side) {
		Intrinsics.checkNotNullParameter(side, "side");
		this.frequency = frequency;
		this.loudnessDetected = loudnessDetected;
		this.side = side;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof HearingTestEntry) {
				HearingTestEntry entry = (HearingTestEntry) other;
				// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
				// matches the floatToIntBits values used in hashCode.
				if (Float.compare(this.frequency, entry.frequency) == 0 && Float.compare(this.loudnessDetected, entry.loudnessDetected) == 0 && Intrinsics.areEqual(this.side, entry.side)) {
					return true;
				}
			}
			
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public int hashCode() {
		// The hash folds frequency bits, loudness bits and the side hash with multiplier 31, using
		// the same three fields that equals checks.
		int result = (Float.floatToIntBits(this.frequency) * 31 + Float.floatToIntBits(this.loudnessDetected)) * 31;
		AudioSide entrySide = this.side;
		int sideHash = 0;
		if (entrySide != null) {
			sideHash = entrySide.hashCode();
		}
		
		return result + sideHash;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HearingTestEntry(frequency=");
		builder.append(this.frequency);
		builder.append(", loudnessDetected=");
		builder.append(this.loudnessDetected);
		builder.append(", side=");
		builder.append(this.side);
		builder.append(")");
		return builder.toString();
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeFloat(this.frequency);
		parcel.writeFloat(this.loudnessDetected);
		// The side is written as its constant name, so reading it back depends on AudioSide
		// keeping the same constant names.
		parcel.writeString(this.side.name());
	}

	public static final class HearingTestEntryCreator implements Creator<HearingTestEntry> {
		@Override
		public HearingTestEntry createFromParcel(Parcel in) {
			Intrinsics.checkNotNullParameter(in, "in");
			// Arguments are evaluated left to right, so the first float read is the frequency and
			// the second the loudness, mirroring writeToParcel; valueOf throws if the string
			// matches no AudioSide constant.
			return new HearingTestEntry(in.readFloat(), in.readFloat(), AudioSide.valueOf(in.readString()));
		}
		
		@Override
		public HearingTestEntry[] newArray(int size) {
			return new HearingTestEntry[size];
		}
	}
}
