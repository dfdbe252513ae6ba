package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.PaymentHistory;

/**
 * Reply of getPaymentHistory: one page of payments.
 */
public class ResponsePayment extends ResponseBase<ResponseBase.Page<PaymentHistory>> {
}
