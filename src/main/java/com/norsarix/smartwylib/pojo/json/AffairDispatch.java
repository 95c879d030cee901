/*
 * Holds one dispatch step of an affair as a Serializable bean whose fields fastjson maps through
 * @JSONField to snake_case keys, such as dispatch_id into id and dispatch_time into dispathTime.
 * Assigner and handler ids, type, level, times, result, status and media (image urls and one audio
 * url) all travel in it, and AffairDetailMobileDto nests one under affair_dispatch. The setters
 * for note, dealResult and dealSuggestion trim what they receive, while every other setter stores
 * its value as given.
 */
package com.norsarix.smartwylib.pojo.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AffairDispatch implements Serializable {
    /**
     * Pinned at 1L so that compatible changes to the fields do not break reading data serialized
     * earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 事务调度ID
     */
    @JSONField(name = "dispatch_id")
    private Long id;

    /**
     * 指派人
     */
    @JSONField(name = "chargeuser_id")
    private Long chargeuserId;

    /**
     * dealuserId
     */
    @JSONField(name = "dealuser_id")
    private Long dealuserId;

    /**
     * 处理类型
     */
    @JSONField(name = "dispatch_type")
    private Integer dispatchType;

    /**
     * 完成时间
     */
    @JSONField(name = "complete_time")
    private String completeTime;

    /**
     * 指派时间
     */
    @JSONField(name = "dispatch_time")
    private String dispathTime;

    /**
     * 优先级
     */
    private Integer level;

    /**
     * 备注
     */
    private String note;

    /**
     * 事务类型
     */
    @JSONField(name = "affair_type")
    private Integer affairType;

    /**
     * 事务ID
     */
    @JSONField(name = "affair_id")
    private Long affairId;

    /**
     * 是否完成
     */
    private Boolean iscomplete;

    /**
     * 处理结果
     */
    @JSONField(name = "deal_result")
    private String dealResult;

    /**
     * 处理意见
     */
    @JSONField(name = "deal_suggestion")
    private String dealSuggestion;

    /**
     * 是否处理
     */
    private Boolean isreviewed;

    /**
     * 是否反馈
     */
    private Boolean isrebacked;

    /**
     * endtime
     */
    private String endtime;

    /**
     * ischecked
     */
    private Boolean ischecked;

    /**
     * 事务状态
     */
    @JSONField(name = "affair_status")
    private Integer affairStatus;

    /**
     * 项目ID
     */
    @JSONField(name = "type_id")
    private Integer typeId;

    /**
     * 类型ID
     */
    @JSONField(name = "subject_id")
    private Integer subjectId;

    /**
     * 区域ID
     */
    private Integer areaid;

    /**
     * 提交时间
     */
    @JSONField(name = "commit_time")
    private String commitTime;

    /**
     * 图片列表
     */
    @JSONField(name = "image_list")
    private List<String> imageList;

    /**
     * 音频路径
     */
    @JSONField(name = "audio_url")
    private String audioUrl;

    /** 获取 事务调度ID. */
    public Long getId() {
        // Key dispatch_id; the JSON name differs from the property name id.
        return id;
    }

    /** 设置 事务调度ID. */
    public void setId(Long id) {
        this.id = id;
    }

    /** 获取 指派人. */
    public Long getChargeuserId() {
        // Key chargeuser_id, with chargeuser written as one word, unlike charge_user_id in
        // AffairDetailMobileDto.
        return chargeuserId;
    }

    /** 设置 指派人. */
    public void setChargeuserId(Long chargeuserId) {
        this.chargeuserId = chargeuserId;
    }

    /** 获取 dealuserId. */
    public Long getDealuserId() {
        // Key dealuser_id, again written as one word.
        return dealuserId;
    }

    /** 设置 dealuserId. */
    public void setDealuserId(Long dealuserId) {
        this.dealuserId = dealuserId;
    }

    /** 获取 处理类型. */
    public Integer getDispatchType() {
        // Code from dispatch_type, returned as given.
        return dispatchType;
    }

    /** 设置 处理类型. */
    public void setDispatchType(Integer dispatchType) {
        this.dispatchType = dispatchType;
    }

    /** 获取 完成时间. */
    public String getCompleteTime() {
        // completeTime from complete_time and endtime from endtime are separate strings, and
        // nothing here relates the two.
        return completeTime;
    }

    /** 设置 完成时间. */
    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    /** 获取 优先级. */
    public Integer getLevel() {
        return level;
    }

    /** 设置 优先级. */
    public void setLevel(Integer level) {
        this.level = level;
    }

    /** 获取 备注. */
    public String getNote() {
        return note;
    }

    /** 设置 备注. */
    public void setNote(String note) {
        // Null stays null; otherwise String.trim strips leading and trailing whitespace, so "
        // leak under sink " is stored as "leak under sink".
        this.note = note == null ? null : note.trim();
    }

    /** 获取 事务类型. */
    public Integer getAffairType() {
        return affairType;
    }

    /** 设置 事务类型. */
    public void setAffairType(Integer affairType) {
        this.affairType = affairType;
    }

    /** 获取 事务ID. */
    public Long getAffairId() {
        return affairId;
    }

    /** 设置 事务ID. */
    public void setAffairId(Long affairId) {
        this.affairId = affairId;
    }

    /** 获取 是否完成. */
    public Boolean getIscomplete() {
        // Boolean from the key iscomplete; null when the key is absent.
        return iscomplete;
    }

    /** 设置 是否完成. */
    public void setIscomplete(Boolean iscomplete) {
        this.iscomplete = iscomplete;
    }

    /** 获取 处理结果. */
    public String getDealResult() {
        return dealResult;
    }

    /** 设置 处理结果. */
    public void setDealResult(String dealResult) {
        // Same rule as setNote: "  done \n" is stored as "done", and null stays null.
        this.dealResult = dealResult == null ? null : dealResult.trim();
    }

    /** 获取 处理意见. */
    public String getDealSuggestion() {
        return dealSuggestion;
    }

    /** 设置 处理意见. */
    public void setDealSuggestion(String dealSuggestion) {
        // Trimmed the same way, so an all-blank value becomes the empty string rather than null.
        this.dealSuggestion = dealSuggestion == null ? null : dealSuggestion.trim();
    }

    /** 获取 是否处理. */
    public Boolean getIsreviewed() {
        return isreviewed;
    }

    /** 设置 是否处理. */
    public void setIsreviewed(Boolean isreviewed) {
        this.isreviewed = isreviewed;
    }

    /** 获取 是否反馈. */
    public Boolean getIsrebacked() {
        return isrebacked;
    }

    /** 设置 是否反馈. */
    public void setIsrebacked(Boolean isrebacked) {
        this.isrebacked = isrebacked;
    }

    /** 获取 ischecked. */
    public Boolean getIschecked() {
        return ischecked;
    }

    /** 设置 ischecked. */
    public void setIschecked(Boolean ischecked) {
        this.ischecked = ischecked;
    }

    /** 获取 事务状态. */
    public Integer getAffairStatus() {
        return affairStatus;
    }

    /** 设置 事务状态. */
    public void setAffairStatus(Integer affairStatus) {
        this.affairStatus = affairStatus;
    }

    /** 获取 项目ID. */
    public Integer getTypeId() {
        // Key type_id.
        return typeId;
    }

    /** 设置 项目ID. */
    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    /** 获取 类型ID. */
    public Integer getSubjectId() {
        // Key subject_id.
        return subjectId;
    }


    /** 设置 类型ID. */
    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    /** 获取 区域ID. */
    public Integer getAreaid() {
        // No @JSONField, so the key is areaid.
        return areaid;
    }

    /** 设置 区域ID. */
    public void setAreaid(Integer areaid) {
        this.areaid = areaid;
    }

    /** 获取 指派时间. */
    public String getDispathTime() {
        // The field and its accessors use the spelling dispathTime, while the JSON key is
        // dispatch_time.
        return dispathTime;
    }

    /** 设置 指派时间. */
    public void setDispathTime(String dispathTime) {
        this.dispathTime = dispathTime;
    }

    /** 获取 图片列表. */
    public List<String> getImageList() {
        // Returns the stored list itself, so edits made by a caller change this object.
        return imageList;
    }

    /** 设置 图片列表. */
    public void setImageList(List<String> imageLis) {
        // Stores the reference as passed, without copying the list or trimming its entries.
        this.imageList = imageLis;
    }

    /** 获取 音频路径. */
    public String getAudioUrl() {
        // Key audio_url; a single string, unlike the list of image urls.
        return audioUrl;
    }

    /** 设置 音频路径. */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /** 获取 endtime. */
    public String getEndtime() {
        // Key endtime, taken from the field name.
        return endtime;
    }

    /** 设置 endtime. */
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /** 获取 commitTime. */
    public String getCommitTime() {
        // Key commit_time.
        return commitTime;
    }

    /** 设置 commitTime. */
    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    @Override
    public String toString() {
        // Builds JSON-like text with = instead of : and every value wrapped in quotes, so a null
        // field prints as "null" in quotes and a JSON parser would reject the result; the image
        // list appears under the label imageLis.
        return "AffairDispatch: {" +
                "\"id\"=\"" + id + "\"" +
                ", \"chargeuserId\"=\"" + chargeuserId + "\"" +
                ", \"dealuserId\"=\"" + dealuserId + "\"" +
                ", \"dispatchType\"=\"" + dispatchType + "\"" +
                ", \"completeTime\"=\"" + completeTime + "\"" +
                ", \"dispathTime\"=\"" + dispathTime + "\"" +
                ", \"level\"=\"" + level + "\"" +
                ", \"note\"=\"" + note + "\"" +
                ", \"affairType\"=\"" + affairType + "\"" +
                ", \"affairId\"=\"" + affairId + "\"" +
                ", \"iscomplete\"=\"" + iscomplete + "\"" +
                ", \"dealResult\"=\"" + dealResult + "\"" +
                ", \"dealSuggestion\"=\"" + dealSuggestion + "\"" +
                ", \"isreviewed\"=\"" + isreviewed + "\"" +
                ", \"isrebacked\"=\"" + isrebacked + "\"" +
                ", \"endtime\"=\"" + endtime + "\"" +
                ", \"ischecked\"=\"" + ischecked + "\"" +
                ", \"affairStatus\"=\"" + affairStatus + "\"" +
                ", \"typeId\"=\"" + typeId + "\"" +
                ", \"subjectId\"=\"" + subjectId + "\"" +
                ", \"areaid\"=\"" + areaid + "\"" +
                ", \"commitTime\"=\"" + commitTime + "\"" +
                ", \"imageLis\"=\"" + imageList + "\"" +
                ", \"audioUrl\"=\"" + audioUrl + "\"" +
                '}';
    }
}
