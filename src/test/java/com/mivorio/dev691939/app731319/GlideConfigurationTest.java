/*
 * Checks that the Glide instance created for the application prefers ARGB_8888 decoding, reading
 * the setting through reflection.
 */
package com.mivorio.dev691939.app731319;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    @Test
    public void glideDecodesInArgb8888OnceItStarts() throws Exception {
        // The first Glide.get builds the shared instance, so the format it holds is the one set
        // when it starts.
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Glide 3 keeps the format to itself.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
    }
}
