/*
 * Checks under Robolectric that EffectConfig's name and tip follow the current effect id, starting
 * at id 0, and that ids outside 0 to 7 are refused.
 */
package com.android.skiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectConfigTest {
    @Test
    public void namesAndTipsFollowTheEffectIds() {
        EffectConfig config = new EffectConfig(RuntimeEnvironment.getApplication());
        assertEquals("Smooth", config.GetName());
        assertEquals("Softens the skin", config.GetTip());

        // Id 7 is the last accepted id; 8 is the first refused one.
        assertTrue(config.SetCurrentEffect(7));
        assertEquals("Warm", config.GetName());
        assertEquals("Warm yellow tones", config.GetTip());
        assertTrue(config.SetCurrentEffect(3));
        assertEquals("Cartoon", config.GetName());
        assertEquals("Draws like an ink painting", config.GetTip());
    }

    @Test
    public void refusesIdsOutsideTheList() {
        EffectConfig config = new EffectConfig(RuntimeEnvironment.getApplication());
        // Id 5 is set first so the refused ids 8 and -1 can be shown to leave the effect at 5
        // rather than reset it.
        config.SetCurrentEffect(5);
        assertFalse(config.SetCurrentEffect(8));
        assertFalse(config.SetCurrentEffect(-1));
        assertEquals(5, config.GetCurrentEffect());
        assertEquals("Distort", config.GetName());
    }
}
