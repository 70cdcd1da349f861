/*
 * Estimates a device's release year from total memory, CPU core count and maximum CPU frequency.
 * The year is worked out once and kept in a volatile static, so later calls return it without
 * taking new readings. When the memory reading is -1, the year is the median of whichever
 * per-component estimates are known. Otherwise memory picks a year band, and core count or
 * frequency splits the lower bands.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public class ReleaseYearEstimator
{
  private static volatile Integer cachedReleaseYear;
  
  public static int getReleaseYear(Context context)
  {
    // Memory above 536870912 and up to 1073741824 matches no branch below, so memoryYear keeps this 2011.
    int memoryYear = 2011;
    // Stays -1 only on the fallback path, when no component gives an estimate.
    int year = -1;
    // The check runs once without the lock and again inside it, so threads racing on the first
    // call compute and store the year only once.
    if (cachedReleaseYear == null) {
      synchronized (ReleaseYearEstimator.class)
      {
        if (cachedReleaseYear == null)
        {
          long totalMemory = MemoryInfo.getTotalMemory(context);
          if (totalMemory == -1L)
          {
            // Without a memory reading, take the median of the per-component estimates.
            ArrayList<Integer> estimates = new ArrayList<Integer>();
            int coreCount = MemoryInfo.getCoreCount();
            int componentYear;
            // Example: 4 or more cores give 2012, 2 or 3 give 2011 and 1 gives 2008. Zero or fewer
            // counts as unknown and is left out.
            if (coreCount <= 0) {
              componentYear = -1;
            } else if (coreCount == 1) {
              componentYear = 2008;
            } else if (coreCount <= 3) {
              componentYear = 2011;
            } else {
              componentYear = 2012;
            }
            addIfKnown(estimates, componentYear);
            // Example: 1300000 falls in the band above 1220000 and up to 1520000, so it gives
            // 2012.
            long maxFrequency = MemoryInfo.getMaxCpuFrequency();
            if (maxFrequency == -1L) {
              componentYear = -1;
            } else if (maxFrequency <= 528000L) {
              componentYear = 2008;
            } else if (maxFrequency <= 620000L) {
              componentYear = 2009;
            } else if (maxFrequency <= 1020000L) {
              componentYear = 2010;
            } else if (maxFrequency <= 1220000L) {
              componentYear = 2011;
            } else if (maxFrequency <= 1520000L) {
              componentYear = 2012;
            } else if (maxFrequency <= 2020000L) {
              componentYear = 2013;
            } else {
              componentYear = 2014;
            }
            addIfKnown(estimates, componentYear);
            // Memory is read a second time here, and a reading of zero or below counts as unknown.
            long memory = MemoryInfo.getTotalMemory(context);
            if (memory <= 0L) {
              memoryYear = -1;
            } else if (memory <= 201326592L) {
              memoryYear = 2008;
            } else if (memory <= 304087040L) {
              memoryYear = 2009;
            } else if (memory <= 536870912L) {
              memoryYear = 2010;
            } else if (memory > 1073741824L) {
              if (memory <= 1610612736L) {
                memoryYear = 2012;
              } else if (memory <= 2147483648L) {
                memoryYear = 2013;
              } else {
                memoryYear = 2014;
              }
            }
            addIfKnown(estimates, memoryYear);
            if (!estimates.isEmpty())
            {
              Collections.sort(estimates);
              // An odd count takes the middle value, so 2008, 2010, 2012 gives 2010.
              if ((estimates.size() & 0x1) == 1)
              {
                year = estimates.get(estimates.size() / 2).intValue();
              }
              else
              {
                int middle = estimates.size() / 2 - 1;
                int lower = estimates.get(middle).intValue();
                // An even count averages the two middle values with integer division. For example,
                // 2011 and 2014 give (2014 - 2011) / 2 + 2011 = 2012.
                year = (estimates.get(middle + 1).intValue() - estimates.get(middle).intValue()) / 2 + lower;
              }
            }
          }
          else if (totalMemory <= 805306368L)
          {
            // With memory up to 805306368 bytes, one core or fewer gives 2009 and more cores give
            // 2010.
            year = MemoryInfo.getCoreCount() <= 1 ? 2009 : 2010;
          }
          else if (totalMemory <= 1073741824L)
          {
            year = MemoryInfo.getMaxCpuFrequency() < 1300000L ? 2011 : 2012;
          }
          else if (totalMemory <= 1610612736L)
          {
            year = MemoryInfo.getMaxCpuFrequency() < 1800000L ? 2012 : 2013;
          }
          else if (totalMemory <= 2147483648L)
          {
            year = 2013;
          }
          else if (totalMemory <= 3221225472L)
          {
            year = 2014;
          }
          else
          {
            year = 2015;
          }
          // A -1 result is cached as well, so later calls return -1 without rereading.
          cachedReleaseYear = Integer.valueOf(year);
        }
      }
    }
    return cachedReleaseYear.intValue();
  }
  
  private static void addIfKnown(ArrayList<Integer> estimates, int year)
  {
    // Dropping the -1 marker keeps unknown components out of the median.
    if (year != -1) {
      estimates.add(Integer.valueOf(year));
    }
  }
}
