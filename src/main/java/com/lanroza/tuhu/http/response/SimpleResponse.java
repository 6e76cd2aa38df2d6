package com.lanroza.tuhu.http.response;

import com.lanroza.tuhu.base.BaseResponse;

/**
 * Answer that carries only code and msg.
 */
public class SimpleResponse extends BaseResponse {
}
