/*
 * Builds a stacked area chart from the bean collection's category dataset, where each series'
 * values are stacked on those of the series before it within every category. Orientation is
 * horizontal only for "HORIZONTAL" in any case; threeD is ignored, and with no collection chart is
 * left unchanged.
 */
package org.sf.charttaglibs.charts;

import javax.servlet.jsp.JspException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 可以接受任意JavaBeans集合并且有一个或者多个属性和从集合中绘制一个Stacked area chart 的标签
 *
 */
public class StackedAreaTag extends CategoryBasedChart {

	

	/**
	 * 初始化图形，实现了BaseChartTag的initChart()抽象方法
	 *
	 */
	public void initChart() throws JspException {
		if (collection != null){
			getIterator(collection, null);								
			DefaultCategoryDataset dataset = getDataSet();											
			chart = null;
			PlotOrientation po =null;
			if (plotOrientation!=null && plotOrientation.equalsIgnoreCase("HORIZONTAL")){
				po = PlotOrientation.HORIZONTAL;	
			}else{
				po = PlotOrientation.VERTICAL;
			}
			
			chart = ChartFactory.createStackedAreaChart(title, 
														domainAxisLabel, 
														rangeAxisLabel,
														dataset,   
														po,
														createLegend,
														createTooltip,
														createUrl);
		}
	}

}
