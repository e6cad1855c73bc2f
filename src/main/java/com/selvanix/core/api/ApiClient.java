/*
 * Sends GET and POST calls through one OAuthClient and turns the replies into ApiResponse objects,
 * JSON text or open streams. The ApiResponse methods parse a 200 body with the shared Gson, then
 * map server failures: an invalid_grant message or state 12004 throws AuthExpiredException, and
 * state 12006 refreshes the token and returns a timeout failure. Most network and parse exceptions
 * become failed responses carrying a fixed message, while the string and stream methods let more
 * exceptions reach the caller. The setters only forward settings to the OAuthClient.
 */
package com.selvanix.core.api;

import android.content.Context;

import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selvanix.core.auth.OAuthClient;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;
import com.selvanix.core.util.JsonUtils;
import com.selvanix.core.util.Logger2;
import com.selvanix.core.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class ApiClient {

	/**
	 * These constants are the failure texts used by getResponse; postResponse repeats the same
	 * literals inline, so editing a constant leaves POST messages unchanged.
	 */
	public static final String NETWORK_ERROR_DEFAULT = "数据加载错误";
	public static final String NETWORK_ERROR_REQUEST_TIMEOUT = "请求超时";
	public static final String NETWORK_ERROR_RESPONSE_EXCEPTION = "服务器响应异常";
	public static final String NETWORK_ERROR_REQUEST_FAILED = "请求网络失败";
	public static final String NETWORK_ERROR_HTTP_STATUS_CODE = "http status code";

	/**
	 * One Gson serves all calls on this client; postResponse parses while holding its lock,
	 * getResponse parses without it.
	 */
	private Gson gson = JsonUtils.createGson();

	/**
	 * 用户登录的 oauth
	 */
	OAuthClient requester;
	
	
	/**
	 * Matched against the message of an unsuccessful response; a match throws AuthExpiredException
	 * instead of returning a failure.
	 */
	public static final String ERR_INVALID_GRANT = "invalid_grant";

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public ApiClient(String key, Context context, String userAgent, OAuthConfig oauthConfig) {
		// Each ApiClient owns one OAuthClient, and every request and setter below goes through it.
		requester = new OAuthClient(key, context, userAgent, oauthConfig);
	}

	/**
	 * 
	 * 对InputStream进行gson解析，返回ApiResponse
	 * 
	 * @throws IOException
	 * @throws AuthExpiredException
	 * 
	 */
	public ApiResponse getResponse(String method, Map<String, Object> params) throws IOException,
		AuthExpiredException {
		// The stream is closed in finally, after the body has been fully parsed into result.
		InputStream is = null;
		ApiResponse result = null;
		try {
			// When the status code is not 200, result stays null and the generic response-exception
			// failure below is returned.
			HttpResponse res = requester.request(method, params, "GET", null);
			if (200 == res.getStatusCode()) {
				is = res.getContent();
				if (is != null) {
					// Gson reads the stream to its end here and returns null for an empty body,
					// which the null check below turns into a failure.
					result = gson.fromJson(new InputStreamReader(is), ApiResponse.class);
				} else {
					result = null;
				}
			}
			if (result == null) {
				return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
			}

			// The checks run in a fixed order: invalid_grant first, then the English-message test,
			// and only then the state codes.
			if (!result.isSuccess()) {
				if (ERR_INVALID_GRANT.equals(result.getMessage())) {
					throw new AuthExpiredException();
				}

				// Because this returns early, a reply whose message is all English and whose state
				// is 12006 returns the response-exception failure and never refreshes the token.
				if (StringUtils.isAllEnglish(result.getMessage())) {
					return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
				}
				// For 12006 the token is refreshed first, and the caller gets a timeout failure it
				// can retry with the new token.
				if (12006 == result.getState()) {
					requester.refreshToken();
					result = ApiResponse.getFailedResponse(NETWORK_ERROR_REQUEST_TIMEOUT);
				} else if (12004 == result.getState()) {
					throw new AuthExpiredException();
				}
			}
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(e);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_REQUEST_FAILED);
		} catch (SocketTimeoutException e) {
			Logger2.w("SocketTimeoutException:" + method);
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_REQUEST_TIMEOUT);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
		} catch (IOException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_RESPONSE_EXCEPTION);
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(NETWORK_ERROR_DEFAULT);
		} finally {
			// The return value is already chosen when this runs, but an IOException from close
			// replaces it and reaches the caller.
			if (null != is) {
				is.close();
			}
		}
	}

	/**
	 * 
	 * 以json string的形式返回Response
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws IOException
	 * @throws AuthExpiredException
	 * @throws ResponseErrorException
	 */
	public String getResponseJsonString(String method, Map<String, Object> params)
		throws NoSuchAlgorithmException, IOException, AuthExpiredException,
		ResponseErrorException {
		InputStream is = null;
		String responseString = null;
		try {
			// Nothing is caught in this method, so request, network and read errors all reach the
			// caller unchanged.
			HttpResponse res = requester.request(method, params, "GET", null);
			// only return ok responses to caller
			if (200 == res.getStatusCode()) {
				is = res.getContent();
			} else {
				// Non-200 results become ResponseErrorException carrying the status. Nothing in this
				// method is turned into a failed response.
				throw new ResponseErrorException("http status code" + ":" + res.getStatusCode());
			}

			if (null != is) {
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				StringBuilder sb = new StringBuilder();
				String line = null;
				// readLine drops each line ending and one newline is appended instead, so a body
				// of "a\r\nb" becomes "a\nb\n".
				while ((line = br.readLine()) != null) {
					sb.append(line).append("\n");
				}
				responseString = sb.toString();
				return responseString;

			}
			// Null is returned when a 200 response has no content.
			return responseString;
		} finally {
			if (null != is) {
				is.close();
			}
		}
	}

	/**
	 * 
	 * 获取InputStream
	 * 
	 * @throws IOException
	 * @throws AuthExpiredException
	 * 
	 */
	public InputStream getResponseWithInputStream(String method, Map<String, Object> params)
		throws IOException, AuthExpiredException {
		InputStream is = null;
		try {
			// No status code check here, so the stream is returned whatever that value is. The caller
			// owns and must close it. It is null after any caught exception.
			HttpResponse res = requester.request(method, params, "GET", null);
			is = res.getContent();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			Logger2.w("SocketTimeoutException:" + method);
			e.printStackTrace();
		}
		// UnknownHostException and SocketTimeoutException are the only IOExceptions caught here;
		// any other IOException thrown by the request reaches the caller.
		return is;
	}

	/**
	 * 
	 * POST方式，对InputStream进行gson解析，返回ApiResponse
	 * 
	 * @throws IOException
	 * @throws AuthExpiredException
	 * 
	 */
	public ApiResponse postResponse(String method, Map<String, Object> params, HttpContent content)
		throws IOException, AuthExpiredException {
		InputStream is = null;
		ApiResponse result = null;
		try {
			HttpResponse res = requester.request(method, params, "POST", content);
			if (200 == res.getStatusCode()) {
				is = res.getContent();
				if (is != null) {
					// The lock on gson means only one postResponse parse runs at a time on this
					// client.
					synchronized (gson) {
						ApiResponse apiResponse = gson.fromJson(new InputStreamReader(is),
								ApiResponse.class);
						result = apiResponse;
					}
				} else {
					result = null;
				}
			}

			// The failure mapping below matches getResponse step for step.
			if (result != null) {

				if (!result.isSuccess()) {

					if (ERR_INVALID_GRANT.equals(result.getMessage())) {
						throw new AuthExpiredException();
					}

					if (StringUtils.isAllEnglish(result.getMessage())) {
						return ApiResponse.getFailedResponse("服务器响应异常");
					}

					if (12006 == result.getState()) {
						requester.refreshToken();
						result = ApiResponse.getFailedResponse("请求超时");
					} else if (12004 == result.getState()) {
						throw new AuthExpiredException();
					}

				}

			} else {
				// Reached for a non-200 status or an empty body.
				result = ApiResponse.getFailedResponse("服务器响应异常");
			}

			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse(e);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse("服务器响应异常");
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse("请求网络失败");
		} catch (SocketTimeoutException e) {
			Logger2.w("SocketTimeoutException:" + method);
			e.printStackTrace();
			return ApiResponse.getFailedResponse("请求超时");
		} catch (JsonParseException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse("服务器响应异常");
		} catch (IOException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse("服务器响应异常");
		} catch (NullPointerException e) {
			e.printStackTrace();
			return ApiResponse.getFailedResponse("数据加载错误");
		} finally {
			if (null != is) {
				is.close();
			}
		}
	}

	/**
	 * 获取post请求返回的流
	 * 
	 * @throws AuthExpiredException
	 * @throws IOException
	 */
	public InputStream postResponseWithStream(String method, Map<String, Object> params)
		throws IOException, AuthExpiredException {

		// Every catch sets this flag, so finally can tell a failed call from a normal one.
		boolean closeStream = false;
		InputStream is = null;
		try {
			// The POST is sent with no body; only the params go with it.
			HttpResponse res = requester.request(method, params, "POST", null);
			// On any other status, is stays null and null is returned without an exception.
			if (200 == res.getStatusCode()) {
				is = res.getContent();
			}
		} catch (NoSuchAlgorithmException e) {
			closeStream = true;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			closeStream = true;
			e.printStackTrace();
		} catch (UnknownHostException e) {
			closeStream = true;
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			closeStream = true;
			Logger2.w("SocketTimeoutException:" + method);
			e.printStackTrace();
		} catch (JsonParseException e) {
			closeStream = true;
			e.printStackTrace();
		} catch (IOException e) {
			closeStream = true;
			e.printStackTrace();
		} catch (NullPointerException e) {
			closeStream = true;
			e.printStackTrace();
		} finally {
			// The stream is closed only after a caught exception; on success the caller owns the
			// open stream and must close it.
			if (closeStream) {
				if (null != is) {
					is.close();
				}
				is = null;
			}
		}
		return is;
	}

	/**
	 * The version code is stored on the requester, which uses it for later requests.
	 */
	public void setAppVersion(int versionCode) {
		requester.setAppVersion(versionCode);
	}

	public void setAppVersionName(String appVersionName) {
		requester.setAppVersionName(appVersionName);
	}
	
	public void setDeviceId(String deviceId){
		requester.setDeviceId(deviceId);
	}
	
	/**
	 * This assigns a static field, so it changes the IP-check setting for every OAuthClient in the
	 * process, not only this client's requester.
	 */
	public void setIPCheck(Boolean mWhetherCheckIP){
		OAuthClient.mWhetherCheckIP = mWhetherCheckIP;
	}
	
	
	/**
	 * The existing requester is reconfigured in place rather than replaced, so settings made
	 * through the other setters go to that same object.
	 */
	public void updateOAuth(Context context, String key, OAuthConfig oauthConfig, String userAgent){
		requester.updateOAuth(context, key, oauthConfig, userAgent);
	}
}
