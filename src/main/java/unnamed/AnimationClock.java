package unnamed;

import android.view.animation.AnimationUtils;

/**
 * Shared animation frame time, with a flag that marks nested batches.
 */
public final class AnimationClock {
    private static long frameTime = 0;
    /**
     * Enter and exit calls must pair up, or the batching flag never clears.
     */
    private static int batchDepth;
    private static boolean batching;
    
    /**
     * Zero marks the time as not yet read, so the first call fetches it.
     */
    public static long getFrameTime() {
        if (frameTime == 0) updateFrameTime();
        return frameTime;
    }

    public static void updateFrameTime() {
        frameTime = AnimationUtils.currentAnimationTimeMillis();
        
        // Batching ends once no batch is open.
        if (batchDepth == 0) batching = false;
    }
    
    /**
     * Opens a nested batch. The batching flag stays set until the frame time is updated
     * while no batch is open.
     */
    public static void enterBatch() {
        batchDepth++;
        batching = true;
    }
    

    public static void exitBatch() {
        batchDepth--;
    }
    
    public static boolean isBatching() {
        return batching;
    }
}
