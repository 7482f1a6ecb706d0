/*
 * Compile-time defaults for the pattern lock view; the length bounds mean a valid pattern touches
 * four or five of the nine grid points.
 */
package com.wellaza.applock.lockview;

/**
 * 默认设置
 *
 */
public class Defaults {
	public static final int GRID_LENGTH					= 3;										// 点阵数量，默认3X3
	
	public static final String HIGHLIGHT_MODE			= "first";									// 高亮模式
	
	public static final boolean EXITED_HARD				= false;									// 是否启用“手动退出”，默认是否
	
	public static final int PATTERN_MIN					= 4;										// 绘制密码最少4个点
	
	public static final int PATTERN_MAX					= 5;										// 绘制密码最多五个点
	
	public static final boolean REMIND_OF_SEPARATION	= true;										// 是否单独提示“点数过少”、“点数重复”等情形，false为统一提示“密码错误”
	
	public static final boolean TACTILE_FEEDBACK		= false;									// 是否启用触感反馈
}
