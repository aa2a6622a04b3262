/*
 * Base for category charts: subclasses call getDataSet, which reads three bean properties from
 * each element of the named collection (one naming the category, one the series and one the value)
 * and fills a DefaultCategoryDataset for a ChartFactory method. The attribute fields hold property
 * names, not data, and are filled through the setters before initChart runs. release puts them
 * back to their defaults.
 */
package org.sf.charttaglibs.charts;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;
import org.jfree.data.category.DefaultCategoryDataset;
import org.sf.charttaglibs.BaseChartTag;

/**
 * 类别型图表基类，是能够返回DefaultCategoryDataset 并有三个属性分别是目录、序列和值的图表标签的基类
 *
 */
public abstract class CategoryBasedChart extends BaseChartTag {

	
	/**collection属性，注意与collection  name的区别*/
	protected String collection = null;

	/**category属性，目录对象:collection 属性对象的属性名称，string等于：property，property是目录对象的属性名称*/
	protected String category = null;

	/**serie属性，序列属性对象的属性名，string等于:property，property是序列属性对象的属性名*/
	protected String serie = null;

	/**value属性，值对象:collection 属性对象的属性名称，string等于: property，property是值对象的属性名称*/
	protected String value = null;

	//轴向标签设置
	/** Domain axis名称(横轴标签) */
	protected String domainAxisLabel = null;
	/** Range axis 名称(纵轴标签) */
	protected String rangeAxisLabel = null;

	/** Direction of the plot(打印水平位置) */
	protected String plotOrientation = null;
	/** 决定是否画3D chart的标志*/
	protected boolean threeD = false;
	
	
	/**
	 * 获取数据集，返回DefaultCategoryDataset 数据集
	 *
	 */
	protected DefaultCategoryDataset getDataSet() throws JspException {
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();

		if (this.collection != null){
			// Each element must expose the category property; a getter that is missing,
			// inaccessible or throws becomes a JspException built from the messages resource with
			// the property and collection names.
			Iterator collIterator = getIterator(this.collection, null);
			while (collIterator.hasNext()){

				Object bean = collIterator.next();
			
				Object cat = null;
				
				// ser starts as the series property name so the error messages below can name it;
				// when no serie attribute is given it becomes "" and every value falls into one
				// series called "".
				Object ser = serie;
				
				Object val = null;
				try{
					cat = BeanUtils.getProperty(bean, this.category);
					if (cat == null) cat = "";
				}catch (IllegalAccessException e){
					throw new JspException(messages.getMessage("getter.access", this.category, this.collection));
				}catch (InvocationTargetException e){
					Throwable t = e.getTargetException();
					throw new JspException(messages.getMessage("getter.result", this.category, t.toString()));
				}catch (NoSuchMethodException e){
					throw new JspException(messages.getMessage("getter.method", this.category, this.collection));
				}
				
				try{
					if (serie != null)
					ser = BeanUtils.getProperty(bean, this.serie);
					if (ser == null) ser = "";
				}catch (IllegalAccessException e){
					throw new JspException(messages.getMessage("getter.access", ser, this.collection));
				}catch (InvocationTargetException e){
					Throwable t = e.getTargetException();
					throw new JspException(messages.getMessage("getter.result", ser, t.toString()));
				}catch (NoSuchMethodException e){
					throw new JspException(messages.getMessage("getter.method", ser, this.collection));
				}
				try{
					if (value != null)
					val = BeanUtils.getProperty(bean, this.value);
					// A null or absent value stays null, which the chart leaves as a gap.
				}catch (IllegalAccessException e){
					throw new JspException(messages.getMessage("getter.access", this.value, this.collection));
				}catch (InvocationTargetException e){
					Throwable t = e.getTargetException();
					throw new JspException(messages.getMessage("getter.result", this.value, t.toString()));
				}catch (NoSuchMethodException e){
					throw new JspException(messages.getMessage("getter.method", this.value, this.collection));
				}

				// The value text is parsed with new Float, so "12.5" gives 12.5f, while
				// non-numeric text ends the tag with a NumberFormatException rather than a
				// JspException. A repeated series and category pair replaces the earlier value:
				// series "S" and category "A" with 3 then 5 leaves 5.
				dataset.setValue(val == null ? null : new Float(val.toString()), ser.toString(), cat.toString());
				
			}
		}
		return dataset;
	}

	/**
	 * 对象释放
	 *
	 */
	public void release() {
		// Tag handlers can be pooled and reused, so every attribute returns to its field default
		// after the parent's own reset.
		super.release();
		this.collection = null;
		this.category = null;
		this.serie = null;
		this.value = null;
		this.domainAxisLabel = null;
		this.rangeAxisLabel = null;
		this.plotOrientation = null;
		this.threeD = false;
	}

	/**
	 * 获取category属性
	 *
	 */
	public String getCategory() {
		return this.category;
	}

	/**
	 * 设置category属性
	 *
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * 获取collection属性
	 *
	 */
	public String getCollection() {
		return this.collection;
	}

	/**
	 * 设置collection属性
	 *
	 */
	public void setCollection(String collection) {
		this.collection = collection;
	}

	/**
	 * 获取domainAxisLabel属性
	 *
	 */
	public String getDomainAxisLabel() {
		return this.domainAxisLabel;
	}

	/**
	 * 设置domainAxisLabel属性
	 *
	 */
	public void setDomainAxisLabel(String domainAxisLabel) {
		this.domainAxisLabel = domainAxisLabel;
	}

	/**
	 * 获取plotOrientation属性
	 *
	 */
	public String getPlotOrientation() {
		return this.plotOrientation;
	}

	/**
	 * 设置plotOrientation属性
	 *
	 */
	public void setPlotOrientation(String plotOrientation) {
		// Only the text HORIZONTAL, in any case, turns the chart sideways; any other value, or
		// none, gives a vertical plot.
		this.plotOrientation = plotOrientation;
	}

	/**
	 * 获取rangeAxisLabel属性
	 *
	 */
	public String getRangeAxisLabel() {
		return this.rangeAxisLabel;
	}

	/**
	 * 设置rangeAxisLabel属性
	 *
	 */
	public void setRangeAxisLabel(String rangeAxisLabel) {
		this.rangeAxisLabel = rangeAxisLabel;
	}

	/**
	 * 获取serie属性
	 *
	 */
	public String getSerie() {
		return this.serie;
	}

	/**
	 * 设置serie属性
	 *
	 */
	public void setSerie(String serie) {
		this.serie = serie;
	}

	/**
	 * 获取threeD属性
	 *
	 */
	public boolean getThreeD() {
		return this.threeD;
	}

	/**
	 * 设置threeD属性
	 *
	 */
	public void setThreeD(boolean threeD) {
		// Of the tags here, BarTag, LineTag and StackedBarTag read threeD; the area, stacked area
		// and waterfall tags draw flat charts whatever it holds.
		this.threeD = threeD;
	}

	/**
	 * 获取value属性
	 *
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * 设置value属性
	 *
	 */
	public void setValue(String value) {
		this.value = value;
	}


}
