/*
 * Holds integer identifiers for string entries as public static final constants, with no
 * behaviour, so that other code can refer to each one by name; the class only groups them and
 * cannot be instantiated.
 */
package androidx.appcompat;

public final class R$string {
    /**
     * Each initializer is a compile-time constant, so Java inlines the value into any class that
     * reads it, and a changed number reaches those classes only when they are recompiled. The
     * values from here through the collapse description rise one apart (2131951618, then
     * 2131951619), and all shown values are distinct.
     */
    public static final int abc_action_bar_home_description = 2131951618;
    public static final int abc_action_bar_up_description = 2131951619;
    public static final int abc_action_menu_overflow_description = 2131951620;
    public static final int abc_action_mode_done = 2131951621;
    public static final int abc_activity_chooser_view_see_all = 2131951622;
    public static final int abc_activitychooserview_choose_application = 2131951623;
    public static final int abc_capital_off = 2131951624;
    public static final int abc_capital_on = 2131951625;
    public static final int abc_menu_alt_shortcut_label = 2131951626;
    public static final int abc_menu_ctrl_shortcut_label = 2131951627;
    public static final int abc_menu_delete_shortcut_label = 2131951628;
    public static final int abc_menu_enter_shortcut_label = 2131951629;
    public static final int abc_menu_function_shortcut_label = 2131951630;
    public static final int abc_menu_meta_shortcut_label = 2131951631;
    public static final int abc_menu_shift_shortcut_label = 2131951632;
    public static final int abc_menu_space_shortcut_label = 2131951633;
    public static final int abc_menu_sym_shortcut_label = 2131951634;
    public static final int abc_prepend_shortcut_label = 2131951635;
    public static final int abc_search_hint = 2131951636;
    public static final int abc_searchview_description_clear = 2131951637;
    public static final int abc_searchview_description_query = 2131951638;
    public static final int abc_searchview_description_search = 2131951639;
    public static final int abc_searchview_description_submit = 2131951640;
    public static final int abc_searchview_description_voice = 2131951641;
    public static final int abc_shareactionprovider_share_with = 2131951642;
    public static final int abc_shareactionprovider_share_with_application = 2131951643;
    public static final int abc_toolbar_collapse_description = 2131951644;
    /**
     * Sits outside the consecutive run above: 2131952134 minus the previous entry's 2131951644 is
     * 490.
     */
    public static final int search_menu_title = 2131952134;

    /**
     * With the class final, this private constructor leaves no way to create or subclass it, so
     * the constants are only read statically.
     */
    private R$string() {
    }
}
