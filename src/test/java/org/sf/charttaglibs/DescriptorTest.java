/*
 * Parses the tag library descriptor from the classpath and checks each of its tag elements against
 * the class it names. Each declared attribute must match a writable JavaBean property of that
 * class, found by introspection. A missing or misspelt setter fails with Class.attribute as the
 * message.
 */
package org.sf.charttaglibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks the tag library descriptor against the tag classes, as a JSP compiler would.
 */
public class DescriptorTest {

	@Test
	public void everyTagNamesAClassWithASetterForEachAttribute() throws Exception {
		NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getResourceAsStream("/META-INF/charttaglibs.tld"))
				.getElementsByTagName("tag");
		// Exactly eight tags are expected, so adding a tag to the descriptor means changing this
		// number.
		assertEquals(8, tags.getLength());
		for (int i = 0; i < tags.getLength(); i++){
			Element tag = (Element) tags.item(i);
			Class<?> type = Class.forName(text(tag, "tag-class"));
			Set<String> writable = new HashSet<String>();
			for (PropertyDescriptor p : Introspector.getBeanInfo(type).getPropertyDescriptors()){
				// Introspection includes superclass properties, so setters inherited from
				// BaseChartTag, such as setTitle, count too.
				if (p.getWriteMethod() != null) writable.add(p.getName());
			}
			NodeList attributes = tag.getElementsByTagName("attribute");
			for (int j = 0; j < attributes.getLength(); j++){
				String name = text((Element) attributes.item(j), "name");
				assertTrue(type.getSimpleName() + "." + name, writable.contains(name));
			}
		}
	}

	/** The text of the first child element of that name. */
	private static String text(Element parent, String name) {
		// Whitespace around the text is trimmed, so indented XML still gives the plain class or
		// attribute name.
		return parent.getElementsByTagName(name).item(0).getTextContent().trim();
	}

}
