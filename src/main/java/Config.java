/**
 * Device settings for a 240 by 320 screen with -6 and -7 soft keys; with benchmark 392, IS_HIGHRES
 * is true and IS_MIDRES false, so IS_LOWRES is false.
 */
class Config extends DefaultConfig {

	public static final int SOFTKEY_LEFT_VALUE = -6;
	public static final int SOFTKEY_RIGHT_VALUE = -7;

	public static final int DEVICE_WIDTH = 240;
	public static final int DEVICE_HEIGHT = 320;

	public static final int DEVICE_MEMORY = 1669632;

	public static final int BENCHMARK = 392;

	public static final boolean IS_HIGHRES = (BENCHMARK >= 70)
		|| (DEVICE_MEMORY >= 1500000);
	public static final boolean IS_MIDRES = (BENCHMARK <= 50) && (BENCHMARK > -20)
	&& (DEVICE_MEMORY >= 900000);
	public static final boolean IS_LOWRES = (!IS_HIGHRES) && (!IS_MIDRES);
}
