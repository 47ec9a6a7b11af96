package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Internal utility class for loading font data.
 */
public class TypefaceCompatUtil {

    /**
     * Creates a unique temporary file
     */
    public static File getTempFile(Context context) {
        // The prefix uses pid and tid so concurrent threads and processes try different names.
        // After 100 names that exist or fail to create, null is returned.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(context.getCacheDir(), prefix + i);
            try {
                boolean created = file.createNewFile();
                if (created) {
                    return file;
                }
            } catch (IOException e) {
                // Failed to create file, try next.
            }
        }
        return null;
    }

    /**
     * Loads a font into a temp file and returns the ByteBuffer to it.
     * The file is deleted after the ByteBuffer has been obtained.
     */
    public static ByteBuffer copyToDirectBuffer(Context context, Resources resources, int id) {
        // The temp file is always deleted in finally. A memory mapping stays readable after its
        // file is deleted, so the returned buffer is unaffected.
        File tmpFile = getTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            boolean copied = copyToFile(tmpFile, resources, id);
            if (!copied) {
                return null;
            }
            return mmap(tmpFile);
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Memory maps the content at the given uri and returns the resulting ByteBuffer.
     */
    public static ByteBuffer mmap(Context context, CancellationSignal cancellationSignal, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // A missing file raises FileNotFoundException, which ends up as null. A cancelled
            // signal throws OperationCanceledException, which is not an IOException and propagates
            // to the caller.
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", cancellationSignal);
            if (pfd == null) {
                return null;
            }
            try {
                FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                try {
                    FileChannel channel = fis.getChannel();
                    long size = channel.size();
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                } finally {
                    // Closing the stream and descriptor does not invalidate an existing mapping.
                    fis.close();
                }
            } finally {
                pfd.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Memory maps a file, and returns the resulting ByteBuffer.
     */
    public static ByteBuffer mmap(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Quietly closes a closeable resource (e.g. a stream or file). The input may already
     * be closed and it may even be null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore.
            }
        }
    }

    /**
     * Returns false if the copy fails. The resource stream is closed in either case, and an
     * unknown id throws Resources.NotFoundException.
     */
    public static boolean copyToFile(File file, Resources resources, int id) {
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            return copyToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Copies the contents of a stream into a file.
     */
    public static boolean copyToFile(File outFile, InputStream is) {
        // Allows disk writes on this thread just for the copy. The caller's policy is restored in
        // finally, even on failure.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // false truncates any earlier content. A failed copy can leave a partial file, which
            // the caller deletes.
            os = new FileOutputStream(outFile, false);
            byte[] buffer = new byte[1024];
            int readLen = 0;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(old);
        }
    }
}
