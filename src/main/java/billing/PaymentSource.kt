package billing

/** The payment backend as the paywall uses it. */
interface PaymentSource {
    /** Creates the one-time invoice and returns the address of its payment page. */
    suspend fun createPaymentInvoice(): String

    /** Asks whether the invoice has been paid. */
    suspend fun checkPaymentStatus(): StatusResult
}
