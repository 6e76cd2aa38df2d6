/*
 * Adds no fields or methods; all its content comes from BaseResponse.
 */
package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

public class ResetPasswordResponse extends BaseResponse {
}
