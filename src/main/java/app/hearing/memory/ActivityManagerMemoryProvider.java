/*
 * Reports total device memory by asking the Android ActivityManager to fill a MemoryInfo snapshot
 * on each call.
 */
package app.hearing.memory;

import android.app.ActivityManager;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityManagerMemoryProvider implements MemoryProvider {
	public final ActivityManager activityManager;
	
	public ActivityManagerMemoryProvider(ActivityManager activityManager) {
		Intrinsics.checkNotNullParameter(activityManager, "activityManager");
		this.activityManager = activityManager;
	}
	
	@Override
	public long getTotalMemory() {
		// A fresh MemoryInfo is filled on every call, so nothing is cached; totalMem is a byte
		// count.
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.totalMem;
	}
}
