/*
 * Holds the logged-in user's profile plus three locally kept values: the password, a region label
 * and the area list. Region, role list and push data are nested objects, while the other fields
 * are strings, ints or one boolean. Every field has a getter and a setter, and toString prints all
 * fields except access_token and userPwd.
 */
package com.norsarix.smartwylib.pojo.json;

import java.util.List;

/**
 * 登录用户信息
 */
public class UserInfoJson {
	// 用户ID
	private String user_id;
	// 访问令牌
	private String access_token;
	// 用户类型 0:业主 1:物业员工
	private int user_type;
	// 用户名
	private String user_name;
	// 昵称
	private String nickname;
	// 性别 1:男 2:女
	private int sex;
	// 生日
	private String birthday;
	// 地址
	private String address;
	// 头像
	private String avatar;
	// 过期时间
	private String expire;
	// 是否领导
	private boolean is_leader;
	// 电话
	private String phone;
	// 公司
	private String company;
	// 部门ID
	private String dept_id;
	// 部门名称
	private String dept_name;
	// 职务名称
	private String duty_name;
	// 管辖区域（区域树）
	private List<UserChildrenOneJson> region;
	// 角色列表
	private List<RoleInfoJson> role_list;
	// 推送别名和分组
	private PushInfoJson push;

	// 本地：密码
	private String userPwd;
	// 本地：区域（存库用）
	private String lable;
	// 本地：小区/房间信息（来自登录结果 area_info）
	private List<AreaInfoJson> areaInfoJsons;

	public UserInfoJson() {
		super();
	}

	/**
	 * The parameter order differs from the field order: access_token comes before user_id,
	 * dept_name sits between is_leader and phone, and nickname comes last. Positional calls must
	 * follow this list. duty_name, region, role_list, push and the three local fields are left
	 * unset.
	 */
	public UserInfoJson(String access_token, String user_id, int user_type, String user_name, int sex,
			String birthday, String address, String avatar, String expire, boolean is_leader, String dept_name,
			String phone, String company, String dept_id, String nickname) {
		super();
		this.access_token = access_token;
		this.user_id = user_id;
		this.user_type = user_type;
		this.user_name = user_name;
		this.sex = sex;
		this.birthday = birthday;
		this.address = address;
		this.avatar = avatar;
		this.expire = expire;
		this.is_leader = is_leader;
		this.dept_name = dept_name;
		this.phone = phone;
		this.company = company;
		this.dept_id = dept_id;
		this.nickname = nickname;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * The token is returned as stored. Nothing in this class compares expire with the current
	 * time.
	 */
	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	/**
	 * Any int is stored without a check. Contants.APPTYPE_USER and APPTYPE_EMPLOYEE hold the
	 * values 0 and 1 that the field comment names.
	 */
	public int getUser_type() {
		return user_type;
	}

	public void setUser_type(int user_type) {
		this.user_type = user_type;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Any int is stored without a check. Contants.SEX_TYPE_MAN and SEX_TYPE_WOMAN hold the values
	 * 1 and 2 that the field comment names.
	 */
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Kept as the raw string, neither parsed nor checked here.
	 */
	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public boolean isIs_leader() {
		return is_leader;
	}

	public void setIs_leader(boolean is_leader) {
		this.is_leader = is_leader;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public String getDuty_name() {
		return duty_name;
	}

	public void setDuty_name(String duty_name) {
		this.duty_name = duty_name;
	}

	/**
	 * Returns the stored list itself, so callers that modify it change this object. The same is
	 * true of getRole_list and getAreaInfoJsons.
	 */
	public List<UserChildrenOneJson> getRegion() {
		return region;
	}

	public void setRegion(List<UserChildrenOneJson> region) {
		this.region = region;
	}

	public List<RoleInfoJson> getRole_list() {
		return role_list;
	}

	public void setRole_list(List<RoleInfoJson> role_list) {
		this.role_list = role_list;
	}

	public PushInfoJson getPush() {
		return push;
	}

	public void setPush(PushInfoJson push) {
		this.push = push;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public List<AreaInfoJson> getAreaInfoJsons() {
		return areaInfoJsons;
	}

	public void setAreaInfoJsons(List<AreaInfoJson> areaInfoJsons) {
		this.areaInfoJsons = areaInfoJsons;
	}

	@Override
	public String toString() {
		return "UserInfoJson [user_id=" + user_id + ", user_type=" + user_type + ", user_name=" + user_name
				+ ", nickname=" + nickname + ", sex=" + sex + ", birthday=" + birthday + ", address=" + address
				+ ", avatar=" + avatar + ", expire=" + expire + ", is_leader=" + is_leader + ", phone=" + phone
				+ ", company=" + company + ", dept_id=" + dept_id + ", dept_name=" + dept_name + ", duty_name="
				+ duty_name + ", region=" + region + ", role_list=" + role_list + ", push=" + push + ", lable="
				+ lable + ", areaInfoJsons=" + areaInfoJsons + "]";
	}
}
