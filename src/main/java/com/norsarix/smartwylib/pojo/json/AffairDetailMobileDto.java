/*
 * Carries the full detail of one affair for the mobile side, as a Serializable bean that fastjson
 * reads from and writes to JSON. Each @JSONField gives the snake_case key for its field, so
 * "affair_id" lands in id and "commit_time" in createTime; unannotated fields such as note, level,
 * isreal, grabtimeout and istimeout use their own names as keys. The four attachment-style lists
 * all reuse AffairAttachmentsInfoJson, and dispatch, evaluation and timeline data nest as
 * AffairDispatch, UserEvaluation and TimelineObject. Every field is a wrapper or reference type,
 * so a key missing from the JSON leaves null rather than 0 or false.
 */
package com.norsarix.smartwylib.pojo.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Times such as createTime, endTime, dealFinishTime and affairFinishTime are kept as the raw
 * strings from JSON; nothing here parses them or checks their format.
 */
public class AffairDetailMobileDto implements Serializable {
    /**
     * Pinned at 1L so that Java serialization does not derive a class hash that shifts whenever a
     * member is added; data written earlier stays readable as long as later changes are
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 事务ID
     */
    @JSONField(name = "affair_id")
    private Long id;
    /**
     * 提交人用户ID
     */
    @JSONField(name = "commit_user_id")
    private Long commitUserId;
    /**
     * 提交人电话
     */
    @JSONField(name = "commit_user_tel")
    private String commitUserTel;
    /**
     * 提交人名字
     */
    @JSONField(name = "commit_user_name")
    private String commitUserName;
    /**
     * 提交人类型
     */
    @JSONField(name = "commit_user_type")
    private Integer commitUserType;
    /**
     * 事务类型ID
     */
    @JSONField(name = "affair_type")
    private Integer affairType;
    /**
     * 事务类型名称
     */
    @JSONField(name = "affair_type_name")
    private String affairTypeName;
    /**
     * 事务子类型
     */
    @JSONField(name = "affair_subtype")
    private Integer affairSubtype;
    /**
     * 事务子类型名称
     */
    @JSONField(name = "affair_subtype_name")
    private String affairSubtypeName;
    /**
     * 创建时间
     */
    @JSONField(name = "commit_time")
    private String createTime;
    /**
     * 提交方式
     */
    @JSONField(name = "commit_type")
    private Integer commitType;
    /**
     * 事务状态
     */
    @JSONField(name = "affair_status")
    private Integer affairStatus;
    /**
     * 指派人ID
     */
    @JSONField(name = "charge_user_id")
    private Long chargeUserId;
    /**
     * 指派人用户名
     */
    @JSONField(name = "charge_user_name")
    private String chargeUserName;
     /**
     * 指派人电话
     */
    @JSONField(name = "charge_user_tel")
    private String chargeUserTel;
    /**
     * 处理人ID
     */
    @JSONField(name = "deal_user_id")
    private Long dealUserId;
    /**
     * 处理人用户名
     */
    @JSONField(name = "deal_user_name")
    private String dealUserName;
     /**
     * 处理人电话
     */
    @JSONField(name = "deal_user_tel")
    private String dealUserTel;
    /**
     * 处理人头像
     */
    @JSONField(name = "deal_useravatar")
    private String dealUseravatar;
     /**
     * 处理意见
     */
    @JSONField(name = "deal_suggestion")
    private String dealSuggestion;
    /**
     * 用户验收
     */
    @JSONField(name = "user_checked")
    private Integer userChecked;
     /**
     * 备注
     */
    private String note;
         /**
     * 优先级
     */
    private Integer level;
     /**
     * 完成时间
     */
    @JSONField(name = "end_time")
    private String endTime;
     /**
     * 事务地址
     */
    @JSONField(name = "affair_addr")
    private String affairAddr;
     /**
     * 房间号
     */
    @JSONField(name = "house_no")
    private String houseNo;
     /**
     * 处理完成时间
     */
    @JSONField(name = "deal_finish_time")
    private String dealFinishTime;
     /**
     * 事务完成时间
     */
    @JSONField(name = "affair_finish_time")
    private String affairFinishTime;
     /**
     * 区域ID
     */
    @JSONField(name = "area_id")
    private Integer areaId;
     /**
     * 区域名字
     */
    @JSONField(name = "area_name")
    private String areaName;
    /**
     * 事务附件列表
     */
    @JSONField(name = "affair_attachments")
    private List<AffairAttachmentsInfoJson> affairAttachments;
    /**
     * 用户处理附件列表
     */
    @JSONField(name = "deal_attachments")
    private List<AffairAttachmentsInfoJson> dealAttachments;
    /**
     * 评价附件
     */
    @JSONField(name = "evaluation_attachments")
    private List<AffairAttachmentsInfoJson> evaluationAttachments;
    /**
     * 事务调度详情
     */
    @JSONField(name = "affair_dispatch")
    private AffairDispatch affairDispatch;
    /**
     * 事务评价详情
     */
    @JSONField(name = "user_evaluation")
    private UserEvaluation userEvaluation;
    /**
     * 节点信息
     */
    @JSONField(name = "timeline_objects")
    private List<TimelineObject> timelineObjects;
    /**
     * 通话记录
     */
    @JSONField(name = "tel_records")
    private List<AffairAttachmentsInfoJson> telRecords;
    /**
     * 抢单流程ID
     */
    @JSONField(name = "grab_id")
    private Integer grabId;
    /**
     * 事务处理流程ID
     */
    @JSONField(name = "deal_result_id")
    private Long dealResultId;
    /**
     * 用户回访流程ID
     */
    @JSONField(name = "user_revaluation_id")
    private Long userRevaluationId;
    /**
     * 事务审核流程ID
     */
    @JSONField(name = "review_id")
    private Long reviewId;
    /**
     * 是否报事
     */
    private Boolean isreal;
    /**
     * 是否抢单超时
     */
    private Boolean grabtimeout;
     /**
     * 是否完成超时
     */
    private Boolean istimeout;
    /**
     * 事务类型展示名称
     */
    @JSONField(name = "affair_type_display_name")
    private String  affairTypeDisplayName;

    /** 获取 事务ID. */
	public Long getId() {
		// Bound to the JSON key affair_id, not id, through the field's @JSONField name.
		return id;
	}
	/** 设置 事务ID. */
	public void setId(Long id) {
		// Parsing {"affair_id":42} stores 42L here.
		this.id = id;
	}
	/** 获取 提交人用户ID. */
	public Long getCommitUserId() {
		// Key commit_user_id; stays null when the JSON has no such key.
		return commitUserId;
	}
	/** 设置 提交人用户ID. */
	public void setCommitUserId(Long commitUserId) {
		this.commitUserId = commitUserId;
	}
	/** 获取 提交人电话. */
	public String getCommitUserTel() {
		// The phone number is kept as a String, so leading zeros and a plus sign survive
		// unchanged.
		return commitUserTel;
	}
	/** 设置 提交人电话. */
	public void setCommitUserTel(String commitUserTel) {
		this.commitUserTel = commitUserTel;
	}
	/** 获取 提交人名字. */
	public String getCommitUserName() {
		return commitUserName;
	}
	/** 设置 提交人名字. */
	public void setCommitUserName(String commitUserName) {
		this.commitUserName = commitUserName;
	}
	/** 获取 提交人类型. */
	public Integer getCommitUserType() {
		// Raw Integer code from commit_user_type; nothing here maps it to a named kind.
		return commitUserType;
	}
	/** 设置 提交人类型. */
	public void setCommitUserType(Integer commitUserType) {
		this.commitUserType = commitUserType;
	}
	/** 获取 事务类型ID. */
	public Integer getAffairType() {
		// Numeric type from affair_type; affairTypeName and affairTypeDisplayName are separate
		// strings, and nothing here keeps them in step with this number.
		return affairType;
	}
	/** 设置 事务类型ID. */
	public void setAffairType(Integer affairType) {
		this.affairType = affairType;
	}
	/** 获取 事务类型名称. */
	public String getAffairTypeName() {
		return affairTypeName;
	}
	/** 设置 事务类型名称. */
	public void setAffairTypeName(String affairTypeName) {
		this.affairTypeName = affairTypeName;
	}
	/** 获取 事务子类型. */
	public Integer getAffairSubtype() {
		// Key affair_subtype; like affairType, it is an Integer that can be null.
		return affairSubtype;
	}
	/** 设置 事务子类型. */
	public void setAffairSubtype(Integer affairSubtype) {
		this.affairSubtype = affairSubtype;
	}
	/** 获取 事务子类型名称. */
	public String getAffairSubtypeName() {
		return affairSubtypeName;
	}
	/** 设置 事务子类型名称. */
	public void setAffairSubtypeName(String affairSubtypeName) {
		this.affairSubtypeName = affairSubtypeName;
	}
	/** 获取 创建时间. */
	public String getCreateTime() {
		// The key is commit_time, so the JSON name differs from this property's name createTime.
		return createTime;
	}
	/** 设置 创建时间. */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/** 获取 提交方式. */
	public Integer getCommitType() {
		// Code read from commit_type and returned as given.
		return commitType;
	}
	/** 设置 提交方式. */
	public void setCommitType(Integer commitType) {
		this.commitType = commitType;
	}
	/** 获取 事务状态. */
	public Integer getAffairStatus() {
		// Status code from affair_status; this class applies no rules about which status may
		// follow which.
		return affairStatus;
	}
	/** 设置 事务状态. */
	public void setAffairStatus(Integer affairStatus) {
		this.affairStatus = affairStatus;
	}
	/** 获取 指派人ID. */
	public Long getChargeUserId() {
		// Key charge_user_id; the matching name and phone come from charge_user_name and
		// charge_user_tel and are set independently.
		return chargeUserId;
	}
	/** 设置 指派人ID. */
	public void setChargeUserId(Long chargeUserId) {
		this.chargeUserId = chargeUserId;
	}
	/** 获取 指派人用户名. */
	public String getChargeUserName() {
		return chargeUserName;
	}
	/** 设置 指派人用户名. */
	public void setChargeUserName(String chargeUserName) {
		this.chargeUserName = chargeUserName;
	}
	/** 获取 指派人电话. */
	public String getChargeUserTel() {
		return chargeUserTel;
	}
	/** 设置 指派人电话. */
	public void setChargeUserTel(String chargeUserTel) {
		this.chargeUserTel = chargeUserTel;
	}
	/** 获取 处理人ID. */
	public Long getDealUserId() {
		// Key deal_user_id; this class does not check it against the dealuserId held in the nested
		// AffairDispatch.
		return dealUserId;
	}
	/** 设置 处理人ID. */
	public void setDealUserId(Long dealUserId) {
		this.dealUserId = dealUserId;
	}
	/** 获取 处理人用户名. */
	public String getDealUserName() {
		return dealUserName;
	}
	/** 设置 处理人用户名. */
	public void setDealUserName(String dealUserName) {
		this.dealUserName = dealUserName;
	}
	/** 获取 处理人电话. */
	public String getDealUserTel() {
		return dealUserTel;
	}
	/** 设置 处理人电话. */
	public void setDealUserTel(String dealUserTel) {
		this.dealUserTel = dealUserTel;
	}
	/** 获取 处理人头像. */
	public String getDealUseravatar() {
		// The key is deal_useravatar, with no underscore between user and avatar, matching the
		// getter's spelling.
		return dealUseravatar;
	}
	/** 设置 处理人头像. */
	public void setDealUseravatar(String dealUseravatar) {
		this.dealUseravatar = dealUseravatar;
	}
	/** 获取 处理意见. */
	public String getDealSuggestion() {
		return dealSuggestion;
	}
	/** 设置 处理意见. */
	public void setDealSuggestion(String dealSuggestion) {
		this.dealSuggestion = dealSuggestion;
	}
	/** 获取 用户验收. */
	public Integer getUserChecked() {
		// userChecked is an Integer from user_checked, not a Boolean like isreal or istimeout, so
		// it can carry more than two values.
		return userChecked;
	}
	/** 设置 用户验收. */
	public void setUserChecked(Integer userChecked) {
		this.userChecked = userChecked;
	}
	/** 获取 备注. */
	public String getNote() {
		// note has no @JSONField, so its JSON key is note itself.
		return note;
	}
	/** 设置 备注. */
	public void setNote(String note) {
		this.note = note;
	}
	/** 获取 优先级. */
	public Integer getLevel() {
		// level also has no @JSONField, so its key is level.
		return level;
	}
	/** 设置 优先级. */
	public void setLevel(Integer level) {
		this.level = level;
	}
	/** 获取 完成时间. */
	public String getEndTime() {
		// Key end_time; it is distinct from dealFinishTime and affairFinishTime, which come from
		// their own keys.
		return endTime;
	}
	/** 设置 完成时间. */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/** 获取 事务地址. */
	public String getAffairAddr() {
		return affairAddr;
	}
	/** 设置 事务地址. */
	public void setAffairAddr(String affairAddr) {
		this.affairAddr = affairAddr;
	}
	/** 获取 房间号. */
	public String getHouseNo() {
		// The house number is text from house_no, so values containing letters or dashes fit.
		return houseNo;
	}
	/** 设置 房间号. */
	public void setHouseNo(String houseNo) {
		this.houseNo = houseNo;
	}
	/** 获取 处理完成时间. */
	public String getDealFinishTime() {
		return dealFinishTime;
	}
	/** 设置 处理完成时间. */
	public void setDealFinishTime(String dealFinishTime) {
		this.dealFinishTime = dealFinishTime;
	}
	/** 获取 事务完成时间. */
	public String getAffairFinishTime() {
		return affairFinishTime;
	}
	/** 设置 事务完成时间. */
	public void setAffairFinishTime(String affairFinishTime) {
		this.affairFinishTime = affairFinishTime;
	}
	/** 获取 区域ID. */
	public Integer getAreaId() {
		// Key area_id; areaName from area_name is set independently.
		return areaId;
	}
	/** 设置 区域ID. */
	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}
	/** 获取 区域名字. */
	public String getAreaName() {
		return areaName;
	}
	/** 设置 区域名字. */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	/** 获取 事务附件列表. */
	public List<AffairAttachmentsInfoJson> getAffairAttachments() {
		// Returns the stored list itself, so changes a caller makes to it show up in this object.
		return affairAttachments;
	}
	/** 设置 事务附件列表. */
	public void setAffairAttachments(List<AffairAttachmentsInfoJson> affairAttachments) {
		// Stores the given reference without copying it; passing null clears the list.
		this.affairAttachments = affairAttachments;
	}
	/** 获取 用户处理附件列表. */
	public List<AffairAttachmentsInfoJson> getDealAttachments() {
		// Key deal_attachments; same element type and the same no-copy rule as affairAttachments.
		return dealAttachments;
	}
	/** 设置 用户处理附件列表. */
	public void setDealAttachments(List<AffairAttachmentsInfoJson> dealAttachments) {
		this.dealAttachments = dealAttachments;
	}
	/** 获取 评价附件. */
	public List<AffairAttachmentsInfoJson> getEvaluationAttachments() {
		// Key evaluation_attachments; also shares the stored list with callers.
		return evaluationAttachments;
	}
	/** 设置 评价附件. */
	public void setEvaluationAttachments(List<AffairAttachmentsInfoJson> evaluationAttachments) {
		this.evaluationAttachments = evaluationAttachments;
	}
	/** 获取 事务调度详情. */
	public AffairDispatch getAffairDispatch() {
		// Nested object from affair_dispatch, whose own fields use the keys declared in
		// AffairDispatch.
		return affairDispatch;
	}
	/** 设置 事务调度详情. */
	public void setAffairDispatch(AffairDispatch affairDispatch) {
		this.affairDispatch = affairDispatch;
	}
	/** 获取 事务评价详情. */
	public UserEvaluation getUserEvaluation() {
		// Nested object from user_evaluation; null when the JSON has no evaluation.
		return userEvaluation;
	}
	/** 设置 事务评价详情. */
	public void setUserEvaluation(UserEvaluation userEvaluation) {
		this.userEvaluation = userEvaluation;
	}
	/** 获取 节点信息. */
	public List<TimelineObject> getTimelineObjects() {
		// List from timeline_objects, returned without a copy.
		return timelineObjects;
	}
	/** 设置 节点信息. */
	public void setTimelineObjects(List<TimelineObject> timelineObjects) {
		this.timelineObjects = timelineObjects;
	}

	/** 获取 通话记录. */
	public List<AffairAttachmentsInfoJson> getTelRecords() {
		// Call records reuse the attachment type, so each one carries a url and affair fields
		// rather than call-specific ones.
		return telRecords;
	}
	/** 设置 通话记录. */
	public void setTelRecords(List<AffairAttachmentsInfoJson> telRecords) {
		this.telRecords = telRecords;
	}
	/** 获取 抢单流程ID. */
	public Integer getGrabId() {
		// grabId is an Integer, so it holds only int-range values, while dealResultId,
		// userRevaluationId and reviewId are Long.
		return grabId;
	}
	/** 设置 抢单流程ID. */
	public void setGrabId(Integer grabId) {
		this.grabId = grabId;
	}
	/**  获取 事务处理流程ID. */
	public Long getDealResultId() {
		// Key deal_result_id.
		return dealResultId;
	}
	/**  设置 事务处理流程ID. */
	public void setDealResultId(Long dealResultId) {
		this.dealResultId = dealResultId;
	}
	/**  获取 用户回访流程ID. */
	public Long getUserRevaluationId() {
		// Key user_revaluation_id.
		return userRevaluationId;
	}
	/**  设置 用户回访流程ID. */
	public void setUserRevaluationId(Long userRevaluationId) {
		this.userRevaluationId = userRevaluationId;
	}
	/**  获取 事务审核流程ID. */
	public Long getReviewId() {
		// Key review_id.
		return reviewId;
	}
	/**  设置 事务审核流程ID. */
	public void setReviewId(Long reviewId) {
		this.reviewId = reviewId;
	}
	/**  获取 是否报事. */
	public Boolean getIsreal() {
		// No @JSONField, so the getter getIsreal gives the property and key name isreal; as a
		// Boolean it returns null, not false, when the key is absent.
		return isreal;
	}
	/**  设置 是否报事. */
	public void setIsreal(Boolean isreal) {
		this.isreal = isreal;
	}

	/**  获取 是否抢单超时. */
	public Boolean getGrabtimeout() {
		// Key grabtimeout, taken from the getter name because the field carries no @JSONField.
		return grabtimeout;
	}
	/**  设置 是否抢单超时. */
	public void setGrabtimeout(Boolean grabtimeout) {
		this.grabtimeout = grabtimeout;
	}
	/**  获取 是否完成超时. */
	public Boolean getIstimeout() {
		// Key istimeout; null means the JSON gave no value.
		return istimeout;
	}
	/**  设置 是否完成超时. */
	public void setIstimeout(Boolean istimeout) {
		this.istimeout = istimeout;
	}

	/**  获取 事务类型展示名称. */
	public String getAffairTypeDisplayName() {
		// Key affair_type_display_name; kept apart from affairTypeName.
		return affairTypeDisplayName;
	}
	/**  设置 事务类型展示名称. */
	public void setAffairTypeDisplayName(String affairTypeDisplayName) {
		this.affairTypeDisplayName = affairTypeDisplayName;
	}

	@Override
	public String toString() {
		// Lists every field on one line, printing nested lists and objects through their own
		// toString; affairTypeDisplayName comes right after affairSubtypeName rather than in
		// declaration order.
		return "AffairDetailMobileDto [id=" + id + ", commitUserId=" + commitUserId + ", commitUserTel=" + commitUserTel
				+ ", commitUserName=" + commitUserName + ", commitUserType=" + commitUserType + ", affairType="
				+ affairType + ", affairTypeName=" + affairTypeName + ", affairSubtype=" + affairSubtype
				+ ", affairSubtypeName=" + affairSubtypeName + ", affairTypeDisplayName=" + affairTypeDisplayName
				+ ", createTime=" + createTime + ", commitType=" + commitType + ", affairStatus=" + affairStatus
				+ ", chargeUserId=" + chargeUserId + ", chargeUserName=" + chargeUserName + ", chargeUserTel="
				+ chargeUserTel + ", dealUserId=" + dealUserId + ", dealUserName=" + dealUserName + ", dealUserTel="
				+ dealUserTel + ", dealUseravatar=" + dealUseravatar + ", dealSuggestion=" + dealSuggestion
				+ ", userChecked=" + userChecked + ", note=" + note + ", level=" + level + ", endTime=" + endTime
				+ ", affairAddr=" + affairAddr + ", houseNo=" + houseNo + ", dealFinishTime=" + dealFinishTime
				+ ", affairFinishTime=" + affairFinishTime + ", areaId=" + areaId + ", areaName=" + areaName
				+ ", affairAttachments=" + affairAttachments + ", dealAttachments=" + dealAttachments
				+ ", evaluationAttachments=" + evaluationAttachments + ", affairDispatch=" + affairDispatch
				+ ", userEvaluation=" + userEvaluation + ", timelineObjects=" + timelineObjects + ", telRecords="
				+ telRecords + ", grabId=" + grabId + ", dealResultId=" + dealResultId + ", userRevaluationId="
				+ userRevaluationId + ", reviewId=" + reviewId + ", isreal=" + isreal + ", grabtimeout=" + grabtimeout
				+ ", istimeout=" + istimeout + "]";
	}


}
