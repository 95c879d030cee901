/*
 * Plain holder for a review of a help request: the affair id, a note, a score, a review type and a
 * timestamp. The snake_case accessors give property names equal to the field names. It neither
 * extends nor implements anything.
 */
package com.norsarix.smartwylib.pojo.json;

/**
 * 求助评价JSON
 * 
 */
public class UserReviewInfoJson {
	private String affair_id;
	private String review_note;
	/**
	 * score and review_type are primitive ints, so when not set they read as 0 rather than null,
	 * and a missing value cannot be told apart from an explicit 0.
	 */
	private int score;
	private int review_type;
	private String timestamp;

	public String getAffair_id() {
		return affair_id;
	}

	public void setAffair_id(String affair_id) {
		this.affair_id = affair_id;
	}

	public String getReview_note() {
		return review_note;
	}

	public void setReview_note(String review_note) {
		this.review_note = review_note;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getReview_type() {
		return review_type;
	}

	public void setReview_type(int review_type) {
		this.review_type = review_type;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// Prints all five fields; unset strings appear as null and unset ints as 0.
		return "UserReviewInfoJson [affair_id=" + affair_id + ", review_note=" + review_note + ", score=" + score
				+ ", review_type=" + review_type + ", timestamp=" + timestamp + "]";
	}

}
