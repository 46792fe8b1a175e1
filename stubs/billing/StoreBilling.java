package billing;

/**
 * Stands in for the store's billing service, which can't be had here: nothing was bought, and a
 * purchase fails, as there is no store to take the payment. Only a test's own call makes it paid.
 */
public final class StoreBilling {
    private static boolean purchased;

    private StoreBilling() {
    }

    public static boolean isPurchased() {
        return purchased;
    }

    /** Returns whether the purchase completed. */
    public static boolean purchase() {
        return false;
    }

    /** For tests only. */
    public static void setPurchased(boolean paid) {
        purchased = paid;
    }
}
