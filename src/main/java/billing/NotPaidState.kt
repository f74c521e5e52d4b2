/*
 * Payment state holding a message, printed under the NotPaid label.
 */
package billing

data class NotPaidState(val message: String) : PaymentState {
    override fun toString(): String = "NotPaid(message=$message)"
}
