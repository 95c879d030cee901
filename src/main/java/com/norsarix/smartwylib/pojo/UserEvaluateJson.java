/*
 * Carries one user's evaluation of a handled affair: the affair id and type, the id of the user
 * being evaluated, a score and free-text comments. It has only the implicit no-argument
 * constructor, so every field is filled through setters and unset ints stay 0.
 */
package com.norsarix.smartwylib.pojo;

public class UserEvaluateJson {

	/**
	 * 事物id
	 */
	private String affair_id;
	
	/**
	 * 事务类型
	 */
	private int affair_type;
	
	/**
	 * 被评价的用户id
	 */
	private String dealuser_id;
	
	/**
	 * 评价得分
	 */
	private int score;
	
	/**
	 * 评价内容
	 */
	private String user_evaluation;

    public String getAffair_id() {
        return affair_id;
    }

    public void setAffair_id(String affair_id) {
        this.affair_id = affair_id;
    }

    public int getAffair_type() {
        return affair_type;
    }

    public void setAffair_type(int affair_type) {
        this.affair_type = affair_type;
    }

    public String getDealuser_id() {
        return dealuser_id;
    }

    public void setDealuser_id(String dealuser_id) {
        this.dealuser_id = dealuser_id;
    }

    public int getScore() {
        return score;
    }

    /**
     * Accepts any int; nothing here limits it to the 5, 3 or 1 scores defined by UserScoreEnum.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public String getUser_evaluation() {
        return user_evaluation;
    }

    public void setUser_evaluation(String user_evaluation) {
        this.user_evaluation = user_evaluation;
    }

    @Override
    public String toString() {
        return "UserEvaluateJson [affair_id=" + affair_id + ", affair_type=" + affair_type + ", dealuser_id="
                + dealuser_id + ", score=" + score + ", user_evaluation=" + user_evaluation + "]";
    }

}
