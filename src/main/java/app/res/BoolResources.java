/*
 * Holds five int constants in strictly ascending order; the last two are assigned in the static
 * initializer instead of at their declarations.
 */
package app.res;

public final class BoolResources {

	public static final int abc_action_bar_embed_tabs = 2130968576;
	public static final int abc_allow_stacked_button_bar = 2130968577;
	public static final int abc_config_actionMenuItemAllCaps = 2130968578;
	public static final int default_circle_indicator_centered;
	public static final int default_circle_indicator_snap;

	static {
		default_circle_indicator_centered = 2130968579;
		default_circle_indicator_snap = 2130968580;
	}
}
