package net.brasatia.touchone.cellphone;

/**
 * Defines and shares global variables.
 */
public class GlobalVariables {
	
	/**
	 * Mutable static values shared across the process. They default to a ratio of 1 and a height
	 * of 0.
	 */
	public static float RATIO_X = 1f;
	public static float RATIO_Y = 1f;
	public static int ACTUAL_SCREEN_HEIGHT = 0; 

}
