/*
 * Turns a script stream into statements by reading UTF-8 characters one at a time, closing the
 * current statement at each ';' and keeping only pieces that are non-blank after trimming. A read
 * or decode failure is rethrown as a StorageException that keeps the original cause.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Splits an SQL script (a raw resource) into its statements at each ';'.
 */
public class SqlScripts {

    public static ArrayList<String> readStatements(InputStream in) throws StorageException {
        ArrayList<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            int c;
            while ((c = reader.read()) != -1) {
                if (c != ';') {
                    current.append((char) c);
                    continue;
                }
                if (!current.toString().trim().isEmpty()) statements.add(current.toString().trim());
                current.setLength(0);
            }
        } catch (Exception e) {
            throw new StorageException(e.getMessage(), e);
        }
        // Text after the final ';' is kept too, so "a; b" gives ["a", "b"].
        if (!current.toString().trim().isEmpty()) statements.add(current.toString().trim());
        return statements;
    }
}
