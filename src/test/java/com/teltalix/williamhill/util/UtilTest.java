/*
 * Checks small helpers one by one: AES text encryption and its round trip, SHA-1 hex output, long
 * preferences, the tablet check and the listener built by AnimationBuilder.
 */
package com.teltalix.williamhill.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aesRoundTripsAndOtherKeyDoesNot() throws Exception {
        // The ä and the space check that the text survives encryption and decryption as UTF-8.
        String secret = AesCipher.encrypt("p\u00e4ss word".getBytes("UTF-8"), "first key");
        assertNotEquals("p\u00e4ss word", secret);
        assertEquals("p\u00e4ss word", AesCipher.decrypt(secret, "first key"));
        String other;
        // A wrong key may throw BadPaddingException or decrypt to other bytes; either passes as
        // long as the original text is not returned.
        try {
            other = AesCipher.decrypt(secret, "second key");
        } catch (javax.crypto.BadPaddingException e) {
            other = null;
        }
        assertNotEquals("p\u00e4ss word", other);
    }

    @Test
    public void sha1IsLowerCaseHex() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtil.sha1Hex("abc", context));
        // Each byte becomes two lower-case digits read as unsigned: 0 gives 00, 15 gives 0f,
        // (byte) 160 gives a0 and 255 gives ff.
        assertEquals("000fa0ff", HashUtil.toHex(new byte[] {0, 15, (byte) 160, (byte) 255}));
    }

    @Test
    public void longPreferencesAndTabletByScreenSize() {
        // A key never set reads as 0.
        assertEquals(0, PrefsUtil.getLongPreference(context, "k"));
        PrefsUtil.setLongPreference(context, "k", 42L);
        assertEquals(42, PrefsUtil.getLongPreference(context, "k"));
        assertFalse(PrefsUtil.isTablet(context));
        // The tablet check follows the screen size: the default is not a tablet and the large
        // qualifier is.
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(PrefsUtil.isTablet(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void animationListenerShowsHidesAndStartsChainedAnimation() {
        View show = new View(context);
        View hide = new View(context);
        View chained = new View(context);
        show.setVisibility(View.GONE);
        Animation next = new AlphaAnimation(0, 1);
        ViewAnimationListener listener = new AnimationBuilder().setShowView(show).setHideView(hide)
                .chainAfter(chained, next).build();
        // At start both views are made visible; at end the hide view becomes INVISIBLE and the
        // chained view gets the next animation.
        listener.onAnimationStart(null);
        assertEquals(View.VISIBLE, show.getVisibility());
        assertEquals(View.VISIBLE, hide.getVisibility());
        listener.onAnimationEnd(null);
        assertEquals(View.INVISIBLE, hide.getVisibility());
        assertSame(next, chained.getAnimation());
    }
}
