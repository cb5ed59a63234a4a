package com.melmebex.huiyi.common.jsbrige;

import com.melmebex.huiyi.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BridgeUtil {
	
	final static String hybridPrefix = "hybrid://";
	final static String hybridPortPattern = "hybrid://jsbrige:(\\d+)/";
	final static String emptyString = "";
	final static String underscore = "_";
	final static String questionMarkRegex = "\\?";
	final static String questionMark = "?";
	final static String fetchQueueScript = "javascript:WebViewJavascriptBridge._fetchQueue();";
	public final static String javascriptPrefix = "javascript:";

	public static String buildEventJson(String eventName){
        return "{type:\"event\",name:\""+eventName+"\"}";
    }

	/**
	 * The result is a JavaScript object literal with unquoted keys and single-quoted values, not
	 * strict JSON. Values are escaped for use inside single-quoted strings.
	 */
	public static String buildResultJson(String ret,String msg){
        return String.format("{ret:'%s',msg:'%s'}",escapeJsString(ret),escapeJsString(msg));
    }

	/**
	 * A null input stays null, and String.format then writes it as the text null.
	 */
	private static String escapeJsString(String s){
		if(s==null)
			return null;
		return s.replace("\\","\\\\").replace("'","\\'").replace("\n","\\n").replace("\r","\\r")
				.replace("\u2028","\\u2028").replace("\u2029","\\u2029");
	}

	public static String buildFailureJson(String msg){
	    return String.format("{ret:'FAILURE',msg:'%s'}",msg==null?"执行失败":msg);
    }

    public static String buildSuccessJson(String data){
	    // With null data the data key is left out rather than written as data:'null'.
	    if(data==null)
	        return "{ret:'SUCCESS'}";
	    else
	        return String.format("{ret:'SUCCESS',data:'%s'}",escapeJsString(data));
    }

    public static String buildUndefinedJson(String msg){
        return String.format("{ret:'UNDEFINED',msg:'%s'}",msg==null?"未定义":msg);
    }

	/**
	 * The text after the first '?' is the data; further '?' characters are put back when the parts
	 * are rejoined, so f?a?b yields a?b. Returns null when no text follows a '?', because split
	 * drops trailing empty parts.
	 */
	public static String getDataFromJsBridge(String url){
		String result = url.replaceFirst(hybridPortPattern, emptyString);
		System.out.println(result);
		String[] split = result.split(questionMarkRegex);

		for(String data:split){
			Logger.log("BridgeUtil", "Data:" + data);
		}

		if(split.length>=2)
		{
			StringBuilder builder = new StringBuilder();
			for(int i=1;i< split.length;i++){
				if(i!=1)
					builder.append(questionMark);
				builder.append(split[i]);
			}
			return builder.toString();
		}
		return null;
	}

	public static String getFunctionFromJsBridge(String url){
		String result = url.replaceFirst(hybridPortPattern, emptyString);
		Logger.log("BridgeUtil", "getFunctionFromJsBridge:" + result);
		String[] split = result.split(questionMarkRegex);
		for(String data:split){
			Logger.log("BridgeUtil", "Function-data:" + data);
		}
		// split returns an empty array only when the remainder is nothing but '?' characters,
		// which is the one case that gives null.
		if(split.length>=1)
			return split[0];
		return null;
	}

	public static String getCallbackId(String url){
		Pattern pattern = Pattern.compile(hybridPortPattern);
		Matcher matcher = pattern.matcher(url);
		// find matches anywhere in the url, not only at its start.
		return matcher.find() ? matcher.group(1) : null;
	}

	public static String stripCallSyntax(String methodName) {
		// Example: javascript:lib.windvane.setTitle('x'); becomes setTitle. The greedy regex
		// removes from the first '(' to the last ');' on a line.
		String processedName = methodName.replace("javascript:lib.windvane.", "");
		processedName=processedName.replaceAll("\\(.*\\);", "");
		return processedName;
	}

}
