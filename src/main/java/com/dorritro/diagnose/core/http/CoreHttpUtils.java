/*
 * Builds and posts requests to the diagnostic backend: history queries, saves and deletes, text
 * translation, in-car records, login, soft-expiry and equity checks, fault-code lookups, download
 * URLs, test reports, e-mail sharing and feedback. Each method combines its arguments with device
 * and account state (VCI serial, app version, stored preferences, LMS account data), adds them as
 * body parameters and posts them. The class has no fields, so calls share no state and may come in
 * any order. translateWithListener wraps translateTexts and turns the raw reply into
 * TranslateBean.DataBean lists for an ITransListener. uploadFile2 builds no request and hands the
 * file straight to LMS.
 */
package com.dorritro.diagnose.core.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.TransUtils;
import com.dorritro.diagnose.core.bean.HistoricalUpLoadWrapper;
import com.dorritro.diagnose.core.bean.HistoryRequestBean;
import com.dorritro.diagnose.core.bean.LanguageRequestBodyBean;
import com.dorritro.diagnose.core.bean.TranslateBean;
import com.dorritro.diagnose.core.listener.ITransListener;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.HistoricalEnterCarConverTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.listener.ICommonCallback;
import com.dorritro.lms.sdk.network.HttpProxy;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.AesHelper;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Static helpers that each build one request body and post it to an endpoint under
 * UrlConstant.BASE_URL. Results come back only through the passed callback. Methods using
 * HttpProxyRe build com.dorritro.lms.sdk.network.RequestParams, while those using HttpProxy build
 * the xutils RequestParams, so the two kinds can't be swapped without changing the params type
 * too.
 */
public abstract class CoreHttpUtils {

	/**
	 * 查询历史记录
	 * @param bean
	 * @param callback
	 */
	public static void queryHistory(HistoryRequestBean bean, IResponseCallback callback) {
		com.dorritro.lms.sdk.network.RequestParams params = new com.dorritro.lms.sdk.network.RequestParams();
		params.addBodyParameter("sn",bean.getSn());
		params.addBodyParameter("current",bean.getCurrent());
		params.addBodyParameter("size",bean.getSize());
		// diagShowType is derived from the download type, a fixed 0 and the secondary type, while
		// the secondary type is also sent unchanged on the next line, so both values reach the
		// server.
		params.addBodyParameter("diagShowType", HistoricalEnterCarConverTool.convertDiagShowType(bean.getDownType(), 0, bean.getDiagShowSecondaryTypeEx()));
		params.addBodyParameter("diagShowSecondaryTypeEx",bean.getDiagShowSecondaryTypeEx());
		// appunikey and vin are read as fields rather than through getters, and are added even
		// when null or empty.
		params.addBodyParameter("appunikey",bean.appunikey);
		params.addBodyParameter("vin", bean.vin);
		params.addBodyParameter("year", bean.getCar_year());  //年份
		// Logs the assembled body before posting, so the exact query can be checked in debug
		// output.
		LLog.logDebug("Historical", "查询参数 " + params.getBody());
		HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/baseinfo/historyEnterCarInfo/query",params, callback);
	}

	/**
	 * 保存或者更新历史记录
	 * @param historyEnterCarInfoList
	 */
	public static void saveOrUpdateHistory( List historyEnterCarInfoList,IResponseCallback callback) {
		com.dorritro.lms.sdk.network.RequestParams params = new com.dorritro.lms.sdk.network.RequestParams();
		//转json对象
		JSONObject data = JSON.parseObject(GsonUtils.toJson(new HistoricalUpLoadWrapper(historyEnterCarInfoList)));
		params.addBodyParameter("historyEnterCarInfoList",data.getJSONArray("historyEnterCarInfoList"));
		HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/baseinfo/historyEnterCarInfo/saveOrUpdate",params, callback);
	}

	/**
	 * 删除历史记录
	 * @param uidList
	 * @param callback
	 */
	public static void deleteHistoryEnterCar(int[] uidList,HttpProxyRe.OnRequestCallback callback) {
		com.dorritro.lms.sdk.network.RequestParams params = new com.dorritro.lms.sdk.network.RequestParams();
		// The int array is added as is. Unlike most methods here, the callback is
		// HttpProxyRe.OnRequestCallback rather than IResponseCallback.
		params.addBodyParameter("uidList",uidList);
		HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/baseinfo/historyEnterCarInfo/delete",params,callback);
	}
	
	/**
	 * 翻译接口
	 *
	 * @param text
	 * @param apiName
	 * @param callback
	 */
	public static void translateTexts(List text, String apiName, IResponseCallback callback) {
		RequestParams params = new RequestParams();
		List<LanguageRequestBodyBean> contentList = new ArrayList<>();
		// Each element is cast to String, so a non-String element throws ClassCastException before
		// anything is sent. contentList keeps the order of text, one entry per element; an empty
		// list sends an empty content array.
		for (int i = 0; i < text.size(); i++) {
			LanguageRequestBodyBean languageRequestBodyBean = new LanguageRequestBodyBean();
			languageRequestBodyBean.text = (String) text.get(i);
			contentList.add(languageRequestBodyBean);
		}
		params.addBodyParameter("content", contentList);
		// The target language id is looked up from the language name passed in as apiName.
		params.addBodyParameter("targetId", LanguageUtil.getLanguageIdByName(apiName));
		HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/outBaseInfo/translate", params, callback);
	}

	/**
	 * 翻译并通过监听回调结果
	 *
	 * @param text
	 * @param type
	 * @param callback
	 */
	
	public static void translateWithListener(int type, List text, String lang, ITransListener callback, List cancelableList) {
		// One list is shared by all the callbacks below and is always the list handed to the
		// listener. It holds the server results on success, stays empty when the server returns a
		// non-success code, and holds the source texts after onFail.
		final List<TranslateBean.DataBean> dataList = new ArrayList<>();
		translateTexts(text, lang, new IResponseCallback() {
			@Override
			public void onFail(Exception ex) {
				// HttpProxy hands a transport or HTTP error (kept as the cause) to this overload
				// alone; its own failures go on to onFail(message, code).
				if (ex != null && ex.getCause() != null) {
					// The exception's string form becomes the message, and the code is empty. A
					// null exception, or one without a cause, reaches the listener through neither
					// path.
					onFail(String.valueOf(ex), "");
				}
			}

			@Override
			public void onResponse(String response) {
				LLog.logDebug("bcf: ", response);
				// The body must be JSON; fastjson throws on anything else, and that exception
				// leaves this callback without the listener being told.
				JSONObject jsonObject = JSON.parseObject(response);
				int result = jsonObject.getIntValue("code");
				// 2000 is treated as success. Any other code is reported with success false and
				// the code as text, for example 4001 gives "4001", with dataList still empty.
				if (result == 2000) {
					String data = jsonObject.getString("data");
					List<TranslateBean.DataBean> datas = JSON.parseArray(data, TranslateBean.DataBean.class);
					// An empty array adds nothing, but the listener is still called with success
					// true and an empty list.
					if (data != null && datas.size() > 0) {
						dataList.addAll(datas);
					}
					callback.onTransUpdate(type, dataList, true, "");
				} else {
					callback.onTransUpdate(type, dataList, false, result + "");
				}
				
				// Runs after the listener on both the success and the error-code paths, but not
				// from either onFail.
				TransUtils.recordTranslations(text);
			}
			
			@Override
			public void onCancelable(Callback.Cancelable cancelable) {
				// Each pending request's Cancelable goes into the caller's list, so the caller can
				// cancel translations that are still in flight.
				cancelableList.add(cancelable);
			}
			
			@Override
			public void onFail(String message, String code) {
				LLog.logDebug("bcf:错误信息=", message);
				// Each source text becomes a DataBean whose translatedText is the original, so the
				// listener gets one entry per input, in input order, with success false.
				for (int i = 0; i < text.size(); i++) {
					TranslateBean.DataBean bean = new TranslateBean.DataBean();
					bean.setTranslatedText((String) text.get(i));
					dataList.add(bean);
				}
				
				//记录翻译错误，失败时返回原文本
				String errorMessage = "原文本：" + text + "，翻译失败，错误信息" + message;
				LLogNoWrite.logE("bcf","翻译失败="+errorMessage);
				// The code is passed through unchanged, so failures coming from the exception
				// overload report an empty code.
				callback.onTransUpdate(type, dataList, false, code);
			}
		});
	}
	
	/**
	 * 保存进车记录
	 * vin：车辆vin
	 * apiName：软件编码
	 * sourceType：入口来源
	 *
	 */
	public static void saveInCarRecord(String vin, String apiName, int sourceType, BigInteger menuSaveCode,String historyRecord,String productName,IResponseCallback callback) {
		RequestParams params = new RequestParams();
		String serialNo = DBUtils.getVciSn();
		String versionName = AppUtils.getAppVersionName();
		String dorritroId = LMS.getInstance().getDorritroId();
		
		params.addBodyParameter("sn", serialNo);
		params.addBodyParameter("appVersion", versionName);
		params.addBodyParameter("productModelId", DiagUtils.getModelIdByServer());
		params.addBodyParameter("dorritroId", dorritroId);
		// vin is sent only when non-empty. The serial, app version, model id and account id above
		// are always added.
		if (!TextUtils.isEmpty(vin)){
			params.addBodyParameter("vin", vin);
		}
		params.addBodyParameter("softCode", apiName);
		params.addBodyParameter("sourceType", sourceType);
		// -1 marks "no menu code" and leaves eDiagEntryType out. menuSaveCode must not be null,
		// and the comparison uses longValue, so a value beyond the long range is truncated before
		// the check. When sent, it is the full decimal string, for example 12345 becomes "12345".
		if (menuSaveCode.longValue() != -1) {
			params.addBodyParameter("eDiagEntryType", menuSaveCode.toString());
		}
		params.addBodyParameter("historyRecord", historyRecord);
		params.addBodyParameter("brandName", productName);
		// Both versions come from stored preferences. mainCarVersion is always added, even when
		// empty, while linkCarVersion is added only when non-empty.
		String mainCarVersion = PreUtil.getInstance(BaseApp.getContext()).getString("last_diagmainversion");  //主车模块版本
		String linkCarVersion = PreUtil.getInstance(BaseApp.getContext()).getString("last_linkdiagversion");  //连接模块版本
		
		params.addBodyParameter("mainCarVersion", mainCarVersion);
		if (!TextUtils.isEmpty(linkCarVersion)) {
			params.addBodyParameter("linkCarVersion", linkCarVersion);
		}

		HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/user/getInCarRecord/save", params, callback);
	}
	
	
	/**
	 * 查询软件编码是否过期
	 * @param eDiagEntryType
	 * @param selectedDiagsoftcode
	 * @param iResponseCallback
	 */
	
	public static void querySoftExpire( String eDiagEntryType, String selectedDiagsoftcode, IResponseCallback iResponseCallback) {
		com.dorritro.lms.sdk.network.RequestParams params = new com.dorritro.lms.sdk.network.RequestParams();
		// The first argument is sent as "sn", whatever its name.
		params.addBodyParameter("sn",eDiagEntryType);
		params.addBodyParameter("softCode",selectedDiagsoftcode);
		HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/baseinfo/auth/gateway/querySoftExpire", params,iResponseCallback);
		
	}
	
	/**
	 * 授权登入
	 *
	 * @param username
	 * @param password
	 * @param loginType 登录类型
	 */
	public static void loginAuth(String username, String password, int loginType, int brand, String serialNo, String apiName, String vin, IResponseCallback callback) {
		com.dorritro.lms.sdk.network.RequestParams params = new com.dorritro.lms.sdk.network.RequestParams();
		// The username goes through AesHelper.encryptPass, while the password is added exactly as
		// passed in.
		params.addBodyParameter("username", AesHelper.encryptPass(username));
		params.addBodyParameter("password", password);
		// source: brand 3 always gives 0; otherwise loginType 3 gives 2; otherwise loginType
		// itself is sent. For example, brand 2 with loginType 3 gives source 2, and brand 1 with
		// loginType 1 gives source 1.
		if (brand == 3) {
			params.addBodyParameter("source", 0);
		} else if (loginType == 3) {
			params.addBodyParameter("source", 2);
		} else {
			params.addBodyParameter("source", loginType);
		}

		// brand/authType sent: brand 0 gives 1/1, or 5/2 when loginType is 3; brand 1 gives 2/2;
		// brand 2 gives 6/1, or 3/2 when loginType is 3; brand 3 gives 4/2. Any other brand sends
		// neither field. For example, brand 2 with loginType 1 sends brand 6 and authType 1.
		if (brand == 0) {
			if (loginType == 3) {
				params.addBodyParameter("brand", 5);
				params.addBodyParameter("authType", 2);
			} else {
				params.addBodyParameter("brand", 1);
				params.addBodyParameter("authType", 1);
			}
		} else if (brand == 1) {
			params.addBodyParameter("brand", 2);
			params.addBodyParameter("authType", 2);
		} else if (brand == 2) {
			if (loginType == 3) {
				params.addBodyParameter("brand", 3);
				params.addBodyParameter("authType", 2);
			} else {
				params.addBodyParameter("brand", 6);
				params.addBodyParameter("authType", 1);
			}
		} else if (brand == 3) {
			params.addBodyParameter("brand", 4);
			params.addBodyParameter("authType", 2);
		}

		if (!TextUtils.isEmpty(serialNo)) {
			params.addBodyParameter("sn", serialNo);
		}
		if(!TextUtils.isEmpty(apiName)){
			params.addBodyParameter("softCode", apiName);
		}
		if (!TextUtils.isEmpty(vin)) {
			params.addBodyParameter("vin", vin);
		}
		
		// The stored two-factor token is looked up by the plain username, not the encrypted one,
		// and is sent only when one exists.
		String mTwoFactorAuthToken = LMS.getInstance().getAutoAuthLoginToken(username);
		if (!TextUtils.isEmpty(mTwoFactorAuthToken)) {
			params.addBodyParameter("twoFactorAuthToken", mTwoFactorAuthToken);
		}
		//添加请求id
		Long id = System.currentTimeMillis();
		// The trace id is the current time in milliseconds, so two logins started in the same
		// millisecond share an id.
		params.addHeader("requestTraceId",String.valueOf(id));
		HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/baseinfo/auth/gateway/login",params, callback);
	}

	/**
	 * 获取下载地址Url
	 */
	public static void getDownloadUrls(String[] fileNames, IResponseCallback iResponseCallback) {
		RequestParams params = new RequestParams();
		// The array is added as a single parameter with no empty or null check.
		params.addBodyParameter("fileNames",fileNames);
		HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/oss/file/getDownUrlByNames", params, iResponseCallback);
	}
	
	/**
	 * 查询故障码
	 */
	public static void queryFaultCode(String code, String brandId, String brandName, String model, String system, IResponseCallback iResponseCallback) {
		RequestParams params = new RequestParams();
		String url = UrlConstant.BASE_URL + "api/v1/baseinfo/faultCode/getFaultCode";
		params.addBodyParameter("faultCode", code);
		// brandId is sent as dateId, model as carYear, and system as carModelDetailName; none is
		// checked for empty.
		params.addBodyParameter("dateId", brandId);
		params.addBodyParameter("carBrandDetailName", brandName);
		params.addBodyParameter("carYear", model);
		params.addBodyParameter("carModelDetailName", system);
		HttpProxy.Companion.getInstant().post(url, params, iResponseCallback);
	}

	/**
	 * 查询故障码车系
	 */
	public static void queryFaultCodeCarModel(String code, String brandName, String model, String system, IResponseCallback iResponseCallback) {
		RequestParams params = new RequestParams();
		String url = UrlConstant.BASE_URL + "api/v1/baseinfo/faultCode/getFaultCodeCarModel";
		// softCode is the last stored diagnostic soft code. The default is "", and in that case
		// the field is left out.
		String mLastSofCode = PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_diagsoftcode", "");
		if (!TextUtils.isEmpty(mLastSofCode)) {
			params.addBodyParameter("softCode", mLastSofCode);
		}
		params.addBodyParameter("faultCode", code);
		params.addBodyParameter("carBrandDetailName", brandName);
		params.addBodyParameter("carYear", model);
		params.addBodyParameter("carModelDetailName", system);
		HttpProxy.Companion.getInstant().post(url, params, iResponseCallback);
	}
	
	//上传文件
	public static void uploadFile2(File file, ICommonCallback callback) {
		// No request is built here. LMS uploads the file with fixed numeric arguments and reports
		// the result through the callback.
		LMS.getInstance().uploadFile(file, 0, 61, 20, callback);
	}
	
	/**
	 * 数据上传诊断服务器
	 * @param modelId
	 * @param testTime
	 * @param testInfo
	 * @param reportType
	 * @param callback
	 */
	
	public static void uploadTestReport(int modelId, String testTime, String testInfo, int reportType, IResponseCallback callback) {
		RequestParams params = new RequestParams();
		// sn comes from the stored VCI serial, not from an argument.
		String serialNo = DBUtils.getVciSn();
		
		params.addBodyParameter("sn", serialNo);
		params.addBodyParameter("modelId", modelId);
		params.addBodyParameter("testTime", testTime);
		params.addBodyParameter("testInfo", testInfo);
		params.addBodyParameter("reportType", reportType);

		HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/outProduce/testReport/addTestReport", params, callback);
	}

	/**
	 * 分享到邮件
	 *
	 * @param toEmail
	 * @param emailTitle
	 * @param emailText
	 */
	
	public static void shareDetailByEmail(String toEmail, String emailTitle, String emailText, IResponseCallback callback) {
		RequestParams params = new RequestParams();
		// The address, subject and content are sent exactly as given, with no empty checks.
		params.addBodyParameter("toEmail", toEmail);
		params.addBodyParameter("emailSubject", emailTitle);
		params.addBodyParameter("emailContent", emailText);
		
		HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/baseinfo/diagnosis/pushdetail/shareEmail", params, callback);
	}
	
	/**
	 * 提交反馈信息
	 *
	 * @param sn               sno
	 * @param vin              车子vin
	 * @param feedbackTypeId   问题类型Id
	 * @param feedbackTitle    摘要
	 * @param reason           具体描述
	 * @param autoUploadLog    日志附件
	 * @param accessoryName    附件
	 * @param title            邮件标题
	 * @param SNCode           标题类型
	 * @param feedbackUserMail 来源系统
	 * @param titleType        来源类型
	 * @param mobileModel      设备信息
	 * @param functionMask
	 * @param feedBackUser
	 * @param reserved         未使用
	 * @param autoUploadType
	 * @param configClass
	 * @param callback
	 */
	
	public static void submitFeedback(String sn, String vin, int feedbackTypeId, String feedbackTitle, String reason, String autoUploadLog, String accessoryName, String title, String SNCode, int feedbackUserMail, int titleType, String mobileModel, String functionMask, FeedBackBean feedBackUser, int reserved, int autoUploadType, int configClass, IResponseCallback callback) {
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(sn)) {
			params.addBodyParameter("sn", sn);
		}
		if (!TextUtils.isEmpty(vin)) {
			params.addBodyParameter("vin", vin);
		}
		// The system name and feedbackType are fixed values, whatever the arguments.
		params.addBodyParameter("systemName", "CarPal");
		params.addBodyParameter("languageId", LanguageUtil.getCurrentLanguageId());
		params.addBodyParameter("feedbackType", 1);//反馈类型
		params.addBodyParameter("questionTypeId", feedbackTypeId);//问题反馈Id
		params.addBodyParameter("title", feedbackTitle);  //标题，即问题摘要
		params.addBodyParameter("reason", reason);
		// The SNCode argument fills titleType. Further down, feedbackUserMail fills fromSystem and
		// titleType fills sourceType, so the argument names do not match the keys.
		params.addBodyParameter("titleType", SNCode);
		if (!TextUtils.isEmpty(autoUploadLog)) {
			params.addBodyParameter("logEnclosure", autoUploadLog);
		}
		if (!TextUtils.isEmpty(accessoryName)) {
			params.addBodyParameter("enclosure", accessoryName);
		}
		// User id, name and e-mail are read from the LMS account at send time, and each is added
		// only when non-empty.
		String feedbackUserId = LMS.getInstance().getAccountManagerHelper().getAccountDataByKey("USER_ID",true);
		if (!TextUtils.isEmpty(feedbackUserId)) {
			params.addBodyParameter("feedbackUserId", feedbackUserId);
		}
		String feedbackUserName = LMS.getInstance().getLocalUserInfo().getUserName();
		if (!TextUtils.isEmpty(feedbackUserName)) {
			params.addBodyParameter("feedbackUserName", feedbackUserName);
		}
		String feedbackUserEmail = LMS.getInstance().getLocalUserInfo().getEmail();
		if (!TextUtils.isEmpty(feedbackUserEmail)) {
			params.addBodyParameter("feedbackUserEmail", feedbackUserEmail);
		}
		
		params.addBodyParameter("emailTitle", title);
		params.addBodyParameter("fromSystem", feedbackUserMail);
		params.addBodyParameter("sourceType", titleType);
		if (!TextUtils.isEmpty(functionMask)) {
			params.addBodyParameter("functionMask", functionMask);
		}
		
		// feedBackUser is optional. When present, each of its three values is added only when
		// non-empty.
		if (feedBackUser != null) {
			if (!TextUtils.isEmpty(feedBackUser.getCarSoftCode())) {
				params.addBodyParameter("carSoftCode", feedBackUser.getCarSoftCode()); //软件编码
			}
			if (!TextUtils.isEmpty(feedBackUser.getCarBrandName())) { //车品牌
				params.addBodyParameter("carBrand", feedBackUser.getCarBrandName());
			}
			
			if (!TextUtils.isEmpty(feedBackUser.getCarModelPath())) { //车型路径
				params.addBodyParameter("carModelPath", feedBackUser.getCarModelPath());
			}
		}
		
		//自动上传类型
		if (autoUploadType != -1) {
			// -1 means "not set" and leaves the field out; configClass below follows the same
			// rule.
			params.addBodyParameter("autoUploadType", autoUploadType);
		}
		//配置分类
		if (configClass != -1) {
			params.addBodyParameter("configClass", configClass);
		}

		// createTime is the device's local time at the moment of sending, in yyyy-MM-dd HH:mm:ss
		// format.
		params.addBodyParameter("createTime", TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"));
		params.addBodyParameter("appDeviceInfo", mobileModel);
		// The whole body is logged as JSON just before posting, so every field sent appears in the
		// log line.
		LLogNoWrite.logE("bcf", "反馈参数=" + GsonUtils.toJson(params.getBodyParams()));
		HttpProxy.Companion.getInstant().post(UrlConstant.BASE_URL + "api/v1/user/feedBack/addFeedback", params, callback);
		
	}
	
	
	/**
	 * 查询authtype权限
	 *
	 * @param vin
	 * @param const_ID
	 * @param iResponseCallback
	 */
	
	public static void queryUserAllEquity(String vin, String const_ID, String equityType, List authType, IResponseCallback iResponseCallback) {
		// const_ID is sent as sn, and equityType is sent under the key "email" only when
		// non-empty. The authType list is sent as equityTypeList without any check.
		com.dorritro.lms.sdk.network.RequestParams params = new com.dorritro.lms.sdk.network.RequestParams();
		params.addBodyParameter("vin", vin);
		params.addBodyParameter("sn", const_ID);
		if (!TextUtils.isEmpty(equityType)) {
			params.addBodyParameter("email", equityType);
		}
		params.addBodyParameter("equityTypeList", authType);
		HttpProxyRe.INSTANCE.post(UrlConstant.BASE_URL + "api/v1/baseinfo/auth/gateway/queryUserAllEquity",params, iResponseCallback);
	}
	
}
