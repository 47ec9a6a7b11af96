package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TypefaceCreator {

    public interface FontAttributes<T> {
        int getWeight(T entry);

        boolean isItalic(T entry);
    }

    /**
     * Targets weight 400, or 700 when BOLD is set. A weight gap counts double and an italic
     * mismatch adds 1, so weight dominates: for bold italic, 700 upright scores 1 and 600 italic
     * scores 200. An empty array gives null.
     */
    public static <T> T findBest(T[] array, int style, FontAttributes<T> attrs) {
        int targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean targetItalic = (style & Typeface.ITALIC) != 0;

        T best = null;
        int bestScore = Integer.MAX_VALUE;
        for (T item : array) {
            int score = Math.abs(attrs.getWeight(item) - targetWeight) * 2;
            score += attrs.isItalic(item) == targetItalic ? 0 : 1;

            // Strict comparison keeps the earliest of equally scored entries.
            if (best == null || bestScore > score) {
                best = item;
                bestScore = score;
            }
        }
        return best;
    }

    public final a6.c findBestEntry(a6.b family, int style) {
        return findBest(family.a(), style, new FontAttributes<a6.c>() {
            @Override
            public int getWeight(a6.c entry) {
                return entry.e();
            }

            @Override
            public boolean isItalic(a6.c entry) {
                return entry.f();
            }
        });
    }

    public Typeface createFromFontInfo(Context context, a6.b family,
                                       Resources resources, int style) {
        a6.c font = findBestEntry(family, style);
        if (font == null) {
            return null;
        }

        Typeface target = h6.a(context, resources,
                font.b(), font.a(), style);
        return target;
    }

    /**
     * Copies the resource into a temporary file because Typeface.createFromFile needs a path; the
     * file is deleted on every exit.
     */
    public Typeface createFromResourceFile(Context context, Resources resources, int id, String path, int style) {
        File tmpFile = n6.a(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            if (!n6.a(tmpFile, resources, id)) {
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
                                            c7.f[] fonts, int style) {
        // Checked first because findBestFontInfo returns null for an empty array, and best.c()
        // would then throw.
        if (fonts.length < 1) {
            return null;
        }

        c7.f best = findBestFontInfo(fonts, style);
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(best.c());
            return createFromInputStream(context, is);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs whether or not opening succeeded, so is may still be null here.
            n6.a(is);
        }
    }

    /**
     * Same temporary-file route as createFromResourceFile; the file is deleted on every exit.
     */
    public Typeface createFromInputStream(Context context, InputStream is) {
        File tmpFile = n6.a(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            if (!n6.a(tmpFile, is)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    public c7.f findBestFontInfo(
            c7.f[] fonts, int style) {
        return findBest(fonts, style, new FontAttributes<c7.f>() {
            @Override
            public int getWeight(c7.f entry) {
                return entry.d();
            }

            @Override
            public boolean isItalic(c7.f entry) {
                return entry.e();
            }
        });
    }
}
