/*
 * Shared integer constants for the keyboard: layout states, command and edit codes, key codes that
 * equal character values, emoji values, and background theme codes. Key implements the interface
 * to use the constants unqualified. CandidateView picks button colours from the theme codes.
 */
package net.brasatia.touchone.cellphone.Keyboard;

/**
 * The command values all start at 0x110000, one above the highest Unicode code point 0x10FFFF, so
 * they can never equal a character value held by the KEYCODE_ or emoji constants.
 */
public interface IKeyCode {
	// define layout state
	public final static int KEYBOARD_MAIN 		= 0x00110001;
	/**
	 * Layout states run 0x00110001 to 0x00110005; the emoji layout is 0x0011000F, just past the
	 * edit direction codes.
	 */
	public final static int KEYBOARD_CAPON 		= 0x00110002;
	public final static int KEYBOARD_SYMBOL 	= 0x00110003;	
	public final static int KEYBOARD_EDIT   	= 0x00110004;	
	public final static int KEYBOARD_SHIFT  	= 0x00110005;
	public final static int KEYBOARD_EMOJI  	= 0x0011000F;	
	
	// function keys
	public final static int COMMAND_LONG_PRESSED	= 0x00110011;
	/**
	 * The reserved gesture codes follow COMMAND_LONG_PRESSED in order, 0x00110012 to 0x00110015.
	 */
	public final static int RESERVED_GESTURE_1 		= 0x00110012;
	public final static int RESERVED_GESTURE_2 		= 0x00110013;
	public final static int RESERVED_GESTURE_3 		= 0x00110014;
	public final static int RESERVED_GESTURE_4 		= 0x00110015;
	
	// define specific keycodes for mXXXClickedCode/mXXXSwipeUpCode/...
	public final static int KEYCODE_NULL = 0;
	/**
	 * The punctuation, digit, letter and control KEYCODE_ values equal their ASCII codes, e.g.
	 * space 32 and newline 10. KEYCODE_NULL is 0, the same value Key.getSwipeCode returns when a
	 * key has no code.
	 */
	public final static int KEYCODE_SHIFT_OUT = 14;
	public final static int KEYCODE_SHIFT_IN = 15;
	public final static int KEYCODE_BACKSPACE = 8;
	/**
	 * Same value as KEYCODE_BACKSPACE, so the two cannot both be case labels in one switch.
	 */
	public final static int BACKSPACE_ACTION = 8; // backspace pressed action
	public final static int KEYCODE_SPACE = 32;
	public final static int KEYCODE_RIGHTBRACKET = 41;
	public final static int KEYCODE_PLUS = 43;
	public final static int KEYCODE_COMMA = 44;
	public final static int KEYCODE_MINUS = 45;
	public final static int KEYCODE_LEFTBRACKET = 40;
	public final static int KEYCODE_SLASH = 47;
	
	/**
	 * Digits are consecutive, so subtracting KEYCODE_0 gives the digit, e.g. KEYCODE_7 minus
	 * KEYCODE_0 is 7.
	 */
	public final static int KEYCODE_0 = 48;
	public final static int KEYCODE_1 = 49;
	public final static int KEYCODE_2 = 50;
	public final static int KEYCODE_3 = 51;
	public final static int KEYCODE_4 = 52;
	public final static int KEYCODE_5 = 53;
	public final static int KEYCODE_6 = 54;
	public final static int KEYCODE_7 = 55;
	public final static int KEYCODE_8 = 56;
	public final static int KEYCODE_9 = 57;

	public static final int KEYCODE_AND = 38;
	public static final int KEYCODE_AT = 64;

	
	public final static int KEYCODE_COLON = 58;
	
	

	public final static int KEYCODE_PERCENT = 37;
	public final static int KEYCODE_DOLLAR = 36;
	public final static int KEYCODE_DOUBLEQUOTE = 34;

	public final static int KEYCODE_EQUAL = 61;
	
	public final static int KEYCODE_EXCLAMATION = 33;
	public final static int KEYCODE_QUESTIONMARK = 63;
	
	/**
	 * Upper-case letters run without gaps from 65 to 90.
	 */
	public final static int KEYCODE_A = 65;
	public final static int KEYCODE_B = 66;
	public final static int KEYCODE_C = 67;
	public final static int KEYCODE_D = 68;
	public final static int KEYCODE_E = 69;
	public final static int KEYCODE_F = 70;
	public final static int KEYCODE_G = 71;
	public final static int KEYCODE_H = 72;
	public final static int KEYCODE_I = 73;
	public final static int KEYCODE_J = 74;
	public final static int KEYCODE_K = 75;
	public final static int KEYCODE_L = 76;
	public final static int KEYCODE_M = 77;
	public final static int KEYCODE_N = 78;
	public final static int KEYCODE_O = 79;
	public final static int KEYCODE_P = 80;
	public final static int KEYCODE_Q = 81;
	public final static int KEYCODE_R = 82;
	public final static int KEYCODE_S = 83;
	public final static int KEYCODE_T = 84;
	public final static int KEYCODE_U = 85;
	public final static int KEYCODE_V = 86;
	public final static int KEYCODE_W = 87;
	public final static int KEYCODE_X = 88;
	public final static int KEYCODE_Y = 89;
	public final static int KEYCODE_Z = 90;
	
	public final static int KEYCODE_BACKSLASH = 92;
	
	
	public final static int KEYCODE_NEWLINE = 10;
	public static final int KEYCODE_ASTERISK = 42;
	
	/**
	 * Each lower-case code is its upper-case code plus 32, e.g. KEYCODE_a is 97, which is 65 plus
	 * 32.
	 */
	public final static int KEYCODE_a = 97;
	public final static int KEYCODE_b = 98;
	public final static int KEYCODE_c = 99;
	public final static int KEYCODE_d = 100;
	public final static int KEYCODE_e = 101;
	public final static int KEYCODE_f = 102;
	public final static int KEYCODE_g = 103;
	public final static int KEYCODE_h = 104;
	public final static int KEYCODE_i = 105;
	public final static int KEYCODE_j = 106;
	public final static int KEYCODE_k = 107;
	public final static int KEYCODE_l = 108;
	public final static int KEYCODE_m = 109;
	public final static int KEYCODE_n = 110;
	public final static int KEYCODE_o = 111;
	public final static int KEYCODE_p = 112;
	public final static int KEYCODE_q = 113;
	public final static int KEYCODE_r = 114;
	public final static int KEYCODE_s = 115;
	public final static int KEYCODE_t = 116;
	public final static int KEYCODE_u = 117;
	public final static int KEYCODE_v = 118;
	public final static int KEYCODE_w = 119;
	public final static int KEYCODE_x = 120;
	public final static int KEYCODE_y = 121;
	public final static int KEYCODE_z = 122;
	public static final int KEYCODE_WAVE = 126;
	public static final int KEYCODE_HASH = 35;
	public static final int KEYCODE_DASH = 95;
	public final static int KEYCODE_SINGLEQUOTE = 39;
	public static final int KEYCODE_PERIOD = 46;
	public static final int KEYCODE_SEMICOLON = 59;
	
	/**
	 * EDIT_RIGHT works out to 0x0011000E, completing the run 0x0011000B to 0x0011000E.
	 */
	public static final int EDIT_UP = 0x0011000B;
	public static final int EDIT_DOWN = 0x0011000C;
	public static final int EDIT_LEFT = 0x0011000D;
	public static final int EDIT_RIGHT = EDIT_UP + 3;
	
	/**
	 * SELECT through CUT take 0x00110006 to 0x0011000A. SELECT plus 5 to 8 gives 0x0011000B to
	 * 0x0011000E, the same values as EDIT_UP to EDIT_RIGHT, so the two direction sets compare
	 * equal.
	 */
	public static final int EDITKEY_SELECT = 0x00110006;
	public static final int EDITKEY_SELECTALL = EDITKEY_SELECT + 1;
	public static final int EDITKEY_COPY = EDITKEY_SELECT + 2;
	public static final int EDITKEY_PASTE = EDITKEY_SELECT + 3;
	public static final int EDITKEY_CUT = EDITKEY_SELECT + 4;
	public static final int EDITKEY_UP = EDITKEY_SELECT + 5;
	public static final int EDITKEY_DOWN = EDITKEY_SELECT + 6;
	public static final int EDITKEY_LEFT = EDITKEY_SELECT + 7;
	public static final int EDITKEY_RIGHT = EDITKEY_SELECT + 8;

	
	/**
	 * These values lie below 0x110000, in the character range, unlike the command codes above.
	 */
	public static final int KEYCODE_EMOJI_21 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_20 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_19 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_18 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_17 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_16 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_15 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_14 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_13 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_12 = 0x01f60a; 
	public static final int KEYCODE_EMOJI_11 = 0x01f60b;
	public static final int KEYCODE_EMOJI_10 = 0x01f607;
	public static final int KEYCODE_EMOJI_9 = 0x01f608;	
	public static final int KEYCODE_EMOJI_8 = 0x01f633;
	public static final int KEYCODE_EMOJI_7 = 0x01f61d;	
	public static final int KEYCODE_EMOJI_6 = 0x01f60e;	
	public static final int KEYCODE_EMOJI_5 = 0x01f64c;	
	public static final int KEYCODE_EMOJI_4 = 0x01f618;	
	public static final int KEYCODE_EMOJI_3 = 0x01f60d;
	public static final int KEYCODE_EMOJI_2 = 0x01f602;
	public static final int KEYCODE_EMOJI_1 = 0x01f60a;
	public static final int KEYCODE_EMOJI_0 = 0x01f603;
	
	// background themes
	public static final int THEME_DEFAULT = 0;
	/**
	 * CandidateView gives DEFAULT and BLUE the same colours and leaves buttons unchanged for any
	 * code outside 0–3.
	 */
	public static final int THEME_CLASSIC_BLACK = 1;
	public static final int THEME_BLUE = 2;
	public static final int THEME_WHITE = 3;
}
