package com.opera.android.custom_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The setup screens move on when the progress wave reaches the steps they wait for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaveProgressTest {
    private final List<Integer> reached = new ArrayList<>();

    @Test
    public void eachStepIsReportedOnceWhenTheWaveReachesIt() {
        WaveView wave = new WaveView(RuntimeEnvironment.getApplication());
        wave.setProgress(0.15f);
        wave.setProgressListener(reached::add, new int[]{0, 50, 100});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0), reached);

        wave.animateProgress(0.5f, 1000, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList(0, 50), reached);
        assertFalse(wave.running);

        wave.animateProgress(1f, 1000, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        wave.setProgress(1f);
        assertEquals(Arrays.asList(0, 50, 100), reached);
    }

    @Test
    public void onlyADrainLowersTheWave() {
        WaveView wave = new WaveView(RuntimeEnvironment.getApplication());
        wave.setProgress(0.6f);
        wave.animateProgress(0.2f, 100, false);
        assertFalse(wave.running);
        assertEquals(0.6f, wave.getProgress(), 0f);

        wave.animateProgress(0f, 100, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, wave.getProgress(), 0f);
    }
}
