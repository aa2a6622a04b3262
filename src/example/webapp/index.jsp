<%@ page contentType="text/html; charset=UTF-8" import="java.util.*" %>
<%@ taglib uri="http://www.sf.org/charttaglibs" prefix="chart" %>
<%
	// Sales by quarter and region; BeanUtils reads a Map's keys as a bean's properties.
	String[][] rows = {{"Q1", "East", "120"}, {"Q2", "East", "150"}, {"Q3", "East", "90"}, {"Q4", "East", "180"},
			{"Q1", "West", "80"}, {"Q2", "West", "110"}, {"Q3", "West", "130"}, {"Q4", "West", "100"}};
	List<Map<String, Object>> sales = new ArrayList<Map<String, Object>>();
	for (String[] row : rows) {
		Map<String, Object> sale = new HashMap<String, Object>();
		sale.put("quarter", row[0]);
		sale.put("region", row[1]);
		sale.put("amount", Double.valueOf(row[2]));
		sales.add(sale);
	}
	pageContext.setAttribute("sales", sales);
%>
<html>
<head><title>charttaglibs example</title></head>
<body>
<h1>Sales by quarter and region</h1>
<h2>bar, horizontal</h2>
<chart:bar collection="sales" category="quarter" serie="region" value="amount" title="Bar"
	domainAxisLabel="Quarter" rangeAxisLabel="Amount" plotOrientation="horizontal"/>
<h2>line, no legend</h2>
<chart:line collection="sales" category="quarter" serie="region" value="amount" title="Line" createLegend="false"/>
<h2>area, with a subtitle</h2>
<chart:area collection="sales" category="quarter" serie="region" value="amount" title="Area"
	subtitle="East and West, all quarters" subtitlePosition="top"/>
<h2>stacked area</h2>
<chart:stackedArea collection="sales" category="quarter" serie="region" value="amount" title="Stacked area"/>
<h2>stacked bar, 3D, with tooltips</h2>
<chart:stackedBar collection="sales" category="quarter" serie="region" value="amount" title="Stacked bar"
	threeD="true" createTooltip="true"/>
<h2>waterfall, no serie: one series, the last bean of a quarter wins</h2>
<chart:waterfall collection="sales" category="quarter" value="amount" title="Waterfall"/>
<h2>pie, one slice exploded (JFreeChart draws no exploded slice in 3D), anticlockwise</h2>
<chart:pie collection="sales" category="quarter" value="amount" title="Pie"
	explodePosition="1" explodePercent="0.2" rotation="anticlockwise"/>
<h2>ring</h2>
<chart:ring collection="sales" category="region" value="amount" title="Ring" width="400"/>
</body>
</html>
