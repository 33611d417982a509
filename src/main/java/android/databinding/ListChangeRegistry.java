package android.databinding;

import android.support.v4.util.Pools;

/**
 * Callback registry for list changes. Range details travel in pooled ListChanges objects, so each
 * notification avoids a new allocation. Callbacks must not keep the ListChanges after returning, because
 * it goes back to the pool and is reused.
 */
public class ListChangeRegistry extends CallbackRegistry<ObservableList.OnListChangedCallback,
        ObservableList, ListChangeRegistry.ListChanges> {

    private static final int ALL = 0;
    private static final int CHANGED = 1;
    private static final int INSERTED = 2;
    private static final int MOVED = 3;
    private static final int REMOVED = 4;

    /**
     * Keeps up to 10 spare range objects. Any released beyond that are left to the garbage
     * collector.
     */
    private static final Pools.SynchronizedPool<ListChanges> sListChanges =
            new Pools.SynchronizedPool<>(10);

    private static final NotifierCallback<ObservableList.OnListChangedCallback,
            ObservableList, ListChanges> NOTIFIER_CALLBACK =
            new NotifierCallback<ObservableList.OnListChangedCallback,
                    ObservableList, ListChanges>() {
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback,
                        ObservableList sender, int notificationType, ListChanges arg) {
                    switch (notificationType) {
                        // Type ALL, and any type not listed, is reported as a whole-list change.
                        default:
                            callback.onChanged(sender);
                            break;
                        case CHANGED:
                            callback.onItemRangeChanged(sender, arg.start, arg.count);
                            break;
                        case INSERTED:
                            callback.onItemRangeInserted(sender, arg.start, arg.count);
                            break;
                        case MOVED:
                            // Moves read the target from to and the count from count, matching how
                            // acquire(start, to, count) fills them.
                            callback.onItemRangeMoved(sender, arg.start, arg.to, arg.count);
                            break;
                        case REMOVED:
                            callback.onItemRangeRemoved(sender, arg.start, arg.count);
                            break;
                    }
                }
            };

    /**
     * Notifies registered callbacks of change to the list.
     *
     * @param sender list that changed.
     */
    public void notifyChanged(ObservableList sender) {
        notifyCallbacks(sender, ALL, null);
    }

    /**
     * Notifies registered callbacks of changes in consecutive items.
     *
     * @param sender        list that changed.
     * @param positionStart and index of the first item that changed.
     * @param itemCount     The number of items that changed.
     */
    public void notifyChanged(ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, CHANGED, acquire(positionStart, 0, itemCount));
    }

    /**
     * Notifies registered callbacks of newly inserted items.
     *
     * @param sender        list that changed.
     * @param positionStart The start index of the newly inserted items.
     * @param itemCount     The number of items inserted.
     */
    public void notifyInserted(ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, INSERTED, acquire(positionStart, 0, itemCount));
    }

    /**
     * Notifies registered callbacks of a newly moved items.
     *
     * @param sender       list that changed.
     * @param fromPosition The previous position of the item before the move.
     * @param toPosition   The new position of the item after the move.
     * @param itemCount    The total number of items that were moved.
     */
    public void notifyMoved(ObservableList sender,
            int fromPosition, int toPosition, int itemCount) {
        notifyCallbacks(sender, MOVED, acquire(fromPosition, toPosition, itemCount));
    }

    /**
     * Notifies registered callbacks of consecutive items that were removed.
     *
     * @param sender        list that changed.
     * @param positionStart The position of the first item that was removed.
     * @param itemCount     The number of items that were removed.
     */
    public void notifyRemoved(ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, REMOVED, acquire(positionStart, 0, itemCount));
    }

    private static ListChanges acquire(int start, int to, int count) {
        ListChanges rangeInfo = sListChanges.acquire();
        // acquire returns null when the pool is empty, so a fresh object is made.
        if (rangeInfo == null) {
            rangeInfo = new ListChanges();
        }
        rangeInfo.start = start;
        // The target is 0 for every type except moves, and only the move case reads it.
        rangeInfo.to = to;
        rangeInfo.count = count;
        return rangeInfo;
    }

    @Override
    public synchronized void notifyCallbacks(ObservableList sender,
            int notificationType, ListChanges arg) {
        super.notifyCallbacks(sender, notificationType, arg);
        // The whole-list change passes null, so there is nothing to return to the pool. Release
        // happens only after every callback has run and while the lock is held. A nested
        // notification from inside a callback acquires its own object.
        if (arg != null) {
            sListChanges.release(arg);
        }
    }

    public ListChangeRegistry() {
        super(NOTIFIER_CALLBACK);
    }

    static class ListChanges {
        public int start;
        public int count;
        public int to;
    }
}
