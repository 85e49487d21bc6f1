/*
 * A Volley request whose response body is read as XML into an instance of the given class using a
 * Simple XML Persister, optionally built with a Matcher for custom value transforms. The body is
 * first turned into a string by DPRequest's getResponseString and then deserialized into
 * mResponseType. A successful result carries Volley cache metadata parsed from the response
 * headers. Any encoding or parsing failure is returned as a VolleyError rather than thrown.
 * setMatcher must be called before parsing to take effect.
 */
package com.zenririo.dpanda.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zenririo.dpanda.util.DPLog;

import java.io.UnsupportedEncodingException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.Matcher;

public class DPXmlRequest<T> extends DPRequest<T> {

	private final Class<T> mResponseType;
	private Matcher mMatcher;
	
	public DPXmlRequest(Class<T> responseType, int requestType, String requestUrl,
            Listener<T> listener, ErrorListener errorListener) {
		this(responseType, requestType, requestUrl, -1, listener, errorListener);
	}
	
	public DPXmlRequest(Class<T> responseType, int requestType, String requestUrl, int lifetime,
            Listener<T> listener, ErrorListener errorListener) {
		super(requestType, requestUrl, lifetime, listener, errorListener);
		mResponseType = responseType;
	}

	public void setMatcher(Matcher matcher) {
		mMatcher = matcher;
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		
		Response<T> parsedResponse = null;
		
		// get string response
		String responseString = "";
		try {
		
			responseString = getResponseString(response);
			
		} catch (UnsupportedEncodingException e) {
			DPLog.e(e);
			return Response.error(new VolleyError(e));
		}
		
		// parse string response
		Serializer serializer = null;
		
		// A new Persister is built for each response, so a matcher set before parsing is picked
		// up.
		if (mMatcher == null)
			serializer = new Persister();
		else
			serializer = new Persister(mMatcher);
		
		try {
			T data = serializer.read(mResponseType, responseString);
			parsedResponse = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
		}catch(Exception e){
			parsedResponse =  Response.error(new VolleyError(e));
		}
		
		return parsedResponse;
	}
}
