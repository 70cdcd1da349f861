/*
 * Lets native code ask whether the device is a tablet, answered by DimensionUtils.isTablet().
 */
package com.opera.android.utilities;

import android.content.Context;

import unnamed.DimensionUtils;
import unnamed.Exported;
import unnamed.ExportedClass;

@ExportedClass
class NativeDeviceFormFactor {
    @Exported
    public static boolean isTablet(Context context) {
        return DimensionUtils.isTablet();
    }
}
