/*
 * Integer attribute ids for alpha, font selection and downloadable font provider settings, held as
 * compile-time constants.
 */
package unnamed;

public final class ThemeAttrs {
    public static final int alpha = 2130968622;
    public static final int font = 2130968871;
    public static final int fontProviderAuthority = 2130968873;
    public static final int fontProviderCerts = 2130968874;
    public static final int fontProviderFetchStrategy = 2130968875;
    public static final int fontProviderFetchTimeout = 2130968876;
    public static final int fontProviderPackage = 2130968877;
    public static final int fontProviderQuery = 2130968878;
    public static final int fontStyle = 2130968879;
    public static final int fontVariationSettings = 2130968880;
    public static final int fontWeight = 2130968881;
    /**
     * ttcIndex selects one font within a TrueType collection file.
     */
    public static final int ttcIndex = 2130969379;
}
