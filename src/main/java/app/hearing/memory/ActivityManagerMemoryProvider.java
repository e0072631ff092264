package app.hearing.memory;

import android.app.ActivityManager;

import c0.s.c.h;

public final class ActivityManagerMemoryProvider implements MemoryProvider {
	public final ActivityManager activityManager;
	
	public ActivityManagerMemoryProvider(ActivityManager activityManager) {
		h.e(activityManager, "activityManager");
		this.activityManager = activityManager;
	}
	
	@Override
	public long getTotalMemory() {
		// A fresh MemoryInfo is filled on every call, so nothing is cached.
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// totalMem is in bytes.
		return memoryInfo.totalMem;
	}
}
