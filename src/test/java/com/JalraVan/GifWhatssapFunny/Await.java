package com.JalraVan.GifWhatssapFunny;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work (AsyncTasks, ffmpeg) has brought the condition. */
public class Await {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (long start = System.currentTimeMillis(); !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() - start < 20000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
