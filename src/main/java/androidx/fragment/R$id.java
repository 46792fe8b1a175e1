/*
 * Groups three fixed integer identifier constants in one class.
 */
package androidx.fragment;

public final class R$id {
    public static final int fragment_container_view_tag = 2131362239;
    public static final int special_effects_controller_view_tag = 2131362698;
    public static final int visible_removing_fragment_view_tag = 2131362890;

    /**
     * The private constructor blocks instantiation, so the constants are reached only through the
     * class.
     */
    private R$id() {
    }
}
