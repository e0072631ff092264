/*
 * Pairs an EqualizerModel with a profile name as one immutable value. The constructor rejects a
 * null for either argument. Equality, hashing and toString all use the two fields together, so two
 * profiles count as the same only when both the equalizer and the name match.
 */
package app.hearing.model.equalizer;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.data.model.local.equalizer.EqualizerModel;

public final class EqualizerProfileModel {
	public final EqualizerModel equalizerModel;
	public final String name;
	
	public EqualizerProfileModel(EqualizerModel equalizerModel, String name) {
		Intrinsics.checkNotNullParameter(equalizerModel, "equalizerModel");
		Intrinsics.checkNotNullParameter(name, "name");
		this.equalizerModel = equalizerModel;
		this.name = name;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof EqualizerProfileModel) {
				EqualizerProfileModel model = (EqualizerProfileModel) other;
				// Intrinsics.areEqual falls back to the equals of each field, so profile equality
				// depends on how EqualizerModel defines equals.
				if (Intrinsics.areEqual(this.equalizerModel, model.equalizerModel) && Intrinsics.areEqual(this.name, model.name)) {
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
		EqualizerModel model = this.equalizerModel;
		int nameHash = 0;
		int result;
		if (model != null) {
			result = model.hashCode();
		} else {
			result = 0;
		}
		
		// The usual 31-multiplier scheme: equalizerModel.hashCode() * 31 + name.hashCode(), with 0
		// used for a null field.
		result *= 31;
		String profileName = this.name;
		if (profileName != null) {
			nameHash = profileName.hashCode();
		}
		
		return result + nameHash;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("EqualizerProfileModel(equalizerModel=");
		builder.append(this.equalizerModel);
		builder.append(", name=");
		builder.append(this.name);
		builder.append(")");
		return builder.toString();
	}
}
