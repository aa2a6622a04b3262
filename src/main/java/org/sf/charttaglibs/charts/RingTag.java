/*
 * Builds a ring chart from the pie dataset that getDataSet fills. Unlike PieTag, it sets no theme
 * or fonts and never calls setPlotAttribute, so the explode, rotation and threeD attributes have
 * no effect here.
 */
package org.sf.charttaglibs.charts;

import javax.servlet.jsp.JspException;

import org.jfree.chart.ChartFactory;
import org.jfree.data.general.DefaultPieDataset;

/**
 * 可以接受任意JavaBeans集合并且有一个或者多个属性和从集合中绘制一个ring chart 的标签
 *
 */
public class RingTag extends PieBasedChart {

	

	/**
	 * 初始化图形，实现了BaseChartTag的initChart()抽象方法
	 *
	 */
	public void initChart() throws JspException {
		if (collection != null){
			getIterator(collection, null);									
			DefaultPieDataset dataset = getDataSet();											
			chart = null;
			chart = ChartFactory.createRingChart(title, 
												 dataset,   
												 createLegend,
												 createTooltip,
												 createUrl);
				
		}
	}

}
