/*
 * Checks that Preferences, once given the application, keeps strings, ints and booleans in the
 * default SharedPreferences, reads them back with a default, and that remove makes a key fall back
 * to its default.
 */
package com.elvera.yunlianshangjia.utils;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void keepsEachTypeInTheDefaultPreferences() {
        // Called before any put or get; the static calls below depend on it.
        Preferences.newInstance(RuntimeEnvironment.getApplication());
        Preferences.putSharedPreferences("sp_user", "{\"uuid\":7}");
        Preferences.putSharedPreferences("count", 3);
        Preferences.putSharedPreferences("flag", true);

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Read straight from the platform's default preferences, which shows Preferences writes
        // there and not to a file of its own.
        assertEquals("{\"uuid\":7}", shared.getString("sp_user", ""));
        assertEquals(3, Preferences.getSharedPreferences("count", 0));
        assertEquals(true, Preferences.getSharedPreferences("flag", false));

        Preferences.remove("count");
        assertEquals(0, Preferences.getSharedPreferences("count", 0));
    }
}
