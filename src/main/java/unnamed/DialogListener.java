package unnamed;

/**
 * Button callbacks of ConfirmDialogFragment.
 */
public interface DialogListener {
    /**
     * The confirming button; onNegative is the other one.
     */
    void onPositive();

    void onNegative();
}
