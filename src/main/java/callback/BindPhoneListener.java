package callback;

/**
 * Listener of the bind-phone prompt and of the best-history dialog's button: a receiver overrides
 * only the step it needs.
 */
public interface BindPhoneListener {
    /**
     * The user chose to bind a phone.
     */
    default void onBindPhone() {
    }

    /**
     * The dialog's button was pressed; the dialog closes after this.
     */
    default void onConfirm() {
    }
}
