/*
 * Holds a user's profile, login tokens and third-party binding flags in one serializable object.
 * It can be filled field by field, through the setters, through the all-arguments constructor, or
 * by fastjson parsing. Nearly every field is public, so callers can read and write fields directly
 * as well as through the accessors, which add no checks or conversion. Only isCheck is private and
 * reachable only through its accessors. Several flags have both a get-prefixed and an is-prefixed
 * accessor, and each pair reads the same field, so the two forms can never disagree.
 */
package com.dorritro.lms.sdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 个人信息
 */
public class PersonInfoBean implements Serializable {
    /**
     * Fixed stream version. Java serialization compares it when reading, so changing it makes
     * instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = -1L;
    /**
     * Boxed Long, so it stays null until assigned, unlike the primitive fields, which start at 0
     * or false.
     */
    public Long dbid;
    public String loginName;//登录名
    /**
     * When fastjson parses JSON, a value under the key icon or avatar also lands in this field,
     * besides one under url; output still uses the name url.
     */
    @JSONField(alternateNames = {"icon", "avatar"})
    public String url;//用户头像
    public String headLocalPath;//头像本地保存地址
    /**
     * Parsing also fills this field from a nickName key, so a payload that carries only a nickname
     * still sets it.
     */
    @JSONField(alternateNames = {"userName", "nickName"})
    public String userName;
    public String email;
    /**
     * The no-arg constructor leaves it at 0, which matches neither of the listed values.
     */
    public int gender;//数字 1 为男性，2为女性
    public String token;//用于维持登录状态
    public String refreshToken;//刷新的token 标记
    public long expiresIn;//token 过期时间
    /**
     * Parsing also accepts contactNumber as a key for this field.
     */
    @JSONField(alternateNames = {"phone", "contactNumber"})
    public String phone;//联系方式

    public String dorritroId;
    public int userId;
    public int userType;//表示用户登录的类型 如：邮件 手机 微信 ...
    public boolean hasBindDevice;//判断是否绑定过 测试仪

    public String wechatAvatar;
    public String wechatNickname;

    public boolean bindPhone;//是否绑定手机号码
    public boolean bindApple;
    public boolean bindWechat;
    public boolean bindFacebook;
    public boolean bindGoogle;

    public String facebookAvatar;
    public String facebookNickname;

    public String googleAvatar;
    public String googleNickname;

    public String lastName;//姓
    public String firstName;//名
    public String profilePicture;//头像 url地址
    public String industry;//行业
    /**
     * Starts at -1 under the no-arg constructor, not 0. The all-arguments constructor replaces it
     * with whatever is passed, so -1 survives there only if passed explicitly.
     */
    public int countryId = -1;//国家id
    public String countryName;//国家名称
    public String lastVisitTime;//上次访问时间
    /**
     * Same -1 starting value as countryId, with the same behaviour under each constructor.
     */
    public int province = -1;//省份id
    public String city;//城市
    public String address;//地址信息
    public String postcode;//邮政编码
    public int pointCardBalance;//卡积分余额
    public int pointBalance;//积分余额


    public int twoFactorStatus;//判断两次验证，0 关闭，1 开启
    public String vspId;//判断是否预充值
    public int userIdentity;//初始化为0,代表用户未认证
    /**
     * Private, unlike the rest, so outside code reaches it only through getIsCheck, isCheck,
     * setCheck or setIsCheck. Under JavaBeans naming these expose two properties, check and
     * isCheck, which share this one field.
     */
    private boolean isCheck;

    /**
     * Leaves countryId and province at -1 and every other field at null, 0 or false.
     */
    public PersonInfoBean() {
    }

    /**
     * Sets every field at once, but the parameter order differs from the field order: gender comes
     * before email, and headLocalPath comes after postcode near the end. Many neighbouring
     * parameters share a type, so a call that follows the field order still compiles but stores
     * values in the wrong fields.
     */
    public PersonInfoBean(Long dbid, String loginName, String url, String userName, int gender, String email, String token, String refreshToken, long expiresIn, String phone, String dorritroId, int userId, int userType, boolean hasBindDevice, String wechatAvatar, String wechatNickname, boolean bindPhone, boolean bindApple, boolean bindWechat, boolean bindFacebook, boolean bindGoogle, String facebookAvatar, String facebookNickname, String googleAvatar, String googleNickname, String lastName, String firstName, String profilePicture, String industry, int countryId, String countryName, String lastVisitTime, int province, String city, String address, String postcode, String headLocalPath, int pointCardBalance, int pointBalance, int twoFactorStatus, String vspId, int userIdentity,boolean isCheck) {
        this.dbid = dbid;
        this.loginName = loginName;
        this.url = url;
        this.userName = userName;
        this.gender = gender;
        this.email = email;
        this.token = token;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.phone = phone;
        this.dorritroId = dorritroId;
        this.userId = userId;
        this.userType = userType;
        this.hasBindDevice = hasBindDevice;
        this.wechatAvatar = wechatAvatar;
        this.wechatNickname = wechatNickname;
        this.bindPhone = bindPhone;
        this.bindApple = bindApple;
        this.bindWechat = bindWechat;
        this.bindFacebook = bindFacebook;
        this.bindGoogle = bindGoogle;
        this.facebookAvatar = facebookAvatar;
        this.facebookNickname = facebookNickname;
        this.googleAvatar = googleAvatar;
        this.googleNickname = googleNickname;
        this.lastName = lastName;
        this.firstName = firstName;
        this.profilePicture = profilePicture;
        this.industry = industry;
        this.countryId = countryId;
        this.countryName = countryName;
        this.lastVisitTime = lastVisitTime;
        this.province = province;
        this.city = city;
        this.address = address;
        this.postcode = postcode;
        this.headLocalPath = headLocalPath;
        this.pointCardBalance = pointCardBalance;
        this.pointBalance = pointBalance;
        this.twoFactorStatus = twoFactorStatus;
        this.vspId = vspId;
        this.userIdentity = userIdentity;
        this.isCheck=isCheck;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Reads the same field as isBindApple. This and the next four get-style flag getters mirror
     * the is-style ones further down, so either naming style returns the same value.
     */
    public boolean getBindApple() {
        return this.bindApple;
    }

    public boolean getBindFacebook() {
        return this.bindFacebook;
    }

    public boolean getBindGoogle() {
        return this.bindGoogle;
    }

    public boolean getBindPhone() {
        return this.bindPhone;
    }

    public boolean getBindWechat() {
        return this.bindWechat;
    }

    public String getCity() {
        return city;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public Long getDbid() {
        return dbid;
    }

    public String getEmail() {
        return email;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getFacebookAvatar() {
        return facebookAvatar;
    }

    public String getFacebookNickname() {
        return facebookNickname;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getGender() {
        return gender;
    }

    public String getGoogleAvatar() {
        return googleAvatar;
    }

    public String getGoogleNickname() {
        return googleNickname;
    }

    /**
     * Returns the same value as isHasBindDevice.
     */
    public boolean getHasBindDevice() {
        return hasBindDevice;
    }

    public String getHeadLocalPath() {
        return headLocalPath;
    }

    public String getIndustry() {
        return industry;
    }

    /**
     * Reads the same field as isCheck(). Under JavaBeans naming this getter names the property
     * isCheck, while isCheck() names it check.
     */
    public boolean getIsCheck() {
        return this.isCheck;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastVisitTime() {
        return lastVisitTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPhone() {
        return phone;
    }

    public int getPointBalance() {
        return pointBalance;
    }

    public int getPointCardBalance() {
        return pointCardBalance;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public int getProvince() {
        return province;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getToken() {
        return token;
    }

    public String getDorritroId() {
        return dorritroId;
    }

    public int getTwoFactorStatus() {
        return twoFactorStatus;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public String getVspId() {
        return vspId;
    }

    public String getWechatAvatar() {
        return wechatAvatar;
    }

    public String getWechatNickname() {
        return wechatNickname;
    }

    /**
     * Is-style twins of the get-style flag accessors above; both read the same field, so tools
     * that look for either naming style find the flag.
     */
    public boolean isBindApple() {
        return this.bindApple;
    }

    public boolean isBindFacebook() {
        return this.bindFacebook;
    }

    public boolean isBindGoogle() {
        return this.bindGoogle;
    }

    public boolean isBindPhone() {
        return this.bindPhone;
    }

    public boolean isBindWechat() {
        return this.bindWechat;
    }

    /**
     * A boolean getter named isCheck implies the property name check, which is matched by setCheck
     * below.
     */
    public boolean isCheck() {
        return this.isCheck;
    }

    public boolean isHasBindDevice() {
        return this.hasBindDevice;
    }

    /**
     * Setters store the argument as given, with no null or range checks. For example,
     * setCountryId(0) replaces the -1 starting value with 0.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBindApple(boolean bindApple) {
        this.bindApple = bindApple;
    }

    public void setBindFacebook(boolean bindFacebook) {
        this.bindFacebook = bindFacebook;
    }

    public void setBindGoogle(boolean bindGoogle) {
        this.bindGoogle = bindGoogle;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    /**
     * Writes the same field as setIsCheck; the two names pair with isCheck() and getIsCheck()
     * respectively.
     */
    public void setCheck(boolean check) {
        this.isCheck = check;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDbid(Long dbid) {
        this.dbid = dbid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFacebookAvatar(String facebookAvatar) {
        this.facebookAvatar = facebookAvatar;
    }

    public void setFacebookNickname(String facebookNickname) {
        this.facebookNickname = facebookNickname;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGoogleAvatar(String googleAvatar) {
        this.googleAvatar = googleAvatar;
    }

    public void setGoogleNickname(String googleNickname) {
        this.googleNickname = googleNickname;
    }

    public void setHasBindDevice(boolean hasBindDevice) {
        this.hasBindDevice = hasBindDevice;
    }

    public void setHeadLocalPath(String headLocalPath) {
        this.headLocalPath = headLocalPath;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Has the same effect as setCheck.
     */
    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastVisitTime(String lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPointBalance(int pointBalance) {
        this.pointBalance = pointBalance;
    }

    public void setPointCardBalance(int pointCardBalance) {
        this.pointCardBalance = pointCardBalance;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    /**
     * The province is held as an int id, while city is held as free text.
     */
    public void setProvince(int province) {
        this.province = province;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Leaves refreshToken and expiresIn untouched, so updating a login needs separate calls for
     * those two.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setDorritroId(String dorritroId) {
        this.dorritroId = dorritroId;
    }

    public void setTwoFactorStatus(int twoFactorStatus) {
        this.twoFactorStatus = twoFactorStatus;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVspId(String vspId) {
        this.vspId = vspId;
    }

    public void setWechatAvatar(String wechatAvatar) {
        this.wechatAvatar = wechatAvatar;
    }

    public void setWechatNickname(String wechatNickname) {
        this.wechatNickname = wechatNickname;
    }
}
