/*
 * Holds device RAM and data-partition storage totals, in bytes.
 */
package unnamed;

final class MemoryStats {
	public long totalMemory;
	public long totalStorage;
	public long availableStorage;

	MemoryStats() {}
}
