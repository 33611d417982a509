package callback;

/**
 * Two-button dialog listener: the confirming button and the cancelling one.
 */
public interface ConfirmCancelListener {
    void onConfirm();

    void onCancel();
}
