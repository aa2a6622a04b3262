/*
 * Builds a stacked bar chart, flat or 3D by threeD, from the category dataset getDataSet fills;
 * series in the same category share one bar, piled in series order. plotOrientation gives a
 * horizontal chart only for "HORIZONTAL" in any case and vertical otherwise, and no chart is built
 * without a collection.
 */
package org.sf.charttaglibs.charts;

import javax.servlet.jsp.JspException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 可以接受任意JavaBeans集合并且有一个或者多个属性和从集合中绘制一个Stacked Bar chart 的标签
 *
 */
public class StackedBarTag extends CategoryBasedChart {


	
	/**
	 * 初始化图形的方法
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
			
			// Both branches pass identical arguments, so switching threeD changes only the
			// rendering.
			if (threeD){
				chart = ChartFactory.createStackedBarChart3D(title, 
															 domainAxisLabel, 
															 rangeAxisLabel,
															 dataset,   
															 po,
															 createLegend,
															 createTooltip,
															 createUrl);
			}else{
				chart = ChartFactory.createStackedBarChart(title, 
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
