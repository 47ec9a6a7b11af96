package unnamed;

/**
 * accept may throw any Exception, so callers must catch or declare it.
 */
public interface Consumer<T> {
    void accept(T string) throws Exception;
}
