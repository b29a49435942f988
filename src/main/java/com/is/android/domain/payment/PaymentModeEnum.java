/*
 * Lists the payment modes and joins a list of them into one "|"-separated string.
 */
package com.is.android.domain.payment;

import com.is.android.tools.StringTools;

import java.util.List;

public enum PaymentModeEnum {

    CASH,
    ONLINE_MANGOPAY;

    public static String toString(List<PaymentModeEnum> paymentModeEnums) {
        return StringTools.join(paymentModeEnums, "|");
    }

}
