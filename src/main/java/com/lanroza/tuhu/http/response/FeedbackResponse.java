/*
 * Adds no fields, so this response carries only what BaseResponse holds.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class FeedbackResponse extends BaseResponse {
}
