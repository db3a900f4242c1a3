/*
 * Response type that reuses BaseResponse as is, adding no fields or methods.
 */
package com.zalrivik.truelysell.datamodel.Phase3;

import com.zalrivik.truelysell.datamodel.BaseResponse;

public class DAOGenerateOTP extends BaseResponse {
}
