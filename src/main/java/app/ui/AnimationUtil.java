package app.ui;

import java.util.HashMap;

/**
 * The key names are static and not final. Changing one changes the keys used by every map built
 * after that.
 */
public final class AnimationUtil {
	public static String enterAnimName = "enter";
	public static String leaveAnimName = "leave";
	public static String enterPopAnimName = "enter_pop";
	public static String leavePopAnimName = "leave_pop";

	/**
	 * Builds a animation HashMap from the given enter, leave, enter pop and leave pop animation resources.
	 */
	public static HashMap<String, Integer> buildAnimationMap(
			Integer enter,
			Integer leave,
			Integer enterPop,
			Integer leavePop)
	{
		// Null resources are stored as null values under their keys, since HashMap allows them.
		HashMap<String, Integer> animations = new HashMap<String, Integer>();
		animations.put(enterAnimName, enter);
		animations.put(leaveAnimName, leave);
		animations.put(enterPopAnimName, enterPop);
		animations.put(leavePopAnimName, leavePop);
		return animations;
	}
}
