/*
 * Changes the locale in two ways: wrap returns a new context built with that locale, and setLocale
 * changes an existing context's resources in place. Both also set the JVM default locale.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the interface language: wrap gives a context for attachBaseContext, setLocale updates a
 * running context's resources.
 */
public class LocaleHelper {

    /**
     * The given context is left unchanged; only the returned context uses the new locale.
     */
    public static Context wrap(Context context, Locale locale) {
        Locale.setDefault(locale);
        // The configuration is copied so the live one is not changed before the new context
        // exists.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    /**
     * Acts on the context that is passed in, so strings already loaded stay as they were until
     * they are read again.
     */
    public static void setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        // updateConfiguration needs the current display metrics so that density and size are kept.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
