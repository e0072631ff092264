/*
 * Immutable description of an audio output device, made of an int type plus an optional name.
 * getDisplayName uses it to choose a label for the user: the stored name when it is usable,
 * otherwise a localized generic string picked by type. Equality and hashing combine type and name.
 */
package app.hearing.model.headset;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import com.brasadex.hearing.R;

public final class HeadsetModel {
	public final int type;
	
	public final String name;
	
	public HeadsetModel(int type, String name) {
		this.type = type;
		this.name = name;
	}
	
	public final String getDisplayName(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		String displayName = this.name;
		// The stored name is kept only when it is present and differs from Build.MODEL; a null
		// name, or one equal to the phone's own model string, falls through to the generic label.
		if (displayName != null && !Intrinsics.areEqual(displayName, Build.MODEL)) {
			displayName = this.name;
		} else {
			// Type 0 is a wired headset, anything else is shown as Bluetooth
			displayName = context.getString(this.type == 0 ? R.string.wired_headphones : R.string.bluetooth_headphones);
		}
		
		Intrinsics.checkNotNullExpressionValue(displayName, "if (name == null || name\u2026    else\n            name");
		return displayName;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof HeadsetModel) {
				HeadsetModel model = (HeadsetModel) other;
				if (this.type == model.type && Intrinsics.areEqual(this.name, model.name)) {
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
		// For example, type 1 with a null name hashes to 31; a non-null name adds its String hash
		// on top.
		int result = this.type * 31;
		String headsetName = this.name;
		int nameHash;
		if (headsetName != null) {
			nameHash = headsetName.hashCode();
		} else {
			nameHash = 0;
		}
		
		return result + nameHash;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HeadsetModel(type=");
		builder.append(this.type);
		builder.append(", name=");
		builder.append(this.name);
		builder.append(")");
		return builder.toString();
	}
}
