/*
 * Describes a download failure as a numeric type from the first block of constants plus a map of
 * diagnostic entries keyed by the string constants. Callers build an instance with a type, then
 * add to infos through addNumber, addString, addPayload and addRequest. toString turns the type
 * into a label and serializes infos to JSON through JSONUtils, so the map should keep to the value
 * types that helper accepts. addPayload reads its size cap from the HSSAgent singleton parameters
 * each time it converts a buffer.
 */
package com.cytavex.hss.downloads;

import com.cytavex.hss.HSSAgent;
import com.cytavex.hss.utils.JSONUtils;
import com.cytavex.tools.security.utils.Base64Utils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.Header;

import unnamed.RequestInfo;

public class HSSDownloadError implements Serializable{
	public static final long serialVersionUID = 4160060971707578940L;

	// generic errors
	public static final int HSS_DOWNLOAD_ERROR_DATA_CORRUPTED = 0;
	public static final int HSS_DOWNLOAD_ERROR_NETWORK = 1;
	public static final int HSS_DOWNLOAD_ERROR_MEMORY = 2;
	public static final int HSS_DOWNLOAD_ERROR_FILE_ACCESS = 3;
	public static final int HSS_DOWNLOAD_ERROR_FILE_MISSING = 4;
	public static final int HSS_DOWNLOAD_ERROR_OTHER = 5;
	public static final int HSS_DOWNLOAD_ERROR_PLAY_CODE = 6;
	public static final int HSS_DOWNLOAD_ERROR_PLAY_MESSAGE = 7;
	public static final int HSS_DOWNLOAD_ERROR_WRONG_PARAMETERS = 8;
	public static final int HSS_DOWNLOAD_ERROR_SLICE = 9;
	public static final int HSS_DOWNLOAD_ERROR_MAIN = 10;
	
	public static final int HSS_DOWNLOAD_ERROR_DRM_INFO_NOT_FOUND = 11;
	public static final int HSS_DOWNLOAD_ERROR_LICENSE_INSTALL_FAILED = 12;
	public static final int HSS_DOWNLOAD_ERROR_LICENSE_EXPIRED = 13;
	
	public static final int HSS_DOWNLOAD_ERROR_DRM_AGENT = 14;
	public static final int HSS_DOWNLOAD_ERROR_DRM_CERTIFICATES = 15;
	public static final int HSS_DOWNLOAD_ERROR_FINGERPRINT = 16;
	public static final int HSS_DOWNLOAD_ERROR_PUBLIC_KEY_MISSING = 17;
	public static final int HSS_DOWNLOAD_ERROR_DRM_NOT_SUPPORTED = 18;
	public static final int HSS_DOWNLOAD_ERROR_DEVICE_BLOCKED = 19;
	public static final int HSS_DOWNLOAD_ERROR_LICENSE_REQUEST_FAILED = 20;
	public static final int HSS_DOWNLOAD_ERROR_DRM_KID_MISMATCH = 21;
	public static final int HSS_DOWNLOAD_ERROR_LICENSE_FORMAT_INVALID = 22;
		
	// specific drm errors keys
	public static final String HSS_DOWNLOAD_ERROR_DRM_PLAYREADY = "playready";
	public static final String HSS_DOWNLOAD_ERROR_DRM_WIDEVINE = "widevine";
	public static final String HSS_DOWNLOAD_ERROR_DRM_AES = "aes";
	public static final String HSS_DOWNLOAD_ERROR_DRM_FAIRPLAY = "fairplay";
	public static final String HSS_DOWNLOAD_ERROR_DRM_MARLIN = "marlin";
	public static final String HSS_DOWNLOAD_ERROR_DRM_VERIMATRIX = "verimatrix";

	
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_NSERROR_DOMAIN = "nserror_domain";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_NSERROR_CODE = "nserror_code";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_NSERROR_DESCRIPTION = "nserror_description";
	
	// extra errors parameters
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_STEP = "step";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_PLAYCODE_ERROR = "playcode";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_DETAILS = "details";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_AVAILABLE_SPACE = "available_space";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_FILE_PATH = "file_path";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_FOLDER_PATH = "folder_path";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_DOWNLOAD_ID = "download_id";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_DRM = "drm";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_DRM_CHALLENGE = "drm_challenge";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_DRM_CUSTOM_DATA = "drm_custom_data";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_URL = "url";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_CONTENT_URL = "content_url";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_REDIRECTED_URL = "redirected_url";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_STATUS_CODE = "status_code";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_RESPONSE_HEADERS = "response_headers";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_REQUEST_HEADERS = "request_headers";
	
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD = "payload";
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD_IS_BASE64_ENCODED = "payload_b64";
	/**
	 * payload_length holds the full buffer length, not the length of the stored slice.
	 */
	public static final String HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD_LENGTH = "payload_length";
	
	// possible step values
	public static final String HSS_DOWNLOAD_ERROR_STEP_MAIN = "mainFile";
	public static final String HSS_DOWNLOAD_ERROR_STEP_SLICE = "sliceFile";
	public static final String HSS_DOWNLOAD_ERROR_STEP_EXTRA_FILE = "extraFile";
	public static final String HSS_DOWNLOAD_ERROR_STEP_LICENSE = "license";
	public static final String HSS_DOWNLOAD_ERROR_STEP_PLAY_TOKEN = "token";
	public static final String HSS_DOWNLOAD_ERROR_STEP_MANIFEST = "manifest";
	public static final String HSS_DOWNLOAD_ERROR_STEP_SEGMENTS = "segments";
	
	
	/**
	 * Error category, one of the integer constants above; toString maps it to a label.
	 */
	public int type;
	/**
	 * Raw value passed to the two-argument constructor; only a String value is also mirrored into
	 * infos.
	 */
	public Object extra;	
	
	// use a string map to allow json parsing easily
	// accepted types : String, int, long, boolean and <String, String> for headers
	public HashMap<String, Object> infos;
	
	public HSSDownloadError(int type)
	{
		infos = new HashMap<String, Object>();
		this.type = type;		
	}
	
	/**
	 * A String extra is copied into infos under details, so it appears in toString; any other
	 * non-null type is kept only in the extra field, and null adds nothing.
	 */
	public HSSDownloadError(int type, Object extra)
	{
		infos = new HashMap<String, Object>();
		this.type = type;
		this.extra = extra;
		if (this.extra != null)
		{
			if (this.extra instanceof String)
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_DETAILS, (String)extra);
		}
	}
	
	/**
	 * Stores the value boxed as a Long; an existing entry with the same key is replaced.
	 */
	public void addNumber(String key, long value)
	{
		infos.put(key, value);
	}
	
	/**
	 * A null value is stored as the text <nil> rather than omitted, so the key still appears in
	 * the JSON output.
	 */
	public void addString(String key, String value)
	{
		if (value == null)
			value = "<nil>";
		
		infos.put(key, value);
	}
	
	/**
	 * Records at most maxPayloadSizeForStats bytes of the buffer, either as text or as Base64,
	 * together with the full length and a flag saying which encoding was used. Example with a cap
	 * of 1024 and a 5000-byte buffer: the first 1024 bytes are kept and payload_length is 5000. A
	 * null buffer gives <nil>, false and 0.
	 */
	public void addPayload(byte[] data)
	{
		if (data == null)
		{
			infos.put(HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD, "<nil>");
			infos.put(HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD_IS_BASE64_ENCODED, false);
			infos.put(HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD_LENGTH, 0);
		}
		else // recopie d'une partie du buffer
		{
			String payload = null;
			try
			{
				// newDecoder reports malformed or unmappable input by throwing instead of
				// substituting characters, which sends binary data to the Base64 branch below.
				payload = Charset.defaultCharset().newDecoder().decode(ByteBuffer.wrap(data, 0, Math.min(data.length, HSSAgent.getInstance().getParams().maxPayloadSizeForStats))).toString();
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD, payload);
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD_IS_BASE64_ENCODED, false);
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD_LENGTH, data.length);
			}
			catch (Exception e) // cannot convert buffer into string, convert to base64
			{				
				// modify map
				payload = Base64Utils.encode(data, 0, Math.min(data.length, HSSAgent.getInstance().getParams().maxPayloadSizeForStats));
				// The same capped slice is Base64-encoded, and the flag is set to true so a reader
				// knows to decode it.
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD, payload);
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD_IS_BASE64_ENCODED, true);
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_PAYLOAD_LENGTH, data.length);
			}
		}
	}
	
	/**
	 * Copies request diagnostics into infos; a null info adds nothing. Entries are put one after
	 * another, so an exception from any accessor stops the rest but keeps what was already stored.
	 */
	public void addRequest(RequestInfo info)
	{
		if (info == null)
			return;
		
		try
		{
			// The URL is stored first and unconditionally, even when it is null.
			infos.put(HSS_DOWNLOAD_ERROR_EXTRA_URL, info.url());
							
			if (info.redirectedUrl() != null)
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_REDIRECTED_URL, info.redirectedUrl());
			
			// A status code of 0 is treated as no response and left out.
			if (info.statusCode() != 0)				
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_STATUS_CODE, info.statusCode());
			
			if (info.responseHeaders() != null)
			{
				try
				{
					// Headers are flattened into a name-to-value map; when a name repeats, the
					// later value overwrites the earlier one. A failure here drops only the
					// headers entry.
					Header[] hs = info.responseHeaders();
					HashMap<String, Object> map = new HashMap<String, Object>();
					
					for (Header h : hs)
					{
						map.put(h.getName(), h.getValue());
					}
					
					infos.put(HSS_DOWNLOAD_ERROR_EXTRA_RESPONSE_HEADERS , map);					
				}
				catch (Exception e)
				{
					// error concatenating response headers
				}
			}
			
			
			// The error description is recorded only for this error domain and only when present.
			if (info.errorDomain() == 3 && info.errorDescription() != null)
				infos.put(HSS_DOWNLOAD_ERROR_EXTRA_NSERROR_DESCRIPTION, info.errorDescription());
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Produces "HSSDownloadError LABEL(type) - json". For type 12 the label is
	 * LICENSE_INSTALL_FAILED; a type without a case, such as 99, keeps the default OTHER.
	 */
	public String toString()
	{
		String extra = "OTHER";
		
		switch (this.type)
		{
			case HSS_DOWNLOAD_ERROR_DATA_CORRUPTED:
			{
				extra = "DATA_CORRUPTED";				
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_NETWORK:
			{
				extra = "NETWORK";				
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_MEMORY:
			{
				extra = "MEMORY";				
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_FILE_ACCESS:
			{
				extra = "FILE_ACCESS";				
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_FILE_MISSING:
			{
				extra = "FILE_MISSING";				
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_OTHER:
			{
				extra = "OTHER";
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_PLAY_CODE:
			{
				extra = "PLAY_CODE";
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_PLAY_MESSAGE:
			{
				extra = "PLAY_MESSAGE";
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_SLICE:
			{
				extra = "SLICE";
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_WRONG_PARAMETERS:
			{
				extra = "WRONG_PARAMETER";
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_MAIN:
			{
				extra = "MAIN";
				
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_DRM_INFO_NOT_FOUND:
			{
				extra = "DRM_INFO_NOT_FOUND";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_LICENSE_INSTALL_FAILED:
			{
				extra = "LICENSE_INSTALL_FAILED";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_LICENSE_EXPIRED:
			{
				extra = "LICENSE_EXPIRED";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_DRM_AGENT:
			{
				extra = "DRM_AGENT";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_DRM_CERTIFICATES:
			{
				extra = "DRM_CERTIFICATES";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_FINGERPRINT:
			{
				extra = "FINGERPRINT";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_PUBLIC_KEY_MISSING:
			{
				extra = "PUBLIC_KEY_MISSING";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_DRM_NOT_SUPPORTED:
			{
				extra = "DRM_NOT_SUPPORTED";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_DEVICE_BLOCKED:
			{
				extra = "DEVICE_BLOCKED";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_LICENSE_REQUEST_FAILED:
			{
				extra = "LICENSE_REQUEST_FAILED";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_DRM_KID_MISMATCH:
			{
				extra = "DRM_KID_MISMATCH";
				break;
			}
			
			case HSS_DOWNLOAD_ERROR_LICENSE_FORMAT_INVALID:
			{
				extra = "LICENSE_FORMAT_INVALID";
				break;
			}
		}
			
		// If JSON conversion throws, the text after the dash is empty rather than the call
		// failing.
		String jsonString = "";
		try {
			jsonString = JSONUtils.mapToJson(infos).toString(); 
		}
		catch (Exception e)
		{}
				
		return "HSSDownloadError " + extra + "(" + this.type + ") - " + jsonString;
		
	}
	
}
