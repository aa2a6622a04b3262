package org.sf.charttaglibs;

/**
 * 常量包
 *
 */
public interface Constant {
	/** 画图servlet URL地址 */
	public static final String SERVLET_URL = "/servlet/DisplayChart?filename=";
	/** 默认图表标题位置 */
	public static final String DEFAULT_TITLE_POSITION = "TOP";
	/** 默认图表字幕位置 */
	public static final String DEFAULT_SUBTITLE_POSITION = "BOTTOM";
	/** 默认图片宽度 */
	public static final int DEFAULT_CHART_WIDTH = 500;
	/** 默认图片高度 */
	public static final int DEFAULT_CHART_HIGHT = 300;
}
