/*
 * Maps PersonInfoBean objects to and from rows of the PERSON_INFO_BEAN SQLite table for greenDAO.
 * createTable and dropTable manage the schema. Both bindValues overloads copy an entity's 43
 * fields into a prepared insert or update statement. The two readEntity methods and readKey
 * rebuild values from a cursor row, and getKey, hasKey and updateKeyAfterInsert handle the
 * auto-incremented _id key. Every method addresses columns by position rather than by name, so the
 * order in Properties, the CREATE TABLE text, bindValues and readEntity must stay identical;
 * moving one column in only one place silently shifts every later field.
 */
package com.dorritro.lms.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorritro.lms.sdk.bean.PersonInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "PERSON_INFO_BEAN".
*
* @see PersonInfoBean
*/
public class PersonInfoBeanDao extends AbstractDao<PersonInfoBean, Long> {

   /**
    * Table name exposed for callers. createTable and dropTable spell the same name as a quoted
    * literal instead of using this constant, so renaming the table means editing all three places.
    */
   public static final String TABLENAME = "PERSON_INFO_BEAN";

   /**
    * Properties of entity PersonInfoBean.<br/>
    * Can be used for QueryBuilder and for referencing column names.
    */
   public static class Properties {
       /**
        * Each Property carries its column ordinal, Java type, field name, primary-key flag and
        * column name. The ordinal is the 0-based column position that readEntity adds to its
        * offset, and bindValues uses the ordinal plus one as its 1-based parameter index. Dbid is
        * the only property flagged as primary key and is stored in the column "_id".
        */
       public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
       public final static Property LoginName = new Property(1, String.class, "loginName", false, "LOGIN_NAME");
       public final static Property Url = new Property(2, String.class, "url", false, "URL");
       public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
       /**
        * Properties declared with primitive types (int, long, boolean) map to NOT NULL columns in
        * createTable, and bindValues always binds them. Properties of type String or Long may be
        * absent and are stored as NULL.
        */
       public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
       public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
       public final static Property Token = new Property(6, String.class, "token", false, "TOKEN");
       public final static Property RefreshToken = new Property(7, String.class, "refreshToken", false, "REFRESH_TOKEN");
       /**
        * ExpiresIn is the only primitive long field; bindValues writes it directly and readEntity
        * reads it back with getLong, so the full 64-bit range is kept.
        */
       public final static Property ExpiresIn = new Property(8, long.class, "expiresIn", false, "EXPIRES_IN");
       public final static Property Phone = new Property(9, String.class, "phone", false, "PHONE");
       public final static Property DorritroId = new Property(10, String.class, "dorritroId", false, "DORRITRO_ID");
       public final static Property UserId = new Property(11, int.class, "userId", false, "USER_ID");
       public final static Property UserType = new Property(12, int.class, "userType", false, "USER_TYPE");
       /**
        * Boolean properties such as this one are stored as INTEGER columns holding 1 for true and
        * 0 for false, as the bindValues and readEntity conversions show.
        */
       public final static Property HasBindDevice = new Property(13, boolean.class, "hasBindDevice", false, "HAS_BIND_DEVICE");
       public final static Property WechatAvatar = new Property(14, String.class, "wechatAvatar", false, "WECHAT_AVATAR");
       public final static Property WechatNickname = new Property(15, String.class, "wechatNickname", false, "WECHAT_NICKNAME");
       public final static Property BindPhone = new Property(16, boolean.class, "bindPhone", false, "BIND_PHONE");
       public final static Property BindApple = new Property(17, boolean.class, "bindApple", false, "BIND_APPLE");
       public final static Property BindWechat = new Property(18, boolean.class, "bindWechat", false, "BIND_WECHAT");
       public final static Property BindFacebook = new Property(19, boolean.class, "bindFacebook", false, "BIND_FACEBOOK");
       public final static Property BindGoogle = new Property(20, boolean.class, "bindGoogle", false, "BIND_GOOGLE");
       public final static Property FacebookAvatar = new Property(21, String.class, "facebookAvatar", false, "FACEBOOK_AVATAR");
       public final static Property FacebookNickname = new Property(22, String.class, "facebookNickname", false, "FACEBOOK_NICKNAME");
       public final static Property GoogleAvatar = new Property(23, String.class, "googleAvatar", false, "GOOGLE_AVATAR");
       public final static Property GoogleNickname = new Property(24, String.class, "googleNickname", false, "GOOGLE_NICKNAME");
       public final static Property LastName = new Property(25, String.class, "lastName", false, "LAST_NAME");
       public final static Property FirstName = new Property(26, String.class, "firstName", false, "FIRST_NAME");
       public final static Property ProfilePicture = new Property(27, String.class, "profilePicture", false, "PROFILE_PICTURE");
       public final static Property Industry = new Property(28, String.class, "industry", false, "INDUSTRY");
       public final static Property CountryId = new Property(29, int.class, "countryId", false, "COUNTRY_ID");
       public final static Property CountryName = new Property(30, String.class, "countryName", false, "COUNTRY_NAME");
       public final static Property LastVisitTime = new Property(31, String.class, "lastVisitTime", false, "LAST_VISIT_TIME");
       public final static Property Province = new Property(32, int.class, "province", false, "PROVINCE");
       public final static Property City = new Property(33, String.class, "city", false, "CITY");
       public final static Property Address = new Property(34, String.class, "address", false, "ADDRESS");
       public final static Property Postcode = new Property(35, String.class, "postcode", false, "POSTCODE");
       public final static Property HeadLocalPath = new Property(36, String.class, "headLocalPath", false, "HEAD_LOCAL_PATH");
       public final static Property PointCardBalance = new Property(37, int.class, "pointCardBalance", false, "POINT_CARD_BALANCE");
       public final static Property PointBalance = new Property(38, int.class, "pointBalance", false, "POINT_BALANCE");
       public final static Property TwoFactorStatus = new Property(39, int.class, "twoFactorStatus", false, "TWO_FACTOR_STATUS");
       public final static Property VspId = new Property(40, String.class, "vspId", false, "VSP_ID");
       public final static Property UserIdentity = new Property(41, int.class, "userIdentity", false, "USER_IDENTITY");
       /**
        * IsCheck has the last ordinal, 42, so a full row has 43 columns and bindValues uses
        * parameters 1 through 43.
        */
       public final static Property IsCheck = new Property(42, boolean.class, "isCheck", false, "IS_CHECK");
   }


   /**
    * Builds the DAO from a DaoConfig alone, with no DaoSession attached; all mapping work is done
    * by the overridden methods below.
    */
   public PersonInfoBeanDao(DaoConfig config) {
       super(config);
   }
   
   /**
    * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
    */
   public PersonInfoBeanDao(DaoConfig config, DaoSession daoSession) {
       super(config, daoSession);
   }

   /** Creates the underlying database table. */
   public static void createTable(Database db, boolean ifNotExists) {
       // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
       // it when the table already exists does nothing. With false, SQLite raises an error in that
       // case.
       String constraint = ifNotExists? "IF NOT EXISTS ": "";
       // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL _id receives a
       // new, never-reused rowid. TEXT columns accept NULL; the columns behind primitive fields
       // are declared NOT NULL. The trailing comments give each column's ordinal, which readEntity
       // relies on.
       db.execSQL("CREATE TABLE " + constraint + "\"PERSON_INFO_BEAN\" (" + //
               "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbid
               "\"LOGIN_NAME\" TEXT," + // 1: loginName
               "\"URL\" TEXT," + // 2: url
               "\"USER_NAME\" TEXT," + // 3: userName
               "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
               "\"EMAIL\" TEXT," + // 5: email
               "\"TOKEN\" TEXT," + // 6: token
               "\"REFRESH_TOKEN\" TEXT," + // 7: refreshToken
               "\"EXPIRES_IN\" INTEGER NOT NULL ," + // 8: expiresIn
               "\"PHONE\" TEXT," + // 9: phone
               "\"DORRITRO_ID\" TEXT," + // 10: dorritroId
               "\"USER_ID\" INTEGER NOT NULL ," + // 11: userId
               "\"USER_TYPE\" INTEGER NOT NULL ," + // 12: userType
               "\"HAS_BIND_DEVICE\" INTEGER NOT NULL ," + // 13: hasBindDevice
               "\"WECHAT_AVATAR\" TEXT," + // 14: wechatAvatar
               "\"WECHAT_NICKNAME\" TEXT," + // 15: wechatNickname
               "\"BIND_PHONE\" INTEGER NOT NULL ," + // 16: bindPhone
               "\"BIND_APPLE\" INTEGER NOT NULL ," + // 17: bindApple
               "\"BIND_WECHAT\" INTEGER NOT NULL ," + // 18: bindWechat
               "\"BIND_FACEBOOK\" INTEGER NOT NULL ," + // 19: bindFacebook
               "\"BIND_GOOGLE\" INTEGER NOT NULL ," + // 20: bindGoogle
               "\"FACEBOOK_AVATAR\" TEXT," + // 21: facebookAvatar
               "\"FACEBOOK_NICKNAME\" TEXT," + // 22: facebookNickname
               "\"GOOGLE_AVATAR\" TEXT," + // 23: googleAvatar
               "\"GOOGLE_NICKNAME\" TEXT," + // 24: googleNickname
               "\"LAST_NAME\" TEXT," + // 25: lastName
               "\"FIRST_NAME\" TEXT," + // 26: firstName
               "\"PROFILE_PICTURE\" TEXT," + // 27: profilePicture
               "\"INDUSTRY\" TEXT," + // 28: industry
               "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 29: countryId
               "\"COUNTRY_NAME\" TEXT," + // 30: countryName
               "\"LAST_VISIT_TIME\" TEXT," + // 31: lastVisitTime
               "\"PROVINCE\" INTEGER NOT NULL ," + // 32: province
               "\"CITY\" TEXT," + // 33: city
               "\"ADDRESS\" TEXT," + // 34: address
               "\"POSTCODE\" TEXT," + // 35: postcode
               "\"HEAD_LOCAL_PATH\" TEXT," + // 36: headLocalPath
               "\"POINT_CARD_BALANCE\" INTEGER NOT NULL ," + // 37: pointCardBalance
               "\"POINT_BALANCE\" INTEGER NOT NULL ," + // 38: pointBalance
               "\"TWO_FACTOR_STATUS\" INTEGER NOT NULL ," + // 39: twoFactorStatus
               "\"VSP_ID\" TEXT," + // 40: vspId
               "\"USER_IDENTITY\" INTEGER NOT NULL ," + // 41: userIdentity
               "\"IS_CHECK\" INTEGER NOT NULL );"); // 42: isCheck
   }

   /** Drops the underlying database table. */
   public static void dropTable(Database db, boolean ifExists) {
       // ifExists true adds "IF EXISTS " so dropping a missing table is not an error; false lets
       // SQLite raise one. Dropping removes every stored PersonInfoBean row.
       String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON_INFO_BEAN\"";
       db.execSQL(sql);
   }

   @Override
   public final void bindValues(DatabaseStatement stmt, PersonInfoBean entity) {
       // Statements may be reused between entities, and null fields below are skipped rather than
       // bound. Clearing first resets every parameter to NULL, so a skipped field is written as
       // NULL instead of keeping the previous entity's value.
       stmt.clearBindings();
 
       // A null dbid leaves parameter 1 unbound, so NULL goes into _id and SQLite assigns the next
       // rowid. A non-null dbid inserts or updates that exact key.
       Long dbid = entity.getDbid();
       if (dbid != null) {
           stmt.bindLong(1, dbid);
       }
 
       String loginName = entity.getLoginName();
       if (loginName != null) {
           // String fields are bound only when non-null; otherwise the parameter stays NULL from
           // clearBindings. Parameter index is ordinal plus one, e.g. loginName has ordinal 1 and
           // binds to parameter 2.
           stmt.bindString(2, loginName);
       }
 
       String url = entity.getUrl();
       if (url != null) {
           stmt.bindString(3, url);
       }
 
       String userName = entity.getUserName();
       if (userName != null) {
           stmt.bindString(4, userName);
       }
       // Primitive fields are bound unconditionally because their columns are NOT NULL. gender has
       // ordinal 4, hence parameter 5.
       stmt.bindLong(5, entity.getGender());
 
       String email = entity.getEmail();
       if (email != null) {
           stmt.bindString(6, email);
       }
 
       String token = entity.getToken();
       if (token != null) {
           stmt.bindString(7, token);
       }
 
       String refreshToken = entity.getRefreshToken();
       if (refreshToken != null) {
           stmt.bindString(8, refreshToken);
       }
       // expiresIn is a long, bound without narrowing, at parameter 9 for ordinal 8.
       stmt.bindLong(9, entity.getExpiresIn());
 
       String phone = entity.getPhone();
       if (phone != null) {
           stmt.bindString(10, phone);
       }
 
       String dorritroId = entity.getDorritroId();
       if (dorritroId != null) {
           stmt.bindString(11, dorritroId);
       }
       stmt.bindLong(12, entity.getUserId());
       stmt.bindLong(13, entity.getUserType());
       // Booleans are encoded as 1L or 0L; readEntity reverses this with getShort(...) != 0, so
       // true round-trips as 1 and false as 0.
       stmt.bindLong(14, entity.getHasBindDevice() ? 1L: 0L);
 
       String wechatAvatar = entity.getWechatAvatar();
       if (wechatAvatar != null) {
           stmt.bindString(15, wechatAvatar);
       }
 
       String wechatNickname = entity.getWechatNickname();
       if (wechatNickname != null) {
           stmt.bindString(16, wechatNickname);
       }
       // The five binding flags occupy consecutive parameters 17 to 21, matching ordinals 16 to 20
       // in Properties and the CREATE TABLE order.
       stmt.bindLong(17, entity.getBindPhone() ? 1L: 0L);
       stmt.bindLong(18, entity.getBindApple() ? 1L: 0L);
       stmt.bindLong(19, entity.getBindWechat() ? 1L: 0L);
       stmt.bindLong(20, entity.getBindFacebook() ? 1L: 0L);
       stmt.bindLong(21, entity.getBindGoogle() ? 1L: 0L);
 
       // From here to industry the same null check applies to the remaining account and name
       // strings, at parameters 22 through 29.
       String FacebookAvatar = entity.getFacebookAvatar();
       if (FacebookAvatar != null) {
           stmt.bindString(22, FacebookAvatar);
       }
 
       String FacebookNickname = entity.getFacebookNickname();
       if (FacebookNickname != null) {
           stmt.bindString(23, FacebookNickname);
       }
 
       String GoogleAvatar = entity.getGoogleAvatar();
       if (GoogleAvatar != null) {
           stmt.bindString(24, GoogleAvatar);
       }
 
       String GoogleNickname = entity.getGoogleNickname();
       if (GoogleNickname != null) {
           stmt.bindString(25, GoogleNickname);
       }
 
       String LastName = entity.getLastName();
       if (LastName != null) {
           stmt.bindString(26, LastName);
       }
 
       String FirstName = entity.getFirstName();
       if (FirstName != null) {
           stmt.bindString(27, FirstName);
       }
 
       String ProfilePicture = entity.getProfilePicture();
       if (ProfilePicture != null) {
           stmt.bindString(28, ProfilePicture);
       }
 
       String Industry = entity.getIndustry();
       if (Industry != null) {
           stmt.bindString(29, Industry);
       }
       // countryId has ordinal 29 and binds at parameter 30; as a primitive int it is always
       // written.
       stmt.bindLong(30, entity.getCountryId());
 
       String countryName = entity.getCountryName();
       if (countryName != null) {
           stmt.bindString(31, countryName);
       }
 
       String lastVisitTime = entity.getLastVisitTime();
       if (lastVisitTime != null) {
           stmt.bindString(32, lastVisitTime);
       }
       // province is an int, unlike city, which is a String, so it is always bound and never NULL.
       stmt.bindLong(33, entity.getProvince());
 
       String city = entity.getCity();
       if (city != null) {
           stmt.bindString(34, city);
       }
 
       String address = entity.getAddress();
       if (address != null) {
           stmt.bindString(35, address);
       }
 
       String postcode = entity.getPostcode();
       if (postcode != null) {
           stmt.bindString(36, postcode);
       }
 
       String headLocalPath = entity.getHeadLocalPath();
       if (headLocalPath != null) {
           stmt.bindString(37, headLocalPath);
       }
       // The two balance fields and twoFactorStatus are ints bound at parameters 38 to 40; each is
       // always written, even when zero.
       stmt.bindLong(38, entity.getPointCardBalance());
       stmt.bindLong(39, entity.getPointBalance());
       stmt.bindLong(40, entity.getTwoFactorStatus());
 
       String vspId = entity.getVspId();
       if (vspId != null) {
           stmt.bindString(41, vspId);
       }
       // userIdentity fills parameter 42 and isCheck the last parameter, 43, which must equal the
       // column count of the CREATE TABLE statement.
       stmt.bindLong(42, entity.getUserIdentity());
       // isCheck becomes 1L or 0L like the other booleans.
       stmt.bindLong(43, entity.getIsCheck() ? 1L: 0L);
   }

   @Override
   public final void bindValues(SQLiteStatement stmt, PersonInfoBean entity) {
       // Overload for Android's SQLiteStatement. It repeats the DatabaseStatement version step for
       // step, clearing bindings first and using the same 1-based indexes and null checks, so any
       // column change must be made in both methods identically.
       stmt.clearBindings();
 
       // A null dbid again leaves _id NULL so SQLite assigns the key on insert.
       Long dbid = entity.getDbid();
       if (dbid != null) {
           stmt.bindLong(1, dbid);
       }
 
       String loginName = entity.getLoginName();
       if (loginName != null) {
           stmt.bindString(2, loginName);
       }
 
       String url = entity.getUrl();
       if (url != null) {
           stmt.bindString(3, url);
       }
 
       String userName = entity.getUserName();
       if (userName != null) {
           stmt.bindString(4, userName);
       }
       // Primitive fields are bound unconditionally here as well; gender at parameter 5.
       stmt.bindLong(5, entity.getGender());
 
       String email = entity.getEmail();
       if (email != null) {
           stmt.bindString(6, email);
       }
 
       String token = entity.getToken();
       if (token != null) {
           stmt.bindString(7, token);
       }
 
       String refreshToken = entity.getRefreshToken();
       if (refreshToken != null) {
           stmt.bindString(8, refreshToken);
       }
       stmt.bindLong(9, entity.getExpiresIn());
 
       String phone = entity.getPhone();
       if (phone != null) {
           stmt.bindString(10, phone);
       }
 
       String dorritroId = entity.getDorritroId();
       if (dorritroId != null) {
           stmt.bindString(11, dorritroId);
       }
       stmt.bindLong(12, entity.getUserId());
       stmt.bindLong(13, entity.getUserType());
       // hasBindDevice encoded as 1L or 0L at parameter 14.
       stmt.bindLong(14, entity.getHasBindDevice() ? 1L: 0L);
 
       String wechatAvatar = entity.getWechatAvatar();
       if (wechatAvatar != null) {
           stmt.bindString(15, wechatAvatar);
       }
 
       String wechatNickname = entity.getWechatNickname();
       if (wechatNickname != null) {
           stmt.bindString(16, wechatNickname);
       }
       stmt.bindLong(17, entity.getBindPhone() ? 1L: 0L);
       stmt.bindLong(18, entity.getBindApple() ? 1L: 0L);
       stmt.bindLong(19, entity.getBindWechat() ? 1L: 0L);
       stmt.bindLong(20, entity.getBindFacebook() ? 1L: 0L);
       stmt.bindLong(21, entity.getBindGoogle() ? 1L: 0L);
 
       String FacebookAvatar = entity.getFacebookAvatar();
       if (FacebookAvatar != null) {
           stmt.bindString(22, FacebookAvatar);
       }
 
       String FacebookNickname = entity.getFacebookNickname();
       if (FacebookNickname != null) {
           stmt.bindString(23, FacebookNickname);
       }
 
       String GoogleAvatar = entity.getGoogleAvatar();
       if (GoogleAvatar != null) {
           stmt.bindString(24, GoogleAvatar);
       }
 
       String GoogleNickname = entity.getGoogleNickname();
       if (GoogleNickname != null) {
           stmt.bindString(25, GoogleNickname);
       }
 
       String LastName = entity.getLastName();
       if (LastName != null) {
           stmt.bindString(26, LastName);
       }
 
       String FirstName = entity.getFirstName();
       if (FirstName != null) {
           stmt.bindString(27, FirstName);
       }
 
       String ProfilePicture = entity.getProfilePicture();
       if (ProfilePicture != null) {
           stmt.bindString(28, ProfilePicture);
       }
 
       String Industry = entity.getIndustry();
       if (Industry != null) {
           stmt.bindString(29, Industry);
       }
       // countryId at parameter 30, matching the other overload.
       stmt.bindLong(30, entity.getCountryId());
 
       String countryName = entity.getCountryName();
       if (countryName != null) {
           stmt.bindString(31, countryName);
       }
 
       String lastVisitTime = entity.getLastVisitTime();
       if (lastVisitTime != null) {
           stmt.bindString(32, lastVisitTime);
       }
       stmt.bindLong(33, entity.getProvince());
 
       String city = entity.getCity();
       if (city != null) {
           stmt.bindString(34, city);
       }
 
       String address = entity.getAddress();
       if (address != null) {
           stmt.bindString(35, address);
       }
 
       String postcode = entity.getPostcode();
       if (postcode != null) {
           stmt.bindString(36, postcode);
       }
 
       String headLocalPath = entity.getHeadLocalPath();
       if (headLocalPath != null) {
           stmt.bindString(37, headLocalPath);
       }
       stmt.bindLong(38, entity.getPointCardBalance());
       stmt.bindLong(39, entity.getPointBalance());
       stmt.bindLong(40, entity.getTwoFactorStatus());
 
       String vspId = entity.getVspId();
       if (vspId != null) {
           stmt.bindString(41, vspId);
       }
       stmt.bindLong(42, entity.getUserIdentity());
       // Last parameter, 43; isCheck as 1L or 0L.
       stmt.bindLong(43, entity.getIsCheck() ? 1L: 0L);
   }

   @Override
   public Long readKey(Cursor cursor, int offset) {
       // Reads only the key column at offset + 0 and returns null when it is NULL, without
       // building an entity. Example: if this table's columns start at cursor column 3 of a joined
       // query, offset is 3 and the key is read from column 3.
       return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
   }    

   /** @inheritdoc */
   @Override
   public PersonInfoBean readEntity(Cursor cursor, int offset) {
       // Builds a new entity by passing all 43 column values to the PersonInfoBean constructor in
       // ordinal order, so the argument order must match that constructor's parameter list. String
       // and Long columns are checked with isNull and become null; primitive columns are read
       // directly. Booleans are decoded as getShort(...) != 0, so a stored 1 gives true and 0
       // gives false. The offset lets the row start mid-cursor, e.g. offset 5 reads email from
       // column 10.
       PersonInfoBean entity = new PersonInfoBean( //
           cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
           cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginName
           cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
           cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
           cursor.getInt(offset + 4), // gender
           cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
           cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // token
           cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // refreshToken
           cursor.getLong(offset + 8), // expiresIn
           cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phone
           cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dorritroId
           cursor.getInt(offset + 11), // userId
           cursor.getInt(offset + 12), // userType
           cursor.getShort(offset + 13) != 0, // hasBindDevice
           cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // wechatAvatar
           cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // wechatNickname
           cursor.getShort(offset + 16) != 0, // bindPhone
           cursor.getShort(offset + 17) != 0, // bindApple
           cursor.getShort(offset + 18) != 0, // bindWechat
           cursor.getShort(offset + 19) != 0, // bindFacebook
           cursor.getShort(offset + 20) != 0, // bindGoogle
           cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // facebookAvatar
           cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // facebookNickname
           cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // googleAvatar
           cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // googleNickname
           cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // lastName
           cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // firstName
           cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // profilePicture
           cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // industry
           cursor.getInt(offset + 29), // countryId
           cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // countryName
           cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // lastVisitTime
           cursor.getInt(offset + 32), // province
           cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // city
           cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // address
           cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // postcode
           cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // headLocalPath
           cursor.getInt(offset + 37), // pointCardBalance
           cursor.getInt(offset + 38), // pointBalance
           cursor.getInt(offset + 39), // twoFactorStatus
           cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // vspId
           cursor.getInt(offset + 41), // userIdentity
           cursor.getShort(offset + 42) != 0 // isCheck
       );
       // The caller receives a fully populated instance whose dbid equals the _id column value.
       return entity;
   }
    
   /** @inheritdoc */
   @Override
   public void readEntity(Cursor cursor, PersonInfoBean entity, int offset) {
       // Variant that overwrites every field of an existing instance, dbid included, instead of
       // allocating a new one. It reads the same positions with the same null and boolean rules as
       // the constructor-based readEntity, so the two must change together.
       entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
       entity.setLoginName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
       entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
       entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
       // gender is read directly as an int with no null check, matching its NOT NULL column.
       entity.setGender(cursor.getInt(offset + 4));
       entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
       entity.setToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
       entity.setRefreshToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
       entity.setExpiresIn(cursor.getLong(offset + 8));
       entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
       entity.setDorritroId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
       entity.setUserId(cursor.getInt(offset + 11));
       entity.setUserType(cursor.getInt(offset + 12));
       // hasBindDevice is true for any non-zero stored value, e.g. 1.
       entity.setHasBindDevice(cursor.getShort(offset + 13) != 0);
       entity.setWechatAvatar(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
       entity.setWechatNickname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
       entity.setBindPhone(cursor.getShort(offset + 16) != 0);
       entity.setBindApple(cursor.getShort(offset + 17) != 0);
       entity.setBindWechat(cursor.getShort(offset + 18) != 0);
       entity.setBindFacebook(cursor.getShort(offset + 19) != 0);
       entity.setBindGoogle(cursor.getShort(offset + 20) != 0);
       entity.setFacebookAvatar(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
       entity.setFacebookNickname(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
       entity.setGoogleAvatar(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
       entity.setGoogleNickname(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
       entity.setLastName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
       entity.setFirstName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
       entity.setProfilePicture(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
       entity.setIndustry(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
       entity.setCountryId(cursor.getInt(offset + 29));
       entity.setCountryName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
       entity.setLastVisitTime(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
       entity.setProvince(cursor.getInt(offset + 32));
       entity.setCity(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
       entity.setAddress(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
       entity.setPostcode(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
       entity.setHeadLocalPath(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
       entity.setPointCardBalance(cursor.getInt(offset + 37));
       entity.setPointBalance(cursor.getInt(offset + 38));
       entity.setTwoFactorStatus(cursor.getInt(offset + 39));
       entity.setVspId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
       entity.setUserIdentity(cursor.getInt(offset + 41));
       // isCheck, the last column at offset + 42, is decoded from 0 or 1 like the other flags.
       entity.setIsCheck(cursor.getShort(offset + 42) != 0);
    }
        
   /** @inheritdoc */
   @Override
   public Long getKey(PersonInfoBean entity) {
       // Returns the entity's dbid, or null when given no entity, so callers can ask for a key
       // without checking for null first.
       if(entity != null) {
           return entity.getDbid();
       } else {
           return null;
       }
   }

   /** @inheritdoc */
   @Override    
   public boolean hasKey(PersonInfoBean entity) {
       // Returns true only when dbid is set. An entity with a null dbid has no key yet, and
       // inserting it lets SQLite choose one.
       return entity.getDbid() != null;
   }

   /** @inheritdoc */
   @Override
   public final Long updateKeyAfterInsert(PersonInfoBean entity, long rowId) {
       // Because _id is an INTEGER PRIMARY KEY, the rowid SQLite returns from the insert is the
       // _id value itself. Storing it on the entity lets later updates and deletes find the row;
       // e.g. the first insert into an empty table returns 1 and sets dbid to 1.
       entity.setDbid(rowId);
       return rowId;
   }
   
   /** @inheritdoc */
   @Override
   public final boolean isEntityUpdateable() {
       // Always true, telling greenDAO that PersonInfoBean instances can be changed after
       // creation, which the setter-based readEntity and updateKeyAfterInsert above depend on.
       return true;
   }

}
