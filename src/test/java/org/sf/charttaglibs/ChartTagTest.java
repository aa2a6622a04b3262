/*
 * Exercises each chart tag from start to finish on a Spring MockPageContext that holds a fixed
 * list of Sale beans under "sales". Every test goes through run, which calls the tag the way a
 * container would and returns the HTML it wrote. drawCategory and drawPie add the property setup
 * and the dataset checks for the two chart families. assertImage reads the saved PNG back from the
 * temporary directory and checks its size. The other tests change one attribute, such as
 * orientation, 3D, explosion, rotation, title positions or tooltips, and inspect the resulting
 * plot or markup through the tag's protected chart field.
 */
package org.sf.charttaglibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.servlet.jsp.JspException;

import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleEdge;
import org.jfree.util.Rotation;
import org.junit.Test;
import org.sf.charttaglibs.charts.AreaTag;
import org.sf.charttaglibs.charts.BarTag;
import org.sf.charttaglibs.charts.CategoryBasedChart;
import org.sf.charttaglibs.charts.LineTag;
import org.sf.charttaglibs.charts.PieBasedChart;
import org.sf.charttaglibs.charts.PieTag;
import org.sf.charttaglibs.charts.RingTag;
import org.sf.charttaglibs.charts.StackedAreaTag;
import org.sf.charttaglibs.charts.StackedBarTag;
import org.sf.charttaglibs.charts.WaterfallTag;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/**
 * Runs each chart tag on a mock page holding a list of sales beans.
 */
public class ChartTagTest {

	/** A bean of the collection the tags draw. */
	public static class Sale {
		/**
		 * Properties are looked up by name through the getters below; amount is a boxed Double so
		 * a bean can carry null.
		 */
		private final String quarter;
		private final String region;
		private final Double amount;

		public Sale(String quarter, String region, Double amount) {
			this.quarter = quarter;
			this.region = region;
			this.amount = amount;
		}

		public String getQuarter() { return quarter; }
		public String getRegion() { return region; }
		public Double getAmount() { return amount; }
	}

	/** The last bean has no amount, which the charts leave as a gap. */
	private static final List<Sale> SALES = Arrays.asList(new Sale("Q1", "East", 10.0), new Sale("Q2", "East", 20.0),
			new Sale("Q1", "West", 5.0), new Sale("Q3", "North", null));

	/** Runs the tag on a page holding SALES as "sales" and returns what it wrote. */
	private static String run(BaseChartTag tag) throws Exception {
		// A fresh page per call, so each run writes into its own response and earlier output never
		// shows up in the returned string.
		MockPageContext page = new MockPageContext();
		// Stored in page scope, which findAttribute reaches when a tag sets no scope.
		page.setAttribute("sales", SALES);
		tag.setPageContext(page);
		tag.doStartTag();
		// Every tag must return EVAL_PAGE, even when it draws nothing.
		assertEquals(BaseChartTag.EVAL_PAGE, tag.doEndTag());
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	/** Runs a category tag over SALES and checks the img, the PNG and the dataset. */
	private static void drawCategory(CategoryBasedChart tag) throws Exception {
		// All three values are bean property names: with serie set to region, each region becomes
		// a row and each quarter a column.
		tag.setCollection("sales");
		tag.setCategory("quarter");
		tag.setSerie("region");
		tag.setValue("amount");
		assertImage(run(tag));
		CategoryDataset data = ((CategoryPlot) tag.chart.getPlot()).getDataset();
		assertEquals(20.0, data.getValue("East", "Q2").doubleValue(), 0);
		assertEquals(5.0, data.getValue("West", "Q1").doubleValue(), 0);
		// The North bean's null amount must stay null in the dataset, not turn into zero.
		assertNull(data.getValue("North", "Q3"));
	}

	/** Runs a pie tag over SALES and checks the img, the PNG and the slices. */
	private static PiePlot drawPie(PieBasedChart tag) throws Exception {
		// Pie charts take no serie: each region is one slice, sized by amount.
		tag.setCollection("sales");
		tag.setCategory("region");
		tag.setValue("amount");
		assertImage(run(tag));
		PiePlot plot = (PiePlot) tag.chart.getPlot();
		// East appears twice, with 10.0 and then 20.0, and the slice holds 20.0, so a repeated
		// category keeps its last value instead of summing.
		assertEquals(20.0, plot.getDataset().getValue("East").doubleValue(), 0);
		assertEquals(5.0, plot.getDataset().getValue("West").doubleValue(), 0);
		assertNull(plot.getDataset().getValue("North"));
		return plot;
	}

	/** Checks that the output has an img for a PNG chart that ServletUtilities saved. */
	private static void assertImage(String html) throws Exception {
		// Pattern.quote stops characters in SERVLET_URL from acting as regex syntax. The mock
		// request's context path is empty, so src starts directly with it. The group captures the
		// file name chosen by ServletUtilities. Ending right after border rules out a usemap, and
		// 500 by 300 is the size every tag here gets, since none sets one.
		Matcher m = Pattern.compile("<img src=\"" + Pattern.quote(Constant.SERVLET_URL)
				+ "(jfreechart-[^\"]+\\.png)\" width=\"500\" height=\"300\" border=\"0\">").matcher(html);
		assertTrue(html, m.find());
		// This only passes if the PNG was saved under java.io.tmpdir with the pixel size the img
		// attributes claim.
		BufferedImage image = ImageIO.read(new File(System.getProperty("java.io.tmpdir"), m.group(1)));
		assertEquals(500, image.getWidth());
		assertEquals(300, image.getHeight());
	}

	@Test
	public void areaTagDrawsTheBeans() throws Exception {
		drawCategory(new AreaTag());
	}

	@Test
	public void barTagDrawsTheBeans() throws Exception {
		drawCategory(new BarTag());
		// Without a collection no chart is drawn and nothing is written.
		assertEquals("", run(new BarTag()));
	}

	@Test
	public void lineTagDrawsTheBeans() throws Exception {
		drawCategory(new LineTag());
	}

	@Test
	public void stackedAreaTagDrawsTheBeans() throws Exception {
		drawCategory(new StackedAreaTag());
	}

	@Test
	public void stackedBarTagDrawsTheBeans() throws Exception {
		drawCategory(new StackedBarTag());
	}

	@Test
	public void waterfallTagDrawsTheBeans() throws Exception {
		drawCategory(new WaterfallTag());
	}

	@Test
	public void pieTagDrawsTheBeans() throws Exception {
		// With no rotation set, the pie turns clockwise.
		assertEquals(Rotation.CLOCKWISE, drawPie(new PieTag()).getDirection());
	}

	@Test
	public void ringTagDrawsTheBeans() throws Exception {
		drawPie(new RingTag());
	}

	@Test
	public void onlyHorizontalTurnsThePlotAndThreeDChoosesThe3DRenderer() throws Exception {
		// "horizontal" turns the plot, and threeD swaps in BarRenderer3D.
		BarTag bar = new BarTag();
		bar.setPlotOrientation("horizontal");
		bar.setThreeD(true);
		drawCategory(bar);
		CategoryPlot plot = (CategoryPlot) bar.chart.getPlot();
		assertEquals(PlotOrientation.HORIZONTAL, plot.getOrientation());
		assertTrue(plot.getRenderer() instanceof BarRenderer3D);

		bar = new BarTag();
		// An unknown orientation does not fail: the plot stays vertical, and without threeD the
		// renderer is not the 3D one.
		bar.setPlotOrientation("sideways");
		drawCategory(bar);
		plot = (CategoryPlot) bar.chart.getPlot();
		assertEquals(PlotOrientation.VERTICAL, plot.getOrientation());
		assertFalse(plot.getRenderer() instanceof BarRenderer3D);
	}

	@Test
	public void pieExplodesASliceAndTurnsAnticlockwiseIn3D() throws Exception {
		PieTag pie = new PieTag();
		pie.setThreeD(true);
		// Slices are counted from zero in the order they were added, so 1 picks West, the second
		// region seen; only that slice is pulled out.
		pie.setExplodePosition(1);
		pie.setExplodePercent(0.25f);
		pie.setRotation("anticlockwise");
		PiePlot plot = drawPie(pie);
		assertTrue(plot instanceof PiePlot3D);
		assertEquals(0.25, plot.getExplodePercent("West"), 0.0001);
		assertEquals(0.0, plot.getExplodePercent("East"), 0);
		assertEquals(Rotation.ANTICLOCKWISE, plot.getDirection());
	}

	@Test
	public void noSeriePutsEveryRowInOneSeries() throws Exception {
		// With no serie, all beans fall into one row keyed by the empty string, so Q1 gets East's
		// 10.0 and then West's 5.0, and 5.0 remains.
		LineTag line = new LineTag();
		line.setCollection("sales");
		line.setCategory("quarter");
		line.setValue("amount");
		run(line);
		CategoryDataset data = ((CategoryPlot) line.chart.getPlot()).getDataset();
		assertEquals(Arrays.asList(""), data.getRowKeys());
		assertEquals(5.0, data.getValue("", "Q1").doubleValue(), 0);
	}

	@Test
	public void titleAndSubtitleGoWhereTheirPositionsSay() throws Exception {
		PieTag pie = new PieTag();
		pie.setTitle("Sales");
		// Only a subtitle is given, so both positions stay at their defaults: TOP for the title
		// and BOTTOM for the subtitle.
		pie.setSubtitle("2026");
		drawPie(pie);
		// The tag's subtitle is the last one, because the legend is also kept among the chart's
		// subtitles.
		TextTitle subtitle = (TextTitle) pie.chart.getSubtitle(pie.chart.getSubtitleCount() - 1);
		assertEquals(RectangleEdge.TOP, pie.chart.getTitle().getPosition());
		assertEquals("2026", subtitle.getText());
		assertEquals(RectangleEdge.BOTTOM, subtitle.getPosition());

		pie = new PieTag();
		// Positions are matched without regard to case, so "left" and "Right" both work.
		pie.setTitlePosition("left");
		pie.setSubtitle("2026");
		pie.setSubtitlePosition("Right");
		drawPie(pie);
		subtitle = (TextTitle) pie.chart.getSubtitle(pie.chart.getSubtitleCount() - 1);
		assertEquals(RectangleEdge.LEFT, pie.chart.getTitle().getPosition());
		assertEquals(RectangleEdge.RIGHT, subtitle.getPosition());
	}

	@Test
	public void aMissingCollectionOrPropertyFailsWithItsMessage() throws Exception {
		AreaTag area = new AreaTag();
		area.setCollection("nothing");
		area.setCategory("quarter");
		assertFails(area, "Bean not found in any scope");

		area = new AreaTag();
		area.setCollection("sales");
		// Sale has no getter for month, so the property lookup fails.
		area.setCategory("month");
		assertFails(area, "No geeter method for property in bean");
	}

	/** Runs the tag and checks that it fails with a message starting with the given text. */
	private static void assertFails(BaseChartTag tag, String message) throws Exception {
		try{
			run(tag);
			// fail throws an AssertionError, which the catch below does not catch, so a tag that
			// does not throw fails the test.
			fail("no JspException");
		}catch (JspException e){
			// Only the start of the message is compared, so any names added after it do not
			// matter.
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}

	@Test
	public void theImageMapIsWrittenOnlyForTooltipsOrUrls() throws Exception {
		BarTag bar = new BarTag();
		bar.setCollection("sales");
		bar.setCategory("quarter");
		bar.setValue("amount");
		// With neither tooltips nor URLs, no map is written.
		assertFalse(run(bar).contains("<map"));

		// Reusing the same instance, turning on tooltips alone is enough to get a map.
		bar.setCreateTooltip(true);
		String html = run(bar);
		// DOTALL lets .* span line breaks in the map, and the backreference requires the map id,
		// its name and the img usemap to name the same file.
		Matcher m = Pattern.compile("<map id=\"(jfreechart-[^\"]+)\" name=\"\\1\">.*<img [^>]*usemap=\"#\\1\">",
				Pattern.DOTALL).matcher(html);
		assertTrue(html, m.find());
		// With no serie, the row key is empty, which shows in the tooltip as "(, Q2) = 20".
		assertTrue(html, html.contains("title=\"(, Q2) = 20\""));
	}

}
