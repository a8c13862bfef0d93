/*
 * Volley request that sends a gzipped JSON body built from a key/value store and returns the reply
 * as a String. Callers fill the store with addPostParameter or addPostHashTable before queuing the
 * request. getHeaders signs the method and the last URL segment, and getBody serialises and
 * compresses the store. parseNetworkResponse decompresses gzip replies, and deliverResponse hands
 * the text to the listener. A separate returnValuesStore lets callers attach values to the request
 * and read them back.
 */
package com.draviza.ca_analytics.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.draviza.ca_analytics.logger.LogManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.tomitribe.auth.signatures.Signature;
import org.tomitribe.auth.signatures.Signer;

public class StringRequest extends Request {
	 private static String charE = "e";
	 private final String TAG = "info_Http";
	 private final String KEY_DATE = "Date";
	 private final String KEY_SECURE_KEY = "signature";
	 private final String charC="c";
	 private final String charT="t";
	 private final String charR="r";
	
	/**
	 * Maps each constant to Volley's integer method code, which the constructor passes to super.
	 */
	public enum RequestMethod
	{
	   GET(Request.Method.GET), POST(Request.Method.POST), PUT(Request.Method.PUT), DELETE(Request.Method.DELETE);
	   int value;
	   public int getValue()
	   {
	    return value;
	   }
	   RequestMethod(int param)
	   {
	    this.value = param;
	   }
	}

	private Response.Listener listener;
	private RequestMethod requestMethod;

	private Hashtable<String,Object> returnValuesStore =null;
	/**
	 * Hashtable rejects null keys and values, which is why null values are filtered before put.
	 */
	private Hashtable<Object,Object> postParamsStore = null ;

	private String contentType=null; 
	private String dateValue;
	private String signatureValue;

   /**
    * A null value is dropped silently, so that key never appears in the JSON; a repeated key
    * replaces the earlier value.
    */
   public void addPostParameter(Object key, Object value) {
    if (value==null) return;
     if(postParamsStore==null) {
          postParamsStore = new Hashtable<Object, Object>();
     }
     postParamsStore.put(key,value);

   }
   
   /**
    * Copies every entry into the store, overwriting values for keys that are already present.
    */
   public void addPostHashTable(Hashtable<String,Object> hashTable) {
	    if (hashTable==null) return;
	     if(postParamsStore==null) {
	          postParamsStore = new Hashtable<Object, Object>();
	     }
	     postParamsStore.putAll(hashTable);
   }

   public void addReturnValue(String key, Object obj){
    if(returnValuesStore ==null) {
    	returnValuesStore = new Hashtable<String, Object>();  
    }
    returnValuesStore.put(key,obj);

   }
   /**
    * Returns null both before anything has been stored and when the key is absent.
    */
   public Object getReturnValue(String obj){
	    if (returnValuesStore==null) return null;   
      return returnValuesStore.get(obj);
   }

   /**
    * The URL is fixed here from uriSetup(uri_type); the listener is kept for deliverResponse.
    */
   public StringRequest(RequestMethod method, int uri_type, Response.Listener listener,
                        Response.ErrorListener eListener) {
    super(method.getValue(), NetworkConstants.uriSetup(uri_type), eListener);
    this.requestMethod = method;
    this.listener = listener;
   }

   @Override
   protected Response parseNetworkResponse(NetworkResponse response) {

       // Decompress
       String contentEncoding = response.headers.get("Content-Encoding");
       String data = null;
       try {
           // Either header value makes the body be treated as a gzip stream.
           if ("gzip".equals(contentEncoding) || "binary/octet stream".equals(contentEncoding)) {
               GZIPInputStream gstream = new GZIPInputStream(
                       new ByteArrayInputStream(response.data));
               InputStreamReader reader = new InputStreamReader(gstream);
               BufferedReader in = new BufferedReader(reader);
               data = "";
               // readLine strips line breaks, so a multi-line reply is joined into one line
               // without newlines.
               for (String line = null; (line = in.readLine()) != null;) {
                   data += line;
               }
               reader.close();
               in.close();
               gstream.close();
           }else {
               // Uncompressed replies are decoded with the charset named in the headers, falling
               // back to utf-8.
               data = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
           }
       } catch (IOException e) {
           // A read failure, such as a corrupt gzip stream, becomes a ParseError for the error
           // listener.
           return Response.error(new ParseError(e));
       }

       return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
   }

   @Override
   protected void deliverResponse(Object response) {
    listener.onResponse(response);
   }

   @Override
   public Map getHeaders() throws AuthFailureError {

    // Only the last path segment is signed: ".../analytics/recordDownloads" gives
    // "/recordDownloads".
    String [] methodUrlSplit = getUrl().split("/");
    String methodUrl = methodUrlSplit[methodUrlSplit.length-1];
    // Must run before the puts below, because it sets dateValue and signatureValue; if signing
    // fails, those fields keep their earlier values, which are null on the first call.
    createSecurityHeaders(requestMethod.name() , "/"+methodUrl);


    HashMap<String, String> headers = new HashMap<String, String>();
    headers.put("Content-Type", "application/json");
    headers.put("Accept-Encoding", "gzip");
    // Declares the compression that getBody applies to the body.
    headers.put("Content-Encoding", "gzip");
    headers.put(this.KEY_DATE, dateValue);
    headers.put(this.KEY_SECURE_KEY, signatureValue);
    return headers;
   }

   @Override
   public byte[] getBody() throws AuthFailureError {
       try {
           // With an empty store getPostData returns "", which still compresses to a non-empty
           // gzip stream; getBytes() uses the platform default charset.
           String data = getPostData();
           LogManager.getInstance().safeLog("VolleyNetworkRequest","Request Data : ",data, LogManager.LogLevel.INFO, LogManager.LogTo.LOCAL);
           return gzip(data.getBytes());
       } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
       }


       // Reached only when getPostData throws UnsupportedEncodingException, falling back to
       // Volley's default body.
       return super.getBody();
   }
   
   /**
    * Stays null until getPostData has run with a non-empty store.
    */
   public String getContentType() {
       return contentType;
   }
   
   @Override
   public String getBodyContentType() {
       return "application/json; charset=utf-8";
   }
   
   /**
    * Writes the JSON by hand, with key order following Hashtable enumeration rather than insertion
    * order. Keys are not escaped.
    */
   public String getPostData() throws UnsupportedEncodingException {
	     if (postParamsStore == null) return "";
	    	 StringBuilder data = new StringBuilder();
	    	Enumeration<Object> keyEnum = postParamsStore.keys();
	    	contentType = "application/json";
	         data.append("{");
	         while (keyEnum.hasMoreElements()) {
	        	Object key = keyEnum.nextElement();
	            Object value = postParamsStore.get(key);
	            // Values for "stats", "height" and "width" are appended raw and must already be
	            // valid JSON, so key "width" with value 5 becomes "width":5.
	            if("stats".equals(key)){
	            	data.append("\"").append(key).append("\"").append(":").append(value);
	            }
	            else if("height".equals(key) || "width".equals(key)){
	            	data.append("\"").append(key).append("\"").append(":").append(value);
	            }
	            else{
	            	// Every other value is quoted as a string, so key "name" with value 5 becomes
	            	// "name":"5".
	            	data.append("\"").append(key).append("\"").append(":").append(JSONObject.quote(String.valueOf(value)));
	            }
	            
	            // Adds a comma only when another key follows, so there is no trailing comma.
	            if (keyEnum.hasMoreElements()) data.append(',');
	         }
			data.append("}");
	         return data.toString();
	    }

    /**
     * Any failure is rethrown wrapped in WebbException; the finally block closes both streams
     * again and ignores errors from those closes.
     */
    public byte[] gzip(byte[] data) {
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream baos = null;

        try {
            baos = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(baos);

            gzipOutputStream.write(data);
            gzipOutputStream.flush();
            // Closing writes the gzip trailer, which toByteArray needs for a complete stream.
            gzipOutputStream.close();

            return baos.toByteArray();

        } catch (Exception ex) {
            throw new WebbException(ex);
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Exception inner) {
                    // Ignore
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception inner) {
                    // Ignore
                }
            }

        }
    }

    /**
     * Signs the "(request-target)" and "date" headers with hmac-sha256 under key id "pda". The
     * date pattern uses Locale.US, so day and month names stay English whatever the device locale
     * is.
     */
    public void createSecurityHeaders(String methodType, String methodUrl) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        String formatedDate = dateFormat.format(date);
        String signature ="";

        Signature sig = new Signature("pda", "hmac-sha256", null, "(request-target)", "date");
        java.security.Key signingKey = new SecretKeySpec("secret".getBytes(), "HmacSHA256");
        Signer signer = new Signer(signingKey, sig);

        Map<String, String> sigHeaders = new HashMap<>();
        sigHeaders.put("Date", formatedDate);

        try {
            signature = signer.sign(methodType, methodUrl, sigHeaders).toString();
            // Strips the "Signature " scheme word from the signer's output before it is stored as
            // the header value.
            signature = signature.replace("Signature ", "");

            // Both fields are set only after a successful sign, so a failure leaves the previous
            // date and signature in place for getHeaders.
            dateValue=formatedDate;
            signatureValue=signature;

			// LogTo.ALL reaches the console exactly as LOCAL does.
			LogManager.getInstance().log(TAG, "Method name : "+methodUrl + " Date "+dateValue+"Security "+signatureValue, LogManager.LogLevel.DEBUG,LogManager.LogTo.ALL);

        } catch (Exception e) {

			LogManager.getInstance().log(TAG, "Exception while creating security : Method name : "+methodUrl + " Date "+dateValue+"Security "+signatureValue, LogManager.LogLevel.ERROR,LogManager.LogTo.ALL);
        }


    }

}
