package app.disposable;

/**
 * Something that holds running requests and can cancel them all.
 */
public interface DisposableOwner {
    void dispose();
}
