/*
 * Builds a flat or 3D bar chart from the bean collection, choosing the factory by threeD and the
 * orientation from plotOrientation. Before building, it installs a font theme on ChartFactory;
 * afterwards it sets the domain and range axis fonts on the finished CategoryPlot. All of this
 * runs only when collection is set; otherwise chart keeps its previous value.
 */
package org.sf.charttaglibs.charts;

import java.awt.Font;

import javax.servlet.jsp.JspException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.StandardChartTheme;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 可以接受任意JavaBeans集合并且有一个或者多个属性和从集合中绘制一个bar chart 的标签
 *
 */
public class BarTag extends CategoryBasedChart {

	
	/**
	 * 初始化图形，实现了BaseChartTag的initChart()抽象方法
	 *
	 */
	public void initChart() throws JspException {
		if (collection != null){
			StandardChartTheme mChartTheme = new StandardChartTheme("CN");

			mChartTheme.setExtraLargeFont(new Font("黑体",Font.BOLD,20)); //设置标题字体
			mChartTheme.setLargeFont(new Font("宋体",Font.BOLD,15));//设置轴向字体
			mChartTheme.setRegularFont(new Font("宋体",Font.BOLD,15));//设置图例字体
			// setChartTheme is static, so this theme stays in force for every later ChartFactory
			// chart, including charts from tags that never set a theme.
			ChartFactory.setChartTheme(mChartTheme);


			getIterator(collection, null);
			
			DefaultCategoryDataset dataset = getDataSet();
		
			chart = null;
			PlotOrientation po =null;
			if (plotOrientation!=null && plotOrientation.equalsIgnoreCase("HORIZONTAL")){
				po = PlotOrientation.HORIZONTAL;	
			}else{
				po = PlotOrientation.VERTICAL;
			}
			
			if (threeD){
				chart = ChartFactory.createBarChart3D(title, 
													  domainAxisLabel, 
													  rangeAxisLabel,
													  dataset,   
													  po,
													  createLegend,
													  createTooltip,
													  createUrl);
			}else{
				chart = ChartFactory.createBarChart(title, 
														domainAxisLabel, 
														rangeAxisLabel,
														dataset,   
														po,
														createLegend,
														createTooltip,
														createUrl);
			}

		/**轴向标签以及轴向字体的设置*/
		CategoryPlot mPlot = (CategoryPlot) chart.getPlot();

		// These calls must come after the chart exists because they change its axes directly,
		// replacing the axis fonts the theme gave with plain 15-point ones.
		CategoryAxis mDomainAxis = mPlot.getDomainAxis();
		mDomainAxis.setLabelFont(new Font("宋体",Font.PLAIN,15));
		mDomainAxis.setTickLabelFont(new Font("宋体",Font.PLAIN,15));
		ValueAxis mValueAxis = mPlot.getRangeAxis();
		mValueAxis.setLabelFont(new Font("宋体",Font.PLAIN,15));
		mValueAxis.setTickLabelFont(new Font("宋体",Font.PLAIN,15));
		}

	}

}
