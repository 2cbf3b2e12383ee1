/*
 * Holds one user's profile, balance, identity checks, level and dialog flags; it is filled through
 * setters and handed between components as a Parcelable. Each field has a camelCase getter and
 * setter. A second set of underscore accessors reads and writes the same fields, so a value
 * changed under either name is seen under both. The Parcel constructor and writeToParcel form a
 * pair that must list all 31 fields in the same order with matching read and write types. A new
 * object holds 0 in every numeric field and null in every String.
 */
package com.welrolin.common.https.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's profile and balance (data of getAccountNew). The older screens read the same
 * values through the underscore accessors below.
 */
public class UserInfoData implements Parcelable {

	/**
	 * Primitive long, so it reads 0 rather than null when never set.
	 */
	private long userId;
	private String tel;
	/**
	 * The balance is kept as text, so parse it before arithmetic and expect null if it is unset.
	 */
	private String accountMoney;
	private String nickName;
	private String userRealname;
	private String userImg;
	private String sex;
	private String birthday;
	private String country;
	/**
	 * The region ids here and for province and city are Strings stored next to their display
	 * names. Each is set on its own, and nothing here checks that a name matches its id.
	 */
	private String countryId;
	private String province;
	private String provinceId;
	private String city;
	private String cityId;
	private String education;
	private String industry;
	private String monthSalary;
	private String interest;
	private String inviteCode;
	private String idcard;
	/**
	 * Both verification states are plain ints, and this class does not interpret their values.
	 */
	private int idAuth;
	private int idWorkAuth;
	private String idFrontImg;
	private String idBackImg;
	private int userLevel;
	private String levelUrl;
	/**
	 * Experience values are text, so comparing totalExp with upgradeExp as Strings is lexical:
	 * "90" sorts after "100".
	 */
	private String totalExp;
	private String upgradeExp;
	private String showRate;
	/**
	 * These flags default to 0, so an unset flag cannot be told apart from one set to 0.
	 */
	private int showDialog;
	private int workDialog;

	public UserInfoData() {
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAccountMoney() {
		return accountMoney;
	}

	public void setAccountMoney(String accountMoney) {
		this.accountMoney = accountMoney;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserRealname() {
		return userRealname;
	}

	public void setUserRealname(String userRealname) {
		this.userRealname = userRealname;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getMonthSalary() {
		return monthSalary;
	}

	public void setMonthSalary(String monthSalary) {
		this.monthSalary = monthSalary;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public int getIdAuth() {
		return idAuth;
	}

	public void setIdAuth(int idAuth) {
		this.idAuth = idAuth;
	}

	public int getIdWorkAuth() {
		return idWorkAuth;
	}

	public void setIdWorkAuth(int idWorkAuth) {
		this.idWorkAuth = idWorkAuth;
	}

	public String getIdFrontImg() {
		return idFrontImg;
	}

	public void setIdFrontImg(String idFrontImg) {
		this.idFrontImg = idFrontImg;
	}

	public String getIdBackImg() {
		return idBackImg;
	}

	public void setIdBackImg(String idBackImg) {
		this.idBackImg = idBackImg;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public String getLevelUrl() {
		return levelUrl;
	}

	public void setLevelUrl(String levelUrl) {
		this.levelUrl = levelUrl;
	}

	public String getTotalExp() {
		return totalExp;
	}

	public void setTotalExp(String totalExp) {
		this.totalExp = totalExp;
	}

	public String getUpgradeExp() {
		return upgradeExp;
	}

	public void setUpgradeExp(String upgradeExp) {
		this.upgradeExp = upgradeExp;
	}

	public String getShowRate() {
		return showRate;
	}

	public void setShowRate(String showRate) {
		this.showRate = showRate;
	}

	public int getShowDialog() {
		return showDialog;
	}

	public void setShowDialog(int showDialog) {
		this.showDialog = showDialog;
	}

	public int getWorkDialog() {
		return workDialog;
	}

	public void setWorkDialog(int workDialog) {
		this.workDialog = workDialog;
	}

	/**
	 * The underscore getters return the same fields as the camelCase getters, so both names always
	 * agree.
	 */
	public String getNick_name() {
		return nickName;
	}

	public String getUser_realname() {
		return userRealname;
	}

	public String getUser_img() {
		return userImg;
	}

	public String getCountry_id() {
		return countryId;
	}

	public String getProvince_id() {
		return provinceId;
	}

	public String getCity_id() {
		return cityId;
	}

	/**
	 * Writes nickName exactly as setNickName does. Only this field and userRealname have
	 * underscore setters.
	 */
	public void setNick_name(String nickName) {
		this.nickName = nickName;
	}

	public void setUser_realname(String userRealname) {
		this.userRealname = userRealname;
	}

	/**
	 * Must read in the order writeToParcel writes. If a String were added after tel on only one
	 * side, accountMoney and every later field would read the wrong slot.
	 */
	protected UserInfoData(Parcel in) {
		this.userId = in.readLong();
		this.tel = in.readString();
		this.accountMoney = in.readString();
		this.nickName = in.readString();
		this.userRealname = in.readString();
		this.userImg = in.readString();
		this.sex = in.readString();
		this.birthday = in.readString();
		this.country = in.readString();
		this.countryId = in.readString();
		this.province = in.readString();
		this.provinceId = in.readString();
		this.city = in.readString();
		this.cityId = in.readString();
		this.education = in.readString();
		this.industry = in.readString();
		this.monthSalary = in.readString();
		this.interest = in.readString();
		this.inviteCode = in.readString();
		this.idcard = in.readString();
		// The ints and the long use readInt and readLong to match writeInt and writeLong; reading
		// one with readString would throw the rest of the Parcel out of step.
		this.idAuth = in.readInt();
		this.idWorkAuth = in.readInt();
		this.idFrontImg = in.readString();
		this.idBackImg = in.readString();
		this.userLevel = in.readInt();
		this.levelUrl = in.readString();
		this.totalExp = in.readString();
		this.upgradeExp = in.readString();
		this.showRate = in.readString();
		this.showDialog = in.readInt();
		this.workDialog = in.readInt();
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the contract with the Parcel constructor above, so keep both lists in step
		// when adding a field.
		dest.writeLong(userId);
		dest.writeString(tel);
		dest.writeString(accountMoney);
		dest.writeString(nickName);
		dest.writeString(userRealname);
		dest.writeString(userImg);
		dest.writeString(sex);
		dest.writeString(birthday);
		dest.writeString(country);
		dest.writeString(countryId);
		dest.writeString(province);
		dest.writeString(provinceId);
		dest.writeString(city);
		dest.writeString(cityId);
		dest.writeString(education);
		dest.writeString(industry);
		dest.writeString(monthSalary);
		dest.writeString(interest);
		dest.writeString(inviteCode);
		dest.writeString(idcard);
		dest.writeInt(idAuth);
		dest.writeInt(idWorkAuth);
		dest.writeString(idFrontImg);
		dest.writeString(idBackImg);
		dest.writeInt(userLevel);
		dest.writeString(levelUrl);
		dest.writeString(totalExp);
		dest.writeString(upgradeExp);
		dest.writeString(showRate);
		dest.writeInt(showDialog);
		dest.writeInt(workDialog);
	}

	/**
	 * Factory that Android uses to rebuild a UserInfoData from a Parcel or to allocate arrays of
	 * them.
	 */
	public static final Creator<UserInfoData> CREATOR = new Creator<UserInfoData>() {
		@Override
		public UserInfoData createFromParcel(Parcel source) {
			return new UserInfoData(source);
		}

		@Override
		public UserInfoData[] newArray(int size) {
			return new UserInfoData[size];
		}
	};
}
