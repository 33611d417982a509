package statistics.listener;

/**
 * Receives one result; requestCode tells the listener which request produced it.
 */
public interface ValueListener<T> {
    public void onResult(T result, int requestCode);
}
