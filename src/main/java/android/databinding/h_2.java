package android.databinding;

import android.support.v4.util.Pools;

/**
 * Callback registry for list changes. Range details travel in pooled a_2 objects, so each
 * notification avoids a new allocation. Callbacks must not keep the a_2 after returning, because
 * it goes back to the pool and is reused.
 */
public class h_2 extends CallbackRegistry<ObservableList.OnListChangedCallback,
        ObservableList, h_2.a_2> {

    private static final int b = 0;
    private static final int c = 1;
    private static final int d = 2;
    private static final int e = 3;
    private static final int f = 4;

    /**
     * Keeps up to 10 spare range objects. Any released beyond that are left to the garbage
     * collector.
     */
    private static final Pools.SynchronizedPool<a_2> a =
            new Pools.SynchronizedPool<>(10);

    private static final NotifierCallback<ObservableList.OnListChangedCallback,
            ObservableList, a_2> g =
            new NotifierCallback<ObservableList.OnListChangedCallback,
                    ObservableList, a_2>() {
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback,
                        ObservableList sender, int notificationType, a_2 arg) {
                    switch (notificationType) {
                        // Type b, and any type not listed, is reported as a whole-list change.
                        default:
                            callback.onChanged(sender);
                            break;
                        case c:
                            callback.a(sender, arg.a, arg.b);
                            break;
                        case d:
                            callback.b(sender, arg.a, arg.b);
                            break;
                        case e:
                            // Moves read the target from c and the count from b, matching how
                            // a(start, target, count) fills them.
                            callback.onItemRangeMoved(sender, arg.a, arg.c, arg.b);
                            break;
                        case f:
                            callback.c(sender, arg.a, arg.b);
                            break;
                    }
                }
            };

    /**
     * Notifies registered callbacks of change to the list.
     *
     * @param sender list that changed.
     */
    public void a(ObservableList sender) {
        notifyCallbacks(sender, b, null);
    }

    /**
     * Notifies registered callbacks of changes in consecutive items.
     *
     * @param sender        list that changed.
     * @param positionStart and index of the first item that changed.
     * @param itemCount     The number of items that changed.
     */
    public void a(ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, c, a(positionStart, 0, itemCount));
    }

    /**
     * Notifies registered callbacks of newly inserted items.
     *
     * @param sender        list that changed.
     * @param positionStart The start index of the newly inserted items.
     * @param itemCount     The number of items inserted.
     */
    public void b(ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, d, a(positionStart, 0, itemCount));
    }

    /**
     * Notifies registered callbacks of a newly moved items.
     *
     * @param sender       list that changed.
     * @param fromPosition The previous position of the item before the move.
     * @param toPosition   The new position of the item after the move.
     * @param itemCount    The total number of items that were moved.
     */
    public void a(ObservableList sender,
            int fromPosition, int toPosition, int itemCount) {
        notifyCallbacks(sender, e, a(fromPosition, toPosition, itemCount));
    }

    /**
     * Notifies registered callbacks of consecutive items that were removed.
     *
     * @param sender        list that changed.
     * @param positionStart The position of the first item that was removed.
     * @param itemCount     The number of items that were removed.
     */
    public void c(ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, f, a(positionStart, 0, itemCount));
    }

    private static a_2 a(int start, int target, int count) {
        a_2 rangeInfo = a.acquire();
        // acquire returns null when the pool is empty, so a fresh object is made.
        if (rangeInfo == null) {
            rangeInfo = new a_2();
        }
        rangeInfo.a = start;
        // The target is 0 for every type except moves, and only the move case reads it.
        rangeInfo.c = target;
        rangeInfo.b = count;
        return rangeInfo;
    }

    @Override
    public synchronized void notifyCallbacks(ObservableList sender,
            int notificationType, a_2 arg) {
        super.notifyCallbacks(sender, notificationType, arg);
        // The whole-list change passes null, so there is nothing to return to the pool. Release
        // happens only after every callback has run and while the lock is held. A nested
        // notification from inside a callback acquires its own object.
        if (arg != null) {
            a.release(arg);
        }
    }

    public h_2() {
        super(g);
    }

    static class a_2 {
        public int a;
        public int b;
        public int c;
    }
}
