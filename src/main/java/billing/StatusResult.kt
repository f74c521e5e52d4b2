package billing

/**
 * Answer of a payment status check: paid, or not yet paid / failed with a message to show
 * (NotPaidState, ErrorState). ErrorState and NotPaidState name this family PaymentState.
 */
sealed interface StatusResult {
    data object Paid : StatusResult
}

typealias PaymentState = StatusResult
