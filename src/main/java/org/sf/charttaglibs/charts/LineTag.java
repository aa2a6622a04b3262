/*
 * Builds a line chart, flat or 3D according to threeD, from the category dataset that getDataSet
 * fills out of the bean collection. plotOrientation chooses horizontal only for "HORIZONTAL" in
 * any case. When no collection is set, nothing is built and chart keeps its earlier value.
 */
package org.sf.charttaglibs.charts;

import javax.servlet.jsp.JspException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 可以接受任意JavaBeans集合并且有一个或者多个属性和从集合中绘制一个line chart 的标签
 *
 * 
 */
public class LineTag extends CategoryBasedChart {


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
			
			// createLineChart3D gets exactly the same dataset and arguments, so switching threeD
			// changes only the rendering.
			if (threeD){
				chart = ChartFactory.createLineChart3D(title, 
													   domainAxisLabel, 
													   rangeAxisLabel,
													   dataset,   
													   po,
													   createLegend,
													   createTooltip,
													   createUrl);
			}else{
				chart = ChartFactory.createLineChart(title, 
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

}
