/*
 * Source of one long total-memory figure, implemented by ActivityManagerMemoryProvider.
 */
package app.hearing.memory;

public interface MemoryProvider {
	public long getTotalMemory();
}
