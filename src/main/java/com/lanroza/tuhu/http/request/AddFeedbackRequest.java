/*
 * Carries the two string fields of a feedback submission, parentId and userMsg. The constructor
 * fills them and setters can change them; like RegisterCodeRequest, it does not extend
 * BaseRequest.
 */
package com.lanroza.tuhu.http.request;

public class AddFeedbackRequest {

    /**
     * parentId : 0
     * userMsg : dawdwdwd
     */

    private String parentId;
    private String userMsg;

    public AddFeedbackRequest(String parentId, String userMsg) {
        this.parentId = parentId;
        this.userMsg = userMsg;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }
}
