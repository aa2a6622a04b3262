/*
 * Builds a waterfall chart from the category dataset filled by getDataSet, passing the title, axis
 * labels, legend, tooltip and URL flags through to ChartFactory. Orientation is horizontal only
 * for "HORIZONTAL", compared without case; threeD is not read, and without a collection chart
 * keeps its previous value.
 */
package org.sf.charttaglibs.charts;

import javax.servlet.jsp.JspException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 可以接受任意JavaBeans集合并且有一个或者多个属性和从集合中绘制一个Waterfall chart 的标签
 *
 * 
 */
public class WaterfallTag extends CategoryBasedChart {

	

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
			
			chart = ChartFactory.createWaterfallChart(title, 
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
