/*
 * Builds a flat or 3D pie chart from the bean collection. It installs a font theme on
 * ChartFactory, fills the pie dataset, creates the chart, sets title, legend and label fonts and
 * plot options on the result, and finally calls setPlotAttribute for explode and rotation. Nothing
 * runs when collection is unset.
 */
package org.sf.charttaglibs.charts;

import java.awt.Font;

import javax.servlet.jsp.JspException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

/**
 * 可以接受任意JavaBeans集合并且有一个或者多个属性和从集合中绘制一个pie chart 的标签
 *
 */
public class PieTag extends PieBasedChart {

	

	/**
	 * 
	 * 实现了BaseChartTag的initChart()抽象方法的初始化图表方法
	 */
	public void initChart() throws JspException {
		if (collection != null){
			StandardChartTheme mChartTheme = new StandardChartTheme("CN");

			mChartTheme.setExtraLargeFont(new Font("黑体",Font.BOLD,20)); //设置标题字体
			mChartTheme.setLargeFont(new Font("宋体",Font.BOLD,15));//设置轴向字体
			mChartTheme.setRegularFont(new Font("宋体",Font.BOLD,15));//设置图例字体
			ChartFactory.setChartTheme(mChartTheme);

			
			getIterator(collection, null);
			DefaultPieDataset dataset = getDataSet();								
			chart = null;
			if (threeD){
				chart = ChartFactory.createPieChart3D(title, 
													  dataset,   
													  createLegend,
													  createTooltip,
													  createUrl);
			}else{
				chart = ChartFactory.createPieChart(title, 
													dataset,   
													createLegend,
													createTooltip,
													createUrl);
			}

		TextTitle textTitle = chart.getTitle();
		textTitle.setFont(new Font("宋体",Font.BOLD,20));//设置图表标题字体
		// The legend is absent when createLegend is false, hence the null check.
		LegendTitle legend = chart.getLegend();
		if (legend != null){
		legend.setItemFont(new Font("宋体",Font.BOLD,20));//设置图例标题字体
		}

		// The cast holds for 3D as well, since PiePlot3D is a PiePlot; the no-data message shows
		// when the collection yields no slices.
		PiePlot pie=(PiePlot)chart.getPlot();
		pie.setLabelFont(new Font("宋体",Font.BOLD,12));//设置图形标签字体
		pie.setNoDataMessage("No data available");
		pie.setCircular(true);
		pie.setLabelGap(0.01);

		this.setPlotAttribute();
		}

	}

}
