/*
 * Holds six int constants in ascending order, skipping 2131296261;
 * default_circle_indicator_orientation gets 2131296260 in the static block, so it is not a
 * compile-time constant.
 */
package app.res;

public final class IntegerResources {

    public static final int abc_config_activityDefaultDur = 2131296256;
    public static final int abc_config_activityShortDur = 2131296257;
    public static final int cancel_button_image_alpha = 2131296258;
    public static final int config_tooltipAnimTime = 2131296259;
    public static final int default_circle_indicator_orientation;
    public static final int status_bar_notification_info_maxnum = 2131296262;

    static {
        default_circle_indicator_orientation = 2131296260;
    }
}
