/*
 * Abstract JSP tag base that builds, saves and embeds a chart when the tag ends. doEndTag first
 * calls the subclass's initChart, which must set the protected chart field. It then applies the
 * title and subtitle positions and saves the chart as a PNG through ServletUtilities for the
 * current session. Finally it prints an img element pointing at SERVLET_URL, preceded by an image
 * map when tooltips or URLs are wanted. Subclasses can read their data through getIterator, which
 * finds a named attribute in one scope or in all scopes and turns it into an Iterator. release
 * restores every instance field to its declared default.
 */
package org.sf.charttaglibs;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.RectangleEdge;
import org.sf.charttaglibs.utils.Message;

/**
 * 所有图表标签的基类，画出子类初始化的图表，保存为PNG图片并在页面中输出img标签
 *
 */
public abstract class BaseChartTag extends TagSupport implements Constant {

	/**
	 * 消息包
	 */
	protected static final Message messages = new Message();

	/** 子类initChart()创建的图表 */
	protected JFreeChart chart = null;

	/** 图表标题 */
	protected String title = "";

	/** 图表标题位置 */
	protected String titlePosition = DEFAULT_TITLE_POSITION;

	/** 图表字幕 */
	protected String subtitle = null;

	/** 图表字幕位置 */
	protected String subtitlePosition = DEFAULT_SUBTITLE_POSITION;

	/** 是否生成图例 */
	protected boolean createLegend = true;

	/** 是否生成提示 */
	protected boolean createTooltip = false;

	/** 是否生成URL */
	protected boolean createUrl = false;

	/** 图片宽度 */
	protected int width = DEFAULT_CHART_WIDTH;

	/** 图片高度 */
	protected int height = DEFAULT_CHART_HIGHT;

	/**
	 * 初始化图表，由子类实现并设置chart
	 *
	 */
	public abstract void initChart() throws JspException;

	/**
	 * 在给定范围（scope为null时在所有范围）查找名为name的对象，返回其迭代器
	 *
	 */
	protected Iterator getIterator(String name, String scope) throws JspException {
		Object bean = null;
		// With no scope, findAttribute searches page, request, session and application in turn and
		// takes the first match; a miss fails with a message naming only the bean.
		if (scope == null){
			bean = pageContext.findAttribute(name);
			if (bean == null){
				throw new JspException(messages.getMessage("lookup.bean.any", name));
			}
		}else{
			// getScope throws for an unknown scope name before any lookup, so a misspelt scope
			// fails instead of searching elsewhere.
			bean = pageContext.getAttribute(name, getScope(scope));
			if (bean == null){
				throw new JspException(messages.getMessage("lookup.bean", name, scope));
			}
		}
		// Only three shapes are accepted: a Collection gives a new iterator, an object array is
		// wrapped as a list, and an Iterator is returned as it is, so once read it stays
		// exhausted. A Map, a primitive array or any other object fails.
		if (bean instanceof Collection){
			return ((Collection) bean).iterator();
		}else if (bean instanceof Object[]){
			return Arrays.asList((Object[]) bean).iterator();
		}else if (bean instanceof Iterator){
			return (Iterator) bean;
		}
		throw new JspException(messages.getMessage("baseChartTag.iterator", name));
	}

	/**
	 * 将范围名称转换为PageContext的范围常量
	 *
	 */
	private int getScope(String scope) throws JspException {
		// Names are compared without case, so "Session" and "SESSION" both give session scope; any
		// other name throws.
		if ("page".equalsIgnoreCase(scope)){
			return PageContext.PAGE_SCOPE;
		}else if ("request".equalsIgnoreCase(scope)){
			return PageContext.REQUEST_SCOPE;
		}else if ("session".equalsIgnoreCase(scope)){
			return PageContext.SESSION_SCOPE;
		}else if ("application".equalsIgnoreCase(scope)){
			return PageContext.APPLICATION_SCOPE;
		}
		throw new JspException(messages.getMessage("lookup.scope", scope));
	}

	/**
	 * 将位置名称（TOP、BOTTOM、LEFT、RIGHT，不区分大小写）转换为RectangleEdge
	 *
	 */
	private RectangleEdge getEdge(String position) {
		// Any other value, including null, an empty string or a misspelling, falls back to TOP
		// rather than failing.
		if ("BOTTOM".equalsIgnoreCase(position)){
			return RectangleEdge.BOTTOM;
		}else if ("LEFT".equalsIgnoreCase(position)){
			return RectangleEdge.LEFT;
		}else if ("RIGHT".equalsIgnoreCase(position)){
			return RectangleEdge.RIGHT;
		}
		return RectangleEdge.TOP;
	}

	/**
	 * 画出图表，保存为PNG图片并在页面中输出img标签（需要提示或URL时同时输出图片映射）
	 *
	 */
	public int doEndTag() throws JspException {
		// initChart runs first so the chart exists before positions, subtitle and size are
		// applied; a JspException it throws, such as a failed bean lookup, passes through
		// unchanged.
		initChart();
		// Without a collection no chart is built, and nothing is written.
		if (chart == null){
			return EVAL_PAGE;
		}
		// Only the position of the chart's existing main title is changed here; its text is left
		// alone.
		chart.getTitle().setPosition(getEdge(titlePosition));
		// The subtitle is appended after any subtitles the chart already has, so it ends up last.
		if (subtitle != null){
			TextTitle sub = new TextTitle(subtitle);
			sub.setPosition(getEdge(subtitlePosition));
			chart.addSubtitle(sub);
		}
		// Either flag alone is enough; without one, info stays null and no entities are collected.
		boolean imageMap = createTooltip || createUrl;
		ChartRenderingInfo info = null;
		if (imageMap){
			info = new ChartRenderingInfo(new StandardEntityCollection());
		}
		try{
			// The returned name is the bare file name, used both in the img URL and as the image
			// map's name.
			String filename = ServletUtilities.saveChartAsPNG(chart, width, height, info, pageContext.getSession());
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			JspWriter out = pageContext.getOut();
			String usemap = "";
			if (imageMap){
				// The map is printed before the img and named after the file, and usemap points to
				// "#" plus that name. For example, a file jfreechart-123.png gives
				// usemap="#jfreechart-123.png", so each chart links to its own map.
				out.print(ChartUtilities.getImageMap(filename, info));
				usemap = " usemap=\"#" + filename + "\"";
			}
			// The context path prefix keeps the src right when the application is not deployed at
			// the root; the width and height attributes repeat the size the PNG was saved at.
			out.print("<img src=\"" + request.getContextPath() + SERVLET_URL + filename
					+ "\" width=\"" + width + "\" height=\"" + height + "\" border=\"0\"" + usemap + ">");
		}catch (IOException e){
			throw new JspException(messages.getMessage("write.io"));
		}
		return EVAL_PAGE;
	}

	/**
	 * 对象释放
	 *
	 */
	public void release() {
		// Every field goes back to the value in its declaration, the chart included, so nothing
		// from an earlier use carries into the next one.
		super.release();
		this.chart = null;
		this.title = "";
		this.titlePosition = DEFAULT_TITLE_POSITION;
		this.subtitle = null;
		this.subtitlePosition = DEFAULT_SUBTITLE_POSITION;
		this.createLegend = true;
		this.createTooltip = false;
		this.createUrl = false;
		this.width = DEFAULT_CHART_WIDTH;
		this.height = DEFAULT_CHART_HIGHT;
	}

	/**
	 * 获取title属性
	 *
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * 设置title属性
	 *
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 获取titlePosition属性
	 *
	 */
	public String getTitlePosition() {
		return this.titlePosition;
	}

	/**
	 * 设置titlePosition属性
	 *
	 */
	public void setTitlePosition(String titlePosition) {
		// Not checked here; an unknown value only becomes TOP later, in getEdge.
		this.titlePosition = titlePosition;
	}

	/**
	 * 获取subtitle属性
	 *
	 */
	public String getSubtitle() {
		return this.subtitle;
	}

	/**
	 * 设置subtitle属性
	 *
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * 获取subtitlePosition属性
	 *
	 */
	public String getSubtitlePosition() {
		return this.subtitlePosition;
	}

	/**
	 * 设置subtitlePosition属性
	 *
	 */
	public void setSubtitlePosition(String subtitlePosition) {
		// Not checked here either; unknown values become TOP, not the BOTTOM default.
		this.subtitlePosition = subtitlePosition;
	}

	/**
	 * 获取createLegend属性
	 *
	 */
	public boolean getCreateLegend() {
		return this.createLegend;
	}

	/**
	 * 设置createLegend属性
	 *
	 */
	public void setCreateLegend(boolean createLegend) {
		this.createLegend = createLegend;
	}

	/**
	 * 获取createTooltip属性
	 *
	 */
	public boolean getCreateTooltip() {
		return this.createTooltip;
	}

	/**
	 * 设置createTooltip属性
	 *
	 */
	public void setCreateTooltip(boolean createTooltip) {
		this.createTooltip = createTooltip;
	}

	/**
	 * 获取createUrl属性
	 *
	 */
	public boolean getCreateUrl() {
		return this.createUrl;
	}

	/**
	 * 设置createUrl属性
	 *
	 */
	public void setCreateUrl(boolean createUrl) {
		this.createUrl = createUrl;
	}

	/**
	 * 获取width属性
	 *
	 */
	public int getWidth() {
		return this.width;
	}

	/**
	 * 设置width属性
	 *
	 */
	public void setWidth(int width) {
		// No range check; the value goes straight to saveChartAsPNG and to the img width
		// attribute.
		this.width = width;
	}

	/**
	 * 获取height属性
	 *
	 */
	public int getHeight() {
		return this.height;
	}

	/**
	 * 设置height属性
	 *
	 */
	public void setHeight(int height) {
		this.height = height;
	}

}
