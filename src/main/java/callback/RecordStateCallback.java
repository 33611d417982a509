package callback;

/**
 * State callback of the recording screens and of the main screen's download permission: a
 * receiver overrides only the steps it waits for.
 */
public interface RecordStateCallback {
    /**
     * The storage and microphone permissions were granted.
     */
    default void onPermissionGranted() {
    }

    /**
     * The evaluation engine and the recorder are ready.
     */
    default void onReady() {
    }

    /**
     * The action that waited for a permission can run now.
     */
    default void onAction() {
    }
}
