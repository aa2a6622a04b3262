/*
 * Maps fixed message keys to English text, filled once in a static block when the class loads, and
 * formats lookups through the getMessage overloads. Each overload appends its arguments as quoted,
 * labelled values after the text, and an unknown key yields null. Instances hold no state of their
 * own and all share the one static map.
 */
package org.sf.charttaglibs.utils;

import java.util.HashMap;
import java.util.Map;

/*
 * The {@code Message} is used to print the messages of the tags.
 *
 */
public class Message {

	/**
	 * Raw map from key string to message text, written only by the static block and read
	 * afterwards.
	 */
	private static final Map message = new HashMap();
	
	static{
		
		message.put ("lookup.scope", "Scope not found");
		message.put ("lookup.bean", "Bean not found in scope");
		message.put ("lookup.bean.any", "Bean not found in any scope");
		message.put ("lookup.access", "Property not found for bean");
		message.put ("lookup.argument", "Property not found for bean");
		message.put ("lookup.target", "Property not found for bean");
		message.put ("lookup.method", "Method not found for bean");
		
		message.put ("write.io", "Input/Output Error");
		
		message.put ("getter.property","No geeter method for property in bean");
		message.put ("getter.access","No geeter method for property in bean");
		message.put ("getter.result","No geeter method for property in bean");
		message.put ("getter.method","No geeter method for property in bean");
		// A key put a second time keeps the later text.
		message.put ("getter.property","No geeter method for property in bean");
		message.put ("getter.bean","No geeter method for bean in bean");
		
		message.put ("baseChartTag.iterator","Iterator error over collection in BaseChartTag.java");
		
		message.put ("integer.not.valid","The field must be integer");
		message.put ("item.null","The field is null!!");
		
		message.put ("color.format","The field must be in hexadecimal format #FFFFFF");
		
	}
	
	public Message(){
		
		
	}
	
	public String getMessage(String key,Object param_0,Object param_1,Object param_2){
		String value=null;
		if (message.containsKey(key)){
			// String concatenation renders a null argument as null, so
			// getMessage("item.null","a",null,"c") gives "The field is null!! (param_0:'a',
			// param_1:'null', param_2:'c')".
			value=message.get(key).toString()+" (param_0:'"+param_0+"'"+", param_1:'"+param_1+"'"+", param_2:'"+param_2+"')";
		}
		
		return value;
	}
	
	public String getMessage(String key,Object param_0,Object param_1){
		String value=null;
		if (message.containsKey(key)){
			value=message.get(key).toString()+" (param_0:'"+param_0+"'"+", param_1:'"+param_1+"')";
		}
		
		return value;
	}
	
	public String getMessage(String key,Object param_0){
		String value=null;
		if (message.containsKey(key)){
			value=message.get(key).toString()+" (param_0:'"+param_0+"')";
		}
		
		return value;
	}
	
	public String getMessage(String key){
		String value=null;
		if (message.containsKey(key)){
			// Returns the bare text with no parameter suffix.
			value=message.get(key).toString();
		}
		return value;
	}
	
}
