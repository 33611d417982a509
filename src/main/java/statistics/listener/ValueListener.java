package statistics.listener;

/**
 * Receives one item; position is the row it came from.
 */
public interface ValueListener<T> {
    public void onResult(T result, int position);
}
