/*
 * Base for pie-style charts: getDataSet reads a category property and a value property from every
 * bean in the named collection and fills a DefaultPieDataset with one slice per distinct category,
 * which subclasses hand to ChartFactory. After a subclass has built the chart, setPlotAttribute
 * applies the explode and rotation attributes to its plot, so it must run only once chart holds a
 * pie chart. release restores all attributes to their defaults between uses.
 */
package org.sf.charttaglibs.charts;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.BeanUtils;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.util.Rotation;
import org.sf.charttaglibs.BaseChartTag;

/**
 * 饼形图表基类，是能够返回DefaultPieDataset 并有三个属性分别目录和值的图表标签的基类
 *
 */
public abstract class PieBasedChart extends BaseChartTag {

	/**collection属性，注意与collection  name的区别*/
	protected String collection = null;

	/**category属性，目录对象:collection 属性对象的属性名称，string等于：property，property是目录对象的属性名称*/
	protected String category = null;

	/**value属性，值对象:collection 属性对象的属性名称，string等于: property，property是值对象的属性名称*/
	protected String value = null;
	/**explodePosition属性,将被分割出来的图表部分的位置*/
	protected int explodePosition = 0;

	/**explodePercent属性,被分割出来的图表部分的分离比例*/
	protected float explodePercent = 0.0f;

	/** 决定是否画3D chart的标志*/
	protected boolean threeD = false;

	/**rotation属性,图表的旋转方向，顺时针还是逆时针*/
	protected String rotation = null;
	
	/**
	 * 获取数据集，返回DefaultPieDataset 数据集
	 *
	 */
	protected DefaultPieDataset getDataSet() throws JspException {
		DefaultPieDataset dataset = new DefaultPieDataset();

		if (this.collection != null){
			// Errors reading either property become JspExceptions whose message names the property
			// and the collection; a category that reads as null is stored under the key "".
			Iterator collIterator = getIterator(this.collection, null);
			
			while (collIterator.hasNext()){

				Object bean = collIterator.next();
				
				Object cat = null;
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
				// When no value attribute is set, every slice gets a null value. Value text goes
				// through new Float, so "7" becomes 7.0f, and text that is not a number escapes as
				// a NumberFormatException.
				try{
					if (value != null)
					val = BeanUtils.getProperty(bean, this.value);
					// A null or absent value stays null, and the pie draws no slice for it.
					// A repeated category replaces that slice's value instead of adding to it:
					// values 3 then 5 for "A" give one slice of 5.
					dataset.setValue(cat.toString(),val == null ? null : new Float(val.toString()));
				}catch (IllegalAccessException e){
					throw new JspException(messages.getMessage("getter.access", this.value, this.collection));
				}catch (InvocationTargetException e){
					Throwable t = e.getTargetException();
					throw new JspException(messages.getMessage("getter.result", this.value, t.toString()));
				}catch  (NoSuchMethodException e){
					throw new JspException(messages.getMessage("getter.method", this.value, this.collection));
				}

			}
		}
		return dataset;
	}

	/**
	 * Reads threeD to decide which plot class chart holds, so it must run after initChart has
	 * created chart with the same threeD value; PieTag calls it last for that reason, and RingTag
	 * never calls it.
	 */
	protected void setPlotAttribute() throws JspException {
		/**
		 * 若chart 为3D时
		 * 设置图表的旋转和被隔离部分的属性
		 */
		if (threeD){
			PiePlot3D plot = (PiePlot3D) chart.getPlot();
			// explodePosition selects the section to pull out and explodePercent how far; with
			// explodePercent left at 0.0, no section is pulled out.
			plot.setExplodePercent(getExplodePosition(), getExplodePercent());
			// Only "ANTICLOCKWISE", compared without case, reverses the direction; null or any
			// other text, such as "left", gives clockwise. The constant is on the left, so a null
			// rotation needs no check.
			if ("ANTICLOCKWISE".equalsIgnoreCase(rotation)){
				plot.setDirection(Rotation.ANTICLOCKWISE);
			}else{
				plot.setDirection(Rotation.CLOCKWISE);
			}
		/**
		 * 若chart 为2D时
		 * 设置图表的旋转和被隔离部分的属性
		 */
		}else{
			PiePlot plot = (PiePlot) chart.getPlot();
			plot.setExplodePercent(getExplodePosition(), getExplodePercent());
			if ("ANTICLOCKWISE".equalsIgnoreCase(rotation)){
				plot.setDirection(Rotation.ANTICLOCKWISE);
			}else{
				plot.setDirection(Rotation.CLOCKWISE);
			}
		}
	}
	/**
	 * 对象释放
	 *
	 */
	public void release() {
		// Tag instances may be reused, so each attribute goes back to its field default after the
		// parent's reset.
		super.release();
		this.collection = null;
		this.category = null;
		this.value = null;
		this.explodePosition = 0;
		this.explodePercent = 0.0f;
		this.threeD = false;
		this.rotation = null;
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
		this.threeD = threeD;
	}
	/**
	 * 获取explodePercent 属性
	 *
	 */
	public float getExplodePercent() {
		return this.explodePercent;
	}

	/**
	 * 设置explodePercent 属性
	 *
	 */
	public void setExplodePercent (float explodePercent) {
		this.explodePercent  = explodePercent;
	}
	/**
	 * 获取explodePosition 属性
	 *
	 */
	public int  getExplodePosition() {
		return this.explodePosition;
	}

	/**
	 * 设置explodePosition属性
	 *
	 */
	public void setExplodePosition (int explodePosition) {
		this.explodePosition  = explodePosition;
	}
	/**
	 * 获取rotation属性
	 *
	 */
	public String getRotation() {
		return this.rotation;
	}

	/**
	 * 设置rotation属性
	 *
	 */
	public void setRotation (String rotation) {
		this.rotation  = rotation;
	}

	
}
