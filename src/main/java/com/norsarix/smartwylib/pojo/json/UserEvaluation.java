/*
 * Stores one user's evaluation of a handled affair: who rated it, which affair and handler, the
 * text, the score, a timestamp, and image and audio attachments. It implements Serializable with a
 * fixed version id, so instances can be written with Java serialization as well as mapped by
 * fastjson. The @JSONField annotations rename camelCase fields to snake_case keys. id and
 * timestamp keep their own names. All fields are wrapper or reference types, so an absent value
 * reads as null rather than 0. setUserEvaluation is the only setter that changes what it stores.
 */
package com.norsarix.smartwylib.pojo.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UserEvaluation implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * 用户ID
	 */
	@JSONField(name = "user_id")
	private Long userId;

	/**
	 * 事件类型
	 */
	@JSONField(name = "affair_type")
	private Integer affairType;

	/**
	 * 事件ID
	 */
	@JSONField(name = "affair_id")
	private Long affairId;

	/**
	 * 处理人ID
	 */
	@JSONField(name = "dealuser_id")
	private Long dealUserid;

	/**
	 * 评价内容
	 */
	@JSONField(name = "user_evaluation")
	private String userEvaluation;

	/**
	 * 评价分数
	 */
	@JSONField(name = "score")
	private Double userScore;

	/**
	 * 评价时间戳
	 */
	private String timestamp;

	/**
	 * 图片列表
	 */
	@JSONField(name = "image_list")
	private List<String> imageList;

	/**
	 * 音频Url
	 */
	@JSONField(name = "audio_url")
	private String audioUrl;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getAffairType() {
		return affairType;
	}

	public void setAffairType(Integer affairType) {
		this.affairType = affairType;
	}

	public Long getAffairId() {
		return affairId;
	}

	public void setAffairId(Long affairId) {
		this.affairId = affairId;
	}

	public Long getDealUserid() {
		return dealUserid;
	}

	public void setDealUserid(Long dealUserid) {
		this.dealUserid = dealUserid;
	}

	public String getUserEvaluation() {
		return userEvaluation;
	}

	public void setUserEvaluation(String userEvaluation) {
		// Trims leading and trailing whitespace, so "  good service " is stored as "good service",
		// and a null stays null instead of throwing. An all-blank string becomes "", not null.
		this.userEvaluation = userEvaluation == null ? null : userEvaluation.trim();
	}

	public Double getUserScore() {
		return userScore;
	}

	public void setUserScore(Double userScore) {
		// Stored as given with no range check; null means no score was supplied.
		this.userScore = userScore;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		// Keeps the caller's list reference, so later changes to that list also change this
		// evaluation's images.
		this.imageList = imageList;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	@Override
	public String toString() {
		// Quotes each value, including nulls, and joins pairs with "=", so the result is meant for
		// logs rather than JSON parsing.
		return "UserEvaluation: {\"id\"=\"" + this.id + "\", \"userId\"=\"" + this.userId + "\", \"affairType\"=\"" + this.affairType
				+ "\", \"affairId\"=\"" + this.affairId + "\", \"dealUserid\"=\"" + this.dealUserid + "\", \"userEvaluation\"=\""
				+ this.userEvaluation + "\", \"userScore\"=\"" + this.userScore + "\", \"timestamp\"=\"" + this.timestamp
				+ "\", \"imageList\"=\"" + this.imageList + "\", \"audioUrl\"=\"" + this.audioUrl + "\"}";
	}
}
