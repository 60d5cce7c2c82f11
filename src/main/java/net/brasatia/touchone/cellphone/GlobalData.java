/*
 * Holds integer ids for themes and candidate styles as constants, plus mutable static scale ratios
 * (default 1) and a screen height (default 0) shared process-wide.
 */
package net.brasatia.touchone.cellphone;

public class GlobalData {
	
	// Theme Ids
	public final static int THEME_DEFAULT = 0;
	public final static int THEME_BLUE_1 = 1;
	public final static int THEME_BLUE_2 = 2;
	public final static int THEME_WHITE  = 3;
	public final static int THEME_LOGO   = 4;
	public final static int THEME_UK_FLAG= 5;
	
	// Candidate Ids
	public final static int CANDIDATE_DEFAULT= 0;
	public final static int CANDIDATE_BLACK  = 1;
	
	public static float RATIO_X = 1;
	public static float RATIO_Y = 1;
	public static int ACTUAL_SCREEN_HEIGHT = 0; 

}
