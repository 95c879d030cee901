/*
 * Wraps the property-management backend's REST calls for an Android app. Most public methods build
 * an endpoint from a URL constant plus path or query parts, put the parameters into a HashMap,
 * serialize it to JSON with fastjson, and pass both to one of five private helpers that run the
 * request on a shared thread pool. The helpers call RestApiHttpClient for POST, PUT, PATCH, DELETE
 * or GET, then give the raw response string, or null after an exception, to an
 * OnHttpResultListener on the pool thread. When a listener is given, every helper except DELETE
 * first parses a non-blank response as OperateResult; if its code is 40330000, the helper
 * broadcasts LOGIN_PAST_DUE_ACTION through the static Context. setContext must therefore run
 * before such a response arrives, and all requests share the executor of the instance returned by
 * getInstance.
 */
package com.norsarix.smartwylib.net;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsarix.appkits.system.DateUtil;
import com.norsarix.appkits.system.StringUtils;
import com.norsarix.smartwylib.pojo.OperateResult;
import com.norsarix.smartwylib.pojo.json.PropertyFeeInfo;
import com.norsarix.smartwylib.pojo.jsonstaff.MtTaskItemCheckJson;
import com.norsarix.smartwylib.pojo.jsonstaff.UploadAttachmentJson;
import com.norsarix.smartwylib.pojo.jsonstaff.UploadAttachmentRectifyJson;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Callers get the object through getInstance because the constructor is private. Request methods
 * return void at once and report later through the listener. Network I/O happens only inside the
 * executor, so no method here blocks its caller on the server.
 */
public class MallAgent {

	private final static Logger logger = LoggerFactory.getLogger(MallAgent.class);
	/**
	 * Lazily created shared instance. getInstance assigns it on the first call, and it then stays
	 * set for the life of the process unless some code reassigns it. It is public and static, so
	 * any code can read or replace it.
	 */
	public static MallAgent mallInit = null;
    /**
     * Application-wide Context, read on the pool threads only to send the LOGIN_PAST_DUE_ACTION
     * broadcast. While it is null, the response helpers log an error instead of broadcasting, and
     * the listener still receives the response.
     */
    private static Context context = null;

	/**
	 * Pool shared by every request this class sends. It is created once in the private
	 * constructor, and no method here shuts it down, so its threads live as long as the instance.
	 */
	private ExecutorService executorService = null;

	private MallAgent() {
		// Fixed pool of five threads: at most five requests are in flight at once. Later
		// submissions wait in the executor's unbounded queue and start in submission order, so a
		// few slow calls can delay an unrelated one such as a login.
		executorService =  Executors.newFixedThreadPool(5);
	}
	
	/**
	 * Returns the shared instance, building it and its thread pool on the first call. Later calls
	 * return the same object for as long as mallInit stays set.
	 */
	public static MallAgent getInstance() {
		if (mallInit == null) {
			mallInit = new MallAgent();
		}
		return mallInit;
	}

    public static Context getContext() {
        return context;
    }

    /**
     * Stores the Context that the response helpers read on pool threads. Call it during start-up,
     * before any request whose response may carry code 40330000; otherwise that broadcast is
     * skipped and only an error is logged.
     */
    public static void setContext(Context context) {
        MallAgent.context = context;
    }

    /**
     * Serializes every request body with fastjson. Under fastjson's default features, map entries
     * with a null value are left out, so a null argument usually means the key is missing from the
     * body rather than sent as null. Arrays and lists become JSON arrays, and POJOs such as
     * PropertyFeeInfo are written through their getters.
     */
    public static String obj2JsonString(Object obj) {
        return JSON.toJSONString(obj);
	}

	/**
	 * Sends json as a POST body on the pool thread and reports the raw response string, or null if
	 * the HTTP call throws. The listener runs on a pool thread, so any UI work inside it must be
	 * moved to the main thread by the caller.
	 */
	private void asyncHttpDirectly(final String url, final String json, final OnHttpResultListener listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    logger.debug("asyncHttpDirectly() - url:{}", url);
                    // This blocks the pool thread until the client returns. Whatever it returns,
                    // including an empty body, reaches the listener as is; the inspection below
                    // only reads it.
                    String result = RestApiHttpClient.post(url, json, false);
                    // With no listener, the response is not examined at all, so a call made
                    // without a listener never triggers the expiry broadcast.
                    if (listener!=null) {
                        try {
                            // Only a non-blank body is parsed. Parsing a body that is not a JSON
                            // object of OperateResult's shape may throw; the empty catch below
                            // drops that error, so a non-JSON reply still reaches the listener.
                            if (!StringUtils.isBlank(result)) {
                                OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                                if (operateResult!=null) {
                                    // Only code 40330000 gets special handling here. Every other
                                    // code, including error codes, passes through without action
                                    // and is left for the listener to interpret.
                                    if (operateResult.getCode()==40330000) {
                                        logger.warn("asyncHttpDirectly() - 登陆过期");
                                        if (context!=null) {
                                            // The broadcast carries the server's error_msg in the
                                            // extra named info. Receivers registered for
                                            // LOGIN_PAST_DUE_ACTION get it, and the listener below
                                            // is still called with the same body.
                                            Intent intent = new Intent("LOGIN_PAST_DUE_ACTION");
                                            intent.putExtra("info", operateResult.getError_msg());
                                            context.sendBroadcast(intent);
                                        } else {
                                            logger.error("asyncHttpDirectly() - 登陆过期  - context is null.");
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {}
                        // Runs after the check whenever the HTTP call returned, so the caller
                        // always sees the raw body, with or without an expiry code. If the
                        // listener itself throws, the outer catch calls it again with null.
                        listener.theResult(result);
                    }
                } catch (Exception ex) {
                    // Any exception from the HTTP client, such as a network failure, lands here.
                    // The listener then receives null, which callers must treat as a failed
                    // request, not as an empty reply.
                    logger.error(ex.getMessage(), ex);
                    if (listener!=null) {
                        listener.theResult(null);
                    }
                }
            }
        });
	}

	/**
	 * PUT version of asyncHttpDirectly with the same response handling: the body is checked for
	 * the expiry code and broadcast if needed, then the raw string or null goes to the listener.
	 * The password, phone and verification-code methods below use it.
	 */
	private void asyncHttpDirectlyPut(final String url, final String json, final OnHttpResultListener listener) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
                try {
                    logger.debug("asyncHttpDirectlyPut() - url:{}", url);
                    String result = RestApiHttpClient.put(url, json);
                    if (listener!=null) {
                        try {
                            if (!StringUtils.isBlank(result)) {
                                OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                                if (operateResult!=null) {
                                    if (operateResult.getCode()==40330000) {
                                        logger.warn("asyncHttpDirectlyGet() - 登陆过期");
                                        if (context!=null) {
                                            Intent intent = new Intent("LOGIN_PAST_DUE_ACTION");
                                            intent.putExtra("info", operateResult.getError_msg());
                                            context.sendBroadcast(intent);
                                        } else {
                                            logger.error("asyncHttpDirectlyPut() - 登陆过期  - context is null.");
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {}
                        listener.theResult(result);
                    }
                } catch (Exception ex) {
                    logger.error(ex.getMessage(), ex);
                    if (listener!=null) {
                        listener.theResult(null);
                    }
                }
			}
		});
	}

	/**
	 * PATCH version with the same expiry check. Unlike POST and PUT, it logs the full request body
	 * and the raw response at debug level, so payloads such as evaluation text and image lists
	 * appear in debug logs.
	 */
	private void asyncHttpDirectlyPatch(final String url, final String json, final OnHttpResultListener listener) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
                try {
                    logger.debug("asyncHttpDirectlyPatch() - url:{}, json:{}", url, json);
                    String result = RestApiHttpClient.patch(url, json);
                    if (listener!=null) {
                        try {
                            logger.debug("asyncHttpDirectlyPatch() - get:{}", result);
                            if (!StringUtils.isBlank(result)) {
                                OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
                                if (operateResult!=null) {
                                    if (operateResult.getCode()==40330000) {
                                        logger.warn("asyncHttpDirectlyGet() - 登陆过期");
                                        if (context!=null) {
                                            Intent intent = new Intent("LOGIN_PAST_DUE_ACTION");
                                            intent.putExtra("info", operateResult.getError_msg());
                                            context.sendBroadcast(intent);
                                        } else {
                                            logger.error("asyncHttpDirectlyGet() - 登陆过期  - context is null.");
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {}
                        listener.theResult(result);
                    }
                } catch (Exception ex) {
                    logger.error(ex.getMessage(), ex);
                    if (listener!=null) {
                        listener.theResult(null);
                    }
                }
			}
		});
	}

	/**
	 * DELETE version. It hands the response straight to the listener with no parse and no expiry
	 * broadcast, so a caller using it must detect that code itself.
	 */
	private void asyncHttpDirectlyDelete(final String url, final String json, final OnHttpResultListener listener) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
                try {
                    logger.debug("asyncHttpDirectlyPatch() - url:{}, json:{}", url, json);
                    String result = RestApiHttpClient.delete(url, json);
                    if (listener!=null) {
                        listener.theResult(result);
                    }
                } catch (Exception ex) {
                    logger.error(ex.getMessage(), ex);
                    if (listener!=null) {
                        listener.theResult(null);
                    }
                }
			}
		});
	}

	/**
	 * GET version. No body is sent, so the URL must carry every parameter. The response goes
	 * through the same expiry check as POST before reaching the listener, and most query methods
	 * below end here.
	 */
	private void asyncHttpDirectlyGet(final String url, final OnHttpResultListener listener) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = RestApiHttpClient.get(url);
					if (listener!=null) {
						try {
							logger.debug("asyncHttpDirectlyGet() - get:{}", result);
							if (!StringUtils.isBlank(result)) {
								OperateResult operateResult = JSONObject.parseObject(result, OperateResult.class);
								if (operateResult!=null) {
									if (operateResult.getCode()==40330000) {
										logger.warn("asyncHttpDirectlyGet() - 登陆过期");
										if (context!=null) {
											Intent intent = new Intent("LOGIN_PAST_DUE_ACTION");
											intent.putExtra("info", operateResult.getError_msg());
											context.sendBroadcast(intent);
										} else {
											logger.error("asyncHttpDirectlyGet() - 登陆过期  - context is null.");
										}
									}
								}
							}
						} catch (Exception ex) {}
						listener.theResult(result);
                    }
                } catch (Exception ex) {
                    logger.error(ex.getMessage(), ex);
                    if (listener!=null) {
                        listener.theResult(null);
                    }
                }
            }
        });
    }
	
	/**
	 * app-分配
	 * @param user_id
	 * @param user_type --（0：个人用户；1：员工；2：管理员），
	 * @param event --（0 登录、1 退出、2回到前台、3进入后台）
	 * @param extra_desc
	 * @param listener
	 */
    public void appDistribution(String user_id, String user_type, String event, String extra_desc, OnHttpResultListener listener) {
        // Public methods follow one pattern. The try block builds the URL and body synchronously,
        // and only an exception while building reaches the catch, which calls the listener with
        // null on the caller's thread. Once a request is submitted, results arrive on a pool
        // thread instead. Here user_type and event are sent as strings exactly as given, using the
        // codes listed in the Javadoc.
        try {
            String url = URL.APP_DISTRIBUTION;
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("user_id", user_id);
            dataMap.put("user_type", user_type);
            dataMap.put("event", event);
            dataMap.put("extra_desc", extra_desc);
            // fastjson writes the HashMap in the map's iteration order, not in put order, so the
            // key order in the JSON is not fixed by the lines above.
            String obj2JsonString = obj2JsonString(dataMap);
            logger.debug("appDistribution() - url:{}, obj2JsonString:{}", url, obj2JsonString);
            asyncHttpDirectly(url, obj2JsonString, listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }

    /**
     * 用户登陆
     * @param userName
     * @param userPwd
     * @param userType 用户类型：0：业主；1：物业员工
     * @param listener
     */
	public void login(String userName, String userPwd, String userType, OnHttpResultListener listener) {
		// Sends account, password and user_type as a POST. The debug log names the user and type
		// but leaves out the password. Any token the server returns stays inside the response
		// string, because this class keeps no login state of its own.
		try {
			String url = URL.LOGIN_PORTAL;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("account", userName);
			dataMap.put("password", userPwd);
			dataMap.put("user_type", userType);
			logger.debug("login() - userName:{}, userType:{}, url:{}", userName, userType, url);
			String obj2JsonString = obj2JsonString(dataMap);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 添加建议信息
	 * @param userID
	 * @param commitTime--上报时间，格式如“yyyy-MM-dd HH:mm:ss”
	 * @param phone
	 * @param address
	 * @param content
	 * @param imagelist
	 * @param voiceStr
	 * @param listener
	 */
	public void addSuggestInfo(String typeID, String userID, String commitTime, String phone, String address, String content, String[] imagelist, String voiceStr, OnHttpResultListener listener) {
		// Builds the suggestion body. The type id travels as type_code, and source is always the
		// string 0. imagelist is a String array that fastjson writes as a JSON array, so a null
		// array drops the image_list key. The submitter key here is commituser_id.
		try {
			String url = URL.ADD_SUGGEST;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("type_code", typeID);
            dataMap.put("commituser_id", userID);
			dataMap.put("source", "0");
            dataMap.put("commit_time", commitTime);
            dataMap.put("doornumber", "123");
			dataMap.put("phone", phone);
			dataMap.put("address", address);
			dataMap.put("note", content);
			dataMap.put("image_list", imagelist);
			dataMap.put("audio_url", voiceStr);
			logger.debug("addSuggestInfo() - url:{}", url);
			String obj2JsonString = obj2JsonString(dataMap);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 添加投诉信息
	 * @param affair_type
	 * @param typeID
	 * @param userID
	 * @param commitTime--上报时间，格式如“yyyy-MM-dd HH:mm:ss”
	 * @param phone
	 * @param address
	 * @param content
	 * @param imagelist
	 * @param voiceStr
	 * @param listener
	 */
	public void addComplaintInfo(String affair_type, String typeID, String userID, String commitTime, String phone, String address, String content, String[] imagelist, String voiceStr, OnHttpResultListener listener) {
		// Same shape as addSuggestInfo plus affair_type, posted to ADD_COMPLAINT. The submitter
		// key is spelled commit_user_id here, not commituser_id, so the two bodies cannot be
		// swapped without changing the key.
		try {
			String url = URL.ADD_COMPLAINT;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("affair_type", affair_type);
			dataMap.put("type_code", typeID);
			dataMap.put("commit_user_id", userID);
			dataMap.put("source", "0");
			dataMap.put("commit_time", commitTime);
			dataMap.put("doornumber", "123");
			dataMap.put("phone", phone);
			dataMap.put("address", address);
			dataMap.put("note", content);
			dataMap.put("image_list", imagelist);
			dataMap.put("audio_url", voiceStr);
			logger.debug("addComplaintInfo() - url:{}", url);
			String obj2JsonString = obj2JsonString(dataMap);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 建议投诉报修
	 * @param user_id
	 * @param phone
	 * @param type_code -- 事务类型
	 * @param subject_code -- 子类
	 * @param commitTime --上报时间，格式如“yyyy-MM-dd HH:mm:ss”
	 * @param content
	 * @param address --置空
	 * @param imagelist
	 * @param voiceStr
	 * @param listener
	 */
	public void addAllRepairsInfo(String user_id, String phone, String type_code, String subject_code, String commitTime, String content,
								  String address, String[] imagelist, String voiceStr, OnHttpResultListener listener) {
		// Posts a combined suggestion, complaint and repair record. The Javadoc's type_code goes
		// out as affair_type, subject_code as affair_subtype, and address under addr. area_id is
		// read from RestApiHttpClient.AREA_ID at the moment of the call, and commit_type is fixed
		// at the string 0.
		try {
			String url = URL.ADD_ALL_REPAIRS;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("affair_type", type_code);
			dataMap.put("affair_subtype", subject_code);
			dataMap.put("commituser_id", user_id);
			dataMap.put("commit_type", "0");
			dataMap.put("area_id", RestApiHttpClient.AREA_ID);
			dataMap.put("commit_time", commitTime);
			dataMap.put("doornumber", "123");
			dataMap.put("addr", address);
			dataMap.put("note", content);
			dataMap.put("image_list", imagelist);
			dataMap.put("audio_url", voiceStr);
			dataMap.put("phone", phone);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("addRepairsInfo() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 添加报修信息
	 * @param user_id
	 * @param type_code -- 事务类型
	 * @param subject_code -- 子类
	 * @param commitTime --上报时间，格式如“yyyy-MM-dd HH:mm:ss”
	 * @param content
	 * @param address --置空
	 * @param imagelist
	 * @param voiceStr
	 * @param listener
	 */
	public void addRepairsInfo(String user_id, String type_code, String subject_code, String commitTime, String phone, String content,
							   String address, String[] imagelist, String voiceStr, OnHttpResultListener listener) {
		// Repair submission to ADD_REPAIRS. Unlike addAllRepairsInfo, it keeps type_code,
		// subject_code and address as key names and sends a fixed literal for area instead of
		// AREA_ID. Its parameter order puts commitTime before phone, the reverse of
		// addAllRepairsInfo. Because all these parameters are Strings, passing them in the wrong
		// order still compiles.
		try {
			String url = URL.ADD_REPAIRS;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("type_code", type_code);
			dataMap.put("subject_code", subject_code);
			dataMap.put("commituser_id", user_id);
			dataMap.put("commit_type", "0");
			dataMap.put("area", "ab");
			dataMap.put("commit_time", commitTime);
			dataMap.put("doornumber", "123");
			dataMap.put("phone", phone);
			dataMap.put("address", address);
			dataMap.put("note", content);
			dataMap.put("image_list", imagelist);
			dataMap.put("audio_url", voiceStr);
			logger.debug("addRepairsInfo() - user_id:{}, url:{}", user_id, url);
			String obj2JsonString = obj2JsonString(dataMap);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 添加用户意见
	 * @param content
	 * @param listener
	 */
	public void commitOpinion(String content, OnHttpResultListener listener) {
		// Posts only the text, under the key suggestion; no user id goes into the body.
		try {
			String url = URL.ADD_OPINION;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("suggestion", content);
			logger.debug("commitOpinion() - url:{}", url);
			String obj2JsonString = obj2JsonString(dataMap);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取蓝牙锁白名单列表
	 */
	public void getLockWhiteList(OnHttpResultListener listener) {
		// Plain GET of a fixed URL. The whole list arrives as one JSON string for the listener to
		// parse.
		try {
			String url = URL.BLUETOOTH_LOCK_WHITE_LIST;
			logger.debug("getLockWhiteList() - url:{}", url);
			asyncHttpDirectlyGet(url, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * Despite the get prefix, this is a POST with area_id in the JSON body, so it goes through
	 * asyncHttpDirectly rather than the GET helper.
	 */
	public void getUserLockQrCode(String area_id, OnHttpResultListener listener) {
		try {
			String url = URL.GET_USER_LOCK_QRCODE;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("area_id", area_id);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("getUserLockQrCode() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 版本更新检测接口
	 * @param userType 18 代表物业APP，其他代表物业端APP
	 * @param listener
	 */
	public void checkUpgrade(String userType, OnHttpResultListener listener) {
		// Builds the query string by hand: for userType 18 the URL becomes CHECK_UPGRADE followed
		// by ?c=a&t=18. userType is appended without encoding, so it must already be URL-safe, and
		// a null is concatenated as the text null.
		try {
			StringBuffer url = new StringBuffer(URL.CHECK_UPGRADE);
			url.append("?c=a");
			url.append("&t=" + userType);
			logger.debug("checkUpgrade() - url:{}", url.toString());
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询房屋对应人员清单
	 * @param room_id
	 * @param listener
	 */
	public void queryHousePersonnelList(String room_id, OnHttpResultListener listener) {
		// Path form is base/room_id/person, so for room_id R7 the URL ends in /R7/person. The id
		// is not encoded, so a / or ? inside it would change the path.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_HOUSE_PERSONNEL_LIST);
			url.append("/" +room_id+ "/person");
			logger.debug("queryHousePersonnelList() - url:{}", url.toString());
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取凭证
	 * @param listener
	 */
	public void getQiNiuUploadToken(OnHttpResultListener listener) {
		// GET of the upload token. Nothing here caches it, so each call makes a new request and
		// the token is read from the response JSON.
		try {
			String url = URL.UP_TOKEN;
			logger.debug("getQiNiuUploadToken() - url:{}", url);
			asyncHttpDirectlyGet(url, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取组别及员工
	 * @param area_id--通过物业信息接口查询，当area_id为空时返回全部
	 * @param listener
	 */
	public void getCommunityServiceTeam(String area_id, OnHttpResultListener listener) {
		// The area id becomes a path segment, giving base/area_id/service_team. It is concatenated
		// without encoding, so a null area_id produces the literal segment null.
		try {
			StringBuffer url = new StringBuffer(URL.GET_COMMUNITY_SERVICE_TEAM);
			url.append("/" +area_id+ "/service_team");
			logger.debug("getCommunityServiceTeam() - url:{}", url.toString());
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询全部报修信息
	 * @param listener
	 */
	public void queryAllRepairsList(OnHttpResultListener listener) {
		// Fixed query with type=0 and no user in the path, so every caller requests the same URL.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_ALL_REPAIRS_LIST);
			url.append("?type=0");
			url.append("&page_num&page_size");
			logger.debug("queryAllRepairsList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}


	/**
	 * 查询报修信息
	 * @param user_id
	 * @param listener
	 */
	public void queryRepairsList(String user_id, OnHttpResultListener listener) {
		// Requests page 1 with page_size 999, so one call fetches at most 999 records and no
		// method here asks for a second page. For user u1 the URL is
		// base/u1?type=0&page_num=1&page_size=999.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_REPAIRS_LIST);
			url.append("/" +user_id+ "?type=0");
			url.append("&page_num=1&page_size=999");
			logger.debug("queryRepairsList() - user_id:{}, url:{}", user_id, url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 根据事件id查询详情信息
	 * @param repair_id
	 * @param listener
	 */
	public void queryRepairsDetails(String repair_id, OnHttpResultListener listener) {
		// Detail lookups like this one append the id as the last path segment, with no encoding
		// and no other parameters.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_REPAIRS_DETAILS);
			url.append("/" +repair_id);
			logger.debug("queryRepairsDetails() - repair_id:{}, url:{}", repair_id, url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询事务任务
	 * @param affair_id
	 * @param listener
	 */
	public void queryRepairsTimeLineList(String affair_id, OnHttpResultListener listener) {
		// The affair id is appended as a single path segment. The response is the JSON list as the
		// server returns it, passed unchanged to the listener.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_REPAIRS_TIME_LINE_LIST);
			url.append("/" +affair_id);
			logger.debug("queryRepairsTimeLineList() - affair_id:{}, url:{}", affair_id, url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询建议信息
	 * @param user_id
	 * @param listener
	 */
	public void querySuggestsList(String user_id, OnHttpResultListener listener) {
		// Same paging as queryRepairsList, page 1 with size 999, but against QUERY_SUGGEST_LIST.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_SUGGEST_LIST);
			url.append("/" +user_id+ "?type=0");
			url.append("&page_num=1&page_size=999");
			logger.debug("querySuggestsList() - user_id:{}, url:{}", user_id, url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询事务评价
	 * @param affairId
	 * @param listener
	 */
	public void queryAllAffairDetails(String affairId, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_ALL_AFFAIR_DETAILS);
			url.append("/" +affairId);
			logger.debug("queryAllAffairDetails() - affairId:{}, url:{}", affairId, url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

    /**
     * 根据事件id查询详情信息
     * @param complaint_id
     * @param listener
     */
    public void querySuggestsDetails(String complaint_id, OnHttpResultListener listener) {
        try {
            StringBuffer url = new StringBuffer(URL.QUERY_SUGGEST_DETAILS);
            url.append("/" +complaint_id);
            logger.debug("querySuggestsDetails() - complaint_id:{}, url:{}", complaint_id, url);
            asyncHttpDirectlyGet(url.toString(), listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }


	/**
	 * 用户信息查询
	 * @param user_id
	 * @param listener
	 */
	public void queryUserInfo(String user_id, OnHttpResultListener listener) {
		// Owner and staff profiles use separate endpoints: this one uses QUERY_USER_INFO, and
		// queryUserInfoStaff uses QUERY_USER_INFO_STAFF, both with the same /user_id path shape.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_USER_INFO);
			url.append("/" +user_id);
			logger.debug("queryUserInfo() - complaint_id:{}, url:{}", user_id, url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 员工用户信息查询
	 * @param user_id
	 * @param listener
	 */
	public void queryUserInfoStaff(String user_id, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_USER_INFO_STAFF);
			url.append("/" +user_id);
			logger.debug("QUERY_USER_INFO_STAFF() - complaint_id:{}, url:{}", user_id, url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 快递查询
	 * @param user_id
	 * @param listener
	 */
	public void queryLogisticsListInfo(String user_id, OnHttpResultListener listener) {
		// The user id is the only parameter and goes into the path. The result is the whole
		// express list for that user in one response.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_LOGISTICS_LIST);
			url.append("/" +user_id);
			logger.debug("queryLogisticsListInfo() - user_id:{}, url:{}", user_id, url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取快递公司列表
	 * @param listener
	 */
	public void queryLogisticsCompanyListInfo(OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_LOGISTICS_COMPANY_LIST);
			logger.debug("queryLogisticsListInfo() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取物流单号查询物流
	 * @param express_code
	 * @param listener
	 */
	public void queryLogisticsNumber(String express_code, OnHttpResultListener listener) {
		// The tracking number is placed in the path unencoded, so characters such as spaces or
		// slashes would change the URL.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_LOGISTICS_NUMBER);
			url.append("/" + express_code);
			logger.debug("queryLogisticsNumber() - express_code:{}, url:{}", express_code, url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 订阅
	 * @param user_id
	 * @param express_code
	 * @param shipper_code
	 * @param shipper_name
	 * @param listener
	 */
	public void logisticsSubscribe(String user_id, String express_code, String shipper_code, String shipper_name, OnHttpResultListener listener) {
		// Subscribes by POST with the user, tracking number and both shipper fields. All four are
		// strings, and any that are null are left out of the body.
		try {
			String url = URL.LOGISTICS_SUBSCRIBE;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("user_id", user_id);
			dataMap.put("express_code", express_code);
			dataMap.put("shipper_code", shipper_code);
			dataMap.put("shipper_name", shipper_name);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("logisticsSubscribe() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询业户小区信息
	 * @param listener
	 */
	public void queryPortalInfo(OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_PORTAL_INFO);
			logger.debug("queryPortalInfo() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}


	/**
	 * app-用户评价
	 * @param user_id
	 * @param affair_type
	 * @param affair_id
	 * @param dealuser_id
	 * @param user_evaluation
	 * @param score
	 * @param audio_url
	 * @param listener
	 */
	public void addUserEvaluate(String user_id, int affair_type, String affair_id, String dealuser_id, String user_evaluation, int score, String audio_url, OnHttpResultListener listener) {
		// The evaluation is sent with PATCH, not POST. affair_type and score are ints, so they
		// serialize as JSON numbers while the ids stay strings.
		try {
			String url = URL.ADD_USER_EVALUATE;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", user_id);
			params.put("affair_type", affair_type);
			params.put("affair_id", affair_id);
			params.put("dealuser_id", dealuser_id);
			params.put("user_evaluation", user_evaluation);
			params.put("score", score);
			params.put("audio_url", audio_url);
			String obj2JsonString = obj2JsonString(params);
			logger.debug("addUserEvaluate() - url:{}, obj2JsonString:{}", url ,obj2JsonString);
			asyncHttpDirectlyPatch(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

    /**
     * 保养记录
     * @param user_id
	 * @param listener
     */
    public void queryMaintenanceRecordList(String user_id, OnHttpResultListener listener) {
        // Appends the user id as a path segment and fetches the record list with no paging
        // parameters.
        try {
            StringBuffer url = new StringBuffer(URL.QUERY_MAINTENANCE_RECORD_LIST);
            url.append("/" + user_id);
            logger.debug("queryMaintenanceRecordList() - url:{}", url);
            asyncHttpDirectlyGet(url.toString(), listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }

    /**
     * 维护记录
     * @param user_id
     * @param listener
     */
    public void queryRepairsRecordList(String user_id, OnHttpResultListener listener) {
        try {
            StringBuffer url = new StringBuffer(URL.QUERY_REPAIRS_RECORD_LIST);
            url.append("/" + user_id);
            logger.debug("queryRepairsRecordList() - url:{}", url);
            asyncHttpDirectlyGet(url.toString(), listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }

    /**
     * 保养列表
     * @param user_id
	 * @param year
	 * @param month
	 * @param listener
     */
    public void queryMaintenanceTaskByMouthList(String user_id, String year, String month, OnHttpResultListener listener) {
        // Year and month go into the query as given: user u1, year Y and month M give
        // base/u1?year=Y&month=M. No zero-padding or range check is applied to the month.
        try {
            StringBuffer url = new StringBuffer(URL.QUERY_MAINTENANCE_TASK_LIST_BY_MOUTH);
            url.append("/" + user_id);
            url.append("?year="+year);
            url.append("&month=" + month);
            logger.debug("queryMaintenanceTaskByMouthList() - url:{}", url);
            asyncHttpDirectlyGet(url.toString(), listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }

	/**
	 * 所有事务-列表
     * @param user_id
	 * @param year
	 * @param month
	 * @param listener
     */
	public void queryAffairsTaskListByMouthList(String user_id, String year, String month, OnHttpResultListener listener) {
		// Only year and month are sent, as ?year=Y&month=M directly after the base URL, with no
		// path segment in front.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_AFFAIRS_TASK_LIST_BY_MOUTH);
			url.append("?year="+year);
			url.append("&month=" + month);
			logger.debug("queryAffairsTaskListByMouthList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

    /**
     * 报修列表
     * @param user_id
	 * @param year
	 * @param month
	 * @param listener
     */
    public void queryRepairsTaskListByMouthList(String user_id, String year, String month, OnHttpResultListener listener) {
        // Same URL shape as the maintenance monthly list, against
        // QUERY_REPAIRS_TASK_LIST_BY_MOUTH.
        try {
            StringBuffer url = new StringBuffer(URL.QUERY_REPAIRS_TASK_LIST_BY_MOUTH);
            url.append("/" + user_id);
            url.append("?year="+year);
            url.append("&month=" + month);
            logger.debug("queryRepairsTaskListByMouthList() - url:{}", url);
            asyncHttpDirectlyGet(url.toString(), listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }


	/**
	 * 建议列表
     * @param user_id
	 * @param year
	 * @param month
	 * @param listener
     */
	public void querySuggetTaskListByMouthList(String user_id, String year, String month, OnHttpResultListener listener) {
		// Same base/user_id?year=Y&month=M shape, against the suggestion endpoint.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_SUGGEST_TASK_LIST_BY_MOUTH);
			url.append("/" + user_id);
			url.append("?year="+year);
			url.append("&month=" + month);
			logger.debug("queryRepairsTaskListByMouthList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

    /**
     * 保养列表 - 详情
     * @param task_id
	 * @param listener
     */
    public void queryMaintenanceTaskDetail(String task_id, OnHttpResultListener listener) {
        // Task id as the last path segment; the maintenance, repair and suggestion detail queries
        // differ only in their base constant.
        try {
            StringBuffer url = new StringBuffer(URL.QUERY_MAINTENANCE_TASK_DETAIL);
            url.append("/" + task_id);
            logger.debug("queryMaintenanceTaskDetail() - url:{}", url);
            asyncHttpDirectlyGet(url.toString(), listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }

	/**
	 * 报修列表 - 详情
	 * @param task_id
	 * @param listener
	 */
	public void queryRepairsTaskDetail(String task_id, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_REAPIRS_TASK_DETAIL);
			url.append("/" + task_id);
			logger.debug("queryRepairsTaskDetail() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 建议列表 - 详情
	 * @param task_id
	 * @param listener
	 */
	public void querySuggestTaskDetail(String task_id, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_SUGGEST_TASK_DETAIL);
			url.append("/" + task_id);
			logger.debug("querySuggestTaskDetail() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 保养-事项-完成
	 * @param subject_id
	 * @param deal_status 完成度
	 * @param subject_note --备注
	 * @param listener
	 */
	public void addMtTaskItem(String subject_id, int deal_status, String subject_note, OnHttpResultListener listener) {
		// Marks one maintenance item by PATCH. deal_status is an int, so it is sent as a JSON
		// number. addMtTaskItemRectify sends the same three fields to a different URL.
		try {
			String url = URL.ADD_MT_TASK_ITEM;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("subject_id", subject_id);
			dataMap.put("deal_status", deal_status);
			dataMap.put("subject_note", subject_note);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("addMtTaskItem() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectlyPatch(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}
	// 上传 每日巡检-事项-完成
	public void addEveryDayCheckItem(String plan_id, String name, byte result, String commit_userid, String targetnames, String note, List<String> image_list, OnHttpResultListener listener) {
		// Posts one daily patrol result. result is a byte, so it serializes as a number, and
		// image_list becomes a JSON array. area_id is a fixed string literal.
		try {
			String url = URL.ADD_DAILY_PATROL_ITEM;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("plan_id", plan_id);
			dataMap.put("name", name);
			dataMap.put("result", result);
			dataMap.put("commit_userid", commit_userid);
			dataMap.put("targetnames", targetnames);
			dataMap.put("note", note);
			dataMap.put("area_id", "1");
			// The time comes from DateUtil.getCurrDate when the map is built on the caller's
			// thread, not when the pool sends it. A queued request therefore carries a slightly
			// earlier time than its send time.
			dataMap.put("commit_time", DateUtil.getCurrDate());
			dataMap.put("image_list", image_list);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("addEveryDayCheckItem() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 保养-事项-整改
	 * @param subject_id
	 * @param deal_status 完成度
	 * @param subject_note --备注
	 * @param listener
	 */
	public void addMtTaskItemRectify(String subject_id, int deal_status, String subject_note, OnHttpResultListener listener) {
		// Same body as addMtTaskItem, sent by PATCH to the rectify URL.
		try {
			String url = URL.ADD_MT_TASK_ITEM_RECTIFY;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("subject_id", subject_id);
			dataMap.put("deal_status", deal_status);
			dataMap.put("subject_note", subject_note);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("addMtTaskItemRectify() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectlyPatch(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

    /**
     * 保养 发现问题上传附件
     * @param data
     * @param listener
     */
    public void addMtTaskItemAttachment(List<UploadAttachmentJson> data, OnHttpResultListener listener) {
        // Wraps the attachment list under attachment_list. Each UploadAttachmentJson is written by
        // fastjson, so a null list sends an object with no key.
        try {
            String url = URL.ADD_MT_TASK_ITEM_ATTACHMENT;
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("attachment_list", data);
            String obj2JsonString = obj2JsonString(dataMap);
            logger.debug("addMtTaskItemAttachment() - url:{}, obj2JsonString:{}", url, obj2JsonString);
            asyncHttpDirectly(url, obj2JsonString, listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }

    /**
     * 保养 整改上传附件
     * @param data
     * @param listener
     */
    public void addMtTaskItemAttachmentRectify(List<UploadAttachmentRectifyJson> data, OnHttpResultListener listener) {
        // Same wrapper as addMtTaskItemAttachment, but carrying UploadAttachmentRectifyJson items
        // to the rectify URL.
        try {
            String url = URL.ADD_MT_TASK_ITEM_ATTACHMENT_RECTIFY;
            Map<String, Object> dataMap = new HashMap<String, Object>();
            dataMap.put("attachment_list", data);
            String obj2JsonString = obj2JsonString(dataMap);
            logger.debug("addMtTaskItemAttachmentRectify() - url:{}, obj2JsonString:{}", url, obj2JsonString);
            asyncHttpDirectly(url, obj2JsonString, listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }

	/**
	 * 添加访客授权信息（带访客照片）
	 * @param visitor_phone
	 * @param visitor_name
	 * @param visitor_photo
	 * @param start_valid_date
	 * @param room_id
	 * @param listener
	 */
	public void addVisitorAuth(String visitor_phone, String visitor_name, String visitor_photo, String start_valid_date, String room_id, OnHttpResultListener listener) {
		// Turns one day into a full-day window: for an input D, the body carries start_valid_date
		// "D 00:00:00" and end_valid_date "D 23:59:59". D must therefore be a date-only string,
		// since a value that already has a time would get a second one appended.
		try {
			String url = URL.ADD_VISITOR_AUTH;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("visitor_phone", visitor_phone);
			dataMap.put("visitor_name", visitor_name);
			dataMap.put("visitor_photo", visitor_photo);
			dataMap.put("start_valid_date", start_valid_date + " 00:00:00");
			dataMap.put("end_valid_date", start_valid_date + " 23:59:59");
			dataMap.put("room_id", room_id);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("addVisitorAuth() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 添加人脸信息
	 * @param user_photo
	 * @param listener
	 */
	public void addUserFace(String user_photo, OnHttpResultListener listener) {
		// Posts a single user_photo string. Nothing here encodes or uploads the image, so the
		// caller must pass it in the form the endpoint accepts.
		try {
			String url = URL.ADD_USER_FACE;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("user_photo", user_photo);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("addVisitorAuth() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 添加访客授权信息（二维码）
	 * @param visitor_phone
	 * @param visitor_name
	 * @param start_valid_date
	 * @param room_id
	 * @param listener
	 */
	public void addVisitorAuthQrcode(String visitor_phone, String visitor_name, String start_valid_date, String room_id, OnHttpResultListener listener) {
		// Same one-day window as addVisitorAuth, without the photo, sent to the QR-code endpoint.
		try {
			String url = URL.ADD_VISITOR_AUTH_QRCODE;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("visitor_phone", visitor_phone);
			dataMap.put("visitor_name", visitor_name);
			dataMap.put("start_valid_date", start_valid_date + " 00:00:00");
			dataMap.put("end_valid_date", start_valid_date + " 23:59:59");
			dataMap.put("room_id", room_id);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("addVisitorAuthQrcode() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取访客授权记录列表
	 * @param timestamp--时间戳
	 * @param listener
	 */
	public void queryVisitorAuthList(String timestamp, OnHttpResultListener listener) {
		// The timestamp goes in as a path segment rather than a query parameter, so it is sent
		// exactly as the caller formats it.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_VISITOR_AUTH_LIST);
			url.append("/" +timestamp);
			logger.debug("queryVisitorAuthList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

    /**
     * 保养列表 - 整改详情
     * @param task_id
     * @param listener
     */
    public void queryMaintenanceTaskDetailRectify(String task_id, OnHttpResultListener listener) {
        // Same task-id path as queryMaintenanceTaskDetail, against the rectify detail endpoint.
        try {
            StringBuffer url = new StringBuffer(URL.QUERY_MAINTENANCE_TASK_DETAIL_RECTIFY);
            url.append("/" + task_id);
            logger.debug("queryMaintenanceTaskDetailRectify() - url:{}", url);
            asyncHttpDirectlyGet(url.toString(), listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }

	/**
	 * 请求部门员工
	 * 根据部门id获取员工清单
	 * @param dept_id
	 * @param listener
	 */
	public void queryDeptStaffList(String dept_id, OnHttpResultListener listener) {
		// Path is base/dept_id/staff, built in two appends.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DEPT_STAFF_LIST);
			url.append("/" +dept_id);
			url.append("/staff");
			logger.debug("queryDeptStaffList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 指定处理人
	 * @param taskId
	 * @param deal_userid
	 * @param listener
	 */
	public void designateDealUser(String taskId, String deal_userid, OnHttpResultListener listener) {
		// Unlike most request methods, this one has no try/catch: an exception while building the
		// body goes to the caller instead of reaching the listener as null. The task id travels in
		// the body as id, and the URL has no id segment.
		StringBuffer url = new StringBuffer(URL.DESIGNATE_DEAL_USER);
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("id", taskId);
		dataMap.put("deal_userid", deal_userid);
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("designateDealUser() - obj2JsonString:{}, url:{}", obj2JsonString, url.toString());
		asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
	}

	/**
	 * 提交保养结果到服务
	 * @param plan_id
	 * @param tasktype
	 * @param rectify_days
	 * @param subjects
	 * @param listener
	 */
	public void maintenanceTaskCheck(String plan_id, int tasktype, int rectify_days, List<MtTaskItemCheckJson> subjects, OnHttpResultListener listener) {
		// Submits a maintenance check by PATCH. tasktype and rectify_days are ints, and subjects
		// is a list of MtTaskItemCheckJson written as a JSON array. There is no try/catch, so
		// build-time exceptions reach the caller.
		StringBuffer url = new StringBuffer(URL.MAINTENANCE_TASK_CHECK);
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("plan_id", plan_id);
		dataMap.put("tasktype", tasktype);
		dataMap.put("rectify_days", rectify_days);
		dataMap.put("subjects", subjects);
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("maintenanceTaskCheck() - obj2JsonString:{}, url:{}", obj2JsonString, url.toString());
		asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
	}

	/**
	 * app-指定处理人-维修
	 * @param dispatch_id
	 * @param affair_id
	 * @param dealuser_id
	 * @param endtime
	 * @param level  0：正常  1：紧急
	 * @param deal_suggestion 处理建议
	 * @param listener
	 */
	public void designateDealUserRepairs(String dispatch_id, String affair_id, String dealuser_id, String endtime, int level, String deal_suggestion, OnHttpResultListener listener) {
		// level follows the Javadoc's 0 normal, 1 urgent and is sent as a number. endtime is
		// passed through as a string with no format check.
		StringBuffer url = new StringBuffer(URL.DESIGNATE_DEAL_USER_REPAIRS);
		Map<String, Object>  dataMap = new HashMap<String, Object>();
		dataMap.put("dispatch_id", dispatch_id);
		dataMap.put("affair_id", affair_id);
		dataMap.put("dealuser_id", dealuser_id);
		dataMap.put("endtime", endtime);
		dataMap.put("level", level);
		dataMap.put("deal_suggestion", deal_suggestion);
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("designateDealUserRepairs() - obj2JsonString:{}, url:{}", obj2JsonString, url.toString());
		asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
	}

	/**
	 * app-提交事务处理结果
	 * @param dispatch_id--分配id
	 * @param affair_id--事务id
	 * @param dealuser_id 处理人id
	 * @param iscomplete 是否完成
	 * @param isdealed --处理状态  4：未解决、5：已解决
	 * @param deal_result 处理结果
	 * @param image_list 处理图片
	 * @param audio_url 音频
	 * @param affair_subtype--事务子类型
	 * @param listener
	 */
	public void dealRepairsTask(String dispatch_id, String affair_id, String dealuser_id, boolean iscomplete, int isdealed, String deal_result, List<String> image_list, String audio_url, String affair_subtype, OnHttpResultListener listener) {
		// iscomplete serializes as a JSON boolean and isdealed as a number (4 or 5 per the
		// Javadoc). audio_url and affair_subtype are added only when non-null, so the body has no
		// such keys when they are missing.
		StringBuffer url = new StringBuffer(URL.DISPOSE_REPAIRS_TASK);
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("dispatch_id", dispatch_id);
		dataMap.put("affair_id", affair_id);
		dataMap.put("dealuser_id", dealuser_id);
		dataMap.put("iscomplete", iscomplete);
		dataMap.put("deal_result", deal_result);
		dataMap.put("isdealed", isdealed);
		dataMap.put("image_list", image_list);
		if(audio_url != null)
			dataMap.put("audio_url", audio_url);
		if(affair_subtype != null)
			dataMap.put("affair_subtype", affair_subtype);
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("dealRepairsTask() - obj2JsonString:{}, url:{}", obj2JsonString, url.toString());
		asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
	}

	/**
	 * app-抢单列表
	 * @param listener
	 */
	public void queryGrabList(OnHttpResultListener listener) {
		// Fixed URL with no user segment; the list is the same for every caller.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_GRAB_LIST);
			logger.debug("queryGrabList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * app-待办列表
	 * @param listener
	 */
	public void queryTodoList(String userId, OnHttpResultListener listener) {
		// Appends the user id to the path, so each staff member gets their own to-do list.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_TODO_LIST);
			url.append("/" + userId);
			logger.debug("queryTodoList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * app-超期列表
	 * @param listener
	 */
	public void queryOverdueList(String userId, OnHttpResultListener listener) {
		// Same per-user path shape as queryTodoList, against the overdue endpoint.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_OVERDUE_LIST);
			url.append("/" + userId);
			logger.debug("queryOverdueList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * app-每日巡检-列表
	 * @param userId --用户标识
	 * @param listener
	 */
	public void queryEveryDayCheckList(String userId, OnHttpResultListener listener) {
		// Today's patrol plans for the user; the user id is the only path parameter.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DAILY_PATROL_LIST);
			url.append("/" + userId);
			logger.debug("queryEveryDayCheckList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * app-每日巡检-历史列表
	 * @param userId --用户标识
	 * @param date --日期
	 * @param keyword --关键字
	 * @param listener
	 */
	public void queryEveryDayCheckHistoryList(String userId, String date, String keyword, OnHttpResultListener listener) {
		// Builds the query so the first parameter gets ? and the second &. Date only gives
		// ?date=D, keyword only gives ?keyword=K, both give ?date=D&keyword=K, and neither adds
		// nothing. Only the keyword is URL-encoded as UTF-8, where a space becomes +; the date is
		// appended raw.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DAILY_PATROL_HISTORY_LIST);
			url.append("/" + userId);
			if (date != null) {
				url.append("?date=" + date);
				if (keyword != null) {
					String keyStr = URLEncoder.encode(keyword, "utf-8");
					url.append("&keyword=" + keyStr);
				}
			} else if (keyword != null) {
				String keyStr = URLEncoder.encode(keyword, "utf-8");
				url.append("?keyword=" + keyStr);
			}
			logger.debug("queryEveryDayCheckList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * app-每日巡检-详情
	 * @param taskId --记录id
	 * @param listener
	 */
	public void queryEveryDayCheckDetail(String taskId, OnHttpResultListener listener) {
		// Record id as the last path segment.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DAILY_PATROL_DETAIL);
			url.append("/" + taskId);
			logger.debug("queryEveryDayCheckDetail() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询app主菜单
	 * @param listener
	 */
	public void queryMainMenu(OnHttpResultListener listener) {
		// Fixed URL; the menu layout is whatever the server returns, passed unchanged.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_MAIN_MENU);
			logger.debug("queryMainMenu() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * app-查询主菜单 功能
	 * @param listener
	 */
	public void queryMainMenuFunction(OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_MAIN_MENU_FUNCTION);
			logger.debug("queryMainMenuFunction() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * app维修
	 * @param listener
	 */
	public void queryAppMenuInfoRepairs(OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_APP_INFO_REPAIRS);
			logger.debug("queryAppMenuInfoRepairs() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * app能源
	 * @param listener
	 */
	public void queryAppMenuInfoEnergy(OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_APP_INFO_ENERGY);
			logger.debug("queryAppMenuInfoEnergy() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * app超期
	 * @param listener
	 */
	public void queryAppMenuInfoOverdue(String userId, OnHttpResultListener listener) {
		// Per-user overdue count for the menu, with the user id as a path segment.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_APP_INFO_OVERDUE);
			url.append("/" +userId);
			logger.debug("queryAppMenuInfoOverdue() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 待办
	 * @param listener
	 */
	public void queryAppMenuInfoTodo(String userId, OnHttpResultListener listener) {
		// Per-user to-do count, with the same path shape as the overdue menu query.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_APP_INFO_TODO);
			url.append("/" +userId);
			logger.debug("queryAppMenuInfoTodo() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 抢单
	 * @param listener
	 */
	public void queryAppMenuInfoGrab(OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_APP_INFO_GRAB);
			logger.debug("queryAppMenuInfoGrab() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 根据当前月份获取保养任务
	 * @param listener
	 */
	public void queryAppMenuInfoMaintenance(OnHttpResultListener listener) {
		// The path ends with whatever DateUtil.getMonth returns for the device's current time, so
		// the requested month follows the phone clock.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_APP_INFO_MAINTENANCE);
			url.append("/" + DateUtil.getMonth(new Date(System.currentTimeMillis())));
			logger.debug("queryAppMenuInfoMaintenance() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 根据计划id查询记录，日期为空时取当天
	 * @param listener
	 */
	public void queryEveryDayCheckRecordList(String plan_id, String date, OnHttpResultListener listener) {
		// A date that StringUtils.isBlank accepts falls back to today, formatted by
		// DateUtil.dateToStringShort from the device clock. Any other value is sent unencoded.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DAILY_PATROL_RECORD_LIST);
			url.append("/" + plan_id);
			if (StringUtils.isBlank(date))
				url.append("?date=" + DateUtil.dateToStringShort(new Date(System.currentTimeMillis())));
			else
				url.append("?date=" + date);
			logger.debug("queryEveryDayCheckRecordList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 用户抢单
	 * @param dispatch_id
	 * @param dealuser_id
	 * @param listener
	 */
	public void userGrab(String dispatch_id, String dealuser_id, OnHttpResultListener listener) {
		// The dispatch id is a path segment, and only dealuser_id travels in the PATCH body. No
		// try/catch wraps this method.
		StringBuffer url = new StringBuffer(URL.USER_GRAB);
		url.append("/" + dispatch_id);
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("dealuser_id", dealuser_id);
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("userGrab() - obj2JsonString:{}, url:{}", obj2JsonString, url.toString());
		asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
	}

	/**
	 * 查询设备房间列表
	 * @param listener
	 */
	public void queryDeviceRoomList(OnHttpResultListener listener) {
		// Page 1 with size 999, built from string literals.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DEVICE_ROOM_LIST);
			url.append("?page_num=" +"1"+ "&page_size=" +"999");
			logger.debug("queryDeviceRoomList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询设备房间告警信息日志清单
	 * @param device_room_id
	 * @param keyStr --关键字 可为空
	 * @param listener
	 */
	public void queryDeviceRoomAlarmLogList(String device_room_id, String keyStr, OnHttpResultListener listener) {
		// The keyword test is a null check, not the blank check that queryQcStandardList uses. A
		// non-null keyword is encoded and sent as kw before the paging parameters. Both branches
		// end with page_num=1&page_size=999.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DEVICE_ROOM_ALARM_LOG_LIST);
			url.append("/" +device_room_id);
			url.append("/alarm_info");
			if (keyStr != null) {
				String key = URLEncoder.encode(keyStr, "utf-8");
				url.append("?kw=" +key);
				url.append("&page_num=" +"1"+ "&page_size=" +"999");
			} else
				url.append("?page_num=" +"1"+ "&page_size=" +"999");

			logger.debug("queryDeviceRoomAlarmLogList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询设备房间参数状态
	 * @param device_room_id
	 * @param listener
	 */
	public void queryDeviceRoomParaStatusList(String device_room_id, OnHttpResultListener listener) {
		// Path is base/device_room_id/para_status.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DEVICE_PARA_STATUS_LIST);
			url.append("/" +device_room_id);
			url.append("/para_status");
			logger.debug("queryDeviceRoomParaStatusList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询设备房间camera列表
	 * @param device_room_id
	 * @param listener
	 */
	public void queryDeviceRoomCameraList(String device_room_id, OnHttpResultListener listener) {
		// Path is base/device_room_id/camera/v; the trailing literal segment is part of the
		// endpoint path.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DEVICE_CAMERA_LIST);
			url.append("/" +device_room_id);
			url.append("/camera/v");
			logger.debug("queryDeviceRoomCameraList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询设备房间告警信息
	 * @param device_room_id
	 * @param listener
	 */
	public void queryDeviceRoomAlarmList(String device_room_id, OnHttpResultListener listener) {
		// Same base/id/alarm_info shape as the alarm log query, but with no keyword or paging
		// parameters.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_DEVICE_ALARM_LIST);
			url.append("/" +device_room_id);
			url.append("/alarm_info");
			logger.debug("queryDeviceRoomAlarmList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询房间人员列表
	 * @param room_id
	 * @param listener
	 */
	public void queryHousePersonList(String room_id, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_HOUSE_PERSON_LIST);
			url.append("/" +room_id);
			url.append("/person");
			logger.debug("queryHousePersonList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询物业费房间列表
	 * @param areaId
	 * @param listener
	 */
	public void queryPropertyFeeHouseList(String areaId, OnHttpResultListener listener) {
		// areaId goes into the query unencoded.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_PROPERTY_FEE_HOUSE_LIST);
			url.append("?area_id=" +areaId);
			logger.debug("queryPropertyFeeHouseList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 根据房间获取物业费列表
	 * @param houseId
	 * @param listener
	 */
	public void queryPropertyFeeList(String areaId, String houseId, OnHttpResultListener listener) {
		// Builds base/houseId/property_fee?area_id=areaId, so house H1 and area A2 give
		// .../H1/property_fee?area_id=A2.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_PROPERTY_FEE_LIST);
			url.append("/" + houseId);
			url.append("/property_fee");
			url.append("?area_id=" +areaId);
			logger.debug("queryPropertyFeeList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 请求微信支付
	 * @param sn
	 * @param area_id
	 * @param room_id
	 * @param room_name
	 * @param fee_total
	 * @param arrears -- 欠费列表
	 * @param listener
	 */
	public void reqPayWx(String sn, String area_id, String room_id, String room_name, String fee_total, List<PropertyFeeInfo> arrears, OnHttpResultListener listener) {
		// Posts the payment request. fee_total is a string, and arrears is a list of
		// PropertyFeeInfo serialized as a JSON array.
		try {
			String url = URL.REQ_PAY_WX;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("sn", sn);
			dataMap.put("area_id", area_id);
			dataMap.put("room_id", room_id);
			dataMap.put("room_name", room_name);
			dataMap.put("fee_total", fee_total);
			dataMap.put("arrears", arrears);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("reqPayWx() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 请求支付宝支付
	 * @param sn
	 * @param area_id
	 * @param room_id
	 * @param room_name
	 * @param fee_total
	 * @param arrears -- 欠费列表
	 * @param listener
	 */
	public void reqPayZfb(String sn, String area_id, String room_id, String room_name, String fee_total, List<PropertyFeeInfo> arrears, OnHttpResultListener listener) {
		// Same body as reqPayWx; only the endpoint differs.
		try {
			String url = URL.REQ_PAY_ZFB;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("sn", sn);
			dataMap.put("area_id", area_id);
			dataMap.put("room_id", room_id);
			dataMap.put("room_name", room_name);
			dataMap.put("fee_total", fee_total);
			dataMap.put("arrears", arrears);
			String obj2JsonString = obj2JsonString(dataMap);
			logger.debug("reqPayWx() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url, obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 修改用户密码
	 * @param user_id
	 * @param old_pwd
	 * @param new_pwd
	 * @param user_type
	 * @param listener
	 */
	public void updateUserPwd(String user_id, String old_pwd, String new_pwd, String user_type, OnHttpResultListener listener) {
		// user_id appears twice, once in the path base/user_id/pwd and once in the PUT body. Only
		// the URL is logged, so the passwords stay out of the debug log.
		StringBuffer url = new StringBuffer(URL.UPDATE_USER_PWD);
		url.append("/" + user_id);
		url.append("/pwd");
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("user_id", user_id);
		dataMap.put("old_pwd", old_pwd);
		dataMap.put("new_pwd", new_pwd);
		dataMap.put("user_type", user_type);
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("updateUserPwd() - url:{}", url);
		asyncHttpDirectlyPut(url.toString(), obj2JsonString, listener);
	}

	/**
	 * 获取验证码
	 * @param phone
	 * @param user_type
	 * @param listener
	 */
	public void getAuthCode(String phone, String user_type, OnHttpResultListener listener) {
		// Phone, user type and act_type fp are sent both in the query string and in the PUT body,
		// so changing one means changing the other to match.
		StringBuffer url = new StringBuffer(URL.GET_AUTH_CODE);
		url.append("/" + phone);
		url.append("?user_type=" +user_type);
		url.append("&act_type=" +"fp");
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("phone", phone);
		dataMap.put("user_type", user_type);
		dataMap.put("act_type", "fp");
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("getAuthCode() - obj2JsonString:{}, url:", obj2JsonString, url);
		asyncHttpDirectlyPut(url.toString(), obj2JsonString, listener);
	}

	/**
	 * Same request as getAuthCode except for the act_type value, which differs in both the query
	 * and the body.
	 */
	public void getAuthCodeUpdate(String phone, String user_type, OnHttpResultListener listener) {
		StringBuffer url = new StringBuffer(URL.GET_AUTH_CODE);
		url.append("/" + phone);
		url.append("?user_type=" +user_type);
		url.append("&act_type=" +"");
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("phone", phone);
		dataMap.put("user_type", user_type);
		dataMap.put("act_type", "");
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("getAuthCode() - obj2JsonString:{}, url:", obj2JsonString, url);
		asyncHttpDirectlyPut(url.toString(), obj2JsonString, listener);
	}

	/**
	 * 用户忘记密码
	 * @param phone
	 * @param sms_code
	 * @param user_type
	 * @param listener
	 */
	public void forgetUserPwd(String phone, String sms_code, String new_pwd, String user_type, OnHttpResultListener listener) {
		// Reset by PUT: phone, SMS code and new password go in the body, the URL has no
		// parameters, and only the URL is logged.
		StringBuffer url = new StringBuffer(URL.FORGET_USER_PWD);
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("phone", phone);
		dataMap.put("sms_code", sms_code);
		dataMap.put("new_pwd", new_pwd);
		dataMap.put("user_type", user_type);
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("forgetUserPwd() - url:{}", url);
		asyncHttpDirectlyPut(url.toString(), obj2JsonString, listener);
	}

	/**
	 * 修改用户手机号
	 * @param phone
	 * @param sms_code
	 * @param user_type
	 * @param listener
	 */
	public void updateUserPhone(String phone, String sms_code, String user_type, OnHttpResultListener listener) {
		// The phone argument is sent as new_phone. Neither the body nor the URL contains a user
		// id.
		StringBuffer url = new StringBuffer(URL.UPDATE_USER_PHONE);
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("new_phone", phone);
		dataMap.put("sms_code", sms_code);
		dataMap.put("user_type", user_type);
		String obj2JsonString = obj2JsonString(dataMap);
		logger.debug("updateUserPhone() - obj2JsonString:{}, url:", obj2JsonString, url);
		asyncHttpDirectlyPut(url.toString(), obj2JsonString, listener);
	}

    /**
     * 用户个人信息修改接口
     * @param user_id
     * @param avatar --头像地址
     * @param nickname --昵称
     * @param sex --性别（1为男，2为女）
     * @param birthday
     * @param company --公司
     * @param address --地址
     * @param listener
     */
    public void updateUserInfo(String user_id, String avatar, String nickname, String sex, String birthday,
                                String company, String address, OnHttpResultListener listener) {
        // Partial update by PATCH: only non-null arguments become keys, so passing null leaves
        // that field out of the request.
        StringBuffer url = new StringBuffer(URL.UPDATE_USER_INFO);
        url.append("/" + user_id);
        Map<String, Object> params = new HashMap<String, Object>();
        if (avatar!=null)
            params.put("avatar", avatar);
        if (nickname!=null)
            params.put("nickname", nickname);
        if (sex!=null)
            params.put("sex", sex);
        if (birthday!=null)
            params.put("birthday", birthday);
        if (company!=null)
            params.put("company", company);
        if (address!=null)
            params.put("address", address);
        if (sex!=null)
            params.put("sex", sex);
        String obj2JsonString = obj2JsonString(params);
        logger.debug("updateUserInfo() - obj2JsonString:{}, url:{}", obj2JsonString, url.toString());
        asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
    }

	/**
	 * 员工个人信息修改接口
	 * @param user_id
	 * @param avatar --头像地址
	 * @param nickname --昵称
	 * @param sex --性别（1为男，2为女）
	 * @param birthday
	 * @param company --公司
	 * @param address --地址
	 * @param listener
	 */
	public void updateUserInfoStaff(String user_id, String avatar, String nickname, String sex, String birthday,
								   String company, String address, OnHttpResultListener listener) {
		// Same partial-update body as updateUserInfo, sent to the staff endpoint.
		StringBuffer url = new StringBuffer(URL.UPDATE_USER_INFO_STAFF);
		url.append("/" + user_id);
		Map<String, Object> params = new HashMap<String, Object>();
		if (avatar!=null)
			params.put("avatar", avatar);
		if (nickname!=null)
			params.put("nickname", nickname);
		if (sex!=null)
			params.put("sex", sex);
		if (birthday!=null)
			params.put("birthday", birthday);
		if (company!=null)
			params.put("company", company);
		if (address!=null)
			params.put("address", address);
		if (sex!=null)
			params.put("sex", sex);
		String obj2JsonString = obj2JsonString(params);
		logger.debug("updateUserInfo() - obj2JsonString:{}, url:{}", obj2JsonString, url.toString());
		asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
	}

	/**
	 * 根据类型获取资讯清单【新闻】
	 * @param listener
	 */
	public void queryNewsList(OnHttpResultListener listener) {
		// Appends the literal segment /news to the shared news-and-notice base.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_NEWS_AND_NOTICE_LIST);
			url.append("/news");
			logger.debug("queryNewsList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询报修类别列表
	 * @param listener
	 */
	public void queryRepairsTypeList(OnHttpResultListener listener) {
		try {
			String url = URL.QUERY_REPAIRS_TYPE_LIST;
			logger.debug("queryRepairsTypeList() - url:{}", url);
			asyncHttpDirectlyGet(url, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * App 查询事务投诉报修类别
	 * @param listener
	 */
    public void queryRepairsTypeListNew(OnHttpResultListener listener) {
        try {
            StringBuffer url = new StringBuffer(URL.QUERY_REPAIRS_TYPE_LIST_NEW);
            logger.debug("queryRepairsTypeListNew() - url:{}", url.toString());
            asyncHttpDirectlyGet(url.toString(), listener);
        } catch (Exception ex) {
            logger.error(ex.getMessage(), ex);
            listener.theResult(null);
        }
    }

	/**
	 * 查询公共能源总用量
	 * @param listener
	 */
	public void queryPublicEnergyList(String type, String granularity, OnHttpResultListener listener) {
		// type and granularity are appended unencoded, as ?type=T&granularity=G.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_PUBLIC_ENERGY_LIST);
			url.append("?type=" +type);
			url.append("&granularity=" +granularity);
			logger.debug("queryPublicEnergyList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询公共能源具体设备数据
	 * @param listener
	 */
	public void queryPublicEnergyDetail(String type, String dev_room_id, OnHttpResultListener listener) {
		// Builds base/dev_room_id/type/type, with the room first and the type after a literal type
		// segment.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_PUBLIC_ENERGY_DETAIL);
			url.append("/" +dev_room_id);
			url.append("/type/" +type);
			logger.debug("queryPublicEnergyDetail() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 保洁质检开始 - 1
	 * 获取巡检标准列表 - 保洁质检模块
	 * @param keyword --关键字 可为空
	 * @param listener
	 */
	public void queryQcStandardList(String keyword, OnHttpResultListener listener) {
		// A blank keyword leaves the URL bare; otherwise the keyword is UTF-8 encoded into
		// ?keyword=.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_STANDARD_LIST);
			if (!StringUtils.isBlank(keyword)) {
				String key = URLEncoder.encode(keyword, "utf-8");
				url.append("?keyword=" +key);
			}
			logger.debug("queryQcStandardList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 保洁质检开始 - 2
	 * 获取最近在从事的巡检计划
	 * @param listener
	 */
	public void queryQcRecentWorkList(String userId, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_RECENT_WORK_LIST);
			url.append("/" + userId);
			logger.debug("queryQcRecentWorkList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 质检首页 - 1
	 * 质检首页任务数量
	 * @param listener
	 */
	public void queryQcJobCount(String userId, OnHttpResultListener listener) {
		// Per-user counts for the QC home page, with the user id as a path segment.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_JOB_COUNT_LIST);
			url.append("/" + userId);
			logger.debug("queryQcJobCount() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 质检首页 -2 - 质检工作记录
	 * 质检所有任务的巡检作业列表
	 * @param listener
	 */
	public void queryQcJobRecord(String userId, String plan_title, String keyword, String area_id, String type_id,
								 String status, OnHttpResultListener listener) {
		// plan_title is always added first with ?, so each optional filter can start with &, and
		// each is added only when not blank. plan_title is required and encoded: a null makes
		// URLEncoder.encode throw, which lands in the catch and calls the listener with null on
		// the caller's thread. area_id, type_id and status are appended unencoded.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_JOB_RECORD_LIST);
			url.append("/" + userId);
			String title = URLEncoder.encode(plan_title, "utf-8");
			url.append("?plan_title=" + title);
			if (!StringUtils.isBlank(keyword)) {
				String key = URLEncoder.encode(keyword, "utf-8");
				url.append("&keyword=" + key);
			}
			if (!StringUtils.isBlank(area_id)) {
				url.append("&area_id=" + area_id);
			}
			if (!StringUtils.isBlank(type_id)) {
				url.append("&type_id=" + type_id);
			}
			if (!StringUtils.isBlank(status)) {
				url.append("&status=" + status);
			}
			logger.debug("queryQcJobRecord() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 质检所有任务的巡检作业列表【公共】
	 * @param task_type --任务类型
	 * @param keyword --搜索关键字
	 * @param area_id --区域ID
	 * @param type_id --工单类型ID
	 * @param start_time --开始时间
	 * @param end_time --结束时间
	 * @param listener
	 */
	public void queryQcTaskList(String userId, String task_type, String keyword, String area_id, String type_id,
								String start_time, String end_time, OnHttpResultListener listener) {
		// task_type starts the query with ?, unencoded, and up to five optional filters follow
		// with &. For task_type 1 and only keyword x, the URL is
		// base/userId?task_type=1&keyword=x. start_time and end_time are appended raw, so
		// characters such as spaces or colons are sent as given.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_TASK_LIST);
			url.append("/" + userId);
			url.append("?task_type=" + task_type);
			if (!StringUtils.isBlank(keyword)) {
				String key = URLEncoder.encode(keyword, "utf-8");
				url.append("&keyword=" + key);
			}
			if (!StringUtils.isBlank(area_id)) {
				url.append("&area_id=" + area_id);
			}
			if (!StringUtils.isBlank(type_id)) {
				url.append("&type_id=" + type_id);
			}
			if (!StringUtils.isBlank(start_time)) {
				url.append("&start_time=" + start_time);
			}
			if (!StringUtils.isBlank(end_time)) {
				url.append("&end_time=" + end_time);
			}
			logger.debug("queryQcJobRecord() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取质检任务详情【公共】
	 * @param task_id
	 * @param listener
	 */
	public void queryQcTaskDetails(String task_id, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_TASK_DETAILS);
			url.append("/" + task_id);
			logger.debug("queryQcTaskItemList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取质检整改任务详情【公共】
	 * @param rectify_id
	 * @param listener
	 */
	public void queryQcRectifyTaskDetails(String rectify_id, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_RECTIFY_TASK_DETAILS);
			url.append("/" + rectify_id);
			logger.debug("queryQcRectifyTaskDetails() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取质检巡检项目【公共】
	 * @param task_id
	 * @param listener
	 */
	public void queryQcTaskItemList(String task_id, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_TASK_ITEM_LIST);
			url.append("/" + task_id);
			// Asks for up to 1000 items on page 1, so one call returns the whole list for any task
			// with 1000 items or fewer.
			url.append("?page_size=1000" + "&page_num=1");
			logger.debug("queryQcTaskItemList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 查询作业详情【公共】
	 * @param detail_id--巡检任务标准详情ID
	 * @param listener
	 */
	public void queryQcTaskItemDetails(String detail_id, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_TASK_ITEM_DETAILS);
			url.append("/" + detail_id);
			logger.debug("queryQcTaskItemDetails() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 提交巡检任务作业 【公共】
	 * @param detail_id
	 * @param task_id
	 * @param st_id -- 巡检标准Id
	 * @param detail_result --结果标记(0正常，1异常)
	 * @param detail_info --巡检详情
	 * @param detail_address --巡检地址
	 * @param detail_img --巡检图片
	 * @param listener
	 */
	public void commitQcTaskItem(String detail_id, String task_id, String st_id, int detail_result, String detail_info,
								 String detail_address, String detail_img, OnHttpResultListener listener) {
		// PATCH to base/detail_id. task_id, st_id and the int detail_result always go into the
		// map, while detail_info, detail_address and detail_img are added only when not blank.
		try {
			StringBuffer url = new StringBuffer(URL.COMMITY_QC_TASK_ITEM);
			url.append("/" + detail_id);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("task_id", task_id);
			params.put("st_id", st_id);
            params.put("detail_result", detail_result);
			if (!StringUtils.isBlank(detail_info))
				params.put("detail_info", detail_info);
			if (!StringUtils.isBlank(detail_address))
				params.put("detail_address", detail_address);
			if (!StringUtils.isBlank(detail_img))
				params.put("detail_img", detail_img);
			String obj2JsonString = obj2JsonString(params);
			logger.debug("commitQcTaskItem() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 提交质检任务 【公共】
	 * @param task_id
	 * @param listener
	 */
	public void commitQcTaskInfo(String task_id, OnHttpResultListener listener) {
		// Sends an empty JSON object, {}, as the POST body; the task id in the path is the only
		// data.
		try {
			StringBuffer url = new StringBuffer(URL.COMMITY_QC_TASK_INFO);
			url.append("/" + task_id);
			Map<String, Object> params = new HashMap<String, Object>();
			String obj2JsonString = obj2JsonString(params);
			logger.debug("commitQcTaskInfo() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url.toString(), obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 提交整改结果 【公共】
	 * @param detail_id
	 * @param task_id
	 * @param rectify_reason --整改原因
	 * @param rectify_address --整改地点
	 * @param img_before --整改前图片
	 * @param st_content --标准内容
	 * @param st_id --巡检标准ID
	 * @param st_info --标准信息
	 * @param st_no --标准编号
	 * @param listener
	 */
	public void commitQcTaskItemRectify(String detail_id, String task_id, String end_time, String rectify_reason, String rectify_address,
										String img_before, String st_content, String st_id, String st_info, String st_no, OnHttpResultListener listener) {
		// Sent as POST, unlike the PATCH used by most QC commits. task_id and end_time are always
		// put into the map, and the other seven fields are added only when not blank.
		try {
			StringBuffer url = new StringBuffer(URL.COMMITY_QC_TASK_ITEM_RECTIFY);
			url.append("/" + detail_id);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("task_id", task_id);
			params.put("end_time", end_time);
			if (!StringUtils.isBlank(rectify_reason))
				params.put("rectify_reason", rectify_reason);
			if (!StringUtils.isBlank(rectify_address))
				params.put("rectify_address", rectify_address);
			if (!StringUtils.isBlank(img_before))
				params.put("img_before", img_before);
			if (!StringUtils.isBlank(st_content))
				params.put("st_content", st_content);
			if (!StringUtils.isBlank(st_id))
				params.put("st_id", st_id);
			if (!StringUtils.isBlank(st_info))
				params.put("st_info", st_info);
			if (!StringUtils.isBlank(st_no))
				params.put("st_no", st_no);
			String obj2JsonString = obj2JsonString(params);
			logger.debug("commitQcTaskItemRectify() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectly(url.toString(), obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取质检巡检项目的整改【公共】
	 * @param detail_id 巡检任务标准详情ID
	 * @param listener
	 */
	public void queryQcTaskItemRectifyList(String detail_id, OnHttpResultListener listener) {
		// Detail id as the last path segment; returns the rectify records for that single item.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_TASK_ITEM_RECTIFY_LIST);
			url.append("/" + detail_id);
			logger.debug("queryQcTaskItemRectifyList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取质检团队员工列表【公共】
	 * @param area_id
	 * @param kw --搜索关键字 可为空
	 * @param listener
	 */
	public void queryQcTaskStaffList(String area_id, String kw, OnHttpResultListener listener) {
		// A non-blank kw replaces the area filter, so exactly one of kw or area_id is appended
		// after the base URL.
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_STAFF_LIST);
			if (!StringUtils.isBlank(kw)) {
				String key = URLEncoder.encode(kw, "utf-8");
				url.append("&kw=" + key);
			} else
				url.append("&area_id=" + area_id);

			logger.debug("queryQcTaskStaffList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取质检管控字典列表【公共】
	 * @param listener
	 */
	public void queryQcFilterList(OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_FILTER_LIST);
			logger.debug("queryQcFilterList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 获取质检管控字典区域列表【公共】
	 * @param listener
	 */
	public void queryQcFilterAreaList(OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.QUERY_QC_FILTER_AREA_LIST);
			logger.debug("queryQcFilterAreaList() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 提交整改派单处理人 【公共】
	 * @param task_id
	 * @param dealer_id
	 * @param dealer_name
	 * @param dealer_phone
	 * @param listener
	 */
	public void commitQcTaskDealerInfo(String task_id, String dealer_id, String dealer_name, String dealer_phone, OnHttpResultListener listener) {
		// PATCHes the dealer's id, name and phone to base/task_id. commitQcRectifyTaskDealerInfo
		// sends the same three fields keyed by rectify id.
		try {
			StringBuffer url = new StringBuffer(URL.COMMITY_QC_TASK_DEALER_INFO);
			url.append("/" + task_id);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("dealer_id", dealer_id);
			params.put("dealer_name", dealer_name);
			params.put("dealer_phone", dealer_phone);
			String obj2JsonString = obj2JsonString(params);
			logger.debug("commitQcTaskDealerInfo() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 保洁指定整改处理人【公共】
	 * @param rectify_id
	 * @param dealer_id
	 * @param dealer_name
	 * @param dealer_phone
	 * @param listener
	 */
	public void commitQcRectifyTaskDealerInfo(String rectify_id, String dealer_id, String dealer_name, String dealer_phone, OnHttpResultListener listener) {
		try {
			StringBuffer url = new StringBuffer(URL.COMMITY_QC_RECTIFY_TASK_DEALER_INFO);
			url.append("/" + rectify_id);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("dealer_id", dealer_id);
			params.put("dealer_name", dealer_name);
			params.put("dealer_phone", dealer_phone);
			String obj2JsonString = obj2JsonString(params);
			logger.debug("commitQcTaskDealerInfo() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 物业 - 保洁整改
	 * @param rectify_id
	 * @param task_id
	 * @param rectify_measure --整改措施
	 * @param img_after --整改的图片
	 * @param listener
	 */
	public void commitQcRectifyTaskItem(String rectify_id, String task_id, String rectify_measure, String img_after, OnHttpResultListener listener) {
		// task_id is always sent; the measure and the after-photo are sent only when not blank.
		try {
			StringBuffer url = new StringBuffer(URL.COMMITY_QC_RECTIFY_TASK_ITEM);
			url.append("/" + rectify_id);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("task_id", task_id);
			if (!StringUtils.isBlank(rectify_measure))
				params.put("rectify_measure", rectify_measure);
			if (!StringUtils.isBlank(img_after))
				params.put("img_after", img_after);
			String obj2JsonString = obj2JsonString(params);
			logger.debug("commitQcTaskItem() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 质检确认整改【公共】
	 * @param rectify_id
	 * @param task_id
	 * @param review_note
	 * @param end_time
	 * @param review_info
	 * @param review_img
	 * @param listener
	 */
	public void commitQcCheckRectifyTaskItem(String rectify_id, String task_id, int review_note, String end_time, String review_info, String review_img, OnHttpResultListener listener) {
		// review_note is an int, sent as a number. end_time, review_info and review_img are
		// dropped when blank.
		try {
			StringBuffer url = new StringBuffer(URL.COMMITY_QC_CHECK_RECTIFY_TASK_ITEM);
			url.append("/" + rectify_id);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("task_id", task_id);
			params.put("review_note", review_note);
			if (!StringUtils.isBlank(end_time))
				params.put("end_time", end_time);
			if (!StringUtils.isBlank(review_info))
				params.put("review_info", review_info);
			if (!StringUtils.isBlank(review_img))
				params.put("review_img", review_img);
			String obj2JsonString = obj2JsonString(params);
			logger.debug("commitQcCheckRectifyTaskItem() - url:{}, obj2JsonString:{}", url, obj2JsonString);
			asyncHttpDirectlyPatch(url.toString(), obj2JsonString, listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * 单独接口GET
	 * @param url
	 * @param listener
	 */
	public void executeGetRequest(String url, OnHttpResultListener listener) {
		// Sends a caller-built URL through the GET helper unchanged, so the pool and the expiry
		// check apply as for the named queries. The caller must encode any parameters first.
		try {
			logger.debug("queryPublicEnergyDetail() - url:{}", url);
			asyncHttpDirectlyGet(url.toString(), listener);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	public void registerAuthCode(String mobileNo, OnHttpResultListener listener) {
		try {
			String url = URL.REGISTER;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("mobileNo", mobileNo);
			logger.debug("registerAuthCode() - mobileNo:{}, url:{}", mobileNo, url);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	public void register(String mobileNo, String verifyNo, String passWord, String userNickname, OnHttpResultListener listener) {
		try {
			String url = URL.REGISTER_VERIFY;
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("mobileNo", mobileNo);
			dataMap.put("verifyNo", verifyNo);
			dataMap.put("passWord", passWord);
			dataMap.put("userNickname", userNickname);
			logger.debug("register() - mobileNo:{},verifyNo:{},userNickname:{}, url:{}", mobileNo, verifyNo, userNickname, url);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			listener.theResult(null);
		}
	}

	/**
	 * Single callback for every request. json is the raw response body, or null when the HTTP call
	 * threw or, in methods with a try block, building the request failed. It is called on a pool
	 * thread for sent requests and on the caller's thread for build failures.
	 */
	public interface OnHttpResultListener {
		public void theResult(String json);
	}
}
