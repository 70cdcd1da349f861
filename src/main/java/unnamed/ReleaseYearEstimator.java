package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Estimates a device year from memory, core count and maximum CPU frequency. The result is
 * computed once and kept for the process.
 */
public class ReleaseYearEstimator
{
  private static volatile Integer cachedReleaseYear;
  
  public static int getReleaseYear(Context paramContext)
  {
    // Memory above 536870912 and up to 1073741824 matches no branch below, so j keeps this 2011.
    int j = 2011;
    // Stays -1 when no component yields an estimate.
    int m = -1;
    // Double-checked locking; the volatile field makes the cached Integer visible to other threads
    // once set.
    if (cachedReleaseYear == null) {
      synchronized (ReleaseYearEstimator.class)
      {
        if (cachedReleaseYear == null)
        {
          long l = MemoryInfo.getTotalMemory(paramContext);
          if (l == -1L)
          {
            // Without a memory reading, take the median of the per-component estimates.
            ArrayList<Integer> localArrayList = new ArrayList<Integer>();
            int i = MemoryInfo.getCoreCount();
            int k;
            if (i <= 0) {
              k = -1;
            } else if (i == 1) {
              k = 2008;
            } else if (i <= 3) {
              k = 2011;
            } else {
              k = 2012;
            }
            addIfKnown(localArrayList, k);
            long l1 = MemoryInfo.getMaxCpuFrequency();
            if (l1 == -1L) {
              k = -1;
            } else if (l1 <= 528000L) {
              k = 2008;
            } else if (l1 <= 620000L) {
              k = 2009;
            } else if (l1 <= 1020000L) {
              k = 2010;
            } else if (l1 <= 1220000L) {
              k = 2011;
            } else if (l1 <= 1520000L) {
              k = 2012;
            } else if (l1 <= 2020000L) {
              k = 2013;
            } else {
              k = 2014;
            }
            addIfKnown(localArrayList, k);
            long l2 = MemoryInfo.getTotalMemory(paramContext);
            if (l2 <= 0L) {
              j = -1;
            } else if (l2 <= 201326592L) {
              j = 2008;
            } else if (l2 <= 304087040L) {
              j = 2009;
            } else if (l2 <= 536870912L) {
              j = 2010;
            } else if (l2 > 1073741824L) {
              if (l2 <= 1610612736L) {
                j = 2012;
              } else if (l2 <= 2147483648L) {
                j = 2013;
              } else {
                j = 2014;
              }
            }
            addIfKnown(localArrayList, j);
            if (!localArrayList.isEmpty())
            {
              Collections.sort(localArrayList);
              // Odd count takes the middle value: [2008, 2010, 2012] gives 2010. Even count
              // averages the two middle values, rounding down: [2010, 2013] gives 3 / 2 = 1, plus
              // 2010 = 2011.
              if ((localArrayList.size() & 0x1) == 1)
              {
                m = localArrayList.get(localArrayList.size() / 2).intValue();
              }
              else
              {
                int n = localArrayList.size() / 2 - 1;
                int i1 = localArrayList.get(n).intValue();
                m = (localArrayList.get(n + 1).intValue() - localArrayList.get(n).intValue()) / 2 + i1;
              }
            }
          }
          else if (l <= 805306368L)
          {
            m = MemoryInfo.getCoreCount() <= 1 ? 2009 : 2010;
          }
          else if (l <= 1073741824L)
          {
            m = MemoryInfo.getMaxCpuFrequency() < 1300000L ? 2011 : 2012;
          }
          else if (l <= 1610612736L)
          {
            m = MemoryInfo.getMaxCpuFrequency() < 1800000L ? 2012 : 2013;
          }
          else if (l <= 2147483648L)
          {
            m = 2013;
          }
          else if (l <= 3221225472L)
          {
            m = 2014;
          }
          else
          {
            m = 2015;
          }
          cachedReleaseYear = Integer.valueOf(m);
        }
      }
    }
    return cachedReleaseYear.intValue();
  }
  
  /**
   * -1 marks an unknown component, which is left out of the median.
   */
  private static void addIfKnown(ArrayList<Integer> paramArrayList, int paramInt)
  {
    if (paramInt != -1) {
      paramArrayList.add(Integer.valueOf(paramInt));
    }
  }
}
