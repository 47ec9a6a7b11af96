/*
 * Creates Typeface objects from font resources or font provider results by picking the entry
 * closest in weight and italic style, then loading it. findBest scores candidates of either kind
 * through a FontAttributes adapter. The file-based paths copy the font bytes into a temporary
 * file, build the Typeface from that path and delete the file in a finally block. Failures at each
 * step return null instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TypefaceCreator {

    public interface FontAttributes<T> {
        int getWeight(T entry);

        boolean isItalic(T entry);
    }

    /**
     * Target weight is 700 when style has BOLD, else 400; score is twice the weight distance plus
     * 1 for an italic mismatch, so italic only separates equal weight distances. For BOLD, weight
     * 700 scores 0 and 600 scores 200; the first lowest score wins, and an empty array returns
     * null.
     */
    public static <T> T findBest(T[] array, int style, FontAttributes<T> attrs) {
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean targetItalic = (style & Typeface.ITALIC) != 0;

        T best = null;
        int bestScore = Integer.MAX_VALUE;
        for (T item : array) {
            int score = Math.abs(attrs.getWeight(item) - targetWeight) * 2;
            score += attrs.isItalic(item) == targetItalic ? 0 : 1;

            if (best == null || bestScore > score) {
                best = item;
                bestScore = score;
            }
        }
        return best;
    }

    public final FontFileResourceEntry findBestEntry(FontFamilyFilesResourceEntry family, int style) {
        return findBest(family.getEntries(), style, new FontAttributes<FontFileResourceEntry>() {
            @Override
            public int getWeight(FontFileResourceEntry entry) {
                return entry.getWeight();
            }

            @Override
            public boolean isItalic(FontFileResourceEntry entry) {
                return entry.isItalic();
            }
        });
    }

    public Typeface createFromFontInfo(Context context, FontFamilyFilesResourceEntry family,
                                       Resources resources, int style) {
        // A family with no entries gives null here.
        FontFileResourceEntry font = findBestEntry(family, style);
        if (font == null) {
            return null;
        }

        return TypefaceCompat.createFromResourcesFontFile(context, resources,
                font.getResourceId(), font.getFileName(), style);
    }

    /**
     * The resource is copied to a temp file because Typeface.createFromFile reads from a path; the
     * file is deleted even when copying or creation fails.
     */
    public Typeface createFromResourceFile(Context context, Resources resources, int id, String path, int style) {
        File tmpFile = TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            if (!TypefaceCompatUtil.copyToFile(tmpFile, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    public Typeface createFromFontInfoArray(Context context, CancellationSignal cancellationSignal,
                                            FontInfo[] fonts, int style) {
        // Checked first because findBestFontInfo returns null for an empty array, and best.getUri()
        // would then throw.
        if (fonts.length < 1) {
            return null;
        }

        FontInfo best = findBestFontInfo(fonts, style);
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(best.getUri());
            return createFromInputStream(context, is);
        } catch (IOException e) {
            return null;
        } finally {
            TypefaceCompatUtil.closeQuietly(is);
        }
    }

    public Typeface createFromInputStream(Context context, InputStream is) {
        File tmpFile = TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            // A false copy or a RuntimeException from createFromFile yields null.
            if (!TypefaceCompatUtil.copyToFile(tmpFile, is)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Uses the same scoring as findBestEntry, adapted to the weight and italic values of provider
     * FontInfo results.
     */
    public FontInfo findBestFontInfo(
            FontInfo[] fonts, int style) {
        return findBest(fonts, style, new FontAttributes<FontInfo>() {
            @Override
            public int getWeight(FontInfo entry) {
                return entry.getWeight();
            }

            @Override
            public boolean isItalic(FontInfo entry) {
                return entry.isItalic();
            }
        });
    }
}
