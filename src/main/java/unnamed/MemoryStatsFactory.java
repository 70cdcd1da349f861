/*
 * Measures device memory on first access. Total RAM comes from ActivityManager; available and
 * total bytes of the data partition come from StatFs, with the total as block size times block
 * count.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

final class MemoryStatsFactory extends LazyValue {
	@Override
	protected final Object create() {
		MemoryStats result = new MemoryStats();
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		AppContext.getActivityManager().getMemoryInfo(memoryInfo);
		result.totalMemory = memoryInfo.totalMem;

		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		result.availableStorage = stat.getAvailableBytes();
		long blockSize = stat.getBlockSizeLong();
		// Below API 18, the int block count is widened to long before the multiply.
		long totalBlocks = Build.VERSION.SDK_INT >= 18
				? stat.getBlockCountLong() : stat.getBlockCount();
		result.totalStorage = blockSize * totalBlocks;
		return result;
	}
}
